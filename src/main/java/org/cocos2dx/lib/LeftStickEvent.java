/*
 * Carries one left-stick position to the GL thread. Before the native call run negates y, so a
 * reported y of 0.5 arrives as -0.5.
 */
package org.cocos2dx.lib;

class LeftStickEvent implements Runnable{
    final float stickX;
    final float stickY;
    final GamePadActivity activity;
    LeftStickEvent(final GamePadActivity activity,float x,float y) {
        this.activity = activity;
        this.stickX = x;
        this.stickY = y;    
    }
   
    @Override
    public void run() {
        GamePadActivity.nativeStickChanged(true,stickX,-1 * stickY);
    }
}
