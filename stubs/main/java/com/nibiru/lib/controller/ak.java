// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for a Nibiru controller listener (served by no registry): controller keys.
 */
public interface ak {
    void onControllerKeyDown(int deviceId, int keyCode, ControllerKeyEvent event);

    void onControllerKeyUp(int deviceId, int keyCode, ControllerKeyEvent event);
}
