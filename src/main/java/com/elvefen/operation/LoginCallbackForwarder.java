package com.elvefen.operation;

import com.elvefen.operation.login.LoginResultListener;

/**
 * Same as LoginResultLogger without the log; clears the pending listener after one result.
 */
final class LoginCallbackForwarder implements LoginResultListener {
	@Override
	public void onLoginResult(int statusCode, String loginType, String uid,
			String token, int extra, String nickname, String extraInfo) {
		OpSDK.nativeLoginCallback(statusCode, loginType, uid, token, extra,
				nickname, extraInfo);
		OpSDK.mLoginCallback = null;
	}
}
