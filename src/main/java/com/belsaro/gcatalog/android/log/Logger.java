/*
 * Sends the app's debug, warning and error messages to Bugfender; init also starts Crashlytics and
 * Answers. All settings live in static fields. init must run first to set the tag and the device
 * check. init turns remote logging off, so setRemoteLogEnabled(true) is needed before d, w or e
 * send anything. The r-prefixed methods send directly whatever that switch says, and catch and
 * print any Exception they hit.
 */
package com.belsaro.gcatalog.android.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.belsaro.android.lib.util.StringUtils;
import com.belsaro.gcatalog.android.R;

import io.fabric.sdk.android.Fabric;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

public class Logger {

	private final static boolean FORCE_ALL_LOG_OFF = false;

	public static void trace(final String msg) {
	}

	private static HashMap<String, String> mHsStrings = new HashMap<String, String>();
	private static String mLogTag = "MDC";
	private static final int PRETTY_PRINT_BORDER_LEN = 160;
	private static boolean mRemoteLogEnable;
	private static boolean mPrettyPrint;
	private static boolean mPrintPackageName;
	private static boolean mPrintClassAndMethodName;
	private static boolean mPrintFileName;
	private static boolean mIsHuawei;

	public static void init (Context app){
		// Spaces in the app name become underscores and the result is upper-cased, so an app name
		// of "My App" gives the tag MDC_MY_APP.
		mLogTag = "MDC_" + StringUtils.replace(app.getResources().getString(R.string.app_name), " ", "_").toUpperCase();
		mRemoteLogEnable = false;
		// Matched case-insensitively anywhere in the model string; d uses this to choose the info
		// level.
		mIsHuawei = Build.MODEL.toLowerCase().contains("huawei");
        Fabric.with(app, new Crashlytics(), new Answers());
        Bugfender.init(app.getApplicationContext(), app.getApplicationContext().getResources().getString(R.string.bugfenderapikey),  false);
		Bugfender.enableCrashReporting();
    }

	/**
	 * Reads the print flags at call time, so d's temporary setting of mPrintClassAndMethodName
	 * only counts for a call made while it is set.
	 */
	private static String getFormattedMessage (String message) {

		boolean first;

		StringBuilder out = new StringBuilder();

		// Returns method and file name
		String methodName = "";
		String methodSimpleClassName = "";
		String fileInfo = "";

		if (mPrintClassAndMethodName ) {

			int idx = 0;
			StackTraceElement[] st = Thread.currentThread().getStackTrace();
			// Debug aid: each frame whose class name contains the fixed package prefix is written
			// to Logcat under tag "---", with a running index and the message.
			for (StackTraceElement tmp : st) {
				if (tmp.getClassName().contains("com.belsaro.mdc.android")) {
					Log.d("---", idx + " " + tmp.getClassName() + "-" + tmp.getMethodName() + " (" + message + ")");
					idx++;
				}
			}


			// Takes the frame at index 5, or the last frame when the trace has five or fewer
			// entries. Adding or removing a wrapper call between the caller and this method
			// therefore shifts which frame is reported.
			StackTraceElement elem = (st.length <= 5 ) ? st[st.length-1] : st[5];

			// Return package/class name
			if ( mPrintPackageName )
				methodSimpleClassName = elem.getClassName();
			else  {
				// FIXME: CHECK FOR NESTED CALSS
				// Return only class name
				int classNameIndex=elem.getClassName().lastIndexOf('.');
				// Keeps the text after the last dot, so com.example.Foo becomes Foo; a name with
				// no dot, or with a dot only at the start, is kept whole.
				if (classNameIndex > 0) methodSimpleClassName = elem.getClassName().substring(classNameIndex + 1);
				else methodSimpleClassName = elem.getClassName();
			}

			// Return file and line number
			if (mPrintFileName ) fileInfo = "(" + elem.getFileName() + ":" + elem.getLineNumber() + ")";

			methodName = elem.getMethodName();

		}


		// Make message layout
		if ( mPrettyPrint ) {

			out.append("  \n").append(StringUtils.getStringOf('-', PRETTY_PRINT_BORDER_LEN));

			if ( mPrintClassAndMethodName) {
				out.append("\n").append("| CLASS..... : ").append(methodSimpleClassName)
						.append("\n").append("| METHOD.... : ").append(methodName);
			}

			if ( mPrintFileName) {
				out.append("\n").append("| FILE...... : ").append(fileInfo);
			}

			// Reformat multi line messages
			if (message.indexOf('\n') >= 0) {

				first = true;
				// StringTokenizer skips empty tokens, so blank lines vanish: "a\n\nb" becomes "a"
				// followed by "\n|\tb", with each continuation line placed under the box's left
				// bar.
				StringTokenizer strTok = new StringTokenizer(message, "\n");
				StringBuilder outMsg = new StringBuilder();
				while(strTok.hasMoreTokens()) {
					String token = strTok.nextToken();
					if (first) {
						outMsg.append(token);
						first = false;
					}
					else outMsg.append("\n|\t").append(token);
				}

				// Set message with new format
				message = outMsg.toString();

			}

			out.append("\n").append("| MESSAGE... :\n").append("|\t").append(message)
				.append("\n").append(StringUtils.getStringOf('-', PRETTY_PRINT_BORDER_LEN));

		} else {

			// With class and method printing off, both parts are empty, so "hello" comes out as ".
			// hello".
			out.append(methodSimpleClassName).append(".").append(methodName).append(" ").append(message);

		}


		return out.toString();
	}

