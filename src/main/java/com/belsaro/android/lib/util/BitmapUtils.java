package com.belsaro.android.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import com.belsaro.android.lib.log.GulliverLibLog;

/**
 * Bitmap utils.
 *
 */
public class BitmapUtils {

	public static final int SCALING_CROP = 1;
	public static final int SCALING_FIT = 2;

	/**
	 * Create a scaled bitmap
	 *
	 * @param inputBitmap    - Input bmp
	 * @param destSizeWidth  - Dest width
	 * @param destSizeHeight - Dest height
	 * @param scalingMode    - Scaling mode (SCALING_CROP or SCALING_FIT)
	 * @return scaled bitmap with new size
	 */
	public static Bitmap createScaledBitmap(Bitmap inputBitmap, int destSizeWidth, int destSizeHeight, int scalingMode) {

		Rect sourceRect = calculateSrcRect(inputBitmap.getWidth(), inputBitmap.getHeight(), destSizeWidth, destSizeHeight, scalingMode);
		Rect destRect = calculateDstRect(inputBitmap.getWidth(), inputBitmap.getHeight(), destSizeWidth, destSizeHeight, scalingMode);

		// Output size comes from the destination rect, so in fit mode the bitmap is only as large
		// as the scaled image, not the full requested box.
		Bitmap outputBitmap = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);

		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(inputBitmap, sourceRect, destRect, paint);


