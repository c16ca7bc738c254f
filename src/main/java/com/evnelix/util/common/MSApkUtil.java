package com.evnelix.util.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MSApkUtil {

	/**
	 * This app's package, label and version; null when the package manager cannot tell.
	 */
	public static MSApkInfo getApkInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// Flags 0: only the basic fields read below are needed.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			MSApkInfo info = new MSApkInfo();
			info.packageName = pi.packageName;
			info.versionName = pi.versionName;
			info.versionCode = pi.versionCode;
			// Concatenation turns the CharSequence label into a String.
			info.appName = "" + pm.getApplicationLabel(context.getApplicationInfo());
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * null when the package list cannot be read.
	 */
	public static MSInstallApps getInstallApps(Context context) {
		try {
			MSInstallApps ias = new MSInstallApps();
			// Each entry is [packageName, versionName]; versionName can be null.
			for (PackageInfo pi : context.getPackageManager().getInstalledPackages(0)) {
				ias.apps.add(new String[] { pi.packageName, pi.versionName });
			}
			return ias;
		} catch (Exception e) {
			return null;
		}
	}
}
