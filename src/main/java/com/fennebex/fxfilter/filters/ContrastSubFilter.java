/*
 * Sub-filter that applies a fixed contrast value through FilterProcessor.doContrast and returns
 * that call's bitmap.
 */
package com.fennebex.fxfilter.filters;

import android.graphics.Bitmap;

public class ContrastSubFilter implements SubFilter{

	private float contrast = 0.f;
	
	public ContrastSubFilter(float con){
		this.contrast = con;
	}
	
	
	@Override
	public Bitmap process(Bitmap inputImage) {
		return FilterProcessor.doContrast(contrast, inputImage);
	}
}
