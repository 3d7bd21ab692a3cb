// Replacement for the image cropper library (not served): a small working crop screen, written from the app's calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Entry points: the crop screen's builder and an image picker.
 */
public final class CropImage {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_ALLOW_ROTATION = "allowRotation";
    static final String EXTRA_GUIDELINES = "guidelines";
    static final String EXTRA_FORMAT = "format";
    static final String EXTRA_OUTPUT = "output";

    /**
     * Starts a chooser of gallery apps; the picked uri comes back as the data of request code 200.
     */
    public static void startPickImageActivity(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(pick, "Select source"), 200);
    }

    /**
     * Builder of the intent that crops the image of the given uri.
     */
    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        ActivityBuilder(Uri source) {
            intent.setData(source);
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            intent.putExtra(EXTRA_ALLOW_ROTATION, allowRotation);
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            intent.putExtra(EXTRA_FORMAT, format);
            return this;
        }

        public ActivityBuilder setOutputUri(Uri output) {
            intent.putExtra(EXTRA_OUTPUT, output);
            return this;
        }

        /**
         * The intent that starts {@link CropImageActivity} with these options.
         */
        public Intent getIntent(Context context) {
            return new Intent(intent).setClass(context, CropImageActivity.class);
        }
    }
}
