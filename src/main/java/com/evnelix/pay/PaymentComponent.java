/*
 * Creates a payment implementation through ComponentManager's pay key, calls its init
 * reflectively, and forwards pay requests to it. sendPay stores the caller's callback and then
 * passes the shared adapter, so results reach whichever callback was stored last.
 */
package com.evnelix.pay;

import android.app.Activity;
import android.content.Context;

import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.IMSPayment;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class PaymentComponent implements IMSComponent, IMSPayment {

	private static String TAG = "MSPayment";
	
	private Object payImpl;
	private IMSPayCallBack payCallBackAdapter = new PaymentCallBackAdapter(this);
	
	IMSPayCallBack callBack;
		
	@Override
	public void init(Context context) {
		try {
			// Creation and init share one try block, so if creation throws, init is never invoked.
			payImpl = ComponentManager.getInstance().createPayComponent(context);
			MSReflectUtils.invoke(payImpl, "init", new Class[]{Context.class}, context);
		} catch (Exception e) {
			MSLog.w(TAG, "init err=" + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void sendPay(Activity context, MSPayInfo info, IMSPayCallBack callBack) {
		try {
			this.callBack = callBack;
			
			MSReflectUtils.invoke(payImpl, "sendPay",
					new Class[]{Activity.class, MSPayInfo.class, IMSPayCallBack.class},
					context, info, payCallBackAdapter);
		} catch (Exception e) {
			MSLog.w(TAG, "sendPay err=" + e.toString());
			// A failed call is reported as result 402 with no data; the adapter calls the stored
			// callback, so callBack must be non-null here.
			payCallBackAdapter.onPayResult(402, null);
		}
	}



}