	private static String getThrowableStackTraceAsString (Throwable t) {
		/**
		 * Get an exception and return it as a String 
		 */
		if (t != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			return sw.toString();
		} else return "Exception is null";
	}

	public static void addString(String key, String value) {
		/**
		 * Add a string variable that is send to remote log system
		 */
		Crashlytics.setString(key, value);
		Bugfender.setDeviceString(key, value);
		// The local map is only written here; the two remote calls attach the value to crash and
		// log reports.
		mHsStrings.put(key, value);
	}

	public static void setRemoteLogEnabled (boolean enabled) {
		/**
		 * Enable or disable remote log system
		 */
		mRemoteLogEnable = enabled;
	}


	public static boolean isRemoteLogEnabled() {
		return mRemoteLogEnable;
	}

	public static void d (String message ) {
		d("", message);
	}

	public static void d (String message, boolean printPackageName) {
		d("", message, printPackageName);
	}

	public static void d (String extraTag, String message ) {
		d( extraTag, message, false );
	}

	public static void d (String extraTag, String message, boolean printPackageName ) {
		// The flag is raised only for this call and cleared after it, so it never carries over to
		// the next call.
		mPrintClassAndMethodName = printPackageName;
		if ( mRemoteLogEnable) {
			// On Huawei devices debug messages go out at info level through ri; on other devices
			// they go out at debug level through rd.
			if ( mIsHuawei ) ri( extraTag, message);
			else rd( extraTag, message );
		}
		mPrintClassAndMethodName = false;
	}


	public static void w(String message) {
		w("", message);
	}
	public static void w(String extraTag, String message) {
		if ( mRemoteLogEnable) {
			rw( extraTag, message );
		}
	}
	public static void e(Throwable exception) {
		if ( mRemoteLogEnable) {
			re( exception );
		}
	}
	public static void e(String message) {
		if ( mRemoteLogEnable) {
			re( message );
		}
	}

	public static void rd (String message ) {
		rd("", message);
	}

	public static void rd (String extraTag, String message ) {
		try {
			// An empty extra tag leaves the app tag alone; otherwise it is appended after an
			// underscore, so MDC_MY_APP plus NET gives MDC_MY_APP_NET. A null extra tag throws
			// here and lands in the catch, so nothing is sent.
			extraTag = extraTag.isEmpty() ? mLogTag : mLogTag + "_" + extraTag;
			Bugfender.d(extraTag, message);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void ri (String extraTag, String message ) {

		try {
			extraTag = extraTag.isEmpty() ? mLogTag : mLogTag + "_" + extraTag;
			Bugfender.i(extraTag, message);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void rw (String extraTag, String message ) {

		try {
			extraTag = extraTag.isEmpty() ? mLogTag : mLogTag + "_" + extraTag;
			Bugfender.w(extraTag, message);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void re (Throwable e ) {
		try {
			// A null throwable still produces an entry, with the text "Exception is null".
			String errorMessage = getThrowableStackTraceAsString(e);
			// Errors always use the bare app tag, with no extra tag.
			Bugfender.e(mLogTag, errorMessage);
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public static void re (String message ) {
		try {
			Bugfender.e(mLogTag, message);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	public static void flushRemote () {
		// Asks Bugfender to upload its pending logs once; the remote logging switch stays as it
		// is.
		Bugfender.forceSendOnce();
	}
}
