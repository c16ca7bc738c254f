package org.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.android.agoo.e.b;
import org.android.agoo.stub.Tracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AgooEventTest {

	/** b is a singleton kept across tests (org.android is not reset), so the path runs in order here. */
	@Test
	public void startsTrackerOnlyWithKeyAndSecretThenCommitsEvents() throws Throwable {
		// The tracker cached by the singleton is cleared, so the first call below finds none.
		Field held = b.class.getDeclaredField("tracker");
		held.setAccessible(true);
		held.set(b.a(), null);
		Context context = RuntimeEnvironment.getApplication();
		Bundle meta = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;

		// No tracker yet: the event is dropped; an empty key or secret gives none, and the next
		// call tries again.
		b.a().a(context, "user", "dropped");
		// Key and secret are each blanked in turn and then restored; either one empty yields no
		// tracker.
		for (String name : new String[] { "agoo_app_key", "agoo_app_secret" }) {
			String value = meta.getString(name);
			meta.putString(name, "");
			assertNull(b.a().a(context));
			meta.putString(name, value);
		}

		// With both present a tracker is built once, and later calls return that same one.
		Tracker tracker = (Tracker) b.a().a(context);
		assertEquals(meta.getString("agoo_app_key"), tracker.appKey);
		assertEquals(meta.getString("agoo_app_secret"), tracker.appSecret);
		assertEquals(meta.getString("agoo_app_key_secret"), tracker.appKeySecret);
		assertSame(tracker, b.a().a(context));
		assertEquals(0, tracker.events.size());

		// Arguments after the category reach the tracker as a list.
		b.a().a(context, "user", "login", "1");
		assertEquals(1, tracker.events.size());
		assertArrayEquals(new Object[] { 273791437, "agoo_android_module", "com.elvefen.leidian2",
				"user", Arrays.asList("login", "1") }, tracker.events.get(0));
	}
}
