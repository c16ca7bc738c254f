package com.elvefen.leidian2;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class GameApplication extends Application 
{
	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		ApplicationInfo appinfo = this.getApplicationInfo();
		// Load the optional library only if it is bundled, since loadLibrary throws when it is
		// missing.
		File f = new File(appinfo.nativeLibraryDir + "/libmegjb.so");
		if(f.exists()) 
		{
			System.loadLibrary("megjb");
		}
	    
	}
}
