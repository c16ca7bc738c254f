// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for a Nibiru controller listener (served by no registry): left and right sticks.
 */
public interface am {
    void onLeftStickChanged(int deviceId, float x, float y);

    void onRightStickChanged(int deviceId, float x, float y);
}
