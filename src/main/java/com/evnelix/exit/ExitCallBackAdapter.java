/*
 * Forwards exit events from the reflected exiter to the callback last stored on the owning
 * ExitComponent.
 */
package com.evnelix.exit;

import com.evnelix.proxy.IMSExitCallBack;

class ExitCallBackAdapter implements IMSExitCallBack {

	final ExitComponent owner;
	
	ExitCallBackAdapter(ExitComponent owner) {
		this.owner = owner;
	}
	
	@Override
	public void onExit() {
		owner.callBack.onExit();
	}

	@Override
	public void onNo3rdExiterProvide() {
		owner.callBack.onNo3rdExiterProvide();
	}

}
