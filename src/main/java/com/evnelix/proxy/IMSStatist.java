package com.evnelix.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * initApplication and destroyApplication are called once per SDK lifetime from initSdk and
 * destroySdk, not from Activity callbacks.
 */
public interface IMSStatist {
	
	public void initApplication(Activity paramActivity);

	public void destroyApplication(Activity paramActivity);

	/**
	 * 在Activity的onPause()中调用
	 * 
	 * @param paramActivity
	 *            当前Activity对象
	 */
	public void onPause(Activity paramActivity);

	/**
	 * 在Activity的onResume()中调用
	 * 
	 * @param paramActivity
	 *            当前Activity对象
	 */
	public void onResume(Activity paramActivity);

	/**
	 * 在Activity的onCreate()中调用
	 * 
	 * @param paramActivity
	 *            当前Activity对象
	 */
	public void onCreate(Activity paramActivity);

	/**
	 * 在Activity的onStop()中调用
	 * 
	 * @param paramActivity
	 *            当前Activity对象
	 */
	public void onStop(Activity paramActivity);

	/**
	 * 在Activity的onRestart()中调用
	 * 
	 * @param paramActivity
	 *            当前Activity对象
	 */
	public void onRestart(Activity paramActivity);

	/**
	 * 在Activity的onDestroy()中调用
	 * 
	 * @param paramActivity
	 *            当前Activity对象
	 */
	public void onDestroy(Activity paramActivity);

	/**
	 * 在Activity的onActivityResult()中调用
	 */
	public void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent paramIntent);

	/**
	 * 在Activity的onNewIntent()中调用
	 */
	public void onNewIntent(Intent paramIntent);

}
