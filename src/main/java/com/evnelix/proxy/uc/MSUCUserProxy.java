/*
 * Forwards the proxy's user calls (login, logout, listener registration and fast-login check) to
 * the shared MSUCSdk instance, logging each call first. It keeps no state of its own.
 */
package com.evnelix.proxy.uc;

import android.app.Activity;
import android.content.Context;

import com.evnelix.proxy.IMSUserListener;
import com.evnelix.proxy.IMSUserManager;
import com.evnelix.proxy.MSUserInfo;
import com.evnelix.proxy.utils.MSLog;

public class MSUCUserProxy implements IMSUserManager {
	private static final String Tag = "MSUCUserProxy";

	@Override
	public void login(Activity activity, Object customParams) {
		MSLog.d(Tag,"login");
		MSUCSdk.getInstance().login(activity, customParams);
	}

	@Override
	public void logout(Activity activity, Object customParams) {
		MSLog.d(Tag,"logout");
		MSUCSdk.getInstance().logout(activity, customParams);		
	}

	@Override
	public void setUserListener(Activity activity,IMSUserListener listener) {
		MSLog.d(Tag,"setUserListener");
		// Set the listener before login, because login and logout results call it without a null
		// check.
		MSUCSdk.getInstance().setUserListener(activity,listener);		
		

	}

	@Override
	public MSUserInfo fastLoginCheck(Context context) {
		MSLog.d(Tag,"fastLoginCheck");
		return MSUCSdk.getInstance().fastLoginCheck(context);
	}
}
