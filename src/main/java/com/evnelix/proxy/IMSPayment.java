/*
 * Starts a payment for an MSPayInfo; IMSPayCallBack receives the result code.
 */
package com.evnelix.proxy;

import android.app.Activity;

public interface IMSPayment {
	public void sendPay(Activity activity, MSPayInfo payInfo, IMSPayCallBack payCallBack);
}
