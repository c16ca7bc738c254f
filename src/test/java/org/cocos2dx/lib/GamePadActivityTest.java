/*
 * Drives GamePadActivity under Robolectric and feeds its controller service connections, key
 * presses and stick moves through the service's test calls. It then checks the native engine calls
 * that NativeCalls recorded. Static state outlives a test, so setUp clears the recorded calls and
 * the connected flag, and tearDown restores the repeat interval and cancels both repeat timers.
 * Input is checked only after idle() has drained the main looper.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.elvefen.leidian2.DevInfo;
import com.nibiru.lib.controller.g;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.NativeCalls;

@RunWith(RobolectricTestRunner.class)
public class GamePadActivityTest {
    ActivityController<GamePadActivity> c;
    GamePadActivity a;
    g svc;

    @Before
    public void setUp() {
        NativeCalls.clear();
        GamePadActivity.mDeviceConnected = false;
        c = Robolectric.buildActivity(GamePadActivity.class).setup();
        a = c.get();
        // svc is the controller service the activity holds once setup() has run create, start and
        // resume.
        svc = a.mControllerService;
    }

    @After
    public void tearDown() {
        // The interval is set through a static method, so the 40 ms used by one test must not leak
        // into the others.
        GamePadActivity.setStickRepeatInterval(500);
        a.mLeftStickRepeatTimer.cancel();
        a.mRightStickRepeatTimer.cancel();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * call holds one nativeStickChanged's arguments: whether it is the left stick, then x and y,
     * all compared exactly.
     */
    private static void assertStick(Object[] call, boolean left, float x, float y) {
        assertEquals(left, call[0]);
        assertEquals(x, (Float) call[1], 0);
        assertEquals(y, (Float) call[2], 0);
    }

    @Test
    public void keysAndSticksReachTheEngine() {
        // ready with no controller: the service was asked for its tip, no dialog
        assertTrue(a.mServiceReady);
        assertTrue(svc.tip.getBoolean("isShowTip"));
        assertEquals(null, a.mDialog);

        svc.connect(3);
        assertTrue(GamePadActivity.isDeviceConnectd());
        svc.keyDown(3, 96);
        svc.keyUp(3, 96);
        // Axes 4 and 5 of the raw event reach the engine as the left stick with y negated, so
        // (0.5, 0.25) becomes (0.5, -0.25). The right stick's y is negated the same way.
        svc.stick(3, 0, 0, 0, 0, 0.5f, 0.25f);
        svc.rightStick(3, -1f, 0.75f);
        idle();
        assertEquals(96, NativeCalls.last("nativeKeyDown")[0]);
        assertEquals(96, NativeCalls.last("nativeKeyUp")[0]);
        List<Object[]> sticks = NativeCalls.of("nativeStickChanged");
        assertStick(sticks.get(0), true, 0.5f, -0.25f);
        assertStick(sticks.get(1), false, -1f, -0.75f);

        // after the app exit the service is stopped and sends nothing
        DevInfo.onAppExit();
        // Cleared so that only calls made after the exit count.
        NativeCalls.clear();
        svc.keyDown(3, 97);
        idle();
        assertTrue(NativeCalls.of("nativeKeyDown").isEmpty());
    }

    @Test
    public void heldStickRepeatsUntilCentered() throws Exception {
        // At a 40 ms interval, 300 ms of holding gives about seven repeats, and the assertion asks
        // for at least three.
        GamePadActivity.setStickRepeatInterval(40);
        svc.connect(1);
        svc.leftStick(1, 1f, 0.5f);
        // The repeat timer runs in real time, so the test sleeps and then idles the main looper to
        // deliver what the timer posted.
        Thread.sleep(300);
        idle();
        List<Object[]> sticks = NativeCalls.of("nativeStickChanged");
        assertTrue("repeats: " + sticks.size(), sticks.size() >= 3);
        for (Object[] s : sticks) {
            assertStick(s, true, 1f, -0.5f);
        }
        svc.leftStick(1, 0f, 0f);
        // a repeat already running when the stick centres may still post once
        Thread.sleep(50);
        idle();
        NativeCalls.clear();
        // 150 ms is more than three intervals, so a repeat still running would show up here.
        Thread.sleep(150);
        idle();
        assertTrue(NativeCalls.of("nativeStickChanged").isEmpty());
    }

    @Test
    public void connectionDialogIsDismissedByInput() {
        // a controller connected while paused is found on resume and the dialog shows
        c.pause();
        svc.connect(2);
        c.resume();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());

        // The first press and release only close the dialog. Neither reaches the engine, but the
        // next press does.
        svc.keyDown(2, 96);
        svc.keyUp(2, 96);
        idle();
        assertFalse(d.isShowing());
        assertTrue(NativeCalls.of("nativeKeyDown").isEmpty());
        assertTrue(NativeCalls.of("nativeKeyUp").isEmpty());
        svc.keyDown(2, 96);
        idle();
        assertEquals(1, NativeCalls.of("nativeKeyDown").size());

        // a stick dismisses it as well
        GamePadActivity.mDeviceConnected = false;
        c.pause().resume();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertTrue(d2.isShowing());
        svc.leftStick(2, 1f, 1f);
        idle();
        assertFalse(d2.isShowing());
        // The stick move that closed the dialog is not forwarded either.
        assertTrue(NativeCalls.of("nativeStickChanged").isEmpty());
    }
}
