package com.fennebex.fxfilter.filters;

import android.graphics.Bitmap;

import com.fennebex.fxfilter.filters.geometry.Point;

import java.util.Map;
import java.util.TreeMap;

/**
 * Tone curves: the rgb curve on all three channels, then a curve for each channel. Each point list
 * becomes a 256-entry table by a natural cubic spline; a null list is the identity.
 */
public class ToneCurveSubFilter implements SubFilter {

	private final int[] rgbCurve;
	private final int[] redCurve;
	private final int[] greenCurve;
	private final int[] blueCurve;
	private final boolean hasRgb;
	private final boolean hasChannels;

	public ToneCurveSubFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
		rgbCurve = curve(rgb);
		redCurve = curve(red);
		greenCurve = curve(green);
		blueCurve = curve(blue);
		hasRgb = rgb != null;
		hasChannels = red != null || green != null || blue != null;
	}

	@Override
	public Bitmap process(Bitmap inputImage) {
		Bitmap outputImage = inputImage;
		if (hasRgb) {
			outputImage = FilterProcessor.applyRGBCurve(rgbCurve, outputImage);
		}
		if (hasChannels) {
			outputImage = FilterProcessor.applyChannelCurves(redCurve, greenCurve, blueCurve, outputImage);
		}
		return outputImage;
	}

	/**
	 * Points are sorted by x, a repeated x keeps its last point; levels below the first point or
	 * above the last take that point's value; results are clamped to 0-255.
	 */
	private static int[] curve(Point[] points) {
		int[] curve = new int[256];
		if (points == null) {
			for (int i = 0; i < 256; i++) {
				curve[i] = i;
			}
			return curve;
		}
		TreeMap<Integer, Integer> sorted = new TreeMap<Integer, Integer>();
		for (Point p : points) {
			sorted.put(p.x, p.y);
		}
		int n = sorted.size();
		double[] x = new double[n], y = new double[n];
		int k = 0;
		for (Map.Entry<Integer, Integer> e : sorted.entrySet()) {
			x[k] = e.getKey();
			y[k++] = e.getValue();
		}
		// Second derivatives, zero at both ends (tridiagonal solve).
		double[] d2 = new double[n], u = new double[n];
		for (int i = 1; i < n - 1; i++) {
			double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
			double p = sig * d2[i - 1] + 2;
			d2[i] = (sig - 1) / p;
			double slope = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
			u[i] = (6 * slope / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
		}
		for (int i = n - 2; i >= 0; i--) {
			d2[i] = d2[i] * d2[i + 1] + u[i];
		}
		int seg = 0;
		for (int v = 0; v < 256; v++) {
			double value;
			if (v <= x[0]) {
				value = y[0];
			} else if (v >= x[n - 1]) {
				value = y[n - 1];
			} else {
				while (v > x[seg + 1]) {
					seg++;
				}
				double h = x[seg + 1] - x[seg];
				double a = (x[seg + 1] - v) / h, b = (v - x[seg]) / h;
				value = a * y[seg] + b * y[seg + 1]
						+ ((a * a * a - a) * d2[seg] + (b * b * b - b) * d2[seg + 1]) * h * h / 6;
			}
			curve[v] = Math.max(0, Math.min(255, (int) Math.round(value)));
		}
		return curve;
	}
}
