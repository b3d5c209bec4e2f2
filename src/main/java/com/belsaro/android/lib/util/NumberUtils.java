package com.belsaro.android.lib.util;

public class NumberUtils {

	public static int convertStringToInteger(String value) {
		return convertStringToInteger(value, 0);
	}

	/**
	 * The trimmed text as an int; the default when it is null, blank or not a number.
	 */
	public static int convertStringToInteger(String value, int defValue) {
		// Any exception is caught, so a null value gives the default too.
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static double convertStringToDouble(String value, double defValue) {
		try {
			// Also accepts forms such as "1e3" and "NaN".
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
