/*
 * Proxies two queries to a component that ComponentManager builds in init, invoking the same-named
 * methods by reflection with the Activity as the only argument. Each call catches Exception and
 * logs a warning instead of passing the failure on.
 */
package com.evnelix.moreinterface;

import android.app.Activity;
import android.content.Context;

import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSMoreInterface;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

public class MoreInterface implements IMSComponent,
        IMSMoreInterface
{
    private Object component;
    private static String TAG = "MSMoreInterface";

    @Override
    public void init(Context paramContext)
    {
        try
        {
            this.component = ComponentManager.getInstance()
                    .createComponent418600();
        }
        catch (Exception e)
        {
            MSLog.w(TAG, "init err=" + e.toString());
        }

    }

    /**
     * Returns the component's answer only when it is a Boolean. A non-Boolean result, a null or a
     * thrown exception all fall through to true, so music counts as enabled by default.
     */
    @Override
    public boolean isMusicEnabled(Activity activity)
    {
        MSLog.d("isMusicEnabled");

        try
        {
            Object retobj = MSReflectUtils.invoke(this.component,
                    "isMusicEnabled", new Class[]
                    { Activity.class }, new Object[]
                    { activity });
            if ((retobj instanceof Boolean))
            {
                return ((Boolean) retobj).booleanValue();
            }
        }
        catch (Exception e)
        {
            MSLog.w(TAG, "isMusicEnabled err=" + e.toString());
        }
        return true;
    }

    @Override
    public void viewMoreGames(Activity activity)
    {
        MSLog.d("viewMoreGames");
        try
        {
            // Returns nothing; a failure only produces a warning.
            MSReflectUtils.invoke(this.component, "viewMoreGames", new Class[]
            { Activity.class }, new Object[]
            { activity });
        }
        catch (Exception e)
        {
            MSLog.w(TAG, "viewMoreGames err=" + e.toString());
        }
    }
}
