package com.fennebex.fxfilter.filters;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of SubFilters run in the order they were added. With none it returns its input.
 */
public class Filter {
	private List<SubFilter> subFilters = new ArrayList<SubFilter>();

	public void addSubFilter(SubFilter subFilter) {
		subFilters.add(subFilter);
	}

	/**
	 * Each sub-filter gets the previous one's result; the input is changed in place when mutable,
	 * otherwise a new mutable bitmap is returned.
	 */
	public Bitmap processFilter(Bitmap inputImage) {
		Bitmap outputImage = inputImage;
		for (SubFilter subFilter : subFilters) {
			outputImage = subFilter.process(outputImage);
		}
		return outputImage;
	}
}
