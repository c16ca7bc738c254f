/*
 * An Application whose IMSApplication proxy hooks call its own attach, configuration and create
 * steps. On creation it loads libmegjb only when that file is in the app's native library
 * directory.
 */
package com.elvefen.leidian2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import com.evnelix.proxy.IMSApplication;

import java.io.File;

public class GameApplication extends Application implements IMSApplication
{
	// MSApplication hands each of its own steps to the same step here.
	@Override
	public void onProxyAttachBaseContext(Context base)
	{
		attachBaseContext(base);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig)
	{
		onConfigurationChanged(newConfig);
	}

	@Override
	public void onProxyCreate(Application application)
	{
		onCreate();
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		ApplicationInfo appinfo = this.getApplicationInfo();
		// Checking first avoids the UnsatisfiedLinkError that loadLibrary throws when the library
		// is not packaged.
		File f = new File(appinfo.nativeLibraryDir + "/libmegjb.so");
		if(f.exists()) 
		{
			System.loadLibrary("megjb");
		}
	    
	}
}
