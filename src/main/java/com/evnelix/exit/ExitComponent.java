/*
 * Wraps an exiter that ComponentManager creates by reflection under key 418400 and forwards exit
 * requests to it. init must run before exit so that exiterImpl is set. If the reflective exit call
 * throws, the caller gets onNo3rdExiterProvide through the adapter instead.
 */
package com.evnelix.exit;

import android.app.Activity;
import android.content.Context;

import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSExitCallBack;
import com.evnelix.proxy.IMSExiter;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class ExitComponent implements IMSComponent,IMSExiter{
	private static String TAG = "MSExiter";
	private Object exiterImpl;
	IMSExitCallBack callBack;
	
	private IMSExitCallBack exitCallBackAdapter = new ExitCallBackAdapter(this);
	
	@Override
	public void exit(Activity context, IMSExitCallBack callBack) {
	
		MSLog.d(TAG, "exit");
		// A null callback returns before anything is stored, so the previously stored callback
		// stays in place.
		if(callBack == null){
			MSLog.e(TAG, "MSExitCallBack is null");
			return;
		}
		
		try {
			// The callback is stored before invoking, because the adapter reads owner.callBack
			// when events arrive; a later exit call replaces it.
			this.callBack = callBack;
			
			MSReflectUtils.invoke(exiterImpl, "exit", 
					new Class[]{Activity.class, IMSExitCallBack.class},
					context, exitCallBackAdapter);
		} catch (Exception e) {
			MSLog.w(TAG, "exit err=" + e.toString());
			
			exitCallBackAdapter.onNo3rdExiterProvide();
		}
	}

	@Override
	public void init(Context context) {
		
		try {
			exiterImpl = ComponentManager.getInstance().createComponent418400();
		} catch (Exception e) {
			MSLog.w(TAG, "init err=" + e.toString());
		}
		
	}
}
