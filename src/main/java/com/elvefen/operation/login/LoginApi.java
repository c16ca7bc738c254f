/*
 * Static entry point for login, exit, lifecycle and reporting calls, which it dispatches to
 * LandaliaLogin or one of the channel classes. Login types are matched in a fixed order with
 * Landalia checked first. The type of the last login started is kept so that onActivityResult can
 * route results to the same handler. Login and exit work is posted to the UI thread, so the
 * context passed in must be an Activity.
 */
package com.elvefen.operation.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvefen.operation.Logger;

public class LoginApi {
    /**
     * Type of the most recent startLogin or startFastLogin, read only by onActivityResult. It
     * starts as "" so equals never sees null.
     */
    private static String loginType;

    /**
     * Builds a comma list in a fixed order with Landalia's types first. Empty keys add nothing, so
     * Landalia's "uc,mi" plus empty channel keys gives "uc,mi".
     */
    public static String getAvailableLoginTypes() {
        String availableLoginTypes = "";
        return joinLoginTypes(joinLoginTypes(joinLoginTypes(joinLoginTypes(joinLoginTypes(joinLoginTypes(joinLoginTypes(availableLoginTypes, LandaliaLogin.getLoginType()), LoginChannelStub.getChannelKey()), ChannelLoginX.getChannelKey()), ChannelLoginU.getChannelKey()), ChannelLoginY.getChannelKey()), ChannelLoginW.getChannelKey()), ChannelLoginV.getChannelKey());
    }

    static {
        loginType = "";
    }

    /**
     * Only LandaliaLogin, ChannelLoginV and ChannelLoginW get an init call, in that order.
     */
    public static void init(Context context) {
        LandaliaLogin.init(context);
        ChannelLoginV.init(context);
        ChannelLoginW.init(context);
    }

    /**
     * Treats null like empty: ("", "uc") gives "uc", ("uc", "") gives "uc", ("uc", "mi") gives
     * "uc,mi", and two empty values give "".
     */
    public static String joinLoginTypes(String loginType1, String loginType2) {
        String loginType = "";
        if (!TextUtils.isEmpty(loginType1) || !TextUtils.isEmpty(loginType2)) {
            if (TextUtils.isEmpty(loginType1)) {
                loginType = loginType2;
            } else if (TextUtils.isEmpty(loginType2)) {
                loginType = loginType1;
            } else {
                loginType = loginType1 + "," + loginType2;
            }
        }
        return loginType;
    }

    public static void login(Context context, String loginType, LoginResultListener loginListener) {
        startLogin(context, loginType, loginListener);
    }

    /**
     * Routes by the last login type started; anything that matches neither X nor U, including a
     * call before any login, goes to Landalia.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginType.equals(ChannelLoginX.getChannelKey())) {
            ChannelLoginX.onActivityResult(requestCode, resultCode, data);
        } else if (loginType.equals(ChannelLoginU.getChannelKey())) {
            ChannelLoginU.onActivityResult(requestCode, resultCode, data);

        } else {
            LandaliaLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void exit(Context context, LoginCallback exitCallback) {
        ((Activity) context).runOnUiThread(new ExitTask(context, exitCallback));
    }

    /**
     * A null or empty type gives "". Otherwise the first matching handler supplies the name,
     * Landalia first, and no match gives "".
     */
    public static String getLoginName(String loginType) {
        String loginName = "";
        if (TextUtils.isEmpty(loginType)) {
            loginName = "";
        } else if (LandaliaLogin.isSupportLogin(loginType)) {
            loginName = LandaliaLogin.getLoginName(loginType);
        } else if (loginType.equals(LoginChannelStub.getChannelKey())) {
            loginName = LoginChannelStub.getChannelName();
        } else if (loginType.equals(ChannelLoginU.getChannelKey())) {
            loginName = ChannelLoginU.getChannelName();
        } else if (loginType.equals(ChannelLoginX.getChannelKey())) {
            loginName = ChannelLoginX.getChannelName();
        } else if (loginType.equals(ChannelLoginY.getChannelKey())) {
            loginName = ChannelLoginY.getChannelName();
        } else if (loginType.equals(ChannelLoginW.getChannelKey())) {
            loginName = ChannelLoginW.getChannelName();
        } else if (loginType.equals(ChannelLoginV.getChannelKey())) {
            loginName = ChannelLoginV.getChannelName();
        }
        return loginName;
    }

    public static void onNewIntent(Intent intent) {
        Logger.logDebug("LoginApi", "onNewIntent");
        LandaliaLogin.onNewIntent(intent);
    }

    /**
     * Reports to ChannelLoginW first, then to Landalia.
     */
    public static void reportEnterServer(String roleId, String roleName, String roleLevel, int serverId, String serverName) {
        ChannelLoginW.reportEnterServer(roleId, roleName, roleLevel, serverId, serverName);
        LandaliaLogin.reportEnterServer(roleId, roleName, roleLevel, serverId, serverName);
    }

    /**
     * Uses the same order as LoginTask, and an unmatched type is reported as invalid. A null type
     * throws in LandaliaLogin.isSupportLogin.
     */
    public static boolean isLoginValid(Context context, String loginType) {
        boolean isLoginValid = false;
        if (LandaliaLogin.isSupportLogin(loginType)) {
            isLoginValid = LandaliaLogin.isLoginValid(context, loginType);
        } else if (loginType.equals(ChannelLoginX.getChannelKey())) {
            isLoginValid = ChannelLoginX.isLoginValid(context, loginType);
        } else if (loginType.equals(ChannelLoginY.getChannelKey())) {
            isLoginValid = ChannelLoginY.isLoginValid(context, loginType);
        } else if (loginType.equals(ChannelLoginU.getChannelKey())) {
            isLoginValid = ChannelLoginU.isLoginValid(context, loginType);
        } else if (loginType.equals(ChannelLoginW.getChannelKey())) {
            isLoginValid = ChannelLoginW.isLoginValid(context, loginType);
        } else if (loginType.equals(ChannelLoginV.getChannelKey())) {
            isLoginValid = ChannelLoginV.isLoginValid(context, loginType);
        }
        return isLoginValid;
    }

    public static void prepareExit() {
        ChannelLoginW.prepareExit();
    }

    /**
     * ChannelLoginW is released before the Landalia SDK gets onDestroy.
     */
    public static void onDestroy(Context context) {
        Logger.logDebug("LoginApi", "onDestroy");
        ChannelLoginW.onRelease(context);
        LandaliaLogin.onDestroy(context);
    }

    /**
     * The type is recorded before the task is posted, so an activity result that arrives during
     * login is routed to this handler.
     */
    public static void startLogin(Context context, String loginType, LoginResultListener loginListener) {
        LoginApi.loginType = loginType;
        ((Activity) context).runOnUiThread(new LoginTask(loginType, context, loginListener));
    }

    public static boolean isExitAvailable() {
        // Uses the non-short-circuit | so both checks run on every call.
        return ChannelLoginW.isExitAvailable() | LandaliaLogin.shouldShowExitDialog();
    }

    public static void onResume(Context context) {
        Logger.logDebug("LoginApi", "onResume");
        LandaliaLogin.onResume(context);
    }

    /**
     * Fast-login counterpart of startLogin; it records the type in the same way before posting its
     * task.
     */
    public static void startFastLogin(Context context, String loginType, LoginResultListener loginListener) {
        LoginApi.loginType = loginType;
        ((Activity) context).runOnUiThread(new FastLoginTask(loginType, context, loginListener));
    }


    public static void onPause(Context context) {
        Logger.logDebug("LoginApi", "onPause");
        LandaliaLogin.onPause(context);
    }


}
