// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for a Nibiru controller listener (served by no registry): raw stick events.
 */
public interface ao {
    void onControllerStickEvent(int deviceId, StickEvent event);
}
