package com.landalia.statisticmob.global;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * Log output of the statistics module. toFile() also appends to a file under the external storage
 * while DebugConfig.getLogFileSwitch() is on.
 */
public final class LandaliaLog
{
	private static final String TAG = "LandaliaStat";

	private LandaliaLog() {}

	public static void v(String msg) {
		// Prefixing "" turns a null message into "null" before it reaches Log.
		Log.v(TAG, "" + msg);
	}

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void w(String msg) {
		Log.w(TAG, "" + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}

	/**
	 * file is a path under the external storage directory, such as "/LandaliaStatPost.log"; each
	 * message becomes one line after the current millis.
	 */
	public static synchronized void toFile(String file, String msg) {
		if (DebugConfig.getLogFileSwitch()) {
			FileWriter fw = null;
			try {
				// true means append. Each call opens and closes the file, under this class's lock.
				fw = new FileWriter(new File(Environment.getExternalStorageDirectory(), file), true);
				fw.write(System.currentTimeMillis() + " " + msg + "\n");
			} catch (Exception e) {
				// Write failures, such as unavailable storage, are only logged.
				d(e.toString());
			} finally {
				try {
					if (fw != null)
						fw.close();
				} catch (Exception e) {}
			}
		}
	}
}
