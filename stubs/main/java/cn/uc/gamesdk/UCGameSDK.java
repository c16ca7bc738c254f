// Stand-in for the UC game SDK (sign-in and billing service); see the class comment.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK (cn.uc.gamesdk), which no registry serves; only the members
 * MSUCSdk calls. It is a plain sign-in and billing service with no screens: init answers
 * success (or a test's own code), login answers success and hands out a session id for getSid,
 * logout tells the logout listener, exit answers that the player confirmed (-702), extend data is
 * kept, and the pay screen closes (-500) without success.
 */
public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private static String nextSid = null;
	private static int initCode = 0;

	private boolean inited = false;
	private String sid = "";
	private int sidCount = 0;
	private UCCallbackListener<String> logoutListener;
	private final Map<String, JSONObject> extendData = new HashMap<String, JSONObject>();

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/** For tests only: the session id the next logins hand out ("" for none); null for fresh ones. */
	public static void setNextSid(String value) {
		nextSid = value;
	}

	/** For tests only: the code the next inits answer (0 for success). */
	public static void setInitCode(int value) {
		initCode = value;
	}

	public void setOrientation(UCOrientation value) {
	}

	public void setLoginUISwitch(UCLoginFaceType value) {
	}

	public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) {
		inited = initCode == 0;
		listener.callback(initCode, inited ? "init success" : "init failed");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) {
		if (!inited) {
			listener.callback(-10, "not initialized");
			return;
		}
		sid = nextSid != null ? nextSid : "ucsid" + (++sidCount) + "_" + System.currentTimeMillis();
		listener.callback(0, "login success");
	}

	public String getSid() {
		return sid;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public void logout() {
		sid = "";
		if (logoutListener != null) {
			logoutListener.callback(0, "logout success");
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) {
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(-702, "exit confirmed");
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
		listener.callback(-500, null);
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData.put(type, data);
	}

	/** For tests only: the extend data last submitted under type, or null. */
	public JSONObject getExtendData(String type) {
		return extendData.get(type);
	}
}
