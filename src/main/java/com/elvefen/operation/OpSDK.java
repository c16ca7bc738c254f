/*
 * Static bridge between the native game and the login, payment, push and upgrade layers. init must
 * run first: it stores mContext, which several methods cast to Activity, and it starts LoginApi
 * and PushManager. Login and payment listeners live in static fields and are created only when
 * none is set. The login listener clears itself after each result, while the payment listener
 * stays. Results, exits, logout and assist-app checks go back to native code through the native
 * methods at the end.
 */
package com.elvefen.operation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.widget.Toast;

import com.elvefen.operation.dialog.ConfirmDialog;
import com.elvefen.operation.login.LoginApi;
import com.elvefen.operation.login.LoginResultListener;
import com.elvefen.operation.login.PayApi;
import com.elvefen.operation.login.PayResultListener;

import java.util.ArrayList;
import java.util.List;

public class OpSDK {
	/**
	 * Set only by init; loginBy3RD and showUpgradeDialog cast it to Activity.
	 */
	public static Context mContext;
	/**
	 * null means the next login call creates a default listener; init and each delivered result
	 * reset it to null.
	 */
	public static LoginResultListener mLoginCallback = null;
	public static PayResultListener mPayCallback = null;

	/**
	 * Collects every installed package name and then checks membership; if the list is null, the
	 * result is false.
	 */
	private static boolean isPackageInstalled(Context context, String packagename) {  
		final PackageManager packageManager = context.getPackageManager();
		List<String> pName = new ArrayList<String>();
		List<PackageInfo> installedInfo = 
				packageManager.getInstalledPackages(0);
		if (installedInfo != null) {
			for (int i = 0; i < installedInfo.size(); i++) {
				pName.add(installedInfo.get(i).packageName);
			}
		}
		return pName.contains(packagename);
	}

	public static void setLoginCallback(LoginResultListener loginCallback) {
		OpSDK.mLoginCallback = loginCallback;
	}

	public static void setPayCallback(PayResultListener payCallback) {
		OpSDK.mPayCallback = payCallback;
	}

	/**
	 * Returns 1 or 0 rather than a boolean, like isLoginValid and hasAssistApp.
	 */
	public static int bShowExitDialog() {
		
		return LoginApi.isExitAvailable()?1:0;
	}

	public static void showExitDialog() {
		LoginApi.exit(mContext, new ExitCallbackForwarder());
	}

	public static void showFloatButton() {
		LoginApi.prepareExit();
	}

	/**
	 * When name is "weixin" in any case and WeChat is not installed, a notice is shown on the UI
	 * thread and the method returns without logging in, so native code gets no login callback.
	 * Otherwise an already set listener is reused; a listener set by loginFast whose result has
	 * not arrived yet is also kept.
	 */
	public static void loginBy3RD(String name) {
		if ("weixin".equalsIgnoreCase(name)
				&& !isPackageInstalled(mContext, "com.tencent.mm")) {
			((Activity) (mContext)).runOnUiThread(new WeChatInstallPrompt());
			return;
		}
		if (null == mLoginCallback) {
			mLoginCallback = new LoginResultLogger();
		}
		LoginApi.login(mContext, name, mLoginCallback);
	}

	/**
	 * Same reuse rule as loginBy3RD, but the default listener forwards without logging.
	 */
	public static void loginFast(String name) {
		if (null == mLoginCallback) {
			mLoginCallback = new LoginCallbackForwarder();
		}
		LoginApi.startFastLogin(mContext, name, mLoginCallback);
	}

	/**
	 * The pay listener is created on first use and kept for every later payment.
	 */
	public static void payBy3RD(String productid, String name,
			int price, String cpOrderId, String roleId,
			String roleName, String roleLevel) {
		Log.d("OpSDK", "payBy3RD,productId=" + productid);
		if (null == mPayCallback) {
			mPayCallback = new PayCallbackForwarder();
		}
		PayApi.pay(mContext, productid, name, price, cpOrderId, roleId,
				roleName, roleLevel, mPayCallback);
	}

	/**
	 * PushManager.init must come before any push call, because it creates the PushAgent the other
	 * push methods use.
	 */
	public static void init(Context context) {
		mContext = context;
		mLoginCallback = null;
		LoginApi.init(mContext);
		PushManager.init(context);
	}

	public static String getSupport3RD() {
		return LoginApi.getAvailableLoginTypes();
	}

