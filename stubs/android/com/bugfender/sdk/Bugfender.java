// Stand-in for the Bugfender remote-logging SDK, which no reachable registry serves: nothing is sent
// anywhere; log lines go to the device log. Only the members the app calls.
package com.bugfender.sdk;

import android.content.Context;
import android.util.Log;

public class Bugfender {

	public static void init(Context context, String apiKey, boolean debug) {
	}

	public static void enableCrashReporting() {
	}

	public static void setDeviceString(String key, String value) {
	}

	public static void forceSendOnce() {
	}

	public static void d(String tag, String message) { Log.d(tag, message); }

	public static void i(String tag, String message) { Log.i(tag, message); }

	public static void w(String tag, String message) { Log.w(tag, message); }

	public static void e(String tag, String message) { Log.e(tag, message); }
}
