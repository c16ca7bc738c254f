package com.evnelix.proxy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MSManifestUtil {

	/**
	 * Value of an application meta-data entry as the manifest typed it, or null when absent.
	 */
	public static Object getMetaDataVaule(Context context, String name) throws Exception {
		// Throws NameNotFoundException if the package is not found; metaData is null when the
		// manifest declares no entries.
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);
		if (info.metaData == null) {
			return null;
		}
		return info.metaData.get(name);
	}
}
