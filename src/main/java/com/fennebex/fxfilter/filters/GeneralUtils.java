package com.fennebex.fxfilter.filters;

import android.content.Context;

import com.fennebex.fxfilter.filters.geometry.Point;

/**
 * Builds the Filter for a FilterType: a curve file for a path, fixed settings for the built-ins.
 */
public class GeneralUtils {

	private GeneralUtils() {
	}

	/**
	 * NORMAL (and any unknown index) is a filter with no sub-filter.
	 */
	public static Filter getFilter(Context context, FilterType type) {
		if (type.path != null) {
			return new AcvFilter(context, type.path);
		}
		Filter filter = new Filter();
		switch (type.index) {
			case 1: // STARLIT: bright, lifted shadows, cool
				filter.addSubFilter(new ToneCurveSubFilter(points(0, 30, 120, 160, 255, 255), null, null,
						points(0, 20, 128, 150, 255, 255)));
				filter.addSubFilter(new ContrastSubFilter(1.1f));
				break;
			case 2: // BLUEMESS: strong blue cast
				filter.addSubFilter(new ToneCurveSubFilter(null, points(0, 0, 128, 100, 255, 220), null,
						points(0, 50, 128, 180, 255, 255)));
				break;
			case 3: // AWESVIBE: warm and punchy
				filter.addSubFilter(new ToneCurveSubFilter(points(0, 0, 64, 50, 192, 210, 255, 255),
						points(0, 10, 128, 160, 255, 255), null, points(0, 0, 128, 110, 255, 230)));
				filter.addSubFilter(new ContrastSubFilter(1.3f));
				break;
			case 4: // LIMESTUTTER: green-yellow cast
				filter.addSubFilter(new ToneCurveSubFilter(null, points(0, 10, 128, 140, 255, 255),
						points(0, 30, 128, 180, 255, 255), points(0, 0, 128, 90, 255, 210)));
				break;
			case 5: // NIGHTWHISPER: dark, faded, violet
				filter.addSubFilter(new ToneCurveSubFilter(points(0, 20, 128, 90, 255, 200),
						points(0, 10, 128, 130, 255, 240), points(0, 0, 128, 110, 255, 220),
						points(0, 40, 128, 150, 255, 255)));
				filter.addSubFilter(new ContrastSubFilter(0.85f));
				break;
		}
		return filter;
	}

	/** Pairs of x, y levels as points. */
	private static Point[] points(int... xy) {
		Point[] points = new Point[xy.length / 2];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point(xy[2 * i], xy[2 * i + 1]);
		}
		return points;
	}
}
