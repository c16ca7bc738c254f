/*
 * Payment component that only logs on init and passes each payment request, with its activity, pay
 * info and callback, to the MSUCSdk singleton.
 */
package com.evnelix.proxy.uc;

import android.app.Activity;
import android.content.Context;

import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.IMSPayment;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.utils.MSLog;

public class MSUCPayProxy implements IMSComponent,
		IMSPayment {
	private static final String Tag = "MSUCPayProxy";
	
	/**
	 * No setup happens here, and the context goes unused.
	 */
	@Override
	public void init(Context context) {
		MSLog.d(Tag, "init");
	}

	@Override
	public void sendPay(Activity activity, MSPayInfo payInfo, IMSPayCallBack payCallBack) {
		MSLog.d(Tag, "sendPay");
		MSUCSdk.getInstance().sendPay(activity, payInfo, payCallBack);
	}

}
