package com.evnelix.proxy.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.evnelix.util.crypt.Base62;
import com.evnelix.util.crypt.CryptUtils;
import com.evnelix.util.crypt.RandomUtils;
import com.evnelix.util.crypt.ThreeDESUtils;

import java.math.BigInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order encryption MSUCSdk sends to the channel server. */
@RunWith(RobolectricTestRunner.class)
public class MSUCCryptTest {

	@Test
	public void base62AndRandomKeys() {
		assertEquals("0", Base62.toBase62(BigInteger.ZERO));
		assertEquals("z", Base62.toBase62(BigInteger.valueOf(61)));
		assertEquals("10", Base62.toBase62(BigInteger.valueOf(62)));
		assertEquals("zz", Base62.toBase62(BigInteger.valueOf(62 * 62 - 1)));
		String key = RandomUtils.getRandomKey(RandomUtils.DEFAULT);
		assertTrue(key, key.matches("[0-9A-Za-z]{24,}"));
		assertNotEquals(key, RandomUtils.getRandomKey(RandomUtils.DEFAULT));
	}

	@Test
	public void threeDesRoundTripNeedsTheSameKey() throws Exception {
		String key = RandomUtils.getRandomKey(100);
		String sealed = ThreeDESUtils.encryptBy3DesAndBase64("订单 order=1&x", key);
		assertFalse(sealed.contains("order"));
		assertEquals("订单 order=1&x", ThreeDESUtils.decryptBy3DesAndBase64(sealed, key));
		String other;
		try {
			other = ThreeDESUtils.decryptBy3DesAndBase64(sealed, RandomUtils.getRandomKey(100));
		} catch (Exception badPadding) {
			other = null;
		}
		assertNotEquals("订单 order=1&x", other);
	}

	@Test
	public void contentRoundTripWithSealedKey() throws Exception {
		String txt = "{\"ms_request\":\"get_pay_order\",\"pname\":\"金币\"}";
		String[] enc = CryptUtils.encryptContent(txt);
		JSONObject sent = new JSONObject(enc[1]);
		assertEquals(enc[2], sent.getString("key"));
		assertEquals(128, Base64.decode(enc[2], Base64.DEFAULT).length);
		assertEquals(txt, CryptUtils.decryptContent(sent.getString("content"), enc[0]));
	}
}
