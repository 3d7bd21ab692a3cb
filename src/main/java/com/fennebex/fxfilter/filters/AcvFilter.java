/*
 * Builds a filter from a tone-curve file in the app's assets. It reads 16-bit big-endian values: a
 * skipped header value, a curve count, then for each curve a point count and its points. Each
 * curve is padded to start at (0,0) and end at (255,255). It then adds one ToneCurveSubFilter that
 * takes the first one to four curves.
 */
package com.fennebex.fxfilter.filters;

import android.content.Context;
import android.content.res.AssetManager;

import com.fennebex.fxfilter.filters.geometry.Point;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AcvFilter extends Filter {

	/**
	 * If the asset cannot be opened, the error is logged and the filter is left with no
	 * sub-filters.
	 */
	public AcvFilter(Context context, String assetsPath) {
		super();
		AssetManager manager = context.getAssets();
		try {
			InputStream is = manager.open(assetsPath);
			init(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void init(InputStream input) {
		try {
			int totalCurves;
			// The first value is read and discarded.
			readShort(input);
			totalCurves = readShort(input);
			ArrayList<Point[]> curves = new ArrayList<Point[]>(totalCurves);
			for (int i = 0; i < totalCurves; i++) {
				short count = readShort(input);
				ArrayList<Point> tmp = new ArrayList<Point>();
				for (int j = 0; j < count; j++) {
					// The file stores output before input, so they are swapped into Point(x=input,
					// y=output).
					short outputValue = readShort(input);
					short inputValue = readShort(input);
					if (j == 0 && (inputValue != 0 || outputValue != 0)){
						tmp.add(new Point(0, 0)); // 在j=0的时候，补一个(0,0)
					}
					tmp.add(new Point(inputValue, outputValue));
					
				}
				Point check = tmp.get(tmp.size() - 1);
				if (check.x != 255 || check.y != 255) {
					tmp.add(new Point(255, 255));
				}
				
				Point[] arrayPoint = tmp.toArray(new Point[0]);
				
				curves.add(arrayPoint);
			}
			input.close();
			// Curves after the fourth are ignored. Missing channels are passed as null.
			switch (totalCurves) {
				case 0:
					return;
				case 1:
					addSubFilter(new ToneCurveSubFilter(curves.get(0), null, null, null));
					return;
				case 2:
					addSubFilter(new ToneCurveSubFilter(curves.get(0), curves.get(1), null, null));
					return;
				case 3:
					addSubFilter(new ToneCurveSubFilter(curves.get(0), curves.get(1), curves.get(2), null));
					return;
				default:
					addSubFilter(new ToneCurveSubFilter(curves.get(0), curves.get(1), curves.get(2), curves.get(3)));
					return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static short readShort(InputStream is) throws IOException {
        // Joins two bytes high byte first. For example, bytes 0x01, 0x02 give 0x0102 = 258.
        return (short) (((is.read() << 8) | is.read()));
    }
}
