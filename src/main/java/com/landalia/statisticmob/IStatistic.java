/*
 * Defines what a statistics module takes from the game: activity resume and pause, payment click
 * and result, login and logout, named events, exceptions, app init and exit. Setters supply the
 * app, channel, sub-channel, user and payment-version ids and the user data, and getters expose
 * the context, a debugger and the module version.
 */
package com.landalia.statisticmob;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * What the statistics module offers its callers; StatMob is the implementation.
 */
public interface IStatistic
{
	public void onResume(Activity activity);

	public void onPause(Activity activity);

	/**
	 * Takes the charge node, money amount and currency type, in-game currency amount and payment
	 * type, plus free parameters, and returns a String to the caller.
	 */
	public String onPaymentClick(Activity activity, String chargeNode, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType,
			HashMap<String, String> params);

	/**
	 * Repeats the charge details next to both order ids, with user data and an int result code.
	 */
	public void onPaymentCallback(Activity activity, String StatOrderId, String CpOrderId,
			String chargeNode, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType, HashMap<String, String> userData,
			int result);

	public void onException(Activity activity, Throwable throwable);

	public void onEvent(Activity activity, String eventName, HashMap<String, String> params);

	/**
	 * loginResult is an int code, userid the account, params free key/value pairs.
	 */
	public void onLogin(Activity activity, int loginResult, String userid, HashMap<String, String> params);

	public void onLogout(Activity activity, String userid, HashMap<String, String> params);

	public void onAppInit(Activity activity, HashMap<String, String> params);

	public void onAppExit(Activity activity, HashMap<String, String> params);

	public void setLandaliaAppId(String landaliaAppId);

	public void setLandaliaChannelId(String landaliaChannelId);

	public void setSubChannelId(String subChannelId);

	public void setUserId(String userId);

	public void setPaymentVersion(String paymentVer);

	public void setUserData(HashMap<String, String> userData);

	public Context getContext();

	public IDebug getDebuger();

	public String getVersion();
}
