/*
 * Holds the model, maker, brand, OS release and API level, and the screen size and density that
 * MSDeviceUtil reads, and writes them as one flat JSON object.
 */
package com.evnelix.util.common;

import org.json.JSONException;
import org.json.JSONObject;

public class MSDeviceInfo {
	String model;
	String manufacturer;
	String brand;
	String osVersion;
	int sdkInt;
	int screenWidth;
	int screenHeight;
	int densityDpi;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("model", model);
		jo.put("manufacturer", manufacturer);
		jo.put("brand", brand);
		jo.put("osver", osVersion);
		// sdkint, width, height and dpi go in as JSON numbers.
		jo.put("sdkint", sdkInt);
		jo.put("width", screenWidth);
		jo.put("height", screenHeight);
		jo.put("dpi", densityDpi);
		return jo;
	}
}
