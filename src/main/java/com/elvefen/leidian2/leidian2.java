/*
 * The game's main activity, built on GamePadActivity. Loading the class loads the native
 * libraries. onCreate keeps the screen on, then initializes DevInfo, OpSDK, the analytics helper
 * and FMOD. Lifecycle events go to OpSDK. The activity also supplies a GL surface with a fixed EGL
 * configuration.
 */
package com.elvefen.leidian2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.elvefen.operation.OpSDK;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.GamePadActivity;
import org.fmod.FMOD;

public class leidian2 extends GamePadActivity 
{
	
	/**
	 * Runs once when the class is loaded, before onCreate, so the native code is in place before
	 * any native method is called.
	 */
	static 
	{
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("fmod");
		System.loadLibrary("fmodstudio");
		System.loadLibrary("cocos2dcpp");
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.setAttributes(params);
        // The activity itself is passed in; DevInfo and OpSDK later cast their stored context to
        // Activity.
        DevInfo.init(this);
        OpSDK.init(this);
        
        MobClickCppHelper.init(this); //umeng sdk
        FMOD.init(this);
    }

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	OpSDK.onActivityResult(requestCode, resultCode, data);
    }
    
	@Override
	protected void onPause() 
	{
		super.onPause();
		OpSDK.onPause(this);
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		OpSDK.onNewIntent(intent);
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		Window window = getWindow();
	    WindowManager.LayoutParams params = window.getAttributes();
	    params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	    window.setAttributes(params); 
	    
	    // isUpgrading clears the flag as it reads it, so only the first resume after an upgrade
	    // prompt closes the activity; later resumes go on to OpSDK.onResume.
	    if (OpSDK.isUpgrading())
    	{
    		this.finish();
    	}
	    else
	    {
	    	OpSDK.onResume(this);
	    }
	}
	
	 @Override
	protected void onDestroy() 
	{
	    // FMOD and OpSDK are shut down before super.onDestroy tears down the activity.
	    FMOD.close();
	    OpSDK.onDestroy();

	    super.onDestroy();
	    
	   
	}
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView() 
    {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// The arguments are red, green, blue, alpha, depth and stencil bits: RGB565 with no alpha,
    	// a 16-bit depth buffer and an 8-bit stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
		return glSurfaceView;
	}
}
