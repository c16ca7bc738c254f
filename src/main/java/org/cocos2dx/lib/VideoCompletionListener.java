/*
 * When playback ends, reports 0 to native onVideoOver and closes the activity, the same steps as
 * pressing back.
 */
package org.cocos2dx.lib;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
    final Cocos2dxVideo video;
    VideoCompletionListener(final Cocos2dxVideo video) {
        this.video = video;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        video.me.onVideoOver(0);
        video.me.finish();
    }
    
}
