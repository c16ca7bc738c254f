/*
 * Fills an MSDeviceInfo from Build constants and the resources' display metrics; unlike the other
 * readers here it has no null result path.
 */
package com.evnelix.util.common;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class MSDeviceUtil {

	public static MSDeviceInfo getDeviceInfo(Context context) {
		MSDeviceInfo info = new MSDeviceInfo();
		info.model = Build.MODEL;
		info.manufacturer = Build.MANUFACTURER;
		info.brand = Build.BRAND;
		info.osVersion = Build.VERSION.RELEASE;
		info.sdkInt = Build.VERSION.SDK_INT;
		// Width and height follow the current display metrics, so they swap when the screen turns.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.screenWidth = dm.widthPixels;
		info.screenHeight = dm.heightPixels;
		info.densityDpi = dm.densityDpi;
		return info;
	}
}
