/*
 * UI-thread task posted by notifyLoginSuccess. It logs the user and reports 1000 with the given
 * fields, and userdata is always empty.
 */
package com.elvefen.operation.login;

import android.util.Log;

class LoginSuccessTask implements Runnable {
    final int channelCode;
    final String token;
    final String loginType;
    final String nickName;
    final LoginTemplate owner;
    final String uid;

    LoginSuccessTask(LoginTemplate loginTemplate, String loginType, String uid, String nickName, int channelCode, String token) {
        owner = loginTemplate;
        this.loginType = loginType;
        this.uid = uid;
        this.nickName = nickName;
        this.channelCode = channelCode;
        this.token = token;
    }

    @Override
    public void run() {
        // Logs the type, uid and nickname under the shared tag before the listener runs.
        Log.d(LoginTemplate.logTag, String.format("loginSuccess,type=%s,uid=%s,nickName=%s", loginType, uid, nickName));
        owner.loginListener.onLoginResult(1000, loginType, uid, nickName, channelCode, token, "");
    }
}
