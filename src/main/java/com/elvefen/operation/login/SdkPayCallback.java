package com.elvefen.operation.login;

import android.util.Log;

import com.evnelix.proxy.IMSPayCallBack;

import java.util.HashMap;

class SdkPayCallback implements IMSPayCallBack {
    final LandaliaLogin landaliaLogin;

    SdkPayCallback(LandaliaLogin landalia) {
        landaliaLogin = landalia;
    }

    @Override
    public void onPayResult(int i, HashMap<String, String> hashMap) {
        String str = "支付失败";
		Log.d("LandaliaLogin", "result=" + i);
        if (i == 200) {
			str = "支付成功";
			landaliaLogin.notifyPaySuccess("");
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
