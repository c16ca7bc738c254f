// Stand-in for the Cocos2d-x engine's activity; see the class comment.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): it shows
 * the view that onCreateView() returns. There is no renderer and no GL thread, so
 * runOnGLThread hands its task to the UI thread.
 */
public class Cocos2dxActivity extends Activity {
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Cocos2d-x queues this on the GL thread; here it runs on the UI thread, at once when already
     * there.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
