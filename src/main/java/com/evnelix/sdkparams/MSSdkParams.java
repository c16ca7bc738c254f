/*
 * Hands out SDK parameters as a Bundle by calling getSdkParams through reflection on a component
 * object obtained from ComponentManager. init creates that component and keeps the context, and
 * getSdkParams retries creation while the component is still null, so it can work even if init
 * failed or was never called. Exceptions are logged, not rethrown, and null means no result.
 */
package com.evnelix.sdkparams;

import android.content.Context;
import android.os.Bundle;

import com.landalia.statisticmob.StatMob;
import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSSdkParams;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

/**
 * Forwards SDK parameter requests by reflection to the component returned by ComponentManager;
 * every failure is logged and never thrown to the caller.
 */
public class MSSdkParams implements IMSComponent, IMSSdkParams {

	private static String Tag="MSSdkParams";
	private Object component;
	private Context mcontext = null;


	@Override
	public void init(Context context) {
		mcontext = context;
		try {
			// If this throws, component stays null and the next getSdkParams call tries again.
			component = ComponentManager.getInstance().createComponent418700();
		} catch (Exception e) {
			MSLog.w(Tag, "init err="+e.toString());
		}
	}

	@Override
	public Bundle getSdkParams() {
		MSLog.d(Tag, "getSdkParams");
		Bundle ret = null;
		if (component == null) {
			try {
				component = ComponentManager.getInstance().createComponent418700();
			} catch (Exception e) {
				MSLog.w(Tag, "init err="+e.toString());
			}
		}
		try {
			if (component == null)
			{
				MSLog.d("component = null");
			}
			else
			{
				Object o = MSReflectUtils.invoke(component, "getSdkParams", new Class[0]);
				if (o != null) {
					// The cast sits inside the try block, so a non-Bundle result is logged and
					// null is returned.
					ret = (Bundle)o;
				}
			}
					
		} catch (Exception e) {
			MSLog.w(Tag, "getSdkParams err=" + StatMob.getTrace(e));
		}
		return ret;
	}


}
