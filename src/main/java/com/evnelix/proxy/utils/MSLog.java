package com.evnelix.proxy.utils;

import android.util.Log;

/**
 * SDK log. d and i are written only after setDebug(true); w and e are always written.
 */
public class MSLog {
	private static final String TAG = "MSSdk";
	/**
	 * Static, so one setDebug call switches d and i output for the whole process.
	 */
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		// Checked on every call; "" + msg writes a null msg as the text "null".
		if (debug)
			Log.d(tag, "" + msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (debug)
			Log.i(tag, "" + msg);
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, "" + msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
