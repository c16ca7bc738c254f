/*
 * Static device and app information for the game, plus file, clipboard, video and memory helpers
 * that native code calls. init must run first: it stores appContext and caches the device id,
 * subscriber id, version, channel, app id and label, which the getters then return unchanged.
 * Later calls such as isNetworkConnected, getAvailMemory, playVideo and getTextFromClipboard all
 * go through appContext. getTextFromClipboard is asynchronous: it posts a ClipboardReader to the
 * UI thread, and the text comes back through nativeClipboardCallback rather than as a return
 * value.
 */
package com.elvefen.leidian2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nibiru.lib.controller.g;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxVideo;

public class DevInfo
{
	/**
	 * This and the cached fields below stay null or 0 until init fills them.
	 */
	private static String deviceId;
	private static String subscriberId;
	private static String appVerName;
	private static int appVerCode;
	private static String channel;
	private static String appName;
	private static String appId;
	private static g controllerService;
	/**
	 * Set by init. getTextFromClipboard casts it to Activity, so init must be given an activity.
	 */
	static Context appContext;

	/**
	 * Returns an empty string if the package lookup throws.
	 */
	private static String readVersionName(Context context)
	{
		String versionName = "";
		try
		{
			String pkName = context.getPackageName();
			versionName = context.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return versionName;
	}
	
	/**
	 * Deletes depth first, because a directory can only be removed once it is empty; the results
	 * of the delete calls are not checked.
	 */
	private static void deleteRecursively(File aFd) 
	{
		  if (aFd.exists()) {
		 if (aFd.isFile()) {
		    aFd.delete();
		 } else if (aFd.isDirectory()) {
		    File[] fdContent = aFd.listFiles();
		    if (fdContent == null || fdContent.length == 0)
		   	aFd.delete();
		    else {
		   	for (File f : fdContent)
		   	    deleteRecursively(f);
		   	aFd.delete();
		    }
		 }
		  }
	}
	
	/**
	 * Any failure is swallowed and gives 0.
	 */
	private static int readVersionCode(Context context)
	{
		int versionCode = 0;

		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (pi != null)
			{
				versionCode = pi.versionCode;
			}

		}
		catch (Exception e)
		{

		}
		return versionCode;
	}
	
	/**
	 * If the package lookup fails or the app has no metadata bundle, the exception is caught and
	 * the default "GGS" is returned.
	 */
	private static String readChannel(Context context)
	{
		String channel = "GGS";
		try
		{
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			channel = ai.metaData.getString("GGS_CHANNEL");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * Same lookup as readChannel, but the default is an empty string.
	 */
	private static String readAppId(Context context)
	{
		String appId = "";
		try
		{
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			appId = ai.metaData.getString("GGSPAY_APPID");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return appId;
	}
	/**
	 * Removes a file or an empty directory; failures are silent.
	 */
	public static void deleteFile(String path)
	{
		File f = new File(path);
		f.delete();
	}
	public static void createDirectory(String path)
	{
		File myFilePath = new File(path);
		if (!myFilePath.exists())
		{
			myFilePath.mkdirs();
		}
	}
	
	/**
	 * Returns 1 for any existing path, whether file or directory, and 0 otherwise, as an int
	 * rather than a boolean.
	 */
	public static int dirIsExist(String path)
	{
		File myFilePath = new File(path);
		if (myFilePath.exists())
			return 1;
		else
			return 0;
	}
	
	/**
	 * Removes the path and everything under it, using deleteRecursively.
	 */
	public static void removeDiectory(String path)
	{

		File myFilePath = new File(path);
		deleteRecursively(myFilePath);
	}
	
	/**
	 * Does nothing until setControllerService has stored a service.
	 */
	public static void onAppExit()
	{
		if (controllerService != null)
		{
			controllerService.a();
		}
	}
	
	/**
	 * appContext is assigned first because every reader below depends on it.
	 */
	public static void init(Context context)
	{
		appContext = context;
		deviceId = Settings.Secure.getString(
				appContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		
		TelephonyManager tmg = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		subscriberId = tmg.getSubscriberId();
		appVerName = readVersionName(appContext);
		appVerCode = readVersionCode(appContext);
		channel = readChannel(appContext);
		appId = readAppId(appContext);
		// Resolves the label through its resource id.
		appName = appContext.getString(
				appContext.getApplicationInfo().labelRes);
	}

	/**
	 * Like the two methods below, returns "unknown" instead of null.
	 */
	public static String getDeviceModel()
	{
		String model = Build.MODEL;
		if (model == null)
		{
			model = "unknown";
		}
		return model;
	}

	public static String getDeviceManu()
	{
		String manu = Build.MANUFACTURER;
		if (manu == null)
		{
			manu = "unknown";
		}
		return manu;
	}

	public static String getPlatVer()
	{
		String platver = Build.VERSION.RELEASE;
		if (platver == null)
		{
			platver = "unknown";
		}
		return platver;
	}


	/**
	 * Also true while a connection is still being set up.
	 */
	public static boolean isNetworkConnected()
	{
		ConnectivityManager cm = 
				(ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		 if (cm == null) {
             return false;
         } else {
             NetworkInfo info = cm.getActiveNetworkInfo();
             return (info != null && info.isConnectedOrConnecting()); 
         }
	}
	

	public static native void nativeClipboardCallback(String text);
	/**
	 * Returns immediately; the clip is read on the UI thread and delivered to native code later.
	 */
	public static void  getTextFromClipboard()
	{
		((Activity) appContext).runOnUiThread(new ClipboardReader());
	}

	/**
	 * Starts the video activity with the file name passed as the "FILENAME" extra.
	 */
	public static void  playVideo(String filename)
	{
		Intent i = new Intent();
		i.setClass(appContext, Cocos2dxVideo.class);
		i.putExtra("FILENAME", filename);
		appContext.startActivity(i);
			
	}
	
	public static String getDeviceId()
	{
		return deviceId;
	}

	public static String getSubscriberId()
	{
		return subscriberId;
	}
	public static int getAppVerCode()
	{
		return appVerCode;
	}

	public static String getAppVerName()
	{
		return appVerName;
	}
	
	public static String getChannel()
	{
		return channel;
	}
	
	public static void setControllerService(g controlService)
	{
		controllerService = controlService;
	}
	public static String getAppName()
	{
		return appName;
	}

	public static String getAppId()
	{
		return appId;
	}

	/**
	 * Example: a first line of "MemTotal:   2048000 kB" splits on whitespace into [MemTotal:,
	 * 2048000, kB]; index 1 gives 2048000 kB, and 2048000 / 1024 = 2000 MB. On an IOException the
	 * method returns 0.
	 */
	public static int getTotalMemory()
	{
		long initial_memory = 0;
		try
		{
			// first line of /proc/meminfo holds the total memory in kB
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			String firstLine = localBufferedReader.readLine();
			String arrayOfString[] = firstLine.split("\\s+");
			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() ;
			localBufferedReader.close();
		}
		catch (IOException e)
		{
		}
		return  (int)initial_memory/(1024); // kB/MB
	}
	

	public static int getAvailMemory()
	{// 获取android当前可用内存大小

		// availMem is in bytes, so two divisions by 1024 give MB; for example 536870912 becomes
		// 512.
		ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		return (int)(mi.availMem / 1024 / 1024);
	}
}
