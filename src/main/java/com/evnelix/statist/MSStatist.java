/*
 * Adds info logging on top of MSStatistSub. Each lifecycle override first runs the parent's
 * reflective forwarding to the statistics component and then logs the callback name. The parent
 * catches and logs its own exceptions, so the info line is written even when forwarding failed.
 */
package com.evnelix.statist;

import android.app.Activity;
import android.content.Intent;

import com.evnelix.proxy.utils.MSLog;

public class MSStatist extends MSStatistSub{

    @Override
    public void initApplication(Activity activity) {
    	// The super call is what forwards the event to the component; without it only the log line
    	// would remain.
    	super.initApplication(activity);
        MSLog.i("initApplication");
    }
    
    @Override
    public void destroyApplication(Activity activity){
    	super.destroyApplication(activity);
    	MSLog.i("destroyApplication");
    }

    @Override
    public void onCreate(Activity activity){
    	super.onCreate(activity);
    	MSLog.i("onCreate");
    }
    	
    @Override
    public void onStop(Activity activity){
    	super.onStop(activity);
    	MSLog.i("onStop");
    }

    @Override
    public void onResume(Activity activity){
    	super.onResume(activity);
    	MSLog.i("onResume");
    }

    @Override
    public void onPause(Activity activity) {
    	super.onPause(activity);
    	MSLog.i("onPause");
    }

    @Override
    public void onRestart(Activity activity){
    	super.onRestart(activity);
    	MSLog.i("onRestart");
    }

    @Override
    public void onDestroy(Activity activity){
    	super.onDestroy(activity);
    	MSLog.i("onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(activity, requestCode, resultCode, data);
    	MSLog.i("onActivityResult");
    }
    
    @Override
    public void onNewIntent(Intent paramIntent) {
    	super.onNewIntent(paramIntent);
    	MSLog.i("onNewIntent");
    }
    
}
