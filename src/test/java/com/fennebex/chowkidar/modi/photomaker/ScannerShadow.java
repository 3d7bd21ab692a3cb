package com.fennebex.chowkidar.modi.photomaker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The phone's media scanner, answered by the tests: each path is recorded, then reported scanned
 * under a media store uri (robolectric.properties installs it for all tests).
 */
@Implements(MediaScannerConnection.class)
public class ScannerShadow extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        for (int i = 0; i < paths.length; i++) {
            callback.onScanCompleted(paths[i], Uri.parse("content://media/external/images/media/" + (i + 1)));
        }
    }
}
