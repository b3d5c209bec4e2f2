// Stand-in for Crashlytics crash reporting, which no reachable registry serves: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {

	public static void setString(String key, String value) {
	}
}
