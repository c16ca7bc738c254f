/*
 * Re-sends the right-stick position held by its task to native code, with y negated as in
 * RightStickEvent.
 */
package org.cocos2dx.lib;

class RightStickRepeatRunnable implements Runnable{
    final RightStickRepeatTask task;
    RightStickRepeatRunnable(final RightStickRepeatTask task) {
        this.task = task;
    }
    
    @Override
    public void run(){
        GamePadActivity.nativeStickChanged(false,task.stickX,-1 * task.stickY);
    }
}
