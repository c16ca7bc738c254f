/*
 * Reports a map of extra data as a StatMob event, then passes the same map to a component created
 * by reflection. The event name comes from the "_id" entry and falls back to "unknown". The map is
 * forwarded to the component even when it is null, and any failure there is only logged.
 */
package com.evnelix.extra;

import android.app.Activity;
import android.content.Context;

import com.landalia.statisticmob.StatMob;
import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSExtraData;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

import java.util.HashMap;
import java.util.Map;

public class MSExtraData implements IMSComponent,IMSExtraData
{

	public Map<String,String> extraData;
	private static final String Tag = "MSExtraData";
	private Object component;
	@Override
	public void init(Context context)
	{
        try
        {
        	// A failure here is only logged and leaves component unset.
        	component = ComponentManager.getInstance().createComponent418500();
        }
        catch(Exception e)
        {
        	MSLog.w(Tag, "init err="+e.toString());
        }
	}
	
	@Override
	public void setExtraData(Activity context, Map<String, String> extraData)
	{
		 MSLog.d(Tag, "setExtraData");
		 
	            if (extraData != null)
	            {
	                this.extraData = extraData;
	                
	                // StatMob receives this HashMap copy, while the caller's own map is kept in
	                // extraData and forwarded unchanged.
	                HashMap<String, String> sdkdata = new HashMap<String, String>();
	                for ( Map.Entry<String, String> e : extraData.entrySet())
	                {
	                	  MSLog.d(Tag, "key="+e.getKey()+",value="+e.getValue());
	                	  sdkdata.put(e.getKey(), e.getValue());
	                }
	                String eventName = sdkdata.get("_id");
	                // For example, a map without "_id", or with "_id" mapped to "", is reported
	                // under the name "unknown".
	                if(eventName==null||eventName.length()<=0)
	                {
	                	eventName = "unknown";
	                }
	                StatMob.getInstance(context).onEvent(context, eventName, sdkdata);
	            }
	        
		try
		{
			MSReflectUtils.invoke(component,"setExtraData",new Class[]{Activity.class,Map.class},context,extraData);
		}
		catch(Exception e)
		{
			MSLog.w(Tag, "viewMoreGames err="+e.toString());
		}
		
	}

}
