/*
 * Carries one controller key code to the GL thread, where run passes it to the native key-up
 * handler.
 */
package org.cocos2dx.lib;

class KeyUpRunnable implements Runnable {
    final int keyCode;
    final GamePadActivity activity;
    KeyUpRunnable(final GamePadActivity activity,int keyCode) {
           this.activity = activity;
           this.keyCode = keyCode;
       }
       
       @Override
       public void run(){
           GamePadActivity.nativeKeyUp(keyCode);
       }
}
