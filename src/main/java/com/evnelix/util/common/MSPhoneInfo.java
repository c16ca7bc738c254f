/*
 * Holds the carrier codes, names, country and phone type that MSPhoneUtil reads, and writes them
 * as JSON.
 */
package com.evnelix.util.common;

import org.json.JSONException;
import org.json.JSONObject;

public class MSPhoneInfo {
	String operator;
	String operatorName;
	String simOperator;
	String countryIso;
	int phoneType;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("operator", operator);
		jo.put("operatorname", operatorName);
		jo.put("simoperator", simOperator);
		jo.put("country", countryIso);
		// phonetype is the TelephonyManager PHONE_TYPE constant, written as a number.
		jo.put("phonetype", phoneType);
		return jo;
	}
}
