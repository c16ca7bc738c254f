// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for the Nibiru cursor service (served by no registry): keeps the cursor mode and the
 * drawable the cursor is drawn with.
 */
public class r {
    public int mode;
    public int drawableId;

    public void a(int mode) {
        this.mode = mode;
    }

    public void b(int drawableId) {
        this.drawableId = drawableId;
    }
}
