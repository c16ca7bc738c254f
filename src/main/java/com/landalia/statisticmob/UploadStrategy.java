/*
 * Decides which app events trigger an upload by testing a strategy bitmask indexed by the
 * UPLOADTYPE values. It also persists the strategy, poll interval and round limit that the server
 * sends. isNeedUpload reloads these settings from preferences on every call, which refreshes the
 * static strategy, UploadDataManager.upload_max_times and StatMob's sender time before the event's
 * bit is tested.
 */
package com.landalia.statisticmob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.landalia.statisticmob.global.LandaliaLog;
import com.landalia.statisticmob.global.InitParams;

public final class UploadStrategy {
	public static final int UPLOADTYPE_TYPE_FORCE_UPLOAD = -1;
	public static final int UPLOADTYPE_TYPE_ON_INIT= 0;
	public static final int UPLOADTYPE_TYPE_ON_RESUME = 1;
	public static final int UPLOADTYPE_TYPE_ON_PAUSE = 2;
	public static final int UPLOADTYPE_TYPE_ON_POLL = 3;
	public static final int UPLOADTYPE_TYPE_ON_PAYMENT_CALLBACK = 4;
	public static final int UPLOADTYPE_TYPE_ON_LOGIN_CALLBACK = 5;
	public static final int UPLOADTYPE_TYPE_ON_EXIT= 6;
	/**
	 * 1<<4 | 1<<5 = 16 + 32 = 48, so by default only payment and login callbacks trigger an
	 * upload.
	 */
	private static final int DEFAULT_STRATEGY = (1<<UPLOADTYPE_TYPE_ON_PAYMENT_CALLBACK|1<<UPLOADTYPE_TYPE_ON_LOGIN_CALLBACK);
	/**
	 * Default poll interval in milliseconds: 180000 ms is three minutes.
	 */
	private static final int DEFAULT_POLL_DURATION = 180000;
	private static final String KEY_STRATEGY = "KEY_STRATEGY_V2";
	private static final String KEY_UPLOAD_DURATION = "KEY_UPLOAD_DURATION";
	private static final String KEY_MAX_TIMES = "KEY_MAX_TIMES";
	private static int strategy = DEFAULT_STRATEGY;
	@SuppressLint("NewApi")
	public static final void saveUploadDuration(Context context,long tick) {
		if(context!=null){
			SharedPreferences sp = InitParams.getSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(KEY_UPLOAD_DURATION, tick);
			// commit is used below Gingerbread because apply only exists from that API level;
			// apply writes asynchronously.
			if(InitParams.getApiLevel()<Build.VERSION_CODES.GINGERBREAD){
				editor.commit();
			}else{
				editor.apply();
			}
		}
	}
	@SuppressLint("NewApi")
	public static final void saveStrategy(Context context,int type) {
		if(context!=null){
			SharedPreferences sp = InitParams.getSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(KEY_STRATEGY, type);
			try{
				if(InitParams.getApiLevel()<Build.VERSION_CODES.GINGERBREAD){
					editor.commit();
				}else{
					editor.apply();
				}
			}catch(Exception e){
				
			}
		}
		
	}
	@SuppressLint("NewApi")
	public static final void saveMaxTimes(Context context,int times){
		if(context!=null){
			SharedPreferences sp = InitParams.getSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(KEY_MAX_TIMES, times);
			try{
				if(InitParams.getApiLevel()<Build.VERSION_CODES.GINGERBREAD){
					editor.commit();
				}else{
					editor.apply();
				}
			}catch(Exception e){
				
			}
		}
		
		
	}
	/**
	 * Falls back to 180000 ms, DEFAULT_STRATEGY and one round when the keys are absent.
	 */
	private static final void loadParams(Context context)  {
		LandaliaLog.v("loadParams");
		if(context!=null){
			SharedPreferences sp = InitParams.getSharedPreferences(context);
			long tick = sp.getLong(KEY_UPLOAD_DURATION,DEFAULT_POLL_DURATION);
			strategy = sp.getInt(KEY_STRATEGY, DEFAULT_STRATEGY);
			LandaliaLog.d(tick+","+strategy);
			UploadDataManager.upload_max_times = sp.getInt(KEY_MAX_TIMES, 1);
			StatMob.setLogSenderTime(context, tick);
		}
	}
	/**
	 * 判斷是否值得上傳
	 * @param type 上传时机 UPLOADTYPE_TYPE_*
	 * @return true 需要上传
	 */
	public static final boolean isNeedUpload(int type,Context context) {
		boolean ret = false;
		if(type==UPLOADTYPE_TYPE_FORCE_UPLOAD){
			return true;
		}
		// FORCE_UPLOAD has already returned true without loading anything. Types outside -1..31
		// are rejected because 31 is the highest bit of an int mask.
		if(type<UPLOADTYPE_TYPE_FORCE_UPLOAD||type>31){
			return false;
		}
		loadParams(context);
		ret = checkFlagFromIndex(strategy,type);
		LandaliaLog.d("isNeedUpload:"+type+","+ret);
		return ret;
	}
	
	/**
	 * Returns false for an index outside 0..31. For example, with i=48, index 4 gives 16 & 48 =
	 * 16, so true, and index 3 gives 8 & 48 = 0, so false.
	 */
	public static final boolean checkFlagFromIndex(int i, int index) {
		boolean ret = false;
		if (index >= 0 && index < 32) {
			int j = 1 << index;

			if ((j & i) != 0) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}
	
}
