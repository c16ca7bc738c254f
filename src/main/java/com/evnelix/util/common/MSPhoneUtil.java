package com.evnelix.util.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MSPhoneUtil {

	/**
	 * The carrier as the telephony service reports it; null when it cannot be read.
	 */
	public static MSPhoneInfo getPhoneInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			MSPhoneInfo info = new MSPhoneInfo();
			// These strings may be empty, e.g. with no SIM; a null service throws and yields null.
			info.operator = tm.getNetworkOperator();
			info.operatorName = tm.getNetworkOperatorName();
			info.simOperator = tm.getSimOperator();
			info.countryIso = tm.getNetworkCountryIso();
			info.phoneType = tm.getPhoneType();
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}
