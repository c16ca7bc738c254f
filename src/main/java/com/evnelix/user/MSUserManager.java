/*
 * Proxies login, logout, fast login checks and listener registration to a user component created
 * by ComponentManager.createComponent418300, calling its methods by reflection. setUserListener
 * stores the caller's listener but registers the inner compUserLister with the component, so
 * component callbacks pass through that wrapper to the stored listener. init must run before the
 * other calls to fill the component field, and exceptions are logged rather than thrown.
 */
package com.evnelix.user;

import android.app.Activity;
import android.content.Context;

import com.landalia.statisticmob.StatMob;
import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSUserListener;
import com.evnelix.proxy.IMSUserManager;
import com.evnelix.proxy.MSLoginChecker;
import com.evnelix.proxy.MSUserInfo;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MSUserManager implements IMSComponent, IMSUserManager {

	private static String Tag = "MSUserManager";

	private Object component;

	@Override
	public void login(Activity activity, Object customParams) {
		MSLog.d("login");
		try {
			MSReflectUtils.invoke(component, "login", new Class[] { Activity.class, Object.class }, activity, customParams);
		} catch (Exception e) {
			MSLog.w(Tag, "login err=" + StatMob.getTrace(e));
			// A reflective failure is reported as a failed login with an empty reason and empty
			// params, through the same wrapper the component itself would call.
			compUserLister.onLoginFailed("","");
		}
	}

	@Override
	public void logout(Activity activity, Object customParams) {
		MSLog.d("logout");
		try {
			MSReflectUtils.invoke(component, "logout", new Class[] { Activity.class, Object.class }, activity, customParams);
		} catch (Exception e) {
			MSLog.w(Tag, "logout err=" + StatMob.getTrace(e));
		}

	}

	private IMSUserListener userListener;

	@Override
	public void setUserListener(Activity activity, IMSUserListener listener) {
		MSLog.d("setUserListener");
		userListener = listener;
		try {
			// The wrapper, not the given listener, is passed on, so the wrapper reads userListener
			// only when a callback arrives.
			MSReflectUtils.invoke(component, "setUserListener", new Class[] { Activity.class, IMSUserListener.class }, activity, compUserLister);
		} catch (Exception e) {
			MSLog.w(Tag, "setUserListener err=" + StatMob.getTrace(e));
		}
	}

	@Override
	public void init(Context context) {
		try {
			component = ComponentManager.getInstance().createComponent418300();
		} catch (Exception e) {
			MSLog.w(Tag, "init err=" + StatMob.getTrace(e));
		}
	}

	@Override
	public MSUserInfo fastLoginCheck(Context context) {
		MSLog.d(Tag, "fastLoginCheck");
		MSUserInfo ret = null;
		try {
			Object o = MSReflectUtils.invoke(component, "fastLoginCheck", new Class[] { Context.class }, context);
			if (o != null) {
				ret = (MSUserInfo) o;
			}

		} catch (Exception e) {
			MSLog.w(Tag, "fastLoginCheck err=" + StatMob.getTrace(e));
		}
		if (ret != null) {
			try {
				// Only a non-null result records the channel uid, which is turned into a string by
				// appending an empty string. If recording fails, the error is logged and the
				// result is still returned.
				MSLoginChecker.setLoginUserID(context, ret.getChannelUid() + "");
			} catch (Exception e) {
				MSLog.e(Tag, StatMob.getTrace(e));
			}
		}
		return ret;
	}

	private IMSUserListener compUserLister = new IMSUserListener() {

		@Override
		public void onLoginFailed(String reason, Object customParams) {
			userListener.onLoginFailed(reason, customParams);
		}

		@Override
		public void onLoginSuccess(Object user, Object params) {
			userListener.onLoginSuccess(user, params);
		}

		@Override
		public void onLogout(Object params) {
			userListener.onLogout(params);
		}

	};

}
