/*
 * Passes each login result straight to native code, then clears OpSDK.mLoginCallback so the next
 * login call installs a new listener.
 */
package com.elvefen.operation;

import com.elvefen.operation.login.LoginResultListener;

final class LoginCallbackForwarder implements LoginResultListener {
	@Override
	public void onLoginResult(int statusCode, String loginType, String uid,
			String nickName, int channelCode, String token, String userdata) {
		OpSDK.nativeLoginCallback(statusCode, loginType, uid, nickName, channelCode,
				token, userdata);
		OpSDK.mLoginCallback = null;
	}
}
