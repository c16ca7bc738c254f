/*
 * Logs the login type, then does what LoginCallbackForwarder does. It is the default listener that
 * loginBy3RD installs, and it clears OpSDK.mLoginCallback after each result.
 */
package com.elvefen.operation;

import android.util.Log;

import com.elvefen.operation.login.LoginResultListener;

final class LoginResultLogger implements LoginResultListener {
	@Override
	public void onLoginResult(int statusCode, String loginType, String uid,
			String nickName, int channelCode, String token, String userdata) {
		Log.d("OpSDK", "login Result,loginType=" + loginType);
		OpSDK.nativeLoginCallback(statusCode, loginType, uid, nickName, channelCode,
				token, userdata);
		OpSDK.mLoginCallback = null;
	}
}