	public static String getLoginName(String loginType) {
		return LoginApi.getLoginName(loginType);
	}

	public static void onDestroy() {
		LoginApi.onDestroy(mContext);
	}

	public static void onPause(Context context) {
		LoginApi.onPause(context);
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		LoginApi.onActivityResult(requestCode, resultCode, data);
	}

	public static int isLoginValid(String name) {
		return LoginApi.isLoginValid(mContext, name)? 1 : 0;
	}

	public static void onNewIntent(Intent intent) {
		LoginApi.onNewIntent(intent);
	}

	/**
	 * Only notifies native code; LoginApi is not called.
	 */
	public static void logout() {
		nativeLogout();
	}

	public static native void nativeLogout();

	/**
	 * If an assist app is found after resuming, the dialog shown ends the process whichever button
	 * is pressed.
	 */
	public static void onResume(Context context) {
		LoginApi.onResume(context);
		if (hasAssistApp() == 1) {
			ConfirmDialog.show(context, "友情提醒!", "请先关闭游戏助手后再启动!",
					"确定", new ExitAppCallback(context));
		}
	}

	/**
	 * Returns 0 before init. Only foreground or perceptible processes are checked. Each process
	 * name is used as a package name to look up a label; if that lookup fails, native code gets
	 * the process name with an empty label. The first process native code flags gives 1.
	 */
	public static int hasAssistApp() {
		if (mContext == null) {
			return 0;
		}
		String appName = "";
		PackageManager manager = mContext.getPackageManager();
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procInfos = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo procInfo : procInfos) {
			if (procInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					|| procInfo.importance == RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE) {
				// Reset for each process so a label found for an earlier process is not passed
				// along.
				appName = "";
				try {
					ApplicationInfo info = manager.getApplicationInfo(
							procInfo.processName,
							PackageManager.GET_META_DATA);
					appName = manager.getApplicationLabel(info).toString();
					Log.d("TAG", "appName = " + appName);
				} catch (NameNotFoundException e) {
				}
				Log.d("TAG", "RunningAppName = " + procInfo.processName
						+ ",appName=" + appName);
				if (nativeIsAssistApp(procInfo.processName, appName) == 1) {
					return 1;
				}
			}
		}
		return 0;
	}

	public static native int nativeIsAssistApp(String pkgName, String appName);

	public static void uploadGameRole(String roleId, String roleName,
			String roleLevel, int zoneId, String zoneName) {
		LoginApi.reportEnterServer(roleId, roleName, roleLevel, zoneId, zoneName);
	}

	/**
	 * Posted to the UI thread because startUpgrade shows a dialog.
	 */
	public static void showUpgradeDialog(String url, String version) {
		((Activity) (mContext)).runOnUiThread(new UpgradeDialogTask(url,
				version));
	}

	/**
	 * Clears the flag as it reads it; a second call returns false until startUpgrade runs again.
	 */
	public static boolean isUpgrading() {
		return UpgradeManager.consumeUpgradeFlag();
	}

	public static void cancelPush(String key) {
		PushManager.cancelLocalNotifications(mContext, key);
	}

	public static void startPush(String key, String title, String message,
			int time) {
		PushManager.scheduleLocalNotification(mContext, key, title, message,
				time);
	}

	public static void enabledPush(int enabled, String channel,
			String alias) {
		// 1 enables push; any other value disables it.
		PushManager.enablePush(mContext, enabled == 1, channel, alias);
	}

	/**
	 * Runs on the calling thread and returns the text directly. When a clip exists, the text is
	 * also shown in a long toast, even when it is empty.
	 */
	public static String getTextFroclipBoard() {
		String string;
		ClipboardManager clip = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (!clip.hasPrimaryClip()) {
			string = "";
		} else {
			ClipData clipData = clip.getPrimaryClip();
			int count = clipData.getItemCount();

			string = "";

			for (int i = 0; i < count; i++) {
				CharSequence str = clipData.getItemAt(i).getText();
				if (str != null)
					string += str;
			}

			Toast.makeText(mContext, string, Toast.LENGTH_LONG).show();
		}

		return string;
	}

	public static void clearAllPush() {
		PushManager.clearAllNotifications(mContext);
	}

	public static native void nativeLoginCallback(int code, String pkgName,
			String openId, String openKey, int sex, String nickname,
			String thirdToken);

	public static native void nativePayCallback(int code, String orderJson);

	public static native void nativeExitCallback(int code);
}
