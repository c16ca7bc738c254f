/*
 * Holds the device's total and available memory and writes both as JSON numbers.
 */
package com.evnelix.util.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Total and available memory, in bytes.
 */
public class MSMemInfo {
	long total;
	long avail;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("total", total);
		jo.put("avail", avail);
		return jo;
	}
}
