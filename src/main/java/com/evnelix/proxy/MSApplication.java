/*
 * Application named in the manifest that builds a delegate from a class name held in meta-data. It
 * forwards attachBaseContext, configuration changes and onCreate to that delegate. The delegate is
 * created in attachBaseContext, the earliest of the three callbacks, so it already exists when the
 * other two run.
 */
package com.evnelix.proxy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.evnelix.proxy.utils.MSManifestUtil;
import com.evnelix.proxy.utils.MSReflectUtils;

/**
 * 游戏集成的入口Application，需要在AndroidManifest.xml里面将android:name配置为"com.evnelix.proxy.MSApplication"
 * 实际使用的Application类名通过meta-data配置: <meta-data android:name="MS_APPLICATION_PROXY_NAME"
 * android:value="com.example.app.MyApp"></meta-data>
 */
public class MSApplication extends Application {

	private static final String PROXY_NAME = "MS_APPLICATION_PROXY_NAME";
	/**
	 * Null when the meta-data key is missing or empty or creation fails; each override then skips
	 * the forward.
	 */
	private IMSApplication impl;

	public MSApplication() {
		super();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		impl = initApplication(base);
		if (impl != null)
			impl.onProxyAttachBaseContext(base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (impl != null)
			impl.onProxyConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (impl != null)
			impl.onProxyCreate(this);
	}

	/**
	 * 按meta-data中配置的类名反射创建代理Application，未配置或失败时返回null
	 */
	private IMSApplication initApplication(Context context) {
		IMSApplication impl = null;
		try {
			String implName = (String) MSManifestUtil.getMetaDataVaule(context, PROXY_NAME);
			if (!TextUtils.isEmpty(implName)) {
				// If the returned object is not an IMSApplication, the cast throws and the catch
				// below leaves the delegate null.
				impl = (IMSApplication) MSReflectUtils.getObject(implName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return impl;
	}

}
