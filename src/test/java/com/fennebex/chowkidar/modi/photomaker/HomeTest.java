/*
 * Robolectric tests of the home screen and the saved screen, driven by clicks on their views. Each
 * test gets a fresh HomeActivity and reads back, through next(), the intents it started in order.
 * The tests cover the ad slot, rating, sharing, the storage permission flow and the saved screen's
 * preview, share and back actions.
 */
package com.fennebex.chowkidar.modi.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.adview.AppLovinAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

/** The home screen and the saved screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new test object for each test method, so every test starts with its own
     * activity that setup() has created, started and resumed.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /**
     * Clicks the first view in the window that shows the text, and fails with an index error when
     * no view shows it.
     */
    private void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Each call takes the oldest started intent not yet read, or null when none is left.
     */
    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startsWithTheAppAndTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The medium ad slot's first child must be the ad view, here an empty view whose load
        // answers at once.
        assertTrue(((ViewGroup) home.findViewById(R.id.medium_ad)).getChildAt(0) instanceof AppLovinAdView);
        assertTrue(home.findViewById(R.id.menu_rate).isShown() && home.findViewById(R.id.menu_share).isShown());
    }

    @Test
    public void rateOpensTheStoreAppElseTheWebStore() {
        // With activity checks on, starting an intent that no activity can take throws, so the
        // store link can be made to fail first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // The browser takes only http at first, so the market link fails and the web store address
        // is expected; once the browser also takes market links, the second click starts the
        // market address.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "Browser"));
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), web);
        home.findViewById(R.id.menu_rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), next().getDataString());

        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "Browser"), market);
        home.findViewById(R.id.menu_rate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), next().getDataString());
    }

    @Test
    public void shareOffersTheAppInAChooser() {
        home.findViewById(R.id.menu_share).performClick();
        Intent chooser = next();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));
        // The chooser's answer is not taken for a picked photo: no crop starts.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        assertNull(next());
    }

    @Test
    public void storagePermissionIsAskedOnceThenSettingsAndAGrantReRunsTheClick() {
        click(home.getString(R.string.home_pick_photo));
        // The platform asks for permissions by starting an activity, so that intent is the next
        // one recorded.
        assertEquals(16, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());

        // A second photo button after the request doesn't ask again; a dialog sends the user to
        // the app's settings.
        click(home.getString(R.string.home_take_picture));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Storage permission required", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click is delivered by a message on the main looper and runs only
        // once the looper is idled.
        TestUtil.idle();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result arrays are empty, so only the permission granted just above lets the pick
        // that first asked go on as a content picker.
        home.onRequestPermissionsResult(16, new String[0], new int[0]);
        assertEquals(Intent.ACTION_GET_CONTENT, next().getAction());
    }

    @Test
    public void savedScreenShowsSharesAndLeavesTheImage() throws Exception {
        // A small one-colour JPEG in the app's files stands for a saved photo, and its file uri is
        // the saved screen's data.
        Uri uri = Uri.fromFile(TestUtil.writeJpeg(new File(home.getFilesDir(), "saved.jpeg"), 60, 40, Color.BLUE));
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class, new Intent().setData(uri)).setup().get();
        ImageView preview = saved.findViewById(R.id.editor_preview);
        // The preview is filled by background work, so the test polls until a drawable appears.
        TestUtil.waitFor(() -> preview.getDrawable() != null);
        assertTrue(((ViewGroup) saved.findViewById(R.id.medium_ad)).getChildAt(0) instanceof AppLovinAdView);

        // Save here means share: a chooser wrapping an image intent with the same uri and the
        // app's name.
        saved.findViewById(R.id.menu_save).performClick();
        Intent share = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));

        saved.findViewById(R.id.menu_back).performClick();
        assertTrue(saved.isFinishing());
        // Started with no data, the saved screen finishes at once.
        assertTrue(Robolectric.buildActivity(SavedActivity.class).setup().get().isFinishing());
    }
}
