/*
 * Hands string key/value extra data, tied to an activity, to a component.
 */
package com.evnelix.proxy;

import android.app.Activity;

import java.util.Map;

public interface IMSExtraData {
	public void setExtraData(Activity activity, Map<String, String> extraData);
}
