package com.belsaro.gcatalog.android.gui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapUtil {

	/**
	 * Returns the bitmap cut to the circle inscribed in it; outside the circle is transparent.
	 */
	public static Bitmap getCroppedBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// ARGB_8888 keeps an alpha channel, which leaves the pixels outside the circle
		// transparent.
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The radius is half the shorter side. For example, 200x100 gives a circle of radius 50
		// centred at (100, 50), and the side strips stay transparent.
		new Canvas(output).drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		return output;
	}
}
