package com.evnelix.user;

import com.evnelix.proxy.IMSUserListener;

/**
 * Reads userManager.userListener on every call, so callbacks before setUserListener throw
 * NullPointerException.
 */
class UserListenerForwarder implements IMSUserListener {
	final ReflectUserManager userManager;

	UserListenerForwarder(ReflectUserManager manager) {
		userManager = manager;
	}

	@Override
	public void onLogout(Object obj) {
		userManager.userListener.onLogout(obj);
	}

	@Override
	public void onLoginSuccess(Object obj1, Object obj2) {
		userManager.userListener.onLoginSuccess(obj1, obj2);
	}

	@Override
	public void onLoginFailed(String fail, Object obj) {
		userManager.userListener.onLoginFailed(fail, obj);
	}

}
