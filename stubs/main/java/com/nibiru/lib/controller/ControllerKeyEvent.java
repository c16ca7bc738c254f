// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for the Nibiru controller key event (served by no registry).
 */
public class ControllerKeyEvent {
    public final int deviceId;
    public final int action;
    public final int keyCode;

    public ControllerKeyEvent(int deviceId, int action, int keyCode) {
        this.deviceId = deviceId;
        this.action = action;
        this.keyCode = keyCode;
    }

    @Override
    public String toString() {
        return "ControllerKeyEvent[" + deviceId + "," + action + "," + keyCode + "]";
    }
}
