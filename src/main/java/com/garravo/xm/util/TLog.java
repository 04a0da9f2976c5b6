package com.garravo.xm.util;

import android.util.Log;

/**
 * 日志输出工具类
 *
 */
public class TLog {

	public static final String LOG_TAG = "BYPT";
	/**
	 * Every method here logs only while DEBUG is true. The flag is a mutable static, so it can be
	 * turned off at runtime.
	 */
	public static boolean DEBUG = true;

	/**
	 * Send a debug log message
	 * @param msg
	 */
	public static final void analytics(String msg) {
		if (DEBUG)
			Log.d(LOG_TAG, msg);
	}

	/**
	 * Send a error log message
	 * @param msg
	 */
	public static final void error(String msg) {
		// Concatenating with "" turns a null msg into the text "null".
		if (DEBUG)
			Log.e(LOG_TAG, "" + msg);
	}

	/**
	 * Send a Information log message
	 * @param msg
	 */
	public static final void log(String msg) {
		if (DEBUG)
			Log.i(LOG_TAG, msg);
	}

	public static final void log(String tag, String msg) {
		if (DEBUG)
			Log.i(tag, msg);
	}

	/**
	 * Send a verbose log message
	 * @param msg
	 */
	public static final void logv(String msg) {
		if (DEBUG)
			Log.v(LOG_TAG, msg);
	}


	/**
	 * Send a warn log message
	 * @param msg
	 */
	public static final void warn(String msg) {
		if (DEBUG)
			Log.w(LOG_TAG, msg);
	}
}
