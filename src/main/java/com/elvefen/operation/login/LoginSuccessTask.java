package com.elvefen.operation.login;

import android.util.Log;

class LoginSuccessTask implements Runnable {
    final int channelCode;
    final String extra;
    final String loginType;
    final String nickName;
    final LoginTemplate owner;
    final String uid;

    LoginSuccessTask(LoginTemplate loginTemplate, String str, String str2, String str3, int i, String str4) {
        owner = loginTemplate;
        loginType = str;
        uid = str2;
        nickName = str3;
        channelCode = i;
        extra = str4;
    }

    @Override
    public void run() {
        Log.d(LoginTemplate.logTag, String.format("loginSuccess,type=%s,uid=%s,nickName=%s", new Object[]{loginType, uid, nickName}));
        owner.loginListener.onLoginResult(1000, loginType, uid, nickName, channelCode, extra, "");
    }
}
