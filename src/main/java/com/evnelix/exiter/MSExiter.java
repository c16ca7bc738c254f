/*
 * Forwards an exit request to a component created by ComponentManager, calling that component's
 * exit method by reflection with an internal callback that relays to the caller's callback. init
 * must run first so that the component exists. If the reflective call throws, the caller is told
 * that no third-party exiter is provided.
 */
package com.evnelix.exiter;

import android.app.Activity;
import android.content.Context;

import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSExitCallBack;
import com.evnelix.proxy.IMSExiter;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MSExiter implements IMSComponent, IMSExiter
{

    private static String Tag = "MSExiter";

    private IMSExitCallBack exitcb;
    private Object component;

    /**
     * Relays each component event to whichever callback the most recent exit call stored in
     * exitcb.
     */
    private IMSExitCallBack compExitCb = new IMSExitCallBack()
    {

	@Override
	public void onExit()
	{
	    exitcb.onExit();
	}

	@Override
	public void onNo3rdExiterProvide()
	{
	    exitcb.onNo3rdExiterProvide();
	}
    };

    @Override
    public void exit(Activity context, IMSExitCallBack cb)
    {
	MSLog.d(Tag, "exit");
	if (cb == null)
	{
	    MSLog.e(Tag, "MSExitCallBack is null");

	} else
	{
	    try
	    {
		// Stored before the reflective call so that both the relay and the catch path below reach
		// this callback.
		this.exitcb = cb;
		MSReflectUtils.invoke(component, "exit", new Class[]
		{ Activity.class, IMSExitCallBack.class }, new Object[]
		{ context, compExitCb });
	    } catch (Exception e)
	    {
		MSLog.w(Tag, "exit err=" + e.toString());
		compExitCb.onNo3rdExiterProvide();
	    }
	}
    }

    @Override
    public void init(Context paramContext)
    {
	try
	{
	    component = ComponentManager.getInstance().createComponent418400();
	} catch (Exception e)
	{
	    MSLog.w(Tag, "init err=" + e.toString());
	}

    }
}
