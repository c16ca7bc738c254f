/*
 * Reads the active network's type name, subtype name and connected state into an MSNetworkInfo.
 */
package com.evnelix.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MSNetWorkUtil {

	/**
	 * The active network; null when there is none or it cannot be read.
	 */
	public static MSNetworkInfo getNetworkInfo(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// No active network, as in airplane mode, yields null, not an object with connected
			// false.
			if (ni == null) {
				return null;
			}
			MSNetworkInfo info = new MSNetworkInfo();
			info.type = ni.getTypeName();
			info.subtype = ni.getSubtypeName();
			info.connected = ni.isConnected();
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}