		return outputBitmap;
	}

	/**
	 * Decode an image and adjust it to max width and max height.
	 *
	 * @param path        - Image path
	 * @param maxWidth    Max width
	 * @param maxHeight   Max height
	 * @return Decoded and adjusted image
	 */
	public static Bitmap decodeSampledBitmapFromPath(String path, int maxWidth, int maxHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// First pass only fills outWidth and outHeight; no pixels are allocated, so the bounds
			// can be read cheaply before the real decode.
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
			// Must be reset before the second decode, or it would again return only bounds and
			// yield no bitmap.
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (Exception ex) {
			GulliverLibLog.printException(BitmapUtils.class, ex);
		}
		return null;
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		
		final int height = options.outHeight;
		final int width = options.outWidth;

		if (height <= reqHeight && width <= reqWidth)
			return 1;
		
		// Ratio is taken on the shorter side, e.g. 4000x3000 into 1000x1000 gives 3000/1000 = 3.
		// Math.round can give 0 when a side is under half the limit, which the decoder treats like
		// 1.
		if (width > height)
			return Math.round((float) height / (float) reqHeight);
		
		return Math.round((float) width / (float) reqWidth);
	}

	/**
	 * Calculate input rect based on size and scaling mode.
	 *
	 * @param inputWidth   - Input width
	 * @param inputHeight  - Input height
	 * @param outputWidth  - Output width
	 * @param outputHeight - Output height
	 * @param scalingMode  - Scaling mode
	 * @return input rect based on size and scaling mode
	 */
	private static Rect calculateSrcRect(int inputWidth, int inputHeight, int outputWidth, int outputHeight, int scalingMode) {
		if (scalingMode == SCALING_CROP) {

			final float inputRatio = (float) inputWidth / (float) inputHeight;
			final float outputRatio = (float) outputWidth / (float) outputHeight;

			// Input wider than the output shape: keep full height and cut equal strips from left
			// and right. For example 400x200 into 100x100 keeps a 200x200 centre from x 100 to
			// 300.
			if (inputRatio > outputRatio) {

				final int newInputWidth = (int) (inputHeight * outputRatio);
				final int leftAdj = (inputWidth - newInputWidth) / 2;

				return new Rect(leftAdj, 0, newInputWidth + leftAdj, inputHeight);

			} else {

				// Input taller or equal in shape: keep full width and cut top and bottom equally.
				final int newInputHeight = (int) (inputWidth / outputRatio);
				final int topAdj = (inputHeight - newInputHeight) / 2;
				return new Rect(0, topAdj, inputWidth, newInputHeight + topAdj);
			}
		}

		// Fit mode and unknown modes use the whole source; only crop mode trims it.
		return new Rect(0, 0, inputWidth, inputHeight);
	}

	/**
	 * Calculate output rect based on size and scaling mode
	 *
	 * @param inputWidth   - Input width
	 * @param inputHeight  - Input height
	 * @param outputWidth  - Output width
	 * @param outputHeight - Output height 
	 * @param scalingMode  - Scaling mode
	 * @return output rect based on size and scaling mode
	 */
	private static Rect calculateDstRect(int inputWidth, int inputHeight, int outputWidth, int outputHeight, int scalingMode) {
		if (scalingMode == SCALING_FIT) {

			final float inputRatio = (float) inputWidth / (float) inputHeight;
			final float outputRatio = (float) outputWidth / (float) outputHeight;

			// Fit keeps the input aspect inside the box, e.g. 400x200 into 100x100 gives 100x50,
			// anchored at the top-left.
			if (inputRatio > outputRatio) {
				return new Rect(0, 0, outputWidth, (int) (outputWidth / inputRatio));
			} else {
				return new Rect(0, 0, (int) (outputHeight * inputRatio), outputHeight);
			}
		}

		return new Rect(0, 0, outputWidth, outputHeight);
	}
	
	/**
	 * Resize bitmap
	 * 
	 * @param realImage - Source bitmap
	 * @param maxWidth - Max width
	 * @param maxHeight - Max height
	 * @return resized bitmap
	 */
	public static Bitmap resizeBitmap(Bitmap realImage, int maxWidth, int maxHeight) throws OutOfMemoryError {
		return resizeBitmap(realImage, maxWidth, maxHeight, 0);
	}

	/**
	 *  Resize bitmap
	 * @param realImage - Source bitmap
	 * @param maxWidth - Max width
	 * @param maxHeight - Max height
	 * @param rotateDegree - Rotate degree
	 * @return resized bitmap
	 */
	public static Bitmap resizeBitmap(Bitmap realImage, int maxWidth, int maxHeight, int rotateDegree) throws OutOfMemoryError {

		int originalWidth = realImage.getWidth();
		int originalHeight = realImage.getHeight();

		// For quarter turns the limits are swapped so they apply to the image after rotation.
		if (rotateDegree == 90 || rotateDegree == 270) {
			int tmp = maxHeight;
			maxHeight = maxWidth;
			maxWidth = tmp;
		}

		// Images already inside both limits are never scaled up.
		boolean resize = (originalWidth > maxWidth || originalHeight > maxHeight);

		int finalWidth = originalWidth;
		int finalHeight = originalHeight;

		if (resize) {
			float ratio;
			// The tighter limit decides, so the result fits inside both.
			if ((float) maxWidth / originalWidth < (float) maxHeight / originalHeight) {
				// resize by width
				ratio = (float) maxWidth / originalWidth;
				finalWidth = maxWidth;
				finalHeight = (int) (originalHeight * ratio);
			} else {
				// resize by height
				ratio = (float) maxHeight / originalHeight;
				finalHeight = maxHeight;
				finalWidth = (int) (originalWidth * ratio);
			}
		}

		if (resize || rotateDegree != 0) {
			try {
				if (rotateDegree == 0) {

					return Bitmap.createScaledBitmap(realImage, finalWidth, finalHeight, true);

				} else {
					// scale
					Matrix matrix = new Matrix();
					// Scale is applied before the rotation so the factors refer to the unrotated
					// width and height.
					matrix.postScale(finalWidth / (float) originalWidth, finalHeight / (float) originalHeight);
					// rotate
					matrix.postRotate(rotateDegree);
					return Bitmap.createBitmap(realImage, 0, 0, originalWidth, originalHeight, matrix, true);
				}
			} catch (OutOfMemoryError oom) {
				throw oom;
			}
		}
		// With no resize and no rotation the same instance is returned, not a copy.
		return realImage;
	}

	/**
	 * Rotate bitmap
	 *
	 * @param bmp - Source bitmap
	 * @param orientation - Orientation
	 * @return rotated bitmap
	 */
	public static Bitmap rotateBmp(Bitmap bmp, int orientation) {

		int w = bmp.getWidth();
		int h = bmp.getHeight();

		Matrix mtx = new Matrix();
		// Any angle is accepted; createBitmap grows the output to hold the rotated bounds.
		mtx.postRotate(orientation);

		return Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
	}

	/**
	 * Tint a copy of the bitmap with the given color (SRC_IN).
	 *
	 * @param src - Source bitmap
	 * @param color - Tint color
	 * @return tinted bitmap
	 */
	private Bitmap colorize(Bitmap src, int color) {
        Bitmap alphaBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth() - 1,
                src.getHeight() - 1);
        Paint p = new Paint();
        p.setColorFilter(new PorterDuffColorFilter(color,
                PorterDuff.Mode.SRC_IN));
        Canvas c = new Canvas(alphaBitmap);
        c.drawBitmap(alphaBitmap, 0, 0, p);
        return alphaBitmap;

    }
}
