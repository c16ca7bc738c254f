/*
 * Static wrapper that writes debug-level messages to the Android log.
 */
package com.elvefen.operation;

import android.util.Log;

public class Logger {

	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
