/*
 * Bridges login, pay, exit and lifecycle calls to the MSGameProxy SDK singleton. init must run
 * first: it starts the SDK and loads the login types the SDK reports, which isSupportLogin,
 * getLoginType and getLoginName consult. fastLogin and login register an SdkUserListener bound to
 * this instance and start the SDK flow. Login results come back through that listener and pay
 * results through an SdkPayCallback, and both report through LoginTemplate's notify methods.
 * Several static helpers use the shared LoginTemplate.context, which init, the login methods and
 * pay set, and cast it to Activity.
 */
package com.elvefen.operation.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evnelix.proxy.IMSUserListener;
import com.evnelix.proxy.MSGameProxy;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.MSUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandaliaLogin extends LoginTemplate {
    /**
     * Parallel to supportedLoginTypes: entry i is the display name for type i. Both stay null
     * until init reads a non-null SDK params bundle.
     */
    private static ArrayList<String> supportedLoginNames = null;
    private static ArrayList<String> supportedLoginTypes = null;
    /**
     * Channel id from the last successful SDK login, set by SdkUserListener and sent with each
     * payment; empty before any login.
     */
    static String channelId = "";
    /**
     * Type given to the last login or fastLogin on this instance; SdkUserListener converts it with
     * toSdkLoginType when it reports success.
     */
    String loginType = "";
    private IMSUserListener userListener = new SdkUserListener(this);

    /**
     * Joins the reported ids with commas, so ids uc and mi give "uc,mi". Before init, or with an
     * empty list, it returns "Landalia".
     */
    public static String getLoginType() {
        String loginTypes = "";
        for (int i = 0; supportedLoginTypes != null && i < supportedLoginTypes.size(); i++) {
            loginTypes = LoginApi.joinLoginTypes(loginTypes, supportedLoginTypes.get(i));
        }
        if (loginTypes.isEmpty()) {
            loginTypes = "Landalia";
        } else {
            Log.d("LandaliaLogin", "Landalia getLoginType,loginType=" + loginTypes);
        }
        return loginTypes;
    }

    /**
     * Order matters: the SDK gets initSdk and onCreate before its params are read. The lists are
     * replaced only when params exist, so a null bundle keeps the earlier state, which is null on
     * the first call.
     */
    public static void init(Context context) {
        Log.d("LandaliaLogin", "Landalia init");
        LoginTemplate.context = context;
        MSGameProxy.getInstance().initSdk((Activity) context);
        MSGameProxy.getInstance().onCreate((Activity) context);
        Bundle bundle = MSGameProxy.getInstance().getSdkParams();
        if (bundle == null) {
            Log.d("LandaliaLogin", "Landalia init,sdkParams is null");
            return;
        }
        supportedLoginTypes = new ArrayList<>();
        supportedLoginNames = new ArrayList<>();
        // Expected to be a JSON array of objects with id and desc. An empty value leaves both
        // lists empty, so only the literal Landalia type is supported.
        String supportedLogin = bundle.getString("supportedLogin");
        if (TextUtils.isEmpty(supportedLogin)) {
            Log.d("LandaliaLogin", "Landalia init,supported_login is null");
            return;
        }
        Log.d("LandaliaLogin", "Landalia init,supported_login:" + supportedLogin);
        try {
            JSONArray jSONArray = new JSONArray(supportedLogin);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // Both fields are read before either list is added to, so a missing key throws
                // before the lists can differ in length. Entries parsed before a bad element are
                // kept, and the rest are skipped.
                String id = jSONObject.getString("id");
                String desc = jSONObject.getString("desc");
                supportedLoginTypes.add(id);
                supportedLoginNames.add(desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void exit(Context context, LoginCallback loginCallback) {
        MSGameProxy.getInstance().exit((Activity) context, new ExitCallbackAdapter(loginCallback));
    }

    public static void onNewIntent(Intent intent) {
        MSGameProxy.getInstance().onNewIntent(intent);
    }

    /**
     * Sends an enterServer event through the shared context; zoneId goes as a decimal string, so
     * 12 is sent as "12".
     */
    public static void reportEnterServer(String roleId, String roleName, String roleLevel, int zoneId, String zoneName) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("_id", "enterServer");
        hashMap.put("roleId", roleId);
        hashMap.put("roleName", roleName);
        hashMap.put("roleLevel", roleLevel);
        hashMap.put("zoneId", String.format("%d", zoneId));
        hashMap.put("zoneName", zoneName);
        MSGameProxy.getInstance().setExtraData((Activity) context, hashMap);
    }

    /**
     * Returns true only when the SDK params hold containExiter "1"; a missing bundle or any other
     * value gives false. The params are read again on every call.
     */
    public static boolean shouldShowExitDialog() {
        Log.d("LandaliaLogin", "Landalia bShowExitDialog");
        Bundle bundle = MSGameProxy.getInstance().getSdkParams();
        if (bundle != null) {
            String containExiter = bundle.getString("containExiter");
            if (containExiter != null && containExiter.equalsIgnoreCase("1")) {
                return true;
            }
            Log.d("LandaliaLogin", "Landalia bShowExitDialog=0");
            return false;
        }
        Log.d("LandaliaLogin", "Landalia bShowExitDialog,sdkParams is null");
        return false;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("LandaliaLogin", "Landalia onActivityResult,requestCode=" + requestCode);
        MSGameProxy.getInstance().onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    /**
     * Maps an SDK name to its internal id first, so "Qihoo360" becomes "qihoo", then compares it
     * case-insensitively with the reported ids. "Landalia" is accepted even when it is not listed.
     */
    public static boolean isSupportLogin(String loginType) {
        boolean supported = false;
        String internalType = toInternalLoginType(loginType);
        Log.d("LandaliaLogin", "Landalia isSupportLogin,loginType=" + internalType);
        for (int i = 0; supportedLoginTypes != null && i < supportedLoginTypes.size(); i++) {
            if (internalType.equalsIgnoreCase(supportedLoginTypes.get(i))) {
                return true;
            }
        }
        if ("Landalia".equalsIgnoreCase(loginType)) {
            supported = true;
        }
        return supported;
    }

    /**
     * loginType only affects the log line; the result is true whenever fastLoginCheck returns a
     * cached session.
     */
    public static boolean isLoginValid(Context context, String loginType) {
        Log.d("LandaliaLogin", "Landalia isLoginValid,logintype=" + toSdkLoginType(loginType));
        if (MSGameProxy.getInstance().fastLoginCheck(context) != null) {
            Log.d("LandaliaLogin", "Landalia isLoginValid,true");
            return true;
        }
        Log.d("LandaliaLogin", "Landalia isLoginValid,false");
        return false;
    }

    /**
     * Compares the raw type case-insensitively with the reported ids, without name conversion, and
     * returns the paired desc. Unmatched types, or calls made before init, get the fixed fallback
     * label.
     */
    public static String getLoginName(String loginType) {
        Log.d("LandaliaLogin", "Landalia getLoginName");
        for (int i = 0; supportedLoginTypes != null && i < supportedLoginTypes.size(); i++) {
            if (supportedLoginTypes.get(i).equalsIgnoreCase(loginType)) {
                return supportedLoginNames.get(i);
            }
        }
        return "账号登录";
    }

    public static void onDestroy(Context context) {
        MSGameProxy.getInstance().onDestroy((Activity) context);
    }

    /**
     * Returns true, so PayApi.countPayChannels counts Landalia every time.
     */
    public static boolean supportsPay() {
        return true;
    }

    public static void onPause(Context context) {
        MSGameProxy.getInstance().onPause((Activity) context);
    }

    public static void onResume(Context context) {
        MSGameProxy.getInstance().onResume((Activity) context);
    }

    /**
     * Inverse of toInternalLoginType for the four known names, so "uc" becomes "UCGame". Only the
     * verifylogin check is case-sensitive, and other names pass through unchanged.
     */
    static String toSdkLoginType(String loginType) {
        if (loginType.equalsIgnoreCase("uc")) {
            return "UCGame";
        }
        if (loginType.equalsIgnoreCase("qihoo")) {
            return "Qihoo360";
        }
        if (loginType.equalsIgnoreCase("mi")) {
            return "xiaomi";
        }
        return loginType.equals("verifylogin") ? "landalia" : loginType;
    }

    /**
     * Maps SDK names to the ids used in the supported list, so "xiaomi" becomes "mi" and
     * "landalia" becomes "verifylogin"; unknown names pass through.
     */
    private static String toInternalLoginType(String loginType) {
        if (loginType.equalsIgnoreCase("UCGame")) {
            return "uc";
        }
        if (loginType.equalsIgnoreCase("Qihoo360")) {
            return "qihoo";
        }
        if (loginType.equalsIgnoreCase("xiaomi")) {
            return "mi";
        }
        return loginType.equalsIgnoreCase("landalia") ? "verifylogin" : loginType;
    }

    public void fastLogin(Context context, String loginType, LoginResultListener loginResultListener) {
        loginListener = loginResultListener;
        LoginTemplate.context = context;
        this.loginType = loginType;
        Log.d("LandaliaLogin", "Landalia loginFast,loginType=" + loginType);
        // The listener is registered before either path runs, so both the cached session and the
        // SDK login flow report to this instance.
        MSGameProxy.getInstance().setUserListener((Activity) context, userListener);
        MSUserInfo fastLoginCheck = MSGameProxy.getInstance().fastLoginCheck(context);
        // A cached session skips the SDK login flow: success is reported synchronously through the
        // same listener, with no custom params.
        if (fastLoginCheck != null) {
            userListener.onLoginSuccess(fastLoginCheck, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("login_type", toInternalLoginType(loginType));
            bundle.putBoolean("needCheck", true);
            MSGameProxy.getInstance().login((Activity) context, bundle);
        }
    }

    /**
     * Same setup as fastLogin, but it always starts the SDK login flow and ignores any cached
     * session.
     */
    public void login(Context context, String loginType, LoginResultListener loginResultListener) {
        loginListener = loginResultListener;
        LoginTemplate.context = context;
        this.loginType = loginType;
        Log.d("LandaliaLogin", "Landalia login,loginType=" + loginType);
        MSGameProxy.getInstance().setUserListener((Activity) context, userListener);
        Bundle bundle = new Bundle();
        bundle.putString("login_type", toInternalLoginType(loginType));
        bundle.putBoolean("needCheck", true);
        MSGameProxy.getInstance().login((Activity) context, bundle);
    }

    @Override
    public void pay(Context context, String goodsId, String goodsName, int price, String cpOrderId, String roleId, String roleName, String roleLevel, PayResultListener payResultListener) {
        Log.d("LandaliaLogin", "landalia pay,price=" + price);
        payListener = payResultListener;
        LoginTemplate.context = context;
        // With toasts enabled the SDK is asked to charge 1 instead of the price, so a price of 600
        // is sent as amount 1.
        int amount = toastEnabled ? 1 : price;
        MSPayInfo mSPayInfo = new MSPayInfo();
        mSPayInfo.setProductName(goodsName);
        mSPayInfo.setProductDesc(goodsName);
        mSPayInfo.setAmount(amount);
        mSPayInfo.setOrderId(cpOrderId);
        mSPayInfo.setCallBackInfo("extdata");
        mSPayInfo.setProductId(goodsId);
        mSPayInfo.setRoleId(roleId);
        mSPayInfo.setRoleName(roleName);
        mSPayInfo.setRoleLevel(roleLevel);
        mSPayInfo.setChannelId(channelId);
        mSPayInfo.setCallBackUrl("http://charge.example:15703/op/game_charge.do");
        // The callback holds this instance and cpOrderId, so the result reaches this object's
        // payListener with the matching order id.
        MSGameProxy.getInstance().sendPay((Activity) context, mSPayInfo, new SdkPayCallback(this, cpOrderId));
    }
}
