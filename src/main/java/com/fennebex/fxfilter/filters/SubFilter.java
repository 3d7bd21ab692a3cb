/*
 * One processing step that maps an input bitmap to an output bitmap.
 */
package com.fennebex.fxfilter.filters;

import android.graphics.Bitmap;

public interface SubFilter {
	Bitmap process(Bitmap inputImage);
}
