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
    private static ArrayList<String> supportedLoginNames = null;
    private static ArrayList<String> supportedLoginTypes = null;
    static String channelId = "";
    String loginType = "";
    private IMSUserListener userListener = new SdkUserListener(this);

    public static String getLoginType() {
        String loginType2 = "";
        for (int i = 0; supportedLoginTypes != null && i < supportedLoginTypes.size(); i++) {
            loginType2 = LoginApi.joinLoginTypes(loginType2, supportedLoginTypes.get(i));
        }
        if (loginType2.isEmpty()) {
            loginType2 = "Landalia";
        } else {
            Log.d("LandaliaLogin", "Landalia getLoginType,loginType=" + loginType2);
        }
        return loginType2;
    }

    public static void init2(Context context) {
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
        String str2 = bundle.getString("supportedLogin");
        if (TextUtils.isEmpty(str2)) {
            Log.d("LandaliaLogin", "Landalia init,supported_login is null");
            return;
        }
        Log.d("LandaliaLogin", "Landalia init,supported_login:" + str2);
        try {
            JSONArray jSONArray = new JSONArray(str2);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String str4 = jSONObject.getString("id");
                String str5 = jSONObject.getString("desc");
                supportedLoginTypes.add(str4);
                supportedLoginNames.add(str5);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void exit3(Context context, LoginCallback loginCallback) {
        MSGameProxy.getInstance().exit((Activity) context, new ExitCallbackAdapter(loginCallback));
    }

    public static void onNewIntent2(Intent intent) {
        MSGameProxy.getInstance().onNewIntent(intent);
    }

    public static void reportEnterServer2(String str, String str2, String str3, int i, String str4) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("_id", "enterServer");
        hashMap.put("roleId", str);
        hashMap.put("roleName", str2);
        hashMap.put("roleLevel", str3);
        hashMap.put("zoneId", String.format("%d", new Object[]{Integer.valueOf(i)}));
        hashMap.put("zoneName", str4);
        MSGameProxy.getInstance().setExtraData((Activity) context, hashMap);
    }

    public static boolean shouldShowExitDialog() {
        Log.d("LandaliaLogin", "Landalia bShowExitDialog");
        Bundle bundle = MSGameProxy.getInstance().getSdkParams();
        if (bundle != null) {
            String string = bundle.getString("containExiter");
            if (string != null && string.equalsIgnoreCase("1")) {
                return true;
            }
            Log.d("LandaliaLogin", "Landalia bShowExitDialog=0");
            return false;
        }
        Log.d("LandaliaLogin", "Landalia bShowExitDialog,sdkParams is null");
        return false;
    }

    public static void onActivityResult3(int i, int i2, Intent intent) {
        Log.d("LandaliaLogin", "Landalia onActivityResult,requestCode=" + i);
        MSGameProxy.getInstance().onActivityResult((Activity) context, i, i2, intent);
    }

    public static boolean isSupportLogin(String str) {
        boolean z = false;
        String str2 = toInternalLoginType(str);
        Log.d("LandaliaLogin", "Landalia isSupportLogin,loginType=" + str2);
        for (int i = 0; supportedLoginTypes != null && i < supportedLoginTypes.size(); i++) {
            if (str2.equalsIgnoreCase(supportedLoginTypes.get(i))) {
                z = true;
                return z;
            }
        }
        if ("Landalia".equalsIgnoreCase(str)) {
            z = true;
        }
        return z;
    }

    public static boolean isLoginValid2(Context context, String str) {
        Log.d("LandaliaLogin", "Landalia isLoginValid,logintype=" + toSdkLoginType(str));
        if (MSGameProxy.getInstance().fastLoginCheck(context) != null) {
            Log.d("LandaliaLogin", "Landalia isLoginValid,true");
            return true;
        }
        Log.d("LandaliaLogin", "Landalia isLoginValid,false");
        return false;
    }

    public static String getLoginName(String str) {
        Log.d("LandaliaLogin", "Landalia getLoginName");
        for (int i = 0; supportedLoginTypes != null && i < supportedLoginTypes.size(); i++) {
            if (supportedLoginTypes.get(i).equalsIgnoreCase(str)) {
                return supportedLoginNames.get(i);
            }
        }
        return "账号登录";
    }

    public static void onDestroy2(Context context) {
        MSGameProxy.getInstance().onDestroy((Activity) context);
    }

    public static boolean hasExitOption() {
        return true;
    }

    public static void onPause2(Context context) {
        MSGameProxy.getInstance().onPause((Activity) context);
    }

    public static void onResume2(Context context) {
        MSGameProxy.getInstance().onResume((Activity) context);
    }

    static String toSdkLoginType(String str) {
        if (str.equalsIgnoreCase("uc")) {
            return "UCGame";
        }
        if (str.equalsIgnoreCase("qihoo")) {
            return "Qihoo360";
        }
        if (str.equalsIgnoreCase("mi")) {
            return "xiaomi";
        }
        return str.equals("verifylogin") ? "landalia" : str;
    }

    private static String toInternalLoginType(String str) {
        if (str.equalsIgnoreCase("UCGame")) {
            return "uc";
        }
        if (str.equalsIgnoreCase("Qihoo360")) {
            return "qihoo";
        }
        if (str.equalsIgnoreCase("xiaomi")) {
            return "mi";
        }
        return str.equalsIgnoreCase("landalia") ? "verifylogin" : str;
    }

    public void fastLogin(Context context, String str, LoginResultListener loginResultListener) {
        loginListener = loginResultListener;
        LoginTemplate.context = context;
        this.loginType = str;
        Log.d("LandaliaLogin", "Landalia loginFast,loginType=" + str);
        MSGameProxy.getInstance().setUserListener((Activity) context, userListener);
        MSUserInfo fastLoginCheck = MSGameProxy.getInstance().fastLoginCheck(context);
        if (fastLoginCheck != null) {
            userListener.onLoginSuccess(fastLoginCheck, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("login_type", toInternalLoginType(str));
            bundle.putBoolean("needCheck", true);
            MSGameProxy.getInstance().login((Activity) context, bundle);
        }
    }

    public void login3(Context context, String str, LoginResultListener loginResultListener) {
        loginListener = loginResultListener;
        LoginTemplate.context = context;
        this.loginType = str;
        Log.d("LandaliaLogin", "Landalia login,loginType=" + str);
        MSGameProxy.getInstance().setUserListener((Activity) context, userListener);
        Bundle bundle = new Bundle();
        bundle.putString("login_type", toInternalLoginType(str));
        bundle.putBoolean("needCheck", true);
        MSGameProxy.getInstance().login((Activity) context, bundle);
    }

    @Override
    public void pay(Context context, String goodsId, String goodsName, int price, String cpOrderId, String userId, String GameId, String appId, PayResultListener payResultListener) {
        Log.d("LandaliaLogin", "landalia pay,price=" + price);
        payListener = payResultListener;
        LoginTemplate.context = context;
        int i = toastEnabled ? 1 : price;
        MSPayInfo mSPayInfo = new MSPayInfo();
        mSPayInfo.setProductName(goodsName);
        mSPayInfo.setProductDesc(goodsName);
        mSPayInfo.setAmount(i);
        mSPayInfo.setOrderId(cpOrderId);
        mSPayInfo.setCallBackInfo("extdata");
        mSPayInfo.setProductId(goodsId);
        mSPayInfo.setRoleId(userId);
        mSPayInfo.setRoleName(GameId);
        mSPayInfo.setRoleLevel(appId);
        mSPayInfo.setChannelId(channelId);
        mSPayInfo.setCallBackUrl("http://charge.example:15703/op/game_charge.do");
        MSGameProxy.getInstance().sendPay((Activity) context, mSPayInfo, new SdkPayCallback(this, cpOrderId));
    }
}
