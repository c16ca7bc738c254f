package com.evnelix.util.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's ids at the SDK's server. The appkey is kept out of toJson: it only goes into signs.
 */
public class MSSdkInfo {
	private String appid;
	private String appkey;
	private String channelid;

	public MSSdkInfo(String appid, String appkey, String channelid) {
		this.appid = appid;
		this.appkey = appkey;
		this.channelid = channelid;
	}

	public String getAppid() {
		return appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("appid", appid);
		// channelid has no getter; this JSON is the only way it leaves the object.
		jo.put("channelid", channelid);
		return jo;
	}
}
