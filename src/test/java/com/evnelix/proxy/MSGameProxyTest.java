/*
 * Drives MSGameProxy, the component loader and the login checker inside Robolectric, using the
 * app's own manifest and assets. setUp builds a resumed Activity and calls initSdk on the shared
 * MSGameProxy before every test, so each test starts with components already loaded from assets.
 * The ComponentManager singleton holds that state, and tests that change its maps or lists put
 * them back. Login checking talks to the ChannelServer stub and answers through the main looper,
 * which the test idles itself.
 */
package com.evnelix.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.elvefen.leidian2.GameApplication;
import com.evnelix.config.ComponentManager;
import com.evnelix.config.ModuleInfo;
import com.evnelix.exiter.MSExiter;
import com.evnelix.pay.PaymentComponent;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.sdkparams.MSSdkParams;
import com.evnelix.user.MSUserManager;
import com.evnelix.util.encrypt.MD5;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.ChannelServer;

@RunWith(RobolectricTestRunner.class)
public class MSGameProxyTest {
	private Activity activity;
	private MSGameProxy proxy;

	@Before
	public void setUp() {
		// as the install grants them
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE);
		// setup() runs create, start and resume, so the Activity handed to the proxy is already
		// resumed.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// getInstance returns the shared proxy, so initSdk runs again in every setUp.
		// initSdkLoadsAssetComponentsOnce shows that a repeat call does not reload anything.
		proxy = MSGameProxy.getInstance();
		proxy.initSdk(activity);
		MSLog.setDebug(true);
	}

	@Test
	public void applicationProxyStartsGameApplication() throws Exception {
		Object app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MSApplication);
		// The application class comes from the manifest. Its private impl field is read by
		// reflection to reach the wrapped GameApplication.
		Field f = MSApplication.class.getDeclaredField("impl");
		f.setAccessible(true);
		GameApplication game = (GameApplication) f.get(app);
		// its base context was attached, so it answers as the app
		assertEquals("com.elvefen.leidian2", game.getPackageName());
	}

	@Test
	public void initSdkLoadsAssetComponentsOnce() {
		ComponentManager cm = ComponentManager.getInstance();
		assertEquals("com.evnelix.proxy.uc.MSUCStatProxy", cm.getComponentName(418100));
		assertEquals("com.evnelix.proxy.uc.MSUCSdkParams", cm.getComponentName(418700));
		// An id with no asset entry yields null rather than an exception.
		assertNull(cm.getComponentName(418600));
		MSConfigData uc = proxy.getConfigData("uc");
		assertEquals(20001, uc.getInt("uc_cpid"));
		assertEquals(1, uc.getInt("uc_orientation"));
		// getInt answers 0 for a key absent from the channel's config. getConfigData answers null
		// for a channel that has no config.
		assertEquals(0, uc.getInt("missing"));
		assertNull(proxy.getConfigData("pay"));

		// configs is emptied before the second initSdk so that a reload would show up as a
		// non-null list. The loaded list is put back afterwards because later tests read the same
		// singleton.
		List<MSConfigData> loaded = cm.configs;
		cm.configs = null;
		proxy.initSdk(activity); // a second init loads nothing again
		assertNull(cm.configs);
		cm.configs = loaded;
	}

	@Test
	public void lifecycleReachesStatisticsComponent() {
		proxy.onCreate(activity);
		proxy.onResume(activity);
		proxy.onPause(activity);
		proxy.onNewIntent(new Intent());
		proxy.onActivityResult(activity, 1, 2, null);
		List<String> msgs = new ArrayList<String>();
		// ShadowLog keeps every log call by tag. containsAll lets the statistics component log
		// extra lines or log them in any order, and the list is printed in the failure message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MSUCStatProxy")) {
			msgs.add(item.msg);
		}
		assertTrue(msgs.toString(), msgs.containsAll(Arrays.asList(
				"onCreate", "onResume", "onPause", "onNewIntent", "onActivityResult")));
	}

	@Test
	public void sdkParamsAndDefaults() {
		// getSdkParams hands back a Bundle of strings, with supportedLogin as JSON text, so the
		// check is a substring match rather than a parse.
		Bundle b = proxy.getSdkParams();
		assertEquals("UC_1.0.005", b.getString("sdkver"));
		assertEquals("1", b.getString("containExiter"));
		assertTrue(b.getString("supportedLogin").contains("\"id\":\"UC\""));
		// no more-games component for UC
		assertTrue(proxy.isMusicEnabled(activity));
		// With no such component, viewMoreGames must return quietly, music defaults to enabled and
		// fastLoginCheck gives null.
		proxy.viewMoreGames(activity);
		assertNull(proxy.fastLoginCheck(activity));
	}

	@Test
	public void componentThatFailsToLoadLeavesDefaults() {
		ComponentManager cm = ComponentManager.getInstance();
		// infos is copied first so the finally block can restore the real mapping even if an
		// assert fails.
		Map<Integer, ModuleInfo> saved = new HashMap<Integer, ModuleInfo>(cm.infos);
		try {
			// Pointing these component ids at a class that does not exist makes each component's
			// init fail to load its implementation, so every call below takes its built-in
			// fallback.
			for (int key : new int[] { 418200, 418300, 418400, 418700 }) {
				cm.infos.put(key, new ModuleInfo("com.evnelix.proxy.uc.NoSuchClass", "uc"));
			}
			MSSdkParams params = new MSSdkParams();
			params.init(activity);
			assertNull(params.getSdkParams());

			final List<String> seen = new ArrayList<String>();
			MSExiter exiter = new MSExiter();
			exiter.init(activity);
			exiter.exit(activity, new IMSExitCallBack() {
				public void onNo3rdExiterProvide() { seen.add("no3rd"); }
				public void onExit() { seen.add("exit"); }
			});
			PaymentComponent pay = new PaymentComponent();
			pay.init(activity);
			pay.sendPay(activity, new MSPayInfo(), new IMSPayCallBack() {
				public void onPayResult(int code, HashMap<String, String> msg) { seen.add("pay" + code); }
			});
			MSUserManager user = new MSUserManager();
			user.init(activity);
			user.setUserListener(activity, new IMSUserListener() {
				public void onLoginSuccess(Object u, Object p) { seen.add("ok"); }
				public void onLoginFailed(String code, Object p) { seen.add("fail"); }
				public void onLogout(Object p) { seen.add("logout"); }
			});
			user.login(activity, null);
			assertNull(user.fastLoginCheck(activity));
			// Each fallback answers synchronously. The exiter reports no third-party exiter,
			// payment answers code 402 and login fails, while onExit, onLoginSuccess and onLogout
			// are never called.
			assertEquals("[no3rd, pay402, fail]", seen.toString());
		} finally {
			cm.infos.clear();
			cm.infos.putAll(saved);
		}
	}

	@Test
	public void userInfoKeepsFieldsThroughJson() {
		MSUserInfo u = new MSUserInfo();
		u.setChannelUid("u1");
		u.setChannelToken("tok");
		u.setChannelName("uc");
		u.setChannelId("7");
		u.setAppid("10001");
		u.setAppkey("key");
		u.setExtendJson("{\"nickName\":\"n\"}");
		MSUserInfo back = new MSUserInfo();
		// toJson and fromJson must carry all seven fields, and extendJson must come back as its
		// raw JSON text.
		back.fromJson(u.toJson());
		assertEquals("u1", back.getChannelUid());
		assertEquals("tok", back.getChannelToken());
		assertEquals("uc", back.getChannelName());
		assertEquals("7", back.getChannelId());
		assertEquals("10001", back.getAppid());
		assertEquals("key", back.getAppkey());
		assertEquals("{\"nickName\":\"n\"}", back.getExtendJson());
		back.fromJson("not json"); // logged, fields kept
		assertEquals("u1", back.getChannelUid());
	}

	@Test
	public void loginCheckerSignsTheRequestAndAnswersOnTheMainThread() throws Exception {
		// start then clear gives a running stub with no logins recorded earlier, so
		// logins().get(0) below is this test's request.
		ChannelServer.start();
		ChannelServer.clear();
		MSUserInfo u = new MSUserInfo();
		u.setChannelName("uc");
		u.setChannelId("7");
		u.setChannelToken("tok9");
		u.setAppid("10001");
		u.setAppkey("key");
		u.setExtendJson("{\"a\":1}");
		final List<String> seen = new ArrayList<String>();
		IMSLoginCheckListener listener = new IMSLoginCheckListener() {
			public void checkSuccess(String data) { seen.add(data); }
			public void checkFail(String msg) { seen.add("fail:" + msg); }
		};
		// A null check URL makes checkLogin return false. The two calls with a URL return true as
		// soon as the request is started, before any answer arrives.
		assertFalse(new MSLoginChecker().checkLogin(activity, u, null, listener));
		assertTrue(new MSLoginChecker().checkLogin(activity, u, "http://pay.example:8000/CpLogin/check_login.php", listener));
		assertTrue(new MSLoginChecker().checkLogin(activity, u, "http://127.0.0.1:1/CpLogin/check_login.php", listener));
		// Polls up to 1000 times at 20 ms, idling the main looper each time so answers posted
		// there reach the listener. It stops once two answers are in.
		for (int i = 0; i < 1000 && seen.size() < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The request to loopback port 1 is expected to end as a network error. Removing that
		// message leaves the success data at index 0, whatever order the answers came in.
		assertTrue(seen.remove("fail:network error"));
		String uid = ChannelServer.uidFor("tok9");
		// The uid the stub issued for token tok9 comes back in udata.id. It is also stored as the
		// checker's static login uid and current user id.
		assertEquals(uid, new JSONObject(seen.get(0)).getJSONObject("udata").getString("id"));
		assertEquals(uid, MSLoginChecker.getLoginUid());
		assertEquals(uid, MSLoginChecker.getCurrentUserId());
		JSONObject req = new JSONObject(ChannelServer.logins().get(0));
		assertEquals("check_login", req.getString("ms_request"));
		// The request is signed with MD5 of appid, channel id and appkey joined in that order,
		// here MD5 of "100017key". extendJson is sent as a nested object, not as a string.
		assertEquals(MD5.toMD5("10001" + "7" + "key"), req.getString("sign"));
		assertEquals(1, req.getJSONObject("extendJson").getInt("a"));
	}
}
