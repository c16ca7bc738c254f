/*
 * Carries one controller key code to the GL thread, where run passes it to the native key-down
 * handler.
 */
package org.cocos2dx.lib;

class KeyDownRunnable implements Runnable{
    final int keyCode;
    final GamePadActivity activity;
    KeyDownRunnable(final GamePadActivity activity,int keyCode) {
        this.activity = activity;
        this.keyCode = keyCode;
    }
    
 @Override
     public void run() {
         GamePadActivity.nativeKeyDown(keyCode);
     }
}
