// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for a Nibiru controller listener (served by no registry): connection and Bluetooth
 * state.
 */
public interface an {
    void onControllerStateChanged(int deviceId, int state, ControllerDevice device);

    void onBluetoothStateChanged(int state);
}
