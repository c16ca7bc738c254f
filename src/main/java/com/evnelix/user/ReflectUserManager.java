/*
 * Forwards login, logout, listener registration and the quick login check to a user component
 * fetched from ComponentManager in init, calling each method by name through MSReflectUtils. The
 * component never receives the caller's listener directly. It gets a UserListenerForwarder that
 * reads userListener on each event, so events reach whichever listener was stored last. A failed
 * login call becomes an onLoginFailed with empty reason and params; other failures are only
 * logged.
 */
package com.evnelix.user;

import android.app.Activity;
import android.content.Context;

import com.landalia.statisticmob.StatMob;
import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSUserListener;
import com.evnelix.proxy.IMSUserManager;
import com.evnelix.proxy.MSUserInfo;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class ReflectUserManager implements IMSComponent, IMSUserManager {

	private Object component;
	/**
	 * Package-private so UserListenerForwarder can read it; null until setUserListener has run.
	 */
	IMSUserListener userListener;

	private static String logTag = "MSUserManager";
	private IMSUserListener listenerProxy = new UserListenerForwarder(this);

	@Override
	public void init(Context paramContext) {
		try {
			component = ComponentManager.getInstance().createComponent418300();
		} catch (Exception e) {
			MSLog.w(logTag, "init err=" + StatMob.getTrace(e));
		}
	}

	@Override
	public void login(Activity paramActivity, Object paramObject) {
		MSLog.d("login");
		try {
			MSReflectUtils.invoke(component, "login", new Class<?>[] { Activity.class, Object.class }, paramActivity, paramObject);
		} catch (Exception e) {
			MSLog.w(logTag, "login err=" + StatMob.getTrace(e));
			// Routed through listenerProxy, so this failure report needs setUserListener to have
			// been called first.
			listenerProxy.onLoginFailed("", "");
		}
	}

	@Override
	public void logout(Activity paramActivity, Object paramObject) {
		MSLog.d("logout");
		try {
			MSReflectUtils.invoke(component, "logout", new Class<?>[] { Activity.class, Object.class }, paramActivity, paramObject);
		} catch (Exception e) {
			MSLog.w(logTag, "logout err=" + StatMob.getTrace(e));
		}
	}

	@Override
	public void setUserListener(Activity paramActivity, IMSUserListener paramIMSUserListener) {
		MSLog.d("setUserListener");
		// Stored before the reflective call, so it is in place even if registering with the
		// component throws.
		this.userListener = paramIMSUserListener;
		try {

			MSReflectUtils
					.invoke(component, "setUserListener", new Class<?>[] { Activity.class, IMSUserListener.class }, paramActivity, listenerProxy);

		} catch (Exception e) {
			MSLog.w(logTag, "setUserListener err=" + StatMob.getTrace(e));
		}
	}

	@Override
	public MSUserInfo fastLoginCheck(Context paramContext) {
		MSLog.d(logTag, "fastLoginCheck");
		try {
			Object result = MSReflectUtils.invoke(component, "fastLoginCheck", new Class<?>[] { Context.class }, paramContext);
			if (result != null) {
				// A result that is not an MSUserInfo makes the cast throw ClassCastException,
				// which the catch logs before the method returns null.
				return (MSUserInfo) result;
			}
		} catch (Exception e) {
			MSLog.w(logTag, "fastLoginCheck err=" + StatMob.getTrace(e));
		}
		return null;
	}

}
