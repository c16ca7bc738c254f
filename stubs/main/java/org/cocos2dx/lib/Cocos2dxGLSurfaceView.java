// Stand-in for the Cocos2d-x engine's GL view; see the class comment.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the Cocos2d-x engine's GL view (the engine is not part of this project): a plain
 * GLSurfaceView built from a context. No renderer is set, so no GL thread is started.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
