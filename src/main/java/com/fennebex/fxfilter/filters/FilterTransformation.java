/*
 * Glide transformation that applies the filter picked by a FilterType. getId supplies Glide's key
 * for the transformation: the asset path for path-based types, otherwise the filter's class name
 * plus the type index.
 */
package com.fennebex.fxfilter.filters;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class FilterTransformation extends BitmapTransformation {
	private Filter filter;
	
	FilterType filterType;
	
	public FilterTransformation(Context context, FilterType type) {
		super(context);
		
		this.filterType = type;
		
		filter = GeneralUtils.getFilter(context, type);
	}

	@Override
	public String getId() {
		// Example: an index-based type with index 3 gives the filter's canonical class name
		// followed by "3".
		if(filterType.path != null){
			return filterType.path;
		}
		return filter.getClass().getCanonicalName() + filterType.index;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
			int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();

		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		
		// outWidth and outHeight are not used. The output size is whatever processFilter returns.
		return filter.processFilter(toTransform);
	}

}
