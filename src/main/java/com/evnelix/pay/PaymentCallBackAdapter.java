/*
 * Relays pay results from the reflected payment implementation to the callback last stored on the
 * owning PaymentComponent.
 */
package com.evnelix.pay;

import com.evnelix.proxy.IMSPayCallBack;

import java.util.HashMap;

class PaymentCallBackAdapter implements IMSPayCallBack{

	final PaymentComponent owner;

	PaymentCallBackAdapter(PaymentComponent owner) {
		this.owner = owner;
	}

	@Override
	public void onPayResult(int payResult, HashMap<String, String> hashMap) {
		owner.callBack.onPayResult(payResult, hashMap);
	}
	

}
