/*
 * Receives a user component's login success or failure and logout, each with customParams.
 */
package com.evnelix.proxy;

public interface IMSUserListener {
	public void onLoginSuccess(Object userInfo, Object customParams);

	public void onLoginFailed(String resultCode, Object customParams);

	public void onLogout(Object customParams);
}
