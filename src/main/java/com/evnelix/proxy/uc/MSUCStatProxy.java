/*
 * Connects the UC adapter to the proxy's lifecycle callbacks. initApplication is the only callback
 * that acts: it creates the shared MSUCSdk instance and starts its initialization with the given
 * activity. Every other lifecycle and intent callback only writes a debug log line under this
 * class's tag.
 */
package com.evnelix.proxy.uc;

import android.app.Activity;
import android.content.Intent;

import com.evnelix.proxy.IMSStatist;
import com.evnelix.proxy.utils.MSLog;

public class MSUCStatProxy implements IMSStatist {

	private static final String Tag = "MSUCStatProxy";

	@Override
	public void initApplication(Activity activity) {
		MSLog.d(Tag, "initApplication");
		// init stores this activity for later UC calls; login and sendPay fill it in only while it
		// is still null.
		MSUCSdk.getInstance().init(activity);
	}

	@Override
	public void destroyApplication(Activity activity) {
		MSLog.d(Tag, "destroyApplication");
	}

	@Override
	public void onCreate(Activity activity) {
		MSLog.d(Tag, "onCreate");		
	}

	@Override
	public void onStop(Activity activity) {
		MSLog.d(Tag, "onStop");	
	}

	@Override
	public void onResume(Activity activity) {
		MSLog.d(Tag, "onResume");	
		
	}

	@Override
	public void onPause(Activity activity) {
		MSLog.d(Tag, "onPause");	
	}

	@Override
	public void onRestart(Activity activity) {
		MSLog.d(Tag, "onRestart");	
	}

	@Override
	public void onDestroy(Activity activity) {
		MSLog.d(Tag, "onDestroy");	
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		MSLog.d(Tag, "onActivityResult");	
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		MSLog.d(Tag, "onNewIntent");	
	}
}
