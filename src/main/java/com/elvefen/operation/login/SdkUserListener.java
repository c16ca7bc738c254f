/*
 * Receives the SDK's login, login-failure and logout events for one LandaliaLogin and reports them
 * through its notify methods. A success is accepted only with a non-empty channel uid. A success
 * also stores the session's channel id for later payments and takes a display name from the
 * session's extendJson.
 */
package com.elvefen.operation.login;

import android.text.TextUtils;
import android.util.Log;

import com.evnelix.proxy.IMSUserListener;
import com.evnelix.proxy.MSUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SdkUserListener implements IMSUserListener {
    final LandaliaLogin landaliaLogin;

    SdkUserListener(LandaliaLogin landalia) {
        landaliaLogin = landalia;
    }

    @Override
    public void onLoginFailed(String resultCode, Object customParams) {
        LoginTemplate.showToast("登录失败," + resultCode);
        landaliaLogin.notifyLoginFailed();
    }

    @Override
    public void onLoginSuccess(Object userInfo, Object customParams) {
        // A null session counts as a failed login.
        if (userInfo != null) {
            MSUserInfo session = (MSUserInfo) userInfo;
            String channelUid = session.getChannelUid();
            LandaliaLogin.channelId = session.getChannelId();
            String channelName = session.getChannelName();
            Log.d("LandaliaLogin", String.format("Landalia onLoginSuccess,channel=%s", channelName));
            String nickName = "";
            if (session.getData() != null) {
                Log.d("LandaliaLogin", "Landalia uinfo," + session.getData().toString());
                String extendJson = session.getData().getString("extendJson");
                Log.d("LandaliaLogin", "Landalia uinfo,extendJson=" + extendJson);
                if (extendJson != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(extendJson);
                        String nickNameValue = jSONObject.getString("nickName");
                        // A uc channel with an empty nickName uses the userIcon field instead. A
                        // missing key or bad JSON leaves the name empty.
                        if (TextUtils.isEmpty(nickNameValue) && "uc".equalsIgnoreCase(channelName)) {
                            nickName = jSONObject.getString("userIcon");
                        } else {
                            nickName = nickNameValue;
                        }
                        if (nickName == null) {
                            nickName = "";
                        }
                    } catch (JSONException e) {
                        nickName = "";
                    }
                }
            }
            // Without a uid the login fails, even though the SDK reported success.
            if (TextUtils.isEmpty(channelUid)) {
                LoginTemplate.showToast("登录失败,用户ID为空");
                landaliaLogin.notifyLoginFailed();
            } else {
                Log.d("LandaliaLogin", String.format("Landalia loginSuccess,uid=%s,userName=%s", channelUid, nickName));
                // The stored type is converted back to the SDK name, so "uc" is reported as
                // "UCGame". The channel code is -1 and the token is empty.
                landaliaLogin.notifyLoginSuccess(LandaliaLogin.toSdkLoginType(landaliaLogin.loginType), channelUid, nickName, -1, "");
            }
        } else {
			LoginTemplate.showToast("登录失败");
			landaliaLogin.notifyLoginFailed();
		}
    }


    @Override
    public void onLogout(Object customParams) {
		Log.d("LandaliaLogin", "Landalia onLogout");
        landaliaLogin.notifyLogout();
    }

}
