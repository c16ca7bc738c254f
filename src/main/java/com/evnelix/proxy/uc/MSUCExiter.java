/*
 * Forwards each exit request, with its activity and callback, to the shared MSUCSdk instance.
 */
package com.evnelix.proxy.uc;

import android.app.Activity;

import com.evnelix.proxy.IMSExitCallBack;
import com.evnelix.proxy.IMSExiter;

public class MSUCExiter implements IMSExiter {
	@Override
	public void exit(Activity activity,IMSExitCallBack callBack){
		MSUCSdk.getInstance().exit(activity,callBack);
	}
}
