/*
 * Runs the StatMob statistics module end to end. Calls record tagged rows into SQLite through the
 * save manager's handler thread, and the upload manager posts them to the StatCollector stub when
 * the upload strategy bits allow, deleting them after an accepted reply. setUp clears the module's
 * static singletons, recreates the database, starts a fresh instance and drains both worker
 * loopers. idle() drains them again after each batch of calls so stored rows can be counted, while
 * await polls in real time for work done over the network.
 */
package com.landalia.statisticmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.landalia.statisticmob.data.bodyData;
import com.landalia.statisticmob.data.recordDataBase;
import com.landalia.statisticmob.data.recordDataOnException;
import com.landalia.statisticmob.global.InitParams;
import com.landalia.statisticmob.io.SqlUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.StatCollector;

@RunWith(RobolectricTestRunner.class)
public class StatMobTest {
	private Application app;
	private StatMob sm;
	private Activity act;

	@Before
	public void setUp() throws Exception {
		// start then clear gives a running collector, so posts() below reflects this test's
		// uploads.
		StatCollector.start();
		StatCollector.clear();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		// the module's singletons outlive a test, while its context and files do not
		ReflectionHelpers.setStaticField(StatMob.class, "singalInstance", null);
		ReflectionHelpers.setStaticField(UploadDataManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SqlUtil.class, "mDataBaseHelper", null);
		// The database is created again after its helper was cleared, and before getInstance, so
		// the new instance stores into it.
		SqlUtil.createDataBase(app);
		sm = (StatMob) StatMob.getInstance(app);
		act = Robolectric.buildActivity(Activity.class).setup().get();
		idle();
	}

