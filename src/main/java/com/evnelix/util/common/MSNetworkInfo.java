/*
 * Holds the active network's type and subtype names and whether it is connected, written as JSON.
 */
package com.evnelix.util.common;

import org.json.JSONException;
import org.json.JSONObject;

public class MSNetworkInfo {
	String type;
	String subtype;
	boolean connected;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("type", type);
		jo.put("subtype", subtype);
		jo.put("connected", connected);
		return jo;
	}
}
