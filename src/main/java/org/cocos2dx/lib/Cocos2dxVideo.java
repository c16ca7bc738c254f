/*
 * Plays a raw video resource full screen and reports the end to native code through
 * onVideoOver(0), both when playback completes and when back is pressed, then closes. The resource
 * name comes from the FILENAME intent extra, and the playback position is saved in onPause and
 * restored in onResume.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.elvefen.operation.ResourceIds;

public class Cocos2dxVideo extends Activity {
    private static final String TAG = "Cocos2dxVideo";
    private int mStopPosition = 0;
    /**
     * Set to this in onCreate; the back handler and the completion listener both act through it.
     */
    Cocos2dxVideo me;
    
    @Override
    public void onBackPressed() {
        me.onVideoOver(0);
        me.finish();
    }
    
    public native void onVideoOver(int value);
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState); 
       setContentView(ResourceIds.getLayoutId(this, "activity_cocos2dx_video"));
       
       me = this;
       
       final VideoView videoView = findViewById(ResourceIds.getViewId(this, "videoPlayer"));
       String videoFilename = getIntent().getStringExtra("FILENAME");
       videoView.setMediaController(null);
       // The raw resource id is looked up by the extra's file name and placed in an
       // android.resource URI under this package.
       videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + ResourceIds.getRawId(this, videoFilename)));
       videoView.start();
       videoView.requestFocus();
       
       videoView.setOnCompletionListener(new VideoCompletionListener(this));
       
        videoView.setOnTouchListener(new VideoTouchListener(this));
    }
    
     @Override
     protected void onPause() {
        super.onPause();
     
        final VideoView videoView = findViewById(ResourceIds.getViewId(this, "videoPlayer"));
        // Saved before pausing so onResume can continue from the same point instead of restarting.
        mStopPosition = videoView.getCurrentPosition();
        videoView.pause();
     }

     @Override
     protected void onResume() {
        super.onResume();

        final VideoView videoView = findViewById(ResourceIds.getViewId(this, "videoPlayer"));
        // On the first resume the stored position is 0, so playback starts at the beginning;
        // clearing it afterwards stops an old position from being reused.
        videoView.seekTo(Math.max(0, mStopPosition));
        videoView.start();
        mStopPosition = 0;
     }
}
