/*
 * Tests BitmapUtils' resizing within limits, scaled crop and fit, sampled decoding from a file,
 * and rotation. The images are drawn in coloured stripes, so reading single pixels shows which
 * part of the source survived. Native graphics mode makes the Canvas draw real pixels.
 */
package com.belsaro.android.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

	/** A w x h bitmap cut in three vertical stripes: red, green (the middle half), blue. */
	private static Bitmap stripes(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Paint p = new Paint();
		int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		// For w = 400 the edges are 0, 100, 300, 400: red 100 px, green 200 px, blue 100 px.
		int[] edges = {0, w / 4, w * 3 / 4, w};
		for (int i = 0; i < 3; i++) {
			p.setColor(colors[i]);
			c.drawRect(edges[i], 0, edges[i + 1], h, p);
		}
		return b;
	}

	private static void assertSize(int w, int h, Bitmap b) {
		assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
	}

	@Test
	public void resizeFitsInsideBothLimits() {
		// 300x400 with a width limit of 100 scales by 1/3: 300 becomes 100 and 400 becomes 133.
		Bitmap portrait = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		// exceeds only the width limit: scaled by width, not enlarged by height
		assertSize(100, 133, BitmapUtils.resizeBitmap(portrait, 100, 1000));
		// The height limit 100 scales by 1/4: 400 becomes 100 and 300 becomes 75.
		assertSize(75, 100, BitmapUtils.resizeBitmap(portrait, 1000, 100));
		// An image already within both limits comes back as the same object.
		assertSame(portrait, BitmapUtils.resizeBitmap(portrait, 300, 400));
		// limits apply to the image after a quarter turn
		assertSize(100, 75, BitmapUtils.resizeBitmap(portrait, 100, 1000, 90));
	}

	@Test
	public void scaledCropKeepsTheCentreAndFitKeepsTheShape() {
		// The height fits at 0.5, giving 200x100, and then the middle 100 columns (source 100 to
		// 300) are kept, all of them green.
		Bitmap crop = BitmapUtils.createScaledBitmap(stripes(400, 200), 100, 100, BitmapUtils.SCALING_CROP);
		assertSize(100, 100, crop);
		assertEquals(Color.GREEN, crop.getPixel(2, 50));
		assertEquals(Color.GREEN, crop.getPixel(97, 50));
		// Fit divides by the larger ratio, 4, so 400x200 becomes 100x50 and all three stripes
		// stay.
		Bitmap fit = BitmapUtils.createScaledBitmap(stripes(400, 200), 100, 100, BitmapUtils.SCALING_FIT);
		assertSize(100, 50, fit);
		assertEquals(Color.RED, fit.getPixel(2, 25));
		assertEquals(Color.BLUE, fit.getPixel(97, 25));
	}

	@Test
	public void decodeFromPathSubsamplesAndRotateTurnsClockwise() throws Exception {
		File f = File.createTempFile("bmp", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			stripes(400, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// sample size from the shorter side: 200 / 100 = 2
		Bitmap b = BitmapUtils.decodeSampledBitmapFromPath(f.getPath(), 100, 100);
		// Half-size decode, 200x100; column 5 falls in the red first quarter.
		assertSize(200, 100, b);
		assertEquals(Color.RED, b.getPixel(5, 50));
		// A path that does not exist gives null.
		assertNull(BitmapUtils.decodeSampledBitmapFromPath(f.getPath() + ".missing", 100, 100));
		f.delete();

		// 40x20 turned 90° clockwise becomes 20x40, with the left red stripe moved to the top and
		// the blue one to the bottom.
		Bitmap r = BitmapUtils.rotateBmp(stripes(40, 20), 90);
		assertSize(20, 40, r);
		assertEquals(Color.RED, r.getPixel(10, 3));
		assertEquals(Color.BLUE, r.getPixel(10, 36));
	}
}
