/*
 * Holds two debug switches, one for writing a log file and one for posting logs, in static fields.
 * Each switch is saved as the string "true" or "false" in a private preferences file. The setters
 * change the field and write it through to storage. initLogConfig reads both keys back, so it must
 * run with a non-null context before the getters reflect stored values; until then they return
 * false. The preferences handle is fetched once and reused for all later calls.
 */
package com.landalia.statisticmob.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class DebugConfig 
{	
    private static final String DEBUG_CONFIG="HAND_OF_GOD";
    
    private static final String KEY_NEED_LOG="KEY_NEED_LOG";
    private static final String KEY_NEED_POST_LOG="KEY_NEED_POST_LOG";
    
    
    /**
     * These stay false until a setter or initLogConfig changes them; the getters read only these
     * fields, never the preferences.
     */
    private static boolean needLogFile=false;
    private static boolean needPostLog=false;
    
    private static SharedPreferences msp=null;
    
   
    
    
	final public static void setLogFileSwitch(Context context,boolean need)
	{
		needLogFile=need;
		setConfig(context, KEY_NEED_LOG, needLogFile+"");
	}
  
    final public static void setPostLogSwitch(Context context,boolean need)
    {
    	needPostLog=need;
    	setConfig(context, KEY_NEED_POST_LOG, needPostLog+"");
    }

    
    final public static boolean getLogFileSwitch()
    {
       return needLogFile; 
    }
    
   
	
    final public static boolean getPostlogSwitch()
    {
    	return needPostLog;
    }
   
    
 
    
    /**
     * Caches the first handle, so later calls ignore their context. The method is synchronized so
     * two threads cannot both fetch it.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context)
    {
    	if(msp==null)
    	{
    		msp=context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE);
    	}
    	return msp;
    }
    
    @SuppressLint("NewApi")
    private final static void setConfig(Context context,String name,String value)
    {   
    	if(context!=null)
    	{
    		SharedPreferences sp=getSharedPreferences(context);
    		SharedPreferences.Editor editor=sp.edit();
    		editor.putString(name, value);
    		try
    		{
    			// apply() exists only from Gingerbread (API 9) on, so older levels use the
    			// blocking commit(). Any exception is swallowed, so a failed write leaves the
    			// field changed but not persisted.
    			if(InitParams.getApiLevel()<Build.VERSION_CODES.GINGERBREAD)
    			{
    				editor.commit();
    			}
    			else
    			{
    				editor.apply();
    			}
    	    }catch(Exception e)
    	    {}
    	}
    }
    
    final private static String getConfig(Context context,String  name)
    {
    	String ret=null;
    	if(context!=null)
    	{
    		// A missing key yields "", which the "true" comparison in initLogConfig treats as
    		// false.
    		ret=getSharedPreferences(context).getString(name, "");
    	}
    	return ret;
    }
    
    
    public final static void initLogConfig(Context context)
    {
    	
    	if(context!=null)
    	{
    		String s=getConfig(context, KEY_NEED_POST_LOG);
			needPostLog=s!=null&&s.equals("true");
			s=getConfig(context, KEY_NEED_LOG);
    		needLogFile=s!=null&&s.equals("true");
    		
    	}
    }
    
    
}
