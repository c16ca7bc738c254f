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
    public void onPayResult(int i, HashMap<String, String> hashMap) {
        String str = "支付失败";
		Log.d("LandaliaLogin", "result=" + i);
        if (i == 200) {
			str = "支付成功";
			landaliaLogin.notifyPaySuccess(cpOrderId);
		} else if (i == 401) {
			str = "用户取消支付";
			landaliaLogin.notifyPayCancelled();
		} else if (i == 402) {
			str = "支付控件加载失败";
			landaliaLogin.notifyPayFailed();
		} else {
			landaliaLogin.notifyPayFailed();
        }
        str = str + "(" + i + ")";
        if (LoginTemplate.toastEnabled) {
            LoginTemplate.showToast(str);
        }
    }
}
