/*
 * Holds channel login details (uid, token, channel name and id, app id, app key, extend JSON) in a
 * Bundle. MSLoginChecker reads these through the getters to build and sign its request. toJson and
 * fromJson copy the Bundle to and from flat JSON text.
 */
package com.evnelix.proxy;

import android.os.Bundle;

import com.landalia.statisticmob.StatMob;
import com.evnelix.proxy.utils.MSLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MSUserInfo {
	public static final String UI_ChannelUid = "cuid";
	public static final String UI_ChannelToken = "accesstoken";
	public static final String UI_ChannelName = "cname";
	public static final String UI_ChannelId = "cid";
	public static final String UI_Appid = "appid";
	/**
	 * The key is private, but toJson still writes the app key, because it copies every key in the
	 * Bundle.
	 */
	private static final String UI_Appkey="appkey";
	
	private static final String UI_ExtendJson="extendJson";

	public MSUserInfo() {
		
	
		 this.data = new Bundle();
	}

	public String getChannelId() {
		return this.data.getString(UI_ChannelId);
	}

	public void setChannelId(String cid) {
		this.data.putString(UI_ChannelId, cid);
	}

	public String getChannelUid() {
		return this.data.getString(UI_ChannelUid);
	}

	public void setChannelUid(String cuid) {
		this.data.putString(UI_ChannelUid, cuid);
	}

	public String getChannelName() {
		return this.data.getString(UI_ChannelName);
	}

	public void setChannelName(String cname) {
		this.data.putString(UI_ChannelName, cname);
	}

	/**
	 * Public and assignable; replacing it swaps out every stored value at once.
	 */
	public Bundle data;

	public Bundle getData() {
		return this.data;
	}
	
	public String getExtendJson(){
		return this.data.getString(UI_ExtendJson);
	}
	
	public void setExtendJson(String value){
		// A null value leaves any earlier extend text in place.
		if(value!=null)
			this.data.putString(UI_ExtendJson,value);
	}
	
	public String getChannelToken() {
		return this.data.getString(UI_ChannelToken);
	}

	public void setChannelToken(String ctoken) {
		this.data.putString(UI_ChannelToken, ctoken);
	}

	public String getAppid() {
		return this.data.getString(UI_Appid);
	}

	public void setAppid(String appid) {
		this.data.putString(UI_Appid, appid);
	}
	
	public String getAppkey(){
		return this.data.getString(UI_Appkey);
	}
	public void setAppkey(String appkey){
		this.data.putString(UI_Appkey,appkey);
	}

	// 将当前bundle转换为json字符串
	public String toJson() {
		JSONObject jo = new JSONObject();
		// Each Bundle entry becomes one JSON field. An entry that put rejects is logged and
		// skipped, and the remaining entries are still written.
		for (String key : data.keySet())
			try {
				jo.put(key, data.get(key));
			} catch (JSONException e) {
				MSLog.e(StatMob.getTrace(e));
			}
		return jo.toString();
	}

	// 将json字符串更新到bundle
	public void fromJson(String json) {
		// Merges rather than replaces: matching keys are overwritten and other keys are kept. Text
		// that fails to parse is logged and changes nothing.
		try {
			if (json != null) {
				JSONObject jo = new JSONObject(json);
				Iterator<String> keys = jo.keys();
				while (keys.hasNext()) {
					String k = keys.next();
					// Empty keys are skipped.
					if(k.length()>0)
					{
						// Every value is stored as its string form, so {"cid":7} stores "7", and a
						// nested object is stored as its JSON text.
						data.putString(k, jo.get(k).toString());
					}
				}
			}
		} catch (Exception ex) {
			MSLog.e(StatMob.getTrace(ex));
		}
	}
}
