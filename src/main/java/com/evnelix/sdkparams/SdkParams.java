/*
 * Fetches a Bundle of SDK settings from a component obtained through ComponentManager, calling its
 * no-argument getSdkParams by reflection. The component is created in init, and again on first use
 * if it is still absent. This lets getSdkParams work even when init was skipped or failed.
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
 * 用來獲取SDK的設置
 */
public class SdkParams implements IMSComponent, IMSSdkParams {

	private static String TAG = "MSSdkParams";

	private Object component;

	private Context context = null;

	@Override
	public Bundle getSdkParams() {
		MSLog.d(TAG, "getSdkParams");
		// Creation is retried on every call while the component is still null.
		if (component == null) {
			try {
				component = ComponentManager.getInstance()
						.createComponent418700();
			} catch (Exception e) {
				MSLog.w(TAG, "init err=" + e.toString());
			}

		}

		try {
			// Null is returned when creation failed, when the component returns null and when the
			// call throws; errors are logged with the trace from StatMob.getTrace.
			if (component == null) {
				MSLog.d("component = null");
				return null;
			}

			Object retobj = MSReflectUtils.invoke(component, "getSdkParams",
					new Class[] {});
			if (retobj != null) {
				return (Bundle) retobj;
			}
		} catch (Exception e) {
			MSLog.w(TAG, "getSdkParams err=" + StatMob.getTrace(e));
		}
		return null;
	}

	@Override
	public void init(Context context) {
		this.context = context;

		try {
			component = ComponentManager.getInstance().createComponent418700();
		} catch (Exception e) {
			MSLog.w(TAG, "init err=" + e.toString());
		}

	}

}
