package com.evnelix.proxy;

import java.util.HashMap;

/**
 * resultCode 200 is paid, 401 cancelled, 402 no pay component or not ready, others failed; msg may be null.
 */
public interface IMSPayCallBack {
	/**
	 * Check resultCode before reading msg, because msg may be null.
	 */
	public void onPayResult(int resultCode, HashMap<String, String> msg);
}
