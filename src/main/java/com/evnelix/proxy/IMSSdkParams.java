/*
 * Gives out a component's SDK parameters as an Android Bundle.
 */
package com.evnelix.proxy;

import android.os.Bundle;

public interface IMSSdkParams {
	public Bundle getSdkParams();
}
