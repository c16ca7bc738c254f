/*
 * Checks the JSON reports built for the server. These are the init report with its app, device and
 * memory sections, the signed enter and order reports, and the order request built from an
 * MSPayInfo that has been passed through a Parcel.
 */
package com.evnelix.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.evnelix.proxy.MSLoginChecker;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.util.encrypt.MD5;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MSJsonUtilTest {
	// ms_appid and ms_appkey of the manifest
	private static final String SIGN = MD5.toMD5("10001" + "leidian2appkey");

	@Test
	public void initEnterAndOrderReports() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();

		JSONObject init = MSJsonUtil.getInitJson(ctx);
		assertEquals("ms_init", init.getString("ms_request"));
		assertEquals("10001", init.getJSONObject("sdkinfo").getString("appid"));
		assertEquals("uc", init.getJSONObject("sdkinfo").getString("channelid"));
		// The app key only enters the sign, so it must never appear in the init text.
		assertFalse(init.toString().contains("leidian2appkey"));
		assertEquals("com.elvefen.leidian2", init.getJSONObject("appinfo").getString("package"));
		assertTrue(init.getJSONObject("deviceinfo").has("model"));
		assertTrue(init.getJSONObject("meminfo").has("total"));
		assertTrue(init.has("phoneinfo"));
		assertFalse(init.has("lbsinfo")); // no known location: left out
		assertFalse(init.has("iasinfo"));
		// The boolean argument adds iasinfo, an array that here includes the app's own package.
		assertTrue(MSJsonUtil.getInitJson(ctx, true).getJSONArray("iasinfo").toString().contains("com.elvefen.leidian2"));

		JSONObject enter = MSJsonUtil.getEnterJson(ctx);
		assertEquals("ms_enter", enter.getString("ms_request"));
		// enter is signed with MD5 of appid followed by appkey, and signtype names the hash.
		assertEquals(SIGN, enter.getString("sign"));
		assertEquals("md5", enter.getString("signtype"));

		MSPayInfo pay = new MSPayInfo();
		pay.setOrderId("o1");
		pay.setAmount(600);
		pay.setProductName("gems");
		MSOrderInfo order = new MSOrderInfo(pay, "10001", "leidian2appkey");
		JSONObject json = MSJsonUtil.getOrderJson(ctx, order, true);
		assertEquals("ms_order", json.getString("ms_request"));
		assertEquals("o1", json.getJSONObject("orderinfo").getString("cporderid"));
		// The order report's sign is MD5 of the order's own sign followed by appid and appkey.
		// Passing true also adds iasinfo.
		assertEquals(MD5.toMD5(order.getSign() + "10001" + "leidian2appkey"), json.getString("sign"));
		assertTrue(json.has("iasinfo"));
		// without an order it signs like enter and has no orderinfo
		JSONObject none = MSJsonUtil.getOrderJson(ctx, null);
		assertFalse(none.has("orderinfo"));
		assertEquals(SIGN, none.getString("sign"));
	}

	@Test
	public void cpOrderFromPayInfoHandedOnAsBundle() throws Exception {
		MSPayInfo pay = new MSPayInfo();
		pay.setOrderId("o2");
		pay.setAmount(600);
		pay.setProductName("gems");
		pay.setChannelId("7");
		pay.setRate(10);
		Bundle ext = new Bundle();
		ext.putString("k", "v");
		pay.setExtra(ext);
		pay.setExtra(new Bundle()); // an empty extra keeps the earlier one
		Parcel p = Parcel.obtain();
		// The Bundle is written to a Parcel, the position is reset to 0 and the Bundle is read
		// back, so the order below is built from a parceled copy.
		p.writeBundle(pay.getData());
		p.setDataPosition(0);
		MSPayInfo back = new MSPayInfo(p.readBundle(MSPayInfo.class.getClassLoader()));
		p.recycle();

		JSONObject json = MSCPOrderUtil.payOrderToJson(back, "10001", "key");
		assertEquals("get_pay_order", json.getString("ms_request"));
		JSONObject info = json.getJSONObject("orderinfo");
		assertEquals("o2", info.getString("cporderid"));
		assertEquals(600, info.getInt("amount"));
		assertEquals(1, info.getInt("currency")); // unset: one of the default currency
		assertEquals(1, info.getInt("count"));
		assertEquals("v", info.getJSONObject("ext").getString("k"));
		assertEquals(MSLoginChecker.getLoginUid(), info.getString("userid"));
		assertFalse(info.has("pdesc")); // unset texts are left out
		// The sign hashes key, order id, amount, currency, product name, count, channel id, rate
		// and appid as one string. Because the expression begins with a String, each number is
		// appended as text, giving keyo26001gems171010001.
		assertEquals(MD5.toMD5("key" + "o2" + 600 + 1 + "gems" + 1 + "7" + 10 + "10001"), json.getString("sign"));
	}
}
