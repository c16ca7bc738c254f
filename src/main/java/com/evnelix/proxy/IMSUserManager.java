/*
 * Logs users in and out through a component; results reach the IMSUserListener given to
 * setUserListener.
 */
package com.evnelix.proxy;

import android.app.Activity;
import android.content.Context;

public interface IMSUserManager {
	public void login(Activity activity, Object customParams);

	public void logout(Activity activity, Object customParams);

	public void setUserListener(Activity activity, IMSUserListener listener);

	/**
	 * Needs only a Context, not an Activity, and returns an MSUserInfo.
	 */
	public MSUserInfo fastLoginCheck(Context context);
}
