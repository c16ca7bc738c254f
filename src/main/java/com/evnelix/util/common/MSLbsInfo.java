/*
 * Holds one location fix as MSLbsUtil reads it: degrees, accuracy in metres and provider name,
 * written as JSON.
 */
package com.evnelix.util.common;

import org.json.JSONException;
import org.json.JSONObject;

public class MSLbsInfo {
	double latitude;
	double longitude;
	float accuracy;
	String provider;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("lat", latitude);
		jo.put("lng", longitude);
		jo.put("accuracy", accuracy);
		jo.put("provider", provider);
		return jo;
	}
}
