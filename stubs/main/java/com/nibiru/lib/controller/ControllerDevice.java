// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for the Nibiru controller device description (served by no registry).
 */
public class ControllerDevice {
    public final int deviceId;

    public ControllerDevice(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "ControllerDevice[" + deviceId + "]";
    }
}
