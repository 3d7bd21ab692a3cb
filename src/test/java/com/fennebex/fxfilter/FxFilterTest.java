/*
 * Tests the filters on small bitmaps with known pixels: the native channel calls, spline tone
 * curves and curves read from .acv bytes, contrast on an immutable bitmap, and a pairwise
 * comparison of every built-in and asset filter. It also tests the editor's photo loading. photo()
 * is immutable like a decoded image. ramp() is mutable and holds each grey level once, so a
 * curve's table can be read from its pixels.
 */
package com.fennebex.fxfilter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.fennebex.chowkidar.modi.photomaker.TestUtil;
import com.fennebex.chowkidar.modi.photomaker.utils.PhotoLoader;
import com.fennebex.chowkidar.modi.photomaker.utils.PhotoUtils;
import com.fennebex.fxfilter.filters.*;
import com.fennebex.fxfilter.filters.geometry.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FxFilterTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** An immutable colourful photo, as Glide hands it over. */
	private static Bitmap photo() {
		int[] px = new int[32 * 32];
		for (int i = 0; i < px.length; i++) {
			// Pixel i sits at x = i % 32, y = i / 32, with red x*8, green y*8 and blue (x+y)*4, so
			// every channel stays within 0-248.
			px[i] = Color.rgb(i % 32 * 8, i / 32 * 8, (i % 32 + i / 32) * 4);
		}
		return Bitmap.createBitmap(px, 32, 32, Bitmap.Config.ARGB_8888);
	}

	/** A mutable grey ramp 0..255. */
	private static Bitmap ramp() {
		Bitmap b = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 256; i++) {
			b.setPixel(i, 0, Color.rgb(i, i, i));
		}
		return b;
	}

	private static int[] pixels(Bitmap b) {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return px;
	}

	@Test
	public void nativeCallsMapChannelsClampAndKeepAlpha() {
		int[] px = {0x80102030, 0x00ff0080};
		int[] invert = new int[256], zero = new int[256], big = new int[256];
		for (int i = 0; i < 256; i++) {
			invert[i] = 255 - i;
			big[i] = 999;
		}
		// Inverting maps 0x10, 0x20, 0x30 to 0xef, 0xdf, 0xcf, and the 0x80 alpha byte passes
		// through.
		assertArrayEquals(new int[] {0x80efdfcf, 0x0000ff7f}, FxFilterProcessor.applyRGBCurve(px, invert, 2, 1));
		// Blue's table value of 999 comes out clamped at 0xff.
		assertArrayEquals(new int[] {0x80ef00ff, 0x000000ff}, FxFilterProcessor.applyChannelCurves(px, invert, zero, big, 2, 1));
		// Brightness adds to each channel: 0x10 + 100 is 0x74, and 0xff stays at the top.
		assertArrayEquals(new int[] {0x80748494, 0x00ff64e4}, FxFilterProcessor.doBrightness(px, 100, 2, 1));
		assertArrayEquals(new int[] {0x80000000, 0x009b001c}, FxFilterProcessor.doBrightness(px, -100, 2, 1));
		// Contrast 2 pushes these low levels to 0. At 0.5 they move halfway toward 128, so 0x10
		// becomes 0x48 and 0x80 stays unchanged.
		assertArrayEquals(new int[] {0x80000000, 0x00ff0080}, FxFilterProcessor.doContrast(px, 2f, 2, 1));
		assertArrayEquals(new int[] {0x80485058, 0x00c04080}, FxFilterProcessor.doContrast(px, 0.5f, 2, 1));
	}

	@Test
	public void toneCurveIsSplineThroughPointsAndNullIsIdentity() {
		// The repeated x = 0 keeps one point, which leaves knots at 0, 128 and 255 with outputs 0,
		// 160 and 255; the spline gives 86 at level 64.
		Point[] points = {new Point(0, 0), new Point(0, 0), new Point(128, 160), new Point(255, 255)};
		int[] rgb = pixels(new ToneCurveSubFilter(points, null, null, null).process(ramp()));
		assertEquals(Color.rgb(0, 0, 0), rgb[0]);
		assertEquals(Color.rgb(86, 86, 86), rgb[64]);
		assertEquals(Color.rgb(160, 160, 160), rgb[128]);
		assertEquals(Color.rgb(255, 255, 255), rgb[255]);
		int[] red = pixels(new ToneCurveSubFilter(null, points, null, null).process(ramp()));
		assertEquals(Color.rgb(160, 128, 128), red[128]);
		assertArrayEquals(pixels(ramp()), pixels(new ToneCurveSubFilter(null, null, null, null).process(ramp())));

		// A curve read from .acv bytes: (output, input) pairs, (0,0) put before a first point off
		// the origin, and a last point that (255,255) replaces.
		byte[] acv = {0, 1, 0, 1, 0, 3, 0, 30, 0, 20, 0, (byte) 160, 0, (byte) 128, 0, (byte) 200, 0, (byte) 255};
		AcvFilter filter = new AcvFilter(context, "filters/missing.acv");
		// A file that cannot be read must leave the ramp unchanged.
		assertEquals("a missing file gives no curve", ramp().getPixel(9, 0), filter.processFilter(ramp()).getPixel(9, 0));
		filter.init(new ByteArrayInputStream(acv));
		// The expected list is now (0,0), (20,30), (128,160), (255,255), and the curve read from
		// the bytes must match it at every level.
		points[1] = new Point(20, 30);
		assertArrayEquals(pixels(new ToneCurveSubFilter(points, null, null, null).process(ramp())),
				pixels(filter.processFilter(ramp())));
	}

	@Test
	public void contrastGivesNewBitmapFromImmutableOne() {
		Bitmap in = photo();
		Bitmap out = new ContrastSubFilter(2f).process(in);
		assertNotSame(in, out);
		assertTrue(out.isMutable());
		// photo() is immutable, so a new mutable copy is expected. Pixel (4,4) has all channels at
		// 32, which contrast 2 drives to black, and (31,31) at 248 goes to white.
		assertEquals(Color.BLACK, out.getPixel(4, 4));
		assertEquals(Color.WHITE, out.getPixel(31, 31));
	}

	@Test
	public void eachFilterGivesVisiblyDifferentImageAndNormalLeavesIt() throws Exception {
		List<FilterType> types = new ArrayList<>(Arrays.asList(FilterType.NORMAL, FilterType.STARLIT,
				FilterType.BLUEMESS, FilterType.AWESVIBE, FilterType.LIMESTUTTER, FilterType.NIGHTWHISPER));
		// Each curve file under assets/filters becomes its own type, and at least one file is
		// required.
		for (String name : context.getAssets().list("filters")) {
			types.add(new FilterType("filters/" + name));
		}
		assertTrue(types.size() >= 7);
		int[] original = pixels(photo());
		List<int[]> results = new ArrayList<>();
		for (FilterType t : types) {
			results.add(pixels(GeneralUtils.getFilter(context, t).processFilter(photo())));
		}
		assertArrayEquals(original, results.get(0));
		for (int i = 0; i < results.size(); i++) {
			for (int j = i + 1; j < results.size(); j++) {
				// Every pair must differ by more than ten levels per channel on average.
				assertTrue(i + " vs " + j, meanDifference(results.get(i), results.get(j)) > 10);
			}
		}

		// In a Glide load: the transformation hands back a filtered resource.
		Resource<Bitmap> r = new FilterTransformation(context, FilterType.BLUEMESS)
				.transform(BitmapResource.obtain(photo(), new BitmapPoolAdapter()), 32, 32);
		// Index 2 is BLUEMESS, so the transformation must give the same pixels as the direct
		// filter.
		assertArrayEquals(results.get(2), pixels(r.get()));
	}

	/**
	 * Averages the absolute difference of the red, green and blue bytes over all pixels, leaving
	 * out alpha.
	 */
	private static double meanDifference(int[] a, int[] b) {
		long sum = 0;
		for (int i = 0; i < a.length; i++) {
			for (int s = 0; s < 24; s += 8) {
				sum += Math.abs((a[i] >> s & 0xff) - (b[i] >> s & 0xff));
			}
		}
		return sum / (3.0 * a.length);
	}

	@Test
	public void loadTurnsByExifSamplesDownAndFinishesOnBadUri() throws Exception {
		// 2000x600; EXIF says turn 90 degrees clockwise. Legacy graphics turn no pixels, so the
		// shape tells.
		File file = TestUtil.writeJpeg(new File(context.getCacheDir(), "rotated.jpg"), 2000, 600, Color.RED);
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Bitmap[] loaded = new Bitmap[1];
		PhotoLoader.getInstance().startLoadImage(activity, Uri.fromFile(file), b -> loaded[0] = b);
		TestUtil.waitFor(() -> loaded[0] != null);
		// Sampled by 2 to fit getMaxSize(), then turned upright.
		assertTrue(PhotoUtils.getMaxSize() < 2000);
		// The sample size doubles until the longer side fits: 2000 against 1280 gives 2 and so
		// 1000 x 300, which needs no scaling. The 90 degree turn makes it 300 wide and 1000 high.
		assertEquals(1000, loaded[0].getHeight());
		assertEquals(300, loaded[0].getWidth());
		assertFalse(activity.isFinishing());

		// A uri that cannot be read must finish the activity and never deliver a bitmap.
		PhotoLoader.getInstance().startLoadImage(activity, Uri.fromFile(new File("/no/such.jpg")), b2 -> fail());
		TestUtil.waitFor(activity::isFinishing);
	}
}
