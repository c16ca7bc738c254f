/*
 * Exposes the UC adapter's cached version and supported-login Bundle through IMSSdkParams.
 */
package com.evnelix.proxy.uc;

import android.os.Bundle;

import com.evnelix.proxy.IMSSdkParams;

/**
 * 获取UCProxy版本信息,以及支持的登录类型
 */
public final class MSUCSdkParams implements IMSSdkParams {
	/* (non-Javadoc)
	 * @see com.evnelix.proxy.IMSSdkParams#getSdkParams()
	 */
	@Override
	public Bundle getSdkParams() {
		return MSUCSdk.getInstance().getSdkParams();
	}

}