	/**
	 * Runs what is queued on the save handler thread and on the upload handler's looper, so stored
	 * rows are visible to SqlUtil queries.
	 */
	private void idle() {
		shadowOf(sm.getSaveDataManager().handlerThread.getLooper()).idle();
		shadowOf(sm.getUploadDataManager().getHandler().getLooper()).idle();
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 s, for the results of network replies, which idle()
	 * does not wait for. The final call fails the test on timeout.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++)
			Thread.sleep(50);
		assertTrue(done.call());
	}

	private static List<String> tags(bodyData bd) {
		List<String> ret = new ArrayList<String>();
		for (recordDataBase r : bd.getLsRecords())
			ret.add(r.getTag());
		return ret;
	}

	@Test
	public void recordsAreStoredThenUploadedOnStrategyAndDeletedAfterTrueReply() throws Exception {
		HashMap<String, String> kv = new HashMap<String, String>();
		kv.put("level", "3");
		sm.onAppInit(act, kv);
		sm.onResume(act);
		sm.onEvent(act, "role", kv);
		sm.onLogin(act, 0, "u1", null);
		String oid = sm.onPaymentClick(act, "gem", 6.0, "CNY", 60, "uc", kv);
		sm.onPaymentCallback(act, oid, "cp1", "gem", 6.0, "CNY", 60, "uc", kv, 0);
		sm.onPaymentCallback(act, oid, "cp2", "gem", 6.0, "CNY", 60, "uc", kv, 1);
		sm.onLogout(act, "u1", null);
		sm.onException(act, new IllegalStateException("boom"));
		sm.onPause(act);
		sm.onAppExit(act, null);
		idle();
		// Eleven calls leave ten rows, because onPause adds none here, as the posted tags later
		// show.
		assertEquals(10, SqlUtil.getRecordCount());
		assertTrue(StatCollector.posts().isEmpty());

		// login and payment results (default strategy bits 4 and 5) upload one second later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		idle();
		// Rows are deleted once the uploads are answered, so a count of 0 marks both posts as
		// done.
		await(() -> SqlUtil.getRecordCount() == 0);
		List<StatCollector.Post> posts = StatCollector.posts();
		assertEquals(2, posts.size());
		Map<String, StatCollector.Post> byPath = new HashMap<String, StatCollector.Post>();
		for (StatCollector.Post p : posts) {
			// Each post carries a 32-character id, and the two ids differ. Posts are keyed by path
			// rather than taken by position.
			assertEquals(32, p.postId.length());
			byPath.put(p.path, p);
		}
		assertNotEquals(posts.get(0).postId, posts.get(1).postId);
		List<String> normal = new ArrayList<String>();
		// Normal records go to /v2/d.ashx in call order, while the exception goes alone to
		// /tj/q.ashx.
		for (Map<String, String> r : byPath.get("/v2/d.ashx").records)
			normal.add(r.get("tag"));
		assertEquals("[onAppInit, onResume, onEvent, onLogin, onPaymentClicked, onPaymentSuccess, "
				+ "onPaymentFail, onLogout, onAppExit]", normal.toString());
		Map<String, String> event = byPath.get("/v2/d.ashx").records.get(2);
		assertEquals("role", event.get("event"));
		// Event parameters are sent with a p. prefix, and each record carries the current session
		// id.
		assertEquals("3", event.get("p.level"));
		assertEquals(InitParams.getSessionID(app), event.get("sid"));
		// Index 5 is the success callback, and it carries the order id that onPaymentClick
		// returned.
		assertEquals(oid, byPath.get("/v2/d.ashx").records.get(5).get("orderid"));
		Map<String, String> ex = byPath.get("/tj/q.ashx").records.get(0);
		assertEquals("onException", ex.get("tag"));
		assertTrue(ex.get("exception").contains("boom"));
	}

	@Test
	public void pauseOf30sOrMoreStartsNewSession() throws Exception {
		sm.onResume(act);
		String sid = InitParams.getSessionID(app);
		long now = System.currentTimeMillis();
		// A pause 20 s ago keeps the session. At exactly 30 s the next onResume opens a new one,
		// so 30000 ms is the boundary.
		ReflectionHelpers.setStaticField(StatMob.class, "lastOnPauseTime", now - 20000);
		sm.onResume(act);
		assertEquals(sid, InitParams.getSessionID(app));
		ReflectionHelpers.setStaticField(StatMob.class, "lastOnPauseTime", now - 30000);
		sm.onResume(act);
		String sid2 = InitParams.getSessionID(app);
		assertNotEquals(sid, sid2);
		idle();
		List<recordDataBase> rs = SqlUtil.getRecords().getLsRecords();
		// The pause record is written when the third resume opens a new session. It is stamped
		// with the set pause time and the old session id, while that resume gets the new id.
		assertEquals("[onResume, onPause, onResume]", tags(SqlUtil.getRecords()).toString());
		assertEquals(sid, rs.get(1).getSid());
		assertEquals(String.valueOf(now - 30000), rs.get(1).getRecTime());
		assertEquals(sid2, rs.get(2).getSid());
	}

	@Test
	public void repeatedExceptionIsStoredOnceWithItsCountRaised() {
		Throwable t = new IllegalStateException("it's broken");
		sm.onException(null, t);
		idle();
		sm.onException(null, t);
		idle();
		sm.onException(null, new RuntimeException("other"));
		idle();
		sm.onException(null, t);
		idle();
		// The same Throwable reported three times shares one row, so two rows remain for the two
		// distinct exceptions.
		bodyData bd = SqlUtil.getRecords("Tag = 'onException'");
		assertEquals(2, bd.size());
		recordDataOnException r = new recordDataOnException();
		r.setData(bd.getLsRecords().get(0).getData());
		assertEquals(0, r.getOccurrence());
		// Row 1 belongs to t, and its occurrence reads 3 after three reports. The row at index 0
		// belongs to the single other exception and reads 0.
		r.setData(bd.getLsRecords().get(1).getData());
		assertEquals(3, r.getOccurrence());
		assertTrue(r.getData().contains("it's broken"));
	}

	@Test
	public void failedPostKeepsRecordsAndTheReplySetsTheStrategyBits() throws Exception {
		// default strategy 48: bits 4 (payment callback) and 5 (login callback)
		assertTrue(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_PAYMENT_CALLBACK, app));
		assertTrue(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_LOGIN_CALLBACK, app));
		assertFalse(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_RESUME, app));
		assertTrue(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_FORCE_UPLOAD, app));
		sm.onEvent(null, "e1", null);
		idle();
		// With status 500 the post is refused and the record stays in the database.
		StatCollector.status = 500;
		sm.getUploadDataManager().getHandler().sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);
		// the round and its one continuation both fail
		await(() -> StatCollector.refused == 2 && !sm.getUploadDataManager().isBussy());
		assertEquals(1, SqlUtil.getRecordCount());

		StatCollector.status = 200;
		// Shift binds tighter than |, so this sets two bits. The reply replaces the stored
		// strategy, which turns the default payment and login bits off.
		StatCollector.type = 1 << UploadStrategy.UPLOADTYPE_TYPE_ON_RESUME | 1 << UploadStrategy.UPLOADTYPE_TYPE_ON_PAUSE;
		sm.getUploadDataManager().getHandler().sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);
		await(() -> SqlUtil.getRecordCount() == 0);
		assertEquals("e1", StatCollector.posts().get(0).records.get(0).get("event"));
		assertTrue(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_RESUME, app));
		assertTrue(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_PAUSE, app));
		assertFalse(UploadStrategy.isNeedUpload(UploadStrategy.UPLOADTYPE_TYPE_ON_PAYMENT_CALLBACK, app));
		// UploadDataManager reads the strategy under the key UploadStrategy writes
		assertEquals(6, (int) ReflectionHelpers.callStaticMethod(UploadDataManager.class, "getStrategy",
				ReflectionHelpers.ClassParameter.from(android.content.Context.class, app)));
	}

	@Test
	public void unreadableReplyKeepsRecords() throws Exception {
		sm.onEvent(null, "e1", null);
		idle();
		// With an error page in place of a reply body, the round cannot read a result. The record
		// is not deleted even though the collector received both posts.
		StatCollector.errorPage = "Service Unavailable";
		sm.getUploadDataManager().getHandler().sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);
		// the round and its one continuation both fail
		await(() -> StatCollector.posts().size() == 2 && !sm.getUploadDataManager().isBussy());
		assertEquals(1, SqlUtil.getRecordCount());
	}

	@Test
	public void nextPollStaysQueuedAfterTheReply() throws Exception {
		// polling strategy, no continuation round
		StatCollector.type = 0;
		StatCollector.maxTimes = 0;
		sm.onEvent(null, "e1", null);
		idle();
		Handler h = sm.getUploadDataManager().getHandler();
		// Pausing the upload looper keeps posted messages queued until idle is called, so the poll
		// that the round leaves behind can be seen waiting.
		shadowOf(h.getLooper()).pause();
		h.sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);
		shadowOf(h.getLooper()).idle();
		await(() -> SqlUtil.getRecordCount() == 0 && !sm.getUploadDataManager().isBussy());
		// This idle runs what the finished round posted. A next poll message must still be queued
		// afterwards rather than removed by the reply handling.
		shadowOf(h.getLooper()).idle();
		assertTrue(h.hasMessages(UploadDataManager.MSG_UPLOAD_POLL));
		// Restores normal running of the upload looper.
		shadowOf(h.getLooper()).unPause();
	}

	@Test
	public void uploadsGoOnAfterTheUploadThreadDies() throws Exception {
		// a record without a tag makes the round throw once it is busy
		sm.getSaveDataManager().saveRecord(new recordDataBase());
		idle();
		UploadDataManager udm = sm.getUploadDataManager();
		Handler dead = udm.getHandler();
		dead.sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);
		// When the upload thread dies the manager sets up a new handler, so waiting for a
		// different handler shows that it recovered.
		await(() -> udm.getHandler() != dead);
		// The tagless row is removed so the next round does not throw again.
		SqlUtil.delRecords(SqlUtil.getRecords("Tag IS NULL"));
		sm.onEvent(null, "e1", null);
		idle();
		udm.getHandler().sendEmptyMessage(UploadDataManager.MSG_UPLOAD_POLL);
		// The new event is uploaded and deleted through the replacement handler.
		await(() -> SqlUtil.getRecordCount() == 0);
	}
}
