/*
 * Forwards the more-games and music queries to a component object fetched from ComponentManager in
 * init, calling each method by name through MSReflectUtils. init has to run first so the component
 * field is set. Any Exception from a reflective call is logged as a warning and swallowed, so
 * callers never get one.
 */
package com.evnelix.more;

import android.app.Activity;
import android.content.Context;

import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSMoreInterface;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MSMoreInterface implements IMSComponent, IMSMoreInterface {

	/**
	 * Set only by init to whatever createComponent418600 returns; left unset if that call throws.
	 */
	private Object component;
	private static String Tag = "MSMoreInterface";

	@Override
	public void viewMoreGames(Activity activity) {
		MSLog.d("viewMoreGames");
		try {
			MSReflectUtils.invoke(component, "viewMoreGames", new Class<?>[] { Activity.class }, activity);
		} catch (Exception e) {
			MSLog.w(Tag, "viewMoreGames err=" + e.toString());
		}
	}

	@Override
	public boolean isMusicEnabled(Activity paramActivity) {
		MSLog.d("isMusicEnabled");
		// Defaults to true, so music counts as enabled when the call throws or returns anything
		// but a Boolean; for example, a null return yields true.
		boolean result = true;
		try {
			Object value = MSReflectUtils.invoke(component, "isMusicEnabled", new Class<?>[] { Activity.class }, paramActivity);
			if (value instanceof Boolean) {
				result = (Boolean) value;
			}
		} catch (Exception e) {
			MSLog.w(Tag, "isMusicEnabled err=" + e.toString());
		}
		return result;
	}

	/**
	 * The component comes from ComponentManager, so that manager must be initialised before this
	 * runs.
	 */
	@Override
	public void init(Context paramContext) {
		try {
			component = ComponentManager.getInstance().createComponent418600();
		} catch (Exception e) {
			MSLog.w(Tag, "init err=" + e.toString());
		}
	}

}
