/*
 * Round-trips the order encryption. encryptContent returns the plain key, the JSON that is sent,
 * and the sealed key embedded in that JSON, and decryptContent must restore the text with the
 * plain key.
 */
package com.evnelix.proxy.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.evnelix.util.crypt.CryptUtils;
import com.evnelix.util.crypt.RandomUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order encryption MSUCSdk sends to the channel server. */
@RunWith(RobolectricTestRunner.class)
public class MSUCCryptTest {

	@Test
	public void contentRoundTripWithSealedKey() throws Exception {
		String txt = "{\"ms_request\":\"get_pay_order\",\"pname\":\"金币\"}";
		String[] enc = CryptUtils.encryptContent(txt);
		JSONObject sent = new JSONObject(enc[1]);
		assertEquals(enc[2], sent.getString("key"));
		assertEquals(128, Base64.decode(enc[2], Base64.DEFAULT).length);
		assertEquals(txt, CryptUtils.decryptContent(sent.getString("content"), enc[0]));
		String other;
		// A random 100-character key either fails during decryption or yields different text, and
		// both count as a pass.
		try {
			other = CryptUtils.decryptContent(sent.getString("content"), RandomUtils.getRandomKey(100));
		} catch (Exception badPadding) {
			other = null;
		}
		assertNotEquals(txt, other);
	}
}
