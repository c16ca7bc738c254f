/*
 * Contract for the single entry point a game calls: Activity lifecycle forwarding, one-time SDK
 * setup, exit, login, logout, payment, extra data, music and more-games queries, SDK parameters
 * and a quick login check. In MSBaseProxy, initSdk must come before the lifecycle, exit and
 * payment calls, because it creates the statistics object they use.
 */
package com.evnelix.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public interface IMSProxy {

	public void onCreate(Activity activity);

	public void onStop(Activity activity);

	public void onRestart(Activity activity);

	public void initSdk(Activity activity);

	public void destroySdk(Activity activity);

	public void onDestroy(Activity activity);

	public void onResume(Activity activity);

	public void onPause(Activity activity);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent paramIntent);

	/**
	 * 退出游戏并统计
	 */
	public void exit(Activity paramActivity, IMSExitCallBack paramIMSExitCallBack);

	/**
	 * 登录
	 */
	public void login(Activity paramActivity, Object paramObject);

	/**
	 * 注销登录
	 */
	public void logout(Activity paramActivity, Object paramObject);

	/**
	 * 登录结果回调
	 */
	public void setUserListener(Activity paramActivity, IMSUserListener paramIMSUserListener);

	/**
	 * 发起支付
	 */
	public void sendPay(Activity paramActivity, MSPayInfo payInfo, IMSPayCallBack payCallBack);

	/**
	 * 设置额外数据
	 */
	public void setExtraData(Activity context, Map<String, String> data);

	public boolean isMusicEnabled(Activity paramActivity);

	public void viewMoreGames(Activity paramActivity);

	/**
	 * MSBaseProxy returns null here when no IMSSdkParams was passed to its constructor.
	 */
	Bundle getSdkParams();

	/**
	 * MSBaseProxy returns null when no user manager has been set.
	 */
	MSUserInfo fastLoginCheck(Context paramContext);

}
