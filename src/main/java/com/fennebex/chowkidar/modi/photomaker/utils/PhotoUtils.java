package com.fennebex.chowkidar.modi.photomaker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes editor images: sampled down to a maximum side and turned upright by their EXIF orientation.
 */
public class PhotoUtils {

	private static final int MAX_SIZE = 1280;

	/**
	 * The largest side, in pixels, that an editor image is decoded to.
	 */
	public static int getMaxSize() {
		return MAX_SIZE;
	}

	/**
	 * Reads the uri three times (bounds, pixels, EXIF). Throws when it cannot be opened or decoded.
	 */
	public static Bitmap decodeSampledBitmapFromUriWithRotated(Context context, Uri uri, int maxSize) throws IOException {
		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int side = Math.max(options.outWidth, options.outHeight);
		if (side <= 0) {
			throw new IOException("Cannot decode " + uri);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (side / options.inSampleSize > maxSize) {
			options.inSampleSize *= 2;
		}
		in = resolver.openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		if (bitmap == null) {
			throw new IOException("Cannot decode " + uri);
		}

		Matrix matrix = new Matrix();
		float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (scale < 1) {
			matrix.postScale(scale, scale);
		}
		in = resolver.openInputStream(uri);
		int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		in.close();
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			matrix.postRotate(90);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			matrix.postRotate(180);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			matrix.postRotate(270);
		}
		if (matrix.isIdentity()) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
