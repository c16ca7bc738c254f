/*
 * Turns an SDK pay result code into pay notifications on the owning LandaliaLogin and, when toasts
 * are enabled, into a toast message.
 */
package com.elvefen.operation.login;

import android.util.Log;

import com.evnelix.proxy.IMSPayCallBack;

import java.util.HashMap;

class SdkPayCallback implements IMSPayCallBack {
    final LandaliaLogin landaliaLogin;
    final String cpOrderId;

    SdkPayCallback(LandaliaLogin landalia, String orderId) {
        landaliaLogin = landalia;
        cpOrderId = orderId;
    }

    @Override
    public void onPayResult(int resultCode, HashMap<String, String> hashMap) {
        String message = "支付失败";
		Log.d("LandaliaLogin", "result=" + resultCode);
        // 200 means success and 401 cancellation; 402 and any other code mean failure.
        if (resultCode == 200) {
			message = "支付成功";
			landaliaLogin.notifyPaySuccess(cpOrderId);
		} else if (resultCode == 401) {
			message = "用户取消支付";
			landaliaLogin.notifyPayCancelled();
		} else if (resultCode == 402) {
			message = "支付控件加载失败";
			landaliaLogin.notifyPayFailed();
		} else {
			landaliaLogin.notifyPayFailed();
        }
        // The code is appended, so 401 gives the cancel text followed by "(401)".
        message = message + "(" + resultCode + ")";
        if (LoginTemplate.toastEnabled) {
            LoginTemplate.showToast(message);
        }
    }
}
