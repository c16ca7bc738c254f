/*
 * Holds this app's package, label and version as MSApkUtil fills them, and writes them as JSON.
 */
package com.evnelix.util.common;

import org.json.JSONException;
import org.json.JSONObject;

public class MSApkInfo {
	String packageName;
	String appName;
	String versionName;
	int versionCode;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("package", packageName);
		jo.put("appname", appName);
		jo.put("vername", versionName);
		// versionCode goes in as a JSON number; the other three are strings.
		jo.put("vercode", versionCode);
		return jo;
	}
}
