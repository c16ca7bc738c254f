/*
 * Attached to the video view in onCreate; it takes no action on touches and leaves each event to
 * the view's own handling.
 */
package org.cocos2dx.lib;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener{
    final Cocos2dxVideo video;
    VideoTouchListener(final Cocos2dxVideo video) {
        this.video = video;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
         // touches are not consumed
         return false;
        }
}
