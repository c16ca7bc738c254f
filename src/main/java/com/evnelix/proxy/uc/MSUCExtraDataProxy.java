/*
 * Logs each call, then hands the activity and the string-keyed extra data map as given to
 * MSUCSdk.getInstance().
 */
package com.evnelix.proxy.uc;

import android.app.Activity;

import com.evnelix.proxy.utils.MSLog;

import java.util.Map;

public class MSUCExtraDataProxy {
	private static final String Tag = "MSUCExtraDataProxy";

	public void setExtraData(Activity activity, Map<String, String> extraData){
		MSLog.d(Tag, "setExtraData");
		MSUCSdk.getInstance().setExtraData(activity, extraData);
	}
}
