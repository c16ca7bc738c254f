/*
 * Builds an MSLbsInfo from the location service's cached fix, without asking for a new one.
 */
package com.evnelix.util.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class MSLbsUtil {

	/**
	 * The last known network (else GPS) location; null when there is none or no permission.
	 */
	public static MSLbsInfo getLbsInfo(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// The network fix is tried first; GPS is read only when the network has none.
			Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (loc == null) {
				loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (loc == null) {
				return null;
			}
			MSLbsInfo info = new MSLbsInfo();
			info.latitude = loc.getLatitude();
			info.longitude = loc.getLongitude();
			info.accuracy = loc.getAccuracy();
			info.provider = loc.getProvider();
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}
