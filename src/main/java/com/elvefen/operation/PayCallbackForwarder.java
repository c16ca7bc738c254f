/*
 * Passes each payment status and order JSON to native code; unlike the login listeners, it stays
 * installed after a result.
 */
package com.elvefen.operation;

import com.elvefen.operation.login.PayResultListener;

final class PayCallbackForwarder implements PayResultListener {
	@Override
	public void onPayResult(int statusCode, String orderJson) {
		OpSDK.nativePayCallback(statusCode, orderJson);
	}
}
