/*
 * Re-sends the left-stick position held by its task to native code, with y negated as in
 * LeftStickEvent.
 */
package org.cocos2dx.lib;

class LeftStickRepeatRunnable implements Runnable{
    final LeftStickRepeatTask task;
    LeftStickRepeatRunnable(final LeftStickRepeatTask task) {
        this.task = task;
    }
    
    @Override
    public void run(){
        GamePadActivity.nativeStickChanged(true,task.stickX,-1 * task.stickY);
    }
}
