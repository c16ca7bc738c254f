/*
 * Asks a component whether music is enabled, or opens its more-games view.
 */
package com.evnelix.proxy;

import android.app.Activity;

public interface IMSMoreInterface {
	public boolean isMusicEnabled(Activity activity);

	public void viewMoreGames(Activity activity);
}
