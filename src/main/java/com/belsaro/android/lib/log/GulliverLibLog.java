/*
 * Gates Android logging behind a static flag that starts false, so nothing is written until
 * setEnabled(true) is called; plain messages go out at info level and exceptions at error level,
 * all under one tag that setLogTag can replace for later calls.
 */
package com.belsaro.android.lib.log;

import android.util.Log;

import com.belsaro.android.lib.util.StringUtils;

public class GulliverLibLog {
	
	private static boolean mEnabled;
	private static String LOG_TAG = "GULLIVER_LIB";
	
	public static void setLogTag(String logTag){
		LOG_TAG = logTag;
	}
	
	public static void setEnabled( boolean param ){
		mEnabled = param;		
	}
	
	public static void println( String msg ){
		if( !mEnabled )
			return;
		
		msg = StringUtils.trim(msg);	
		Log.i( LOG_TAG, msg );
	}

	public static void printException(Class clazz, Throwable ex){
		if( !mEnabled )
			return;

		// A null class still logs the exception, with an empty message in place of the class name.
		String className = (clazz == null ? "":StringUtils.trim(clazz.getName()) );
		Log.e( LOG_TAG, className, ex );
	}

	public static void printException(Object object, Throwable ex){
		if( !mEnabled )
			return;

		String className = (object == null ? "":StringUtils.trim(object.getClass().getName()) );
		Log.e( LOG_TAG, className, ex );
	}
}
