package com.evnelix.util.json;

import com.evnelix.proxy.MSPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pay order as MSCPOrderUtil builds it for the order server: its orderinfo and its sign.
 */
public class MSOrderInfo {
	private JSONObject order;

	public MSOrderInfo(MSPayInfo payinfo, String appid, String appkey) throws Exception {
		order = MSCPOrderUtil.payOrderToJson(payinfo, appid, appkey);
	}

	public JSONObject toJson() throws JSONException {
		// Throws JSONException when the built order lacks an "orderinfo" object, whereas getSign
		// gives "" for a missing sign.
		return order.getJSONObject("orderinfo");
	}

	public String getSign() {
		return order.optString("sign");
	}
}
