/*
 * Robolectric tests of the game activity and the DevInfo helpers. Each test starts with the
 * manifest's permissions granted and the record of engine calls emptied, then builds an activity.
 * It checks results through the Android shadows and through NativeCalls, which gives the arguments
 * of each native call by name. The lifecycle test walks one game activity through pause, resume,
 * an upgrade prompt and destroy. The others cover DevInfo's getters and file helpers, the
 * clipboard and video playback.
 */
package com.elvefen.leidian2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

import com.elvefen.operation.OpSDK;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxVideo;
import org.fmod.FMOD;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import stubs.NativeCalls;

@RunWith(RobolectricTestRunner.class)
public class Leidian2Test {
	/**
	 * A fresh folder per test, deleted afterwards, so the directory test never sees files left by
	 * an earlier run.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// granted as an install grants the manifest's permissions
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Engine calls recorded by an earlier test would otherwise satisfy the isEmpty and last
		// checks below.
		NativeCalls.clear();
	}

	/**
	 * True while the window carries FLAG_KEEP_SCREEN_ON, masked out of the other window flags.
	 */
	private static boolean keepsScreenOn(Activity a) {
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/**
	 * A plain Activity with DevInfo initialised on it, for tests that need DevInfo's context but
	 * not the game activity.
	 */
	private static Activity plainActivity() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		DevInfo.init(a);
		return a;
	}

	@Test
	public void gameActivityComesUpAndPassesLifecycleOn() {
		// setup() takes the activity through create, start and resume, so the checks below see a
		// resumed game.
		ActivityController<leidian2> c = Robolectric.buildActivity(leidian2.class).setup();
		leidian2 a = c.get();
		assertTrue(keepsScreenOn(a));
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(a, OpSDK.mContext);
		assertSame(a, MobClickCppHelper.getContext());
		assertTrue(FMOD.checkInit());
		assertEquals("UC", DevInfo.getChannel());
		// resume reached OpSDK, which asked the engine about helper apps
		assertFalse(NativeCalls.of("nativeIsAssistApp").isEmpty());

		// Pausing drops the keep-screen-on flag and resuming sets it again. The call record is
		// cleared in between, so the check finds the nativeIsAssistApp call of this resume alone.
		c.pause();
		assertFalse(keepsScreenOn(a));
		NativeCalls.clear();
		c.resume();
		assertTrue(keepsScreenOn(a));
		assertFalse(NativeCalls.of("nativeIsAssistApp").isEmpty());
		// after an upgrade prompt the next resume finishes the game, once
		OpSDK.showUpgradeDialog("http://127.0.0.1/leidian2.apk", "2.0");
		// The prompt is posted to the main looper, and idling runs it before the next lifecycle
		// step.
		shadowOf(Looper.getMainLooper()).idle();
		// This resume finishes the activity and reads the upgrade flag, which isUpgrading then
		// reports as false.
		c.pause().resume();
		assertTrue(a.isFinishing());
		assertFalse(OpSDK.isUpgrading());
		// Destroying the activity shuts FMOD down, as checkInit then shows.
		c.pause().stop().destroy();
		assertFalse(FMOD.checkInit());
	}

	@Test
	public void devInfoGettersAndFiles() throws Exception {
		Activity a = plainActivity();
		assertEquals("1.0", DevInfo.getAppVerName());
		assertEquals(1, DevInfo.getAppVerCode());
		assertEquals("UC", DevInfo.getChannel());
		assertEquals("GGS300008", DevInfo.getAppId());
		// The app name must equal the application's label resource, read through the activity.
		assertEquals(a.getString(a.getApplicationInfo().labelRes), DevInfo.getAppName());
		assertNotNull(DevInfo.getDeviceModel());
		assertNotNull(DevInfo.getDeviceManu());
		assertNotNull(DevInfo.getPlatVer());
		assertTrue(DevInfo.getTotalMemory() > 0);
		assertTrue(DevInfo.getAvailMemory() >= 0);
		// Called only to show it does not throw; its result is not checked.
		DevInfo.isNetworkConnected();

		// dirIsExist returns 1 for an existing directory or file and 0 otherwise, traced here on a
		// directory two levels below the temporary root.
		String dir = tmp.getRoot() + "/a/b";
		assertEquals(0, DevInfo.dirIsExist(dir));
		DevInfo.createDirectory(dir);
		assertEquals(1, DevInfo.dirIsExist(dir));
		File f = new File(dir, "c.txt");
		assertTrue(f.createNewFile());
		assertEquals(1, DevInfo.dirIsExist(f.getPath()));
		DevInfo.deleteFile(f.getPath());
		assertFalse(f.exists());
		// removeDiectory must delete a non-empty tree: a, holding b with d/e/x inside, is removed
		// through its top.
		new File(dir, "d/e").mkdirs();
		new File(dir, "d/e/x").createNewFile();
		DevInfo.removeDiectory(tmp.getRoot() + "/a");
		assertEquals(0, DevInfo.dirIsExist(tmp.getRoot() + "/a"));
	}

	@Test
	public void clipboardJoinsAllTextItems() {
		Activity a = plainActivity();
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		// With the clipboard empty the callback receives "". The callback runs on the main looper,
		// hence the idle before it is read.
		cm.clearPrimaryClip();
		DevInfo.getTextFromClipboard();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", NativeCalls.last("nativeClipboardCallback")[0]);

		// The middle item holds only an intent, so it adds no text, and "ab" and "cd" join to
		// "abcd" with no separator.
		ClipData clip = ClipData.newPlainText("l", "ab");
		clip.addItem(new ClipData.Item(new Intent("no.text")));
		clip.addItem(new ClipData.Item("cd"));
		cm.setPrimaryClip(clip);
		DevInfo.getTextFromClipboard();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("abcd", NativeCalls.last("nativeClipboardCallback")[0]);
	}

	@Test
	public void playVideoEndsInVideoOverOnCompletionOrBack() {
		Activity a = plainActivity();
		// playVideo starts Cocos2dxVideo with the name in the FILENAME extra, and that intent then
		// builds the player.
		DevInfo.playVideo("intro");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Cocos2dxVideo.class.getName(), i.getComponent().getClassName());
		assertEquals("intro", i.getStringExtra("FILENAME"));

		Cocos2dxVideo v = Robolectric.buildActivity(Cocos2dxVideo.class, i).setup().get();
		VideoView view = (VideoView) v.findViewById(v.getResources().getIdentifier("videoPlayer", "id", v.getPackageName()));
		ShadowVideoView sv = shadowOf(view);
		// The name is looked up as a raw resource of the package, and the view plays it at once by
		// its android.resource URI.
		int raw = v.getResources().getIdentifier("intro", "raw", v.getPackageName());
		assertEquals("android.resource://" + v.getPackageName() + "/" + raw, sv.getVideoURIString());
		assertEquals(ShadowVideoView.START, sv.getCurrentVideoState());
		// Completion reports onVideoOver with 0 and finishes the player.
		sv.getOnCompletionListener().onCompletion(null);
		assertEquals(0, NativeCalls.last("onVideoOver")[0]);
		assertTrue(v.isFinishing());

		NativeCalls.clear();
		// A second player, left by back instead of completion, reports onVideoOver exactly once,
		// also with 0.
		Cocos2dxVideo v2 = Robolectric.buildActivity(Cocos2dxVideo.class, i).setup().get();
		v2.onBackPressed();
		assertEquals(1, NativeCalls.of("onVideoOver").size());
		assertEquals(0, NativeCalls.last("onVideoOver")[0]);
		assertTrue(v2.isFinishing());
	}
}
