/*
 * Drives the UC channel through OpSDK's static entry points and watches three places. NativeCalls
 * shows what reaches the engine, ChannelServer holds the login checks and orders it received, and
 * the SDK keeps its own state such as the sid and extend data. setUp empties both records, resets
 * the SDK singletons by reflection, grants the network permissions and calls OpSDK.init on a new
 * activity. Callbacks arrive on the main looper or on background threads, so results are collected
 * with await, which polls until the expected count is reached.
 */
package com.elvefen.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDK;

import com.evnelix.proxy.MSGameProxy;
import com.evnelix.proxy.uc.MSUCSdk;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ChannelServer;
import stubs.NativeCalls;

/** GUIDE jobs 8 to 12 through the UC channel, called as the engine calls OpSDK. */
@RunWith(RobolectricTestRunner.class)
public class UcJobsTest {
	/**
	 * The activity given to OpSDK.init in setUp; the logout test passes it to the proxy.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		ChannelServer.start();
		// Drops the logins and orders recorded by earlier tests, so each test counts only its own.
		ChannelServer.clear();
		NativeCalls.clear();
		// Undoes a sid set by an earlier test such as loginWithoutTokenIsRefused.
		UCGameSDK.setNextSid(null);
		// fresh SDK singletons: each test starts with the SDK initialised and nobody logged in
		for (Object[] f : new Object[][] { { MSGameProxy.class, "instance" }, { MSUCSdk.class, "msucsdk" } }) {
			// set(null, null) writes the static field; setAccessible lets the test write it
			// whatever its access.
			Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		OpSDK.init(activity);
	}

	/** Waits (main looper and background threads) until the engine got count calls of name. */
	private static Object[] await(String name, int count) throws InterruptedException {
		// The 20-second limit keeps a lost callback from hanging the run. Each round idles the
		// main looper to run posted callbacks and sleeps to give background threads time.
		long end = System.currentTimeMillis() + 20000;
		while (NativeCalls.of(name).size() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The count must match exactly, so a callback delivered twice also fails, with the call
		// name as the message.
		assertEquals(name, count, NativeCalls.of(name).size());
		return NativeCalls.last(name);
	}

	private void login() throws InterruptedException {
		OpSDK.loginBy3RD("UC");
		// The first argument of nativeLoginCallback is the result code: 1000 on success and 1001
		// on refusal in these tests.
		assertEquals(1000, await("nativeLoginCallback", 1)[0]);
	}

	@Test
	public void loginTypesAndNames() {
		// getSupport3RD returns the login types as one comma-separated string, which must include
		// UC.
		assertTrue(Arrays.asList(OpSDK.getSupport3RD().split(",")).contains("UC"));
		assertEquals("UC登录", OpSDK.getLoginName("UC"));
		assertEquals(0, OpSDK.isLoginValid("UC")); // UC offers no fast login
	}

	@Test
	public void defaultLoginTypeIsSupported() throws Exception {
		assertEquals("账号登录", OpSDK.getLoginName("Landalia")); // the type offered when the SDK lists none
		OpSDK.loginBy3RD("Landalia");
		assertEquals(1000, await("nativeLoginCallback", 1)[0]);
	}

	@Test
	public void loginIsCheckedByTheServerAndLogoutReachesTheEngine() throws Exception {
		login();
		// The sid the SDK issued must travel to the server as udata.access_token, and the uid the
		// engine receives must be the one the server gives for that sid.
		String sid = UCGameSDK.defaultSDK().getSid();
		Object[] call = NativeCalls.last("nativeLoginCallback");
		assertEquals("UCGame", call[1]);
		assertEquals(ChannelServer.uidFor(sid), call[2]);
		JSONObject check = new JSONObject(ChannelServer.logins().get(0));
		assertEquals(sid, check.getJSONObject("udata").getString("access_token"));
		assertEquals("uc", check.getJSONObject("cinfo").getString("cname"));

		// A logout through the proxy must reach the engine as nativeLogout and leave the SDK with
		// an empty sid.
		MSGameProxy.getInstance().logout(activity, null);
		await("nativeLogout", 1);
		assertEquals("", UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void loginWithoutTokenIsRefused() throws Exception {
		// With an empty sid the login ends in 1001, yet one login check still reaches the server.
		UCGameSDK.setNextSid("");
		OpSDK.loginBy3RD("UC");
		assertEquals(1001, await("nativeLoginCallback", 1)[0]);
		assertEquals(1, ChannelServer.logins().size());
	}

	@Test
	public void loginWhoseSdkInitFailsIsRefused() throws Exception {
		// The init code outlives the test, hence the reset in finally. setUp runs again so the new
		// SDK takes the failing code.
		UCGameSDK.setInitCode(-2);
		try {
			setUp(); // fresh SDK whose init fails
			OpSDK.loginBy3RD("UC");
			assertEquals(1001, await("nativeLoginCallback", 1)[0]);
		} finally {
			UCGameSDK.setInitCode(0);
		}
	}

	@Test
	public void payBeforeAndAfterLoginEndUnpaid() throws Exception {
		// Paying before login is refused with 1001 and places no order.
		OpSDK.payBy3RD("gold60", "六十金币", 600, "cp001", "s1", "hero", "t1");
		assertEquals(1001, await("nativePayCallback", 1)[0]);
		assertTrue(ChannelServer.orders().isEmpty()); // refused before any order is placed

		login();
		// After login an order reaches the server, yet the pay still ends in 1001;
		// nativePayCallback is therefore awaited at a count of two.
		OpSDK.payBy3RD("gold60", "六十金币", 600, "cp002", "s1", "hero", "t2");
		assertEquals(1001, await("nativePayCallback", 2)[0]);
		assertEquals(1, ChannelServer.orders().size());
		JSONObject order = new JSONObject(ChannelServer.orders().get(0));
		// the 3DES key travels sealed with the 1024-bit RSA key, the order under 3DES
		assertEquals(128, Base64.decode(order.getString("key"), Base64.DEFAULT).length);
		String content = order.getString("content");
		// 3DES works on 8-byte blocks, so the decoded content must be a whole number of them, and
		// neither the order id nor the method name may appear in it as plain text.
		assertEquals(0, Base64.decode(content, Base64.DEFAULT).length % 8);
		assertFalse(content.contains("cp002") || content.contains("get_pay_order"));
	}

	@Test
	public void exitConfirmedInUcReachesTheEngine() throws Exception {
		// bShowExitDialog returns 1 here, and confirming the exit in the SDK reports 1 to the
		// engine.
		assertEquals(1, OpSDK.bShowExitDialog());
		OpSDK.showExitDialog();
		assertEquals(1, await("nativeExitCallback", 1)[0]);
	}

	@Test
	public void roleReportReachesUcExtendData() throws Exception {
		// The role goes to the SDK's extend data under loginGameRole; the level stays a string
		// while the zone id is an int.
		OpSDK.uploadGameRole("role7", "阿飞", "12", 3, "三区");
		JSONObject data = UCGameSDK.defaultSDK().getExtendData("loginGameRole");
		assertNotNull(data);
		assertEquals("role7", data.getString("roleId"));
		assertEquals("阿飞", data.getString("roleName"));
		assertEquals("12", data.getString("roleLevel"));
		assertEquals(3, data.getInt("zoneId"));
		assertEquals("三区", data.getString("zoneName"));
	}

	@Test
	public void fastLoginEndsInTheEngineAndWeixinWithoutItsAppPrompts() throws Exception {
		OpSDK.loginFast("UC"); // no fast session in UC: a full login with the server check
		Object[] call = await("nativeLoginCallback", 1);
		assertEquals(1000, call[0]);
		assertEquals(ChannelServer.uidFor(UCGameSDK.defaultSDK().getSid()), call[2]);
		// The pending login callback is cleared once the login has reached the engine.
		assertNull(OpSDK.mLoginCallback);

		// The weixin app is not installed here, so a prompt shows instead of a login. Dismissing
		// it with button2 calls no login callback, and the count stays at one.
		OpSDK.loginBy3RD("weixin");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("请先安装微信!", ((TextView) prompt.findViewById(ResourceIds.getViewId("message"))).getText().toString());
		prompt.findViewById(ResourceIds.getViewId("button2")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertEquals(1, NativeCalls.of("nativeLoginCallback").size());
		assertNull(OpSDK.mLoginCallback);
	}

	@Test
	public void clipboardTextIsJoinedReturnedAndToasted() {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.clearPrimaryClip();
		// An empty clipboard returns "" and shows no toast; two text items join to "abcd", which
		// is returned and shown as a toast.
		assertEquals("", OpSDK.getTextFroclipBoard());
		assertEquals(0, ShadowToast.shownToastCount());
		ClipData clip = ClipData.newPlainText("l", "ab");
		clip.addItem(new ClipData.Item("cd"));
		cm.setPrimaryClip(clip);
		assertEquals("abcd", OpSDK.getTextFroclipBoard());
		assertEquals("abcd", ShadowToast.getTextOfLatestToast());
	}
}
