/*
 * Carries one right-stick position to the GL thread; run passes false as the stick flag and
 * negates y.
 */
package org.cocos2dx.lib;

class RightStickEvent implements Runnable{
    final float stickX;
    final float stickY;
    final GamePadActivity activity;
    RightStickEvent(final GamePadActivity activity,float x,float y) {
        this.activity = activity;
        this.stickX = x;
        this.stickY = y;    
    }
	
	@Override
	public void run() {
		GamePadActivity.nativeStickChanged(false,stickX,-1 * stickY);
	}
}
