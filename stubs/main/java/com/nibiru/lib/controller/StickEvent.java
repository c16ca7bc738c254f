// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for the Nibiru controller stick event (served by no registry): the value of each axis.
 */
public class StickEvent {
    private final float[] axes;

    public StickEvent(float... axes) {
        this.axes = axes;
    }

    /** The value of the given axis, 0 for an axis the event does not hold. */
    public float a(int axis) {
        return axis < axes.length ? axes[axis] : 0;
    }
}
