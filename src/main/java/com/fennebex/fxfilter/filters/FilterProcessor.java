package com.fennebex.fxfilter.filters;

import android.graphics.Bitmap;

import com.fennebex.fxfilter.FxFilterProcessor;

/**
 * Java side of FxFilterProcessor: takes the pixels out of a bitmap, runs the native call and puts
 * the result back. A mutable input is changed in place; an immutable one gives a mutable copy.
 */
public class FilterProcessor {

	private FilterProcessor() {
	}

	public static Bitmap doContrast(float contrast, Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		return toBitmap(FxFilterProcessor.doContrast(pixels(bitmap), contrast, w, h), bitmap);
	}

	public static Bitmap applyRGBCurve(int[] curve, Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		return toBitmap(FxFilterProcessor.applyRGBCurve(pixels(bitmap), curve, w, h), bitmap);
	}

	public static Bitmap applyChannelCurves(int[] red, int[] green, int[] blue, Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		return toBitmap(FxFilterProcessor.applyChannelCurves(pixels(bitmap), red, green, blue, w, h), bitmap);
	}

	private static int[] pixels(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	private static Bitmap toBitmap(int[] pixels, Bitmap bitmap) {
		Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth();
		out.setPixels(pixels, 0, w, 0, 0, w, out.getHeight());
		return out;
	}
}
