/*
 * Runs on the repeat Timer's own thread and posts a runnable to the GL thread, so each tick calls
 * native code from there.
 */
package org.cocos2dx.lib;

import java.util.TimerTask;

class LeftStickRepeatTask extends TimerTask {
    final float stickX;
    final float stickY;
    final GamePadActivity activity;
    LeftStickRepeatTask(final GamePadActivity activity,float x,float y) {
        this.activity = activity;
        this.stickX = x;
        this.stickY = y;
    }
    
    @Override
    public void run() {
        activity.runOnGLThread(new LeftStickRepeatRunnable(this));
    }
}
