/*
 * Relays each user event to the listener currently stored in the owning ReflectUserManager,
 * reading the field on every call so the most recently set listener receives it.
 */
package com.evnelix.user;

import com.evnelix.proxy.IMSUserListener;

class UserListenerForwarder implements IMSUserListener {
	final ReflectUserManager userManager;

	UserListenerForwarder(ReflectUserManager manager) {
		userManager = manager;
	}

	@Override
	public void onLogout(Object params) {
		userManager.userListener.onLogout(params);
	}

	@Override
	public void onLoginSuccess(Object user, Object params) {
		userManager.userListener.onLoginSuccess(user, params);
	}

	@Override
	public void onLoginFailed(String reason, Object customParams) {
		userManager.userListener.onLoginFailed(reason, customParams);
	}

}
