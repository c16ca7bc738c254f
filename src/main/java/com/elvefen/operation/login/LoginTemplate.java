/*
 * Base for every login channel. It holds the shared Activity context and toast flag, plus
 * per-instance login and pay listeners. Its static methods are defaults that subclasses may hide;
 * called through a class that declares none, they return empty keys and names or false, or do
 * nothing. The notify methods post the matching result task to the UI thread, and they drop the
 * event when the listener or the context is null.
 */
package com.elvefen.operation.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvefen.operation.OpSDK;

public class LoginTemplate {
    private static String channelLabel = null;
    /**
     * Shared by all channels and overwritten by each init, login and pay. It must be an Activity,
     * since it is cast for runOnUiThread.
     */
    protected static Context context = null;
    static String logTag = "LoginTemplate";
    /**
     * When true, pay results are shown as toasts and LandaliaLogin charges 1 in place of the
     * price.
     */
    public static boolean toastEnabled = false;
    protected LoginResultListener loginListener = null;
    protected PayResultListener payListener = null;

    public static String getChannelName() {
        return "";
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void init(Context activity) {
    }

    public static boolean supportsPay() {
        return false;
    }

    public static void exit(Context activity, LoginCallback exitCallback) {
    }

    public static void onRelease(Context activity) {
    }

    public static void showToast(String message) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new ShowToastTask(message));
        }
    }

    /**
     * Static, so each call is bound to the class named at compile time; LoginFailedTask always
     * gets this base value.
     */
    public static String getChannelKey() {
        return "";
    }

    public static boolean isLoginValid(Context context, String loginType) {
        return false;
    }

    public static void reportEnterServer(String roleId, String roleName, String roleLevel, int serverId, String serverName) {
    }

    public static boolean isExitAvailable() {
        return false;
    }

    public static void prepareExit() {
    }

    public void pay(Context activity, String goodsId, String goodsName, int price, String cpOrderId, String roleId, String roleName, String roleLevel, PayResultListener payResultListener) {
    }

    public void fastLogin(Context context, LoginResultListener loginResultListener) {
    }

    public void login(Context activity, LoginResultListener loginListener) {
    }

    /**
     * The posted tasks report 1000 for success and 1001 for failure, and pay cancellation reports
     * 1002.
     */
    protected void notifyLoginFailed() {
        Log.d(logTag, "loginFailed");
        if (loginListener != null && context != null) {
            ((Activity) context).runOnUiThread(new LoginFailedTask(this));
        }
    }

    protected void notifyLoginSuccess(String loginType, String uid, String userName, int channelCode, String token) {
        if (loginListener != null && context != null) {
            ((Activity) context).runOnUiThread(new LoginSuccessTask(this, loginType, uid, userName, channelCode, token));
        }
    }

    protected void notifyPayCancelled() {
        if (payListener != null && context != null) {
            ((Activity) context).runOnUiThread(new PayCancelledTask(this));
        }
    }

    protected void notifyPayFailed() {
        if (payListener != null && context != null) {
            ((Activity) context).runOnUiThread(new PayFailedTask(this));
        }
    }

    protected void notifyPaySuccess(String cpOrderId) {
        if (payListener != null && context != null) {
            ((Activity) context).runOnUiThread(new PaySuccessTask(this, cpOrderId));
        }
    }

    protected void notifyLogout() {
		Log.d(logTag, "logout");
		OpSDK.logout();
    }
}
