/*
 * Lets a channel component run the game's exit, reporting through IMSExitCallBack.
 */
package com.evnelix.proxy;

import android.app.Activity;

public interface IMSExiter {
	public void exit(Activity activity, IMSExitCallBack callBack);
}
