/*
 * Robolectric tests that drive HomeActivity through its camera and gallery paths into the
 * cropper's CropImageActivity, then check the cropped file, the hand-off to PhotoEditActivity and
 * the ad views. Each test starts from a fresh HomeActivity built in setUp with the storage write
 * permission already granted. The helpers stand in for the other side of each intent: writeImage
 * fills the picked uri, cropScreen feeds a result back to HomeActivity and builds the crop screen
 * it asks for, drag and click act on that screen's views, and result reads the saved crop back as
 * a bitmap.
 */
package com.fennebex.chowkidar.modi.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.fennebex.chowkidar.modi.photomaker.ui.SmartAdBanner;
import com.startapp.android.publish.ads.banner.Banner;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/** Camera or gallery, the crop screen, and the ads around them. */
@RunWith(RobolectricTestRunner.class)
public class CropFlowTest {
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so the grant has to come
        // first to be in effect during those calls.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Writes a 200x100 image, red on the left half and blue on the right, to the uri. */
    private void writeImage(Uri uri) throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        int[] blue = new int[100 * 100];
        Arrays.fill(blue, Color.BLUE);
        b.eraseColor(Color.RED);
        // eraseColor makes the whole 200x100 bitmap red; setPixels with stride 100 then overwrites
        // the 100x100 block starting at x=100, so columns 100-199 become blue.
        b.setPixels(blue, 0, 100, 100, 0, 100, 100);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so later pixel checks against pure red and pure blue see exact
            // colours.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the crop screen that HomeActivity asked for after the given result. */
    private Activity cropScreen(Intent request, Intent data) {
        // This delivers the result to HomeActivity's onActivityResult as if the started activity
        // had answered with RESULT_OK.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, data);
        // HomeActivity must react by starting the crop activity for a result; this pops that
        // pending start.
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2012, crop.requestCode);
        assertEquals(new ComponentName(app, CropImageActivity.class), crop.intent.getComponent());
        // Building with crop.intent gives the crop screen the same data and extras that
        // HomeActivity put in.
        Activity activity = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals("Crop", activity.getTitle().toString());
        return activity;
    }

    /** Picks files/picked.png (a content uri) in the gallery and opens its crop screen. */
    private Activity galleryCrop() throws Exception {
        home.onClickGallery(null);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The image is written after the pick intent is checked because only the uri returned as
        // the result matters to HomeActivity.
        Uri picked = HomeActivity.getUriFromFile(app, new File(app.getFilesDir(), "picked.png"));
        writeImage(picked);
        Activity crop = cropScreen(pick, new Intent().setData(picked));
        assertEquals(picked, crop.getIntent().getData());
        return crop;
    }

    /**
     * Depth-first search that returns the first view of the given type whose text matches, or
     * null; the text is read through a TextView cast, so a non-null text only works with TextView
     * types.
     */
    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(Activity a, String text) {
        // Throws NullPointerException when no Button carries that text.
        find(a.getWindow().getDecorView(), android.widget.Button.class, text).performClick();
    }

    /** Drags on the crop view from one to another point given in bitmap coordinates of a 200x100 image. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Maps bitmap coordinates to view pixels on the assumption that the 200x100 image is
        // fitted and centred: s is the smaller fit scale, l and t the side margins. For a 400x400
        // view, s=2, l=0 and t=100, so bitmap point (200,100) lands at (400,300).
        float s = Math.min(v.getWidth() / 200f, v.getHeight() / 100f);
        float l = (v.getWidth() - 200 * s) / 2, t = (v.getHeight() - 100 * s) / 2;
        // All three events share one timestamp, and the single move jumps straight to the end
        // point.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, l + x0 * s, t + y0 * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, l + x1 * s, t + y1 * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, l + x1 * s, t + y1 * s, 0));
    }

    private static Bitmap result(Activity crop) {
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // getPath only yields a file for a file uri, which the camera test checks the crop result
        // to be.
        return BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath());
    }

    @Test
    public void cameraPictureIsCroppedAndOpensTheEditor() throws Exception {
        // The camera path is tested with external storage reported as mounted, set before the
        // click.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home.onClickCamera(null);
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.fennebex.chowkidar.modi.photomaker.provider/files/capture_1.png", target.toString());
        // A 200x100 JPEG stored sideways: EXIF orientation 6 turns it upright to 100x200.
        File shot = TestUtil.writeJpeg(new File(app.getFilesDir(), "capture_1.png"), 200, 100, Color.RED);
        // The orientation tag is written into the already created JPEG through the file path;
        // saveAttributes rewrites the file with it.
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // No result data is passed because the capture writes to the EXTRA_OUTPUT uri, not into
        // the result intent.
        Activity crop = cropScreen(capture, null);
        click(crop, "Crop");
        Intent cropped = shadowOf(crop).getResultIntent();
        assertEquals(Uri.fromFile(new File(app.getFilesDir(), "crop.jpeg")), cropped.getData());
        Bitmap upright = result(crop);
        // Width and height are swapped from the stored 200x100, so the crop honoured the EXIF
        // rotation.
        assertEquals(100, upright.getWidth());
        assertEquals(200, upright.getHeight());

        // Passing the crop's own intent lets Robolectric match it to the request HomeActivity
        // started, and so to its request code.
        shadowOf(home).receiveResult(crop.getIntent(), Activity.RESULT_OK, cropped);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName(app, PhotoEditActivity.class), edit.getComponent());
        assertEquals(cropped.getData(), edit.getData());
    }

    @Test
    public void galleryPictureOpensTheCropScreenAndTheCroppersPickerIsTheFallback() throws Exception {
        assertFalse(galleryCrop().isFinishing());

        // No gallery answers ACTION_GET_CONTENT: the cropper's own picker starts for request 200.
        shadowOf(app).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        // Only a chooser is registered, so the fallback's chooser intent is the one start that can
        // succeed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        home.onClickGallery(null);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(200, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Intent inner = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
    }

    @Test
    public void aSmallerFrameCropsThatPartTurnedByRotationAndBackCancels() throws Exception {
        Activity crop = galleryCrop();
        View view = find(crop.getWindow().getDecorView(), CropImageView.class, null);
        // Dragging the bottom-right corner to the centre shrinks the frame to the top-left 100x50
        // quarter.
        drag(view, 200, 100, 100, 50);   // bottom-right corner to the middle: the red quarter
        // Dragging from inside the frame moves it 100 pixels right, onto the top-right quarter.
        drag(view, 50, 25, 150, 25);     // moved right: the blue quarter
        click(crop, "Rotate");
        click(crop, "Crop");
        Bitmap part = result(crop);
        // The 100x50 quarter comes out 50x100 after the rotate.
        assertEquals(50, part.getWidth());
        assertEquals(100, part.getHeight());
        int p = part.getPixel(25, 50);
        // Thresholds rather than exact values leave room for resampling in the crop.
        assertTrue(Color.blue(p) > 200 && Color.red(p) < 60);

        Activity again = galleryCrop();
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // The cancelled result goes to showAd(): the interstitial shows and closes, nothing opens.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(again.getIntent(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        // The shown AppLovin ad is used up; the next ad is StartApp's, whose close fetches a new one.
        Field held = AdHelper.class.getDeclaredField("loadedAd");
        held.setAccessible(true);
        assertNull(held.get(home._adHelper));
        // A second cancelled crop result, sent straight to onActivityResult with request code
        // 2012, shows the next ad.
        home.onActivityResult(2012, Activity.RESULT_CANCELED, null);
        assertNotNull(held.get(home._adHelper));
    }

    @Test
    public void homeShowsTheMrecAndBannersAlternateNetworks() {
        ViewGroup medium = home.findViewById(R.id.medium_ad);
        View mrec = medium.getChildAt(0);
        assertTrue(mrec instanceof AppLovinAdView);
        float density = home.getResources().getDisplayMetrics().density;
        // The MREC is sized from 300x250 dp, converted to pixels by rounding dp times density.
        assertEquals(Math.round(300 * density), mrec.getLayoutParams().width);
        assertEquals(Math.round(250 * density), mrec.getLayoutParams().height);

        View first = new SmartAdBanner(home).getChildAt(0), second = new SmartAdBanner(home).getChildAt(0);
        assertNotNull(first);
        // Whichever network the first banner uses, the second must use the other, so the check
        // holds from either starting point.
        assertTrue(first instanceof AppLovinAdView ? second instanceof Banner : second instanceof AppLovinAdView);
    }
}
