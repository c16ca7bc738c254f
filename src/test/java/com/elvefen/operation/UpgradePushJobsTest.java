/*
 * Robolectric tests of OpSDK's upgrade prompt and its local push, run on a plain activity that
 * setUp initialises with the network and phone-state permissions granted. Upgrade tests open the
 * prompt with prompt and press its one button with click. They follow the DownloadManager request
 * into completed, which replays the completion broadcast, and into apk, which sets the signer the
 * package manager reports for the file. A matching signer leads to an install intent, and a
 * different one deletes the file. Push tests read local notifications back from
 * PushManager.pushAgent by title.
 */
package com.elvefen.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.UmengRegistrar;
import com.umeng.message.local.UmengLocalNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;


/**
 * GUIDE jobs 13 (the upgrade prompt, its download and the install) and 14 (local push), called as
 * the engine calls OpSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradePushJobsTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		OpSDK.init(activity);
		// Drops activities started during init, so getNextStartedActivity returns only what a test
		// itself started.
		shadowOf(activity.getApplication()).clearNextStartedActivities();
	}

	/** The prompt's flag is static: clear it so that no later game activity finishes on resume. */
	@After
	public void tearDown() {
		OpSDK.isUpgrading();
	}

	/**
	 * Shows the prompt, idles the main looper so the posted dialog appears, and returns the newest
	 * dialog as the prompt.
	 */
	private Dialog prompt(String url, String version) {
		OpSDK.showUpgradeDialog(url, version);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static View view(Dialog dialog, String id) {
		return dialog.findViewById(ResourceIds.getViewId(id));
	}

	/**
	 * button2 is the prompt's one visible button; idling afterwards runs what its click posts.
	 */
	private void click(Dialog dialog) {
		view(dialog, "button2").performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Delivers a download completion to the receivers registered for it, with the activity as context as
	 * Android does for a receiver registered on an activity (Robolectric would pass the base context).
	 */
	private void completed(long id) {
		// The id in EXTRA_DOWNLOAD_ID is what lets a receiver tell this download from another.
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		int receivers = 0;
		for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			if (w.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				w.broadcastReceiver.onReceive(activity, done);
				receivers++;
			}
		}
		// Exactly one receiver must listen for completions; a second registration would fail here.
		assertEquals(1, receivers);
	}

	/** Sets what the package manager reads from the file at path, and the installed app's signer. */
	private File apk(String path, String signer) throws Exception {
		// Writes a two-byte file starting with PK so the path exists, then makes the package
		// manager report that path as an archive of this package signed by signer.
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 'P', 'K' });
		out.close();
		PackageInfo archive = new PackageInfo();
		archive.packageName = activity.getPackageName();
		archive.signatures = new Signature[] { new Signature(signer) };
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(path, archive);
		// The installed app's signer is fixed to 0a0b, so only an archive with that signer matches
		// it.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b") };
		return file;
	}

	@Test
	public void promptHasTheUpgradeTextsAndOneButtonWithoutDividers() {
		// Only button2 stays visible with the upgrade texts; the other two buttons, both separator
		// lines and the custom panel are GONE.
		Dialog dialog = prompt("http://pay.example/leidian2.apk", "1.2");
		assertTrue(dialog.isShowing());
		assertEquals("版本更新", ((TextView) view(dialog, "alertTitle")).getText().toString());
		assertEquals("发现新版本，请更新后继续游戏。", ((TextView) view(dialog, "message")).getText().toString());
		assertEquals("立即更新", ((TextView) view(dialog, "button2")).getText().toString());
		assertEquals(View.VISIBLE, view(dialog, "button2").getVisibility());
		for (String gone : new String[] { "button1", "button3", "separateline1", "separateline2", "customPanel" }) {
			assertEquals(gone, View.GONE, view(dialog, gone).getVisibility());
		}
		// the flag is read once after the prompt
		assertTrue(OpSDK.isUpgrading());
		assertFalse(OpSDK.isUpgrading());
	}

	@Test
	public void downloadCompletesIntoSignatureCheckedInstall() throws Exception {
		Dialog dialog = prompt("http://pay.example/leidian2.apk", "1.2");
		// The app targets API 22 (legacy storage), where any public directory may be used; Robolectric
		// applies the API 29 rule, so "/download/" stands in for a standard directory meanwhile.
		String[] dirs = ReflectionHelpers.getStaticField(Environment.class, "STANDARD_DIRECTORIES");
		// The array is static and shared by all tests, so its first entry is restored in finally
		// even if the click throws.
		String kept = dirs[0];
		dirs[0] = "/download/";
		try {
			click(dialog);
		} finally {
			dirs[0] = kept;
		}
		assertFalse(dialog.isShowing());

		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager sdm = shadowOf(dm);
		// One request is queued for the URL given to the prompt, with a file under /download/
		// named from the package and version, and a title naming the game.
		assertEquals(1, sdm.getRequestCount());
		DownloadManager.Request request = sdm.getRequest(UpgradeManager.downloadId);
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/download/com.elvefen.leidian2_1.2.apk";
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/download/com.elvefen.leidian2_1.2.apk"));
		assertEquals("http://pay.example/leidian2.apk", shadowOf(request).getUri().toString());
		assertEquals("正在下载雷电2", shadowOf(request).getTitle().toString());
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

		// a file signed by someone else: another download's completion leaves it, ours deletes it
		File file = apk(path, "0c0d");
		completed(UpgradeManager.downloadId + 1);
		assertTrue(file.exists());
		completed(UpgradeManager.downloadId);
		assertFalse(file.exists());
		// A foreign signer starts no install.
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		// signed like the app: installed
		apk(path, "0a0b");
		completed(UpgradeManager.downloadId);
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + path, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void withoutVersionTheStorePageOpens() {
		// An empty version opens the package's store page instead of queuing a download.
		click(prompt("http://pay.example/leidian2.apk", ""));
		Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.elvefen.leidian2", store.getDataString());
		assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
				.getRequestCount());
	}

	/**
	 * The local notifications the push agent holds under the given title.
	 */
	private static List<UmengLocalNotification> find(String title) {
		return PushManager.pushAgent.findLocalNotifications(title);
	}

	@Test
	public void startPushAddsOrUpdatesByTitleAndCancelRemoves() {
		// the app's code reads Robolectric's clock
		int at = (int) (ShadowSystem.currentTimeMillis() / 1000) + 3600;
		OpSDK.startPush("energy", "energy", "体力已满", at);
		// A second push with the same title replaces the first instead of adding one, so one item
		// remains with the later text and time.
		OpSDK.startPush("energy", "energy", "体力已满，快来战斗", at + 60);
		// A time in the past schedules nothing.
		OpSDK.startPush("past", "past", "过期", at - 7200);
		OpSDK.startPush("boss", "boss", "首领出现", at);

		List<UmengLocalNotification> items = find("energy");
		assertEquals(1, items.size());
		assertEquals("体力已满，快来战斗", items.get(0).getContent());
		// The stored time is the seconds value times 1000, formatted as yyyy-MM-dd HH:mm:ss in the
		// default zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((at + 60) * 1000L)),
				items.get(0).getDateTime());
		assertEquals(0, find("past").size());

		// Cancelling energy leaves boss in place; clearAllPush then removes what remains.
		OpSDK.cancelPush("energy");
		assertEquals(0, find("energy").size());
		assertEquals(1, find("boss").size());
		OpSDK.clearAllPush();
		assertEquals(0, find("boss").size());
	}

	@Test
	public void cancelPushByKeyRemovesTheNotificationOfAnotherTitle() {
		// The key differs from the title here, and cancelling by the key k1 must still remove the
		// notification stored under its title.
		OpSDK.startPush("k1", "体力", "体力已满", (int) (ShadowSystem.currentTimeMillis() / 1000) + 60);
		OpSDK.cancelPush("k1");
		assertEquals(0, find("体力").size());
	}

	@Test
	public void enabledPushSetsStateAndDisablingClears() throws Exception {
		// A registration id must already exist before push is enabled.
		assertFalse(UmengRegistrar.getRegistrationId(activity).isEmpty());
		// Enabling with 1 turns the agent on and sets the 23:00-07:00 no-disturb hours, the
		// channel, and the player as the FLY_EAGLE alias.
		OpSDK.enabledPush(1, "UC", "player1");
		assertTrue(PushManager.pushAgent.isEnabled());
		assertEquals("23:00-07:00", PushManager.pushAgent.getNoDisturbMode());
		assertEquals("UC", PushManager.pushAgent.getMessageChannel());
		assertEquals("[\"player1\"]", PushManager.pushAgent.getAliases().getJSONArray("FLY_EAGLE").toString());

		// Disabling with 0 turns the agent off and also removes the notification just scheduled.
		OpSDK.startPush("k", "t", "m", (int) (ShadowSystem.currentTimeMillis() / 1000) + 60);
		OpSDK.enabledPush(0, "UC", "player1");
		assertFalse(PushManager.pushAgent.isEnabled());
		assertEquals(0, find("t").size());
	}
}
