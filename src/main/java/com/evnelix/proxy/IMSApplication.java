package com.evnelix.proxy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's Application as MSApplication drives it, named by the MS_APPLICATION_PROXY_NAME meta-data.
 */
public interface IMSApplication {
	/**
	 * Receives only a base Context; the Application object itself arrives through onProxyCreate.
	 */
	public void onProxyAttachBaseContext(Context base);

	public void onProxyConfigurationChanged(Configuration newConfig);

	public void onProxyCreate(Application application);
}
