package com.belsaro.android.lib.gui.helper.color;

/**
 * Gives each key a colour of a fixed palette; the same key always gets the same colour.
 */
public class ColorGenerator {

	/** Material Design 500 colours. */
	public static ColorGenerator MATERIAL = new ColorGenerator(0xfff44336, 0xffe91e63, 0xff9c27b0,
			0xff3f51b5, 0xff2196f3, 0xff009688, 0xff4caf50, 0xffff9800, 0xff795548, 0xff607d8b);

	private final int[] mColors;

	private ColorGenerator(int... colors) {
		mColors = colors;
	}

	public int getColor(Object key) {
		// floorMod keeps the index in range even for negative hash codes: with 10 colours, -3
		// gives 7. A null key throws.
		return mColors[Math.floorMod(key.hashCode(), mColors.length)];
	}
}
