package com.evnelix.util.common;

import android.content.Context;
import android.text.TextUtils;

import com.evnelix.proxy.MSBaseProxy;

/**
 * Reads the ms_appid, ms_appkey and ms_channelid meta-data of the manifest; a missing one reads "".
 */
public class MSSdkUtil {
	private static final String KEY_APPID = "ms_appid";
	private static final String KEY_APPKEY = "ms_appkey";
	private static final String KEY_CHANNELID = "ms_channelid";

	public static String getAppid(Context context) {
		return MSBaseProxy.getParamMetadata(KEY_APPID, context);
	}

	public static String getAppKey(Context context) {
		return MSBaseProxy.getParamMetadata(KEY_APPKEY, context);
	}

	public static String getChannelId(Context context) {
		return MSBaseProxy.getParamMetadata(KEY_CHANNELID, context);
	}

	/**
	 * null when the manifest names no appid.
	 */
	public static MSSdkInfo getSdkInfo(Context context) {
		String appid = getAppid(context);
		// TextUtils.isEmpty treats null and "" alike, so both give null; appkey and channelid may
		// still be empty.
		if (TextUtils.isEmpty(appid)) {
			return null;
		}
		return new MSSdkInfo(appid, getAppKey(context), getChannelId(context));
	}
}
