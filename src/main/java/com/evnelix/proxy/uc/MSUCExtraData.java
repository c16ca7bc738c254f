/*
 * Logs each call, then passes the activity and its map of extra string data to the shared MSUCSdk
 * instance.
 */
package com.evnelix.proxy.uc;

import android.app.Activity;

import com.evnelix.proxy.utils.MSLog;

import java.util.Map;

public class MSUCExtraData {
	private static final String Tag = "MSUCExtraData";

	public void setExtraData(Activity activity, Map<String, String> extraData){
		MSLog.d(Tag, "setExtraData");
		MSUCSdk.getInstance().setExtraData(activity, extraData);
	}
}
