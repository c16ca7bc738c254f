/*
 * Reads device memory from the activity manager into an MSMemInfo.
 */
package com.evnelix.util.common;

import android.app.ActivityManager;
import android.content.Context;

public class MSMemUtil {

	/**
	 * null when the activity manager is not there.
	 */
	public static MSMemInfo getMemInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return null;
		}
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// getMemoryInfo fills mi in place, so it must run before its fields are copied below.
		am.getMemoryInfo(mi);
		MSMemInfo info = new MSMemInfo();
		info.total = mi.totalMem;
		info.avail = mi.availMem;
		return info;
	}
}
