/*
 * Callback that hands over the bitmap of a tapped sticker.
 */
package com.fennebex.chowkidar.modi.photomaker.interfaces;

import android.graphics.Bitmap;

public interface StickerListener {
    void onStickerClick(Bitmap bitmap);
}
