package com.belsaro.android.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes local image files given by their file Uri; a null Uri gives a null bitmap.
 */
public class DecodeUtils {

	/**
	 * Decoded with a sample size that keeps it close to maxW x maxH.
	 */
	public static Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
		// Only file Uris work, because getPath is read as a file path.
		return uri == null ? null : BitmapUtils.decodeSampledBitmapFromPath(uri.getPath(), maxW, maxH);
	}

	/**
	 * Decoded at 1/sample of its size (2.0 gives half width and height).
	 */
	public static Bitmap decode(Context context, Uri uri, float sample) {
		if (uri == null) return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Truncated to int: 2.7 gives 2. The decoder rounds values that are not powers of two down
		// and treats values below 1 as 1.
		options.inSampleSize = (int) sample;
		return BitmapFactory.decodeFile(uri.getPath(), options);
	}
}
