/*
 * Callback delivering a finished bitmap, or the exception if producing it failed.
 */
package com.fennebex.chowkidar.modi.photomaker.interfaces;

import android.graphics.Bitmap;

public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
