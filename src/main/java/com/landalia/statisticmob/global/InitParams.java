package com.landalia.statisticmob.global;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.UUID;

/**
 * Process-wide settings of the statistics module: the "LANDALIA_IDATA" preferences, the session
 * id, the device id, and the ids and user data that the setters store for the upload header.
 */
public final class InitParams
{
	private static final String SP_NAME = "LANDALIA_IDATA";
	private static final String KEY_SESSION_ID = "KEY_SESSION_ID";
	/** Without these nothing can be checked for a network or posted. */
	private static final String[] PERMISSIONS = { Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_NETWORK_STATE };

	private static String sessionId = null;
	private static String deviceId = null;
	private static String landaliaAppId = "";
	private static String landaliaChannel = "";
	private static String subChannelId = "";
	private static String userId = "";
	private static String paymentVer = "";
	/**
	 * Null until setUserData, and the header then sends an empty userdata list.
	 */
	private static HashMap<String, String> userData = null;

	private InitParams() {}

	/**
	 * Throws a SecurityException naming the first permission the application does not hold.
	 */
	public static void checkPermission(Context context) {
		// Checked in array order, so a missing INTERNET is reported before ACCESS_NETWORK_STATE.
		for (String p : PERMISSIONS) {
			if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				LandaliaLog.e("permission " + p + " is needed.");
				throw new SecurityException("permission " + p + " is needed.");
			}
		}
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	public static String getCurrentTime() {
		// Milliseconds since the epoch, as a decimal string.
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * The session id is kept in the preferences, so it outlives the process until makeNewSession.
	 */
	public static synchronized String getSessionID(Context context) {
		// With a null context and nothing loaded, the result is null rather than a new id.
		if (sessionId == null && context != null) {
			sessionId = getSharedPreferences(context).getString(KEY_SESSION_ID, null);
			if (sessionId == null)
				makeNewSession(context);
		}
		return sessionId;
	}

	public static synchronized void makeNewSession(Context context) {
		// 32 hex digits: the UUID's 36 characters less its four hyphens.
		sessionId = UUID.randomUUID().toString().replace("-", "");
		if (context != null)
			getSharedPreferences(context).edit().putString(KEY_SESSION_ID, sessionId).apply();
	}

	/**
	 * The telephony device id where it may be read, otherwise ANDROID_ID; "" when neither is there.
	 */
	public static synchronized String getDeviceId(Context context) {
		// Computed once per process. A null context returns null without caching it.
		if (deviceId == null && context != null) {
			// getDeviceId may throw, for example a SecurityException; the ANDROID_ID fallback
			// below covers that.
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			} catch (Exception e) {
				LandaliaLog.d(e.toString());
			}
			// An empty telephony id counts as missing too.
			if (deviceId == null || deviceId.length() == 0)
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (deviceId == null)
				deviceId = "";
		}
		return deviceId;
	}

	/**
	 * "wifi", the mobile subtype (such as "LTE"), the type name, or "none" without a network.
	 */
	public static String getCurNetworkType(Context context) {
		String ret = "none";
		// Any failure, such as a null ConnectivityManager, reports "none".
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				if (ni.getType() == ConnectivityManager.TYPE_WIFI)
					ret = "wifi";
				else if (ni.getSubtypeName() != null && ni.getSubtypeName().length() > 0)
					ret = ni.getSubtypeName();
				else
					ret = ni.getTypeName();
			}
		} catch (Exception e) {
			LandaliaLog.d(e.toString());
		}
		return ret;
	}

	/** Width x height in pixels, such as "1920x1080". */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// DisplayMetrics follow the current orientation, so width and height swap when the screen
		// rotates.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * The setters keep the value as given. headerData reads them only in updateData, so later
	 * changes need another updateData.
	 */
	public static void setLandaliaAppId(String value) {
		landaliaAppId = value;
	}

	public static String getLandaliaAppId() {
		return landaliaAppId;
	}

	public static void setLandaliaChannel(String value) {
		landaliaChannel = value;
	}

	public static String getLandaliaChannel() {
		return landaliaChannel;
	}

	public static void setSubChannelId(String value) {
		subChannelId = value;
	}

	public static String getSubChannelId() {
		return subChannelId;
	}

	public static void setUserId(String value) {
		userId = value;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setPaymentVer(String value) {
		paymentVer = value;
	}

	public static String getPaymentVer() {
		return paymentVer;
	}

	public static void setUserData(HashMap<String, String> value) {
		userData = value;
	}

	public static HashMap<String, String> getUserData() {
		return userData;
	}
}
