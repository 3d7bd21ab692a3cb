/*
 * Displays a saved image whose URI arrives as the launching intent's data, and reuses the
 * toolbar's save button as a share button. onCreate wires the back and share buttons, sets the
 * title and starts an asynchronous load through PhotoLoader whose callback puts the bitmap into
 * the preview. Without a URI the activity closes at once. Sharing builds an ACTION_SEND intent
 * carrying the same URI as a stream plus a promotional text, and opens a chooser.
 */
package com.fennebex.chowkidar.modi.photomaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennebex.chowkidar.modi.photomaker.utils.PhotoLoader;

public class SavedActivity extends TopActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through TopActivity's override, so the ad helper is set up with this layout
        // before the views below are looked up.
        setContentView(R.layout.activity_saved);
        final ImageView img = findViewById(R.id.editor_preview);

        final Uri uri = getIntent().getData();
        if (uri != null) {
            findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            ImageButton btn = findViewById(R.id.menu_save);
            // The layout's save button is repurposed: it gets a share icon and a listener that
            // shares the already saved URI.
            btn.setImageResource(R.drawable.share_button);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onShareImage(uri);
                }
            });

            TextView title = findViewById(R.id.title_text);
            title.setText(R.string.title_saved);


            // The preview is filled only when the loader calls back; img is final so the anonymous
            // listener can capture it.
            PhotoLoader.getInstance().startLoadImage(this, uri, new PhotoLoader.IOnImageloadListener() {
                @Override
                public void onImageLoaded(Bitmap result) {
                    img.setImageBitmap(result);
                }
            });
        } else {
            // With no URI there is nothing to show or share, so the activity ends before any
            // listener or load is set up.
            finish();
        }
    }


    public void onShareImage(Uri path) {
        // A null path does nothing.
        if (path != null) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("image/*");
                // The text names the app from resources and appends a store link built from
                // getPackageName().
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Created by " + getString(R.string.app_name)
                        + ",You can also show your support to Nation & Modi Ji by downloading it from \n"
                        + "http://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                // Any exception while building or launching the chooser is swallowed, so a failed
                // share leaves the screen unchanged.
                startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 200);
            } catch (Exception e) {
            }
        }
    }


}
