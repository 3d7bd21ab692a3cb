/*
 * Declares native pixel operations backed by the FxFilterProcessor library, which is loaded once
 * when the class initialises. Each takes packed int pixels plus width and height and returns an
 * int array.
 */
package com.fennebex.fxfilter;

public class FxFilterProcessor {
	
	static{
		System.loadLibrary("FxFilterProcessor");
	}
	
	/**
	 * Not instantiable; use only the static methods.
	 */
	private FxFilterProcessor(){};
	
	public native static int[] applyChannelCurves(int[] pixels, int ch1[], int ch2[], int ch3[], int w, int h);
	
	public native static int[] applyRGBCurve(int[] pixels,int curve[], int w, int h);
	
	public native static int[] doBrightness(int[] pixels, int b, int w, int h);
	
	public native static int[] doContrast(int[] pixels, float c, int w, int h);
}
