// Stand-in for the Nibiru controller service (a device); see the class comment.
package com.nibiru.lib.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the Nibiru controller service (the vendor library is served by no registry): a
 * plain device. Started, it tells its ready listener so, with no controller connected; it consumes
 * no input. A test's own calls (connect, keyDown, keyUp, leftStick, rightStick, stick) connect a
 * controller and send its input to the listeners while the service is enabled.
 */
public class g {
    /** Hears when the service is ready. */
    public interface a {
        void onControllerServiceReady(boolean ready);
    }

    private ak keyListener;
    private am stickListener;
    private an stateListener;
    private ao stickEventListener;
    private a readyListener;
    private final r cursorService = new r();
    private boolean started;
    private boolean enabled = true;
    private boolean connected;
    private boolean optionB;
    private boolean optionC;
    /** The settings of the latest connection tip asked for, or null. */
    public Bundle tip;

    public void a(ak listener) {
        keyListener = listener;
    }

    public void a(am listener) {
        stickListener = listener;
    }

    public void a(an listener) {
        stateListener = listener;
    }

    public void a(ao listener) {
        stickEventListener = listener;
    }

    public void a(a listener) {
        readyListener = listener;
    }

    public r b() {
        return cursorService;
    }

    /** Whether the controller driver is there; it always is. */
    public boolean a(Context context, boolean prompt) {
        return true;
    }

    /** Starts the service, which reports itself ready on the main thread. */
    public void a(Context context) throws h {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && readyListener != null) {
                    readyListener.onControllerServiceReady(true);
                }
            }
        });
    }

    /** Stops the service. */
    public void a() {
        started = false;
    }

    public boolean d() {
        return connected;
    }

    public void b(boolean on) {
        optionB = on;
    }

    public void c(boolean on) {
        optionC = on;
    }

    /** Asks for the connection tip; the stand-in keeps its settings. */
    public void a(Context context, Bundle bundle) throws h {
        if (!started) {
            throw new h("service not started");
        }
        tip = bundle;
    }

    /** Enables or disables delivery of controller input (resume/pause). */
    public void a(boolean enable) {
        enabled = enable;
    }

    public boolean a(MotionEvent event) {
        return false;
    }

    public boolean a(KeyEvent event) {
        return false;
    }

    private boolean delivering() {
        return started && enabled && connected;
    }

    /** Test call: a controller connects; its listener hears it while the service is enabled. */
    public void connect(int deviceId) {
        connected = true;
        if (started && enabled && stateListener != null) {
            stateListener.onControllerStateChanged(deviceId, 1, new ControllerDevice(deviceId));
        }
    }

    public void keyDown(int deviceId, int keyCode) {
        if (delivering() && keyListener != null) {
            keyListener.onControllerKeyDown(deviceId, keyCode,
                    new ControllerKeyEvent(deviceId, KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    public void keyUp(int deviceId, int keyCode) {
        if (delivering() && keyListener != null) {
            keyListener.onControllerKeyUp(deviceId, keyCode,
                    new ControllerKeyEvent(deviceId, KeyEvent.ACTION_UP, keyCode));
        }
    }

    public void leftStick(int deviceId, float x, float y) {
        if (delivering() && stickListener != null) {
            stickListener.onLeftStickChanged(deviceId, x, y);
        }
    }

    public void rightStick(int deviceId, float x, float y) {
        if (delivering() && stickListener != null) {
            stickListener.onRightStickChanged(deviceId, x, y);
        }
    }

    /** Sends a raw stick event whose axis i holds axes[i]. */
    public void stick(int deviceId, float... axes) {
        if (delivering() && stickEventListener != null) {
            stickEventListener.onControllerStickEvent(deviceId, new StickEvent(axes));
        }
    }
}
