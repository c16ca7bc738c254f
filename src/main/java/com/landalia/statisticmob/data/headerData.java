/*
 * Keeps one shared header for upload packets and writes it as CDATA elements through
 * recordDataBase.element. Ids and user data are copied from InitParams by updateData, which the
 * private constructor runs once; later changes there show only after updateData runs again. Post
 * id, access, resolution and remain count are set per upload through the setters. Every method is
 * synchronized, so serialize never sees a half-finished update.
 */
package com.landalia.statisticmob.data;

import android.content.Context;
import android.os.Build;

import com.landalia.statisticmob.global.InitParams;

/**
 * The upload packet's header: who sends (ids, device, app) and this post's id, network and the
 * count of records still waiting after it.
 */
public final class headerData
{
	/**
	 * Made lazily by getInstance; a Context given on later calls is not used.
	 */
	private static headerData instance = null;

	private String postId = "";
	private String access = "";
	private String resolution = "";
	private int countForRemain = 0;
	private String appId = "";
	private String channel = "";
	private String subChannel = "";
	private String userId = "";
	private String paymentVer = "";
	private String deviceId = "";
	private String packageName = "";
	private String appVersion = "";
	private String userData = "";

	private headerData(Context context) {
		updateData(context);
	}

	/**
	 * Synchronized on the class, so two first calls cannot build two headers.
	 */
	public static synchronized headerData getInstance(Context context) {
		if (instance == null)
			instance = new headerData(context);
		return instance;
	}

	/** Takes the current ids and user data from InitParams and the app's package. */
	public synchronized void updateData(Context context) {
		appId = InitParams.getLandaliaAppId();
		channel = InitParams.getLandaliaChannel();
		subChannel = InitParams.getSubChannelId();
		userId = InitParams.getUserId();
		paymentVer = InitParams.getPaymentVer();
		// User data is stored already rendered as a userdata kv list, so serialize appends it
		// without wrapping.
		userData = recordDataBase.kvList("userdata", InitParams.getUserData());
		// With a null context, device id, package and app version keep their earlier values, empty
		// at first.
		if (context != null) {
			deviceId = InitParams.getDeviceId(context);
			packageName = context.getPackageName();
			try {
				appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			} catch (Exception e) {
				// A failed lookup clears appVersion rather than leaving a stale value.
				appVersion = "";
			}
		}
	}

	public synchronized void setAccess(String access) {
		this.access = access;
	}

	public synchronized void setPostId(String postId) {
		this.postId = postId;
	}

	public synchronized void setCountForRemain(int countForRemain) {
		this.countForRemain = countForRemain;
	}

	public synchronized void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public synchronized String serialize() {
		// os is "android" plus the release, so release "9" gives "android9"; remain is the count
		// written as text.
		return "<header>" + recordDataBase.element("postid", postId)
				+ recordDataBase.element("appid", appId)
				+ recordDataBase.element("channel", channel)
				+ recordDataBase.element("subchannel", subChannel)
				+ recordDataBase.element("userid", userId)
				+ recordDataBase.element("paymentver", paymentVer)
				+ recordDataBase.element("deviceid", deviceId)
				+ recordDataBase.element("package", packageName)
				+ recordDataBase.element("appver", appVersion)
				+ recordDataBase.element("os", "android" + Build.VERSION.RELEASE)
				+ recordDataBase.element("model", Build.MODEL)
				+ recordDataBase.element("resolution", resolution)
				+ recordDataBase.element("access", access)
				+ recordDataBase.element("remain", String.valueOf(countForRemain))
				+ userData + "</header>";
	}
}
