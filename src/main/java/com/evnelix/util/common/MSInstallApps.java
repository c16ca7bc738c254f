/*
 * Holds each installed package as a two-string pair that MSApkUtil fills, and writes the list as a
 * JSON array.
 */
package com.evnelix.util.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed packages, as package name and version name pairs.
 */
public class MSInstallApps {
	public static final String JSON_IAS_INFO = "iasinfo";

	/**
	 * Each entry is {package name, version name}; toJsonArray reads indexes 0 and 1.
	 */
	final List<String[]> apps = new ArrayList<String[]>();

	public JSONArray toJsonArray() throws JSONException {
		JSONArray ja = new JSONArray();
		// Order follows the list as it was filled; an empty list gives [].
		for (String[] app : apps) {
			JSONObject jo = new JSONObject();
			jo.put("package", app[0]);
			jo.put("vername", app[1]);
			ja.put(jo);
		}
		return ja;
	}
}
