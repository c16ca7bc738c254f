/*
 * Relays Activity lifecycle events and application start and destroy to a statistics component by
 * calling same-named methods on it through reflection. init must run first, because it fills the
 * component field from ComponentManager.createStatistComponent; until then each relay passes a
 * null target to MSReflectUtils.invoke. Each relay wraps its call in a try block and logs the
 * exception text at warn level, so no failure reaches the Activity.
 */
package com.evnelix.statist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evnelix.config.ComponentManager;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSStatist;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;

 public class MSStatistSub implements IMSComponent, IMSStatist {
    /**
     * Log tag for the warnings below; it reads MSStatist, so warnings from this class and from its
     * subclass share one tag.
     */
    private static String Tag="MSStatist";
    private Object component;

    @Override
    public void initApplication(Activity activity) {
        try {
            MSReflectUtils.invoke(component, "initApplication", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "initApplication err=" + e.toString());
        }
    }
    
    @Override
    public void destroyApplication(Activity activity){
    	try {
            MSReflectUtils.invoke(component, "destroyApplication", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "destroyApplication err=" + e.toString());
        }
    }

    @Override
    public void onCreate(Activity activity){
    	try {
            MSReflectUtils.invoke(component, "onCreate", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "onCreate err=" + e.toString());
        }
    }
    	
    @Override
    public void onStop(Activity activity){
    	try {
            MSReflectUtils.invoke(component, "onStop", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "onStop err=" + e.toString());
        }
    }

    @Override
    public void onResume(Activity activity){
    	try {
            MSReflectUtils.invoke(component, "onResume", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "onResume err=" + e.toString());
        }
    }

    @Override
    public void onPause(Activity activity) {
    	try {
            MSReflectUtils.invoke(component, "onPause", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "onPause err=" + e.toString());
        }
    }

    @Override
    public void onRestart(Activity activity){
    	try {
            MSReflectUtils.invoke(component, "onRestart", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "onRestart err=" + e.toString());
        }
    }

    @Override
    public void onDestroy(Activity activity){
    	try {
            MSReflectUtils.invoke(component, "onDestroy", new Class[]{Activity.class}, activity);
        } catch (Exception e) {
            MSLog.w(Tag, "onDestroy err=" + e.toString());
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    	try {
            // int.class describes the primitive parameters, matching a component method declared
            // as (Activity, int, int, Intent); requestCode and resultCode are boxed when passed as
            // arguments.
            MSReflectUtils.invoke(component, "onActivityResult", new Class[]{Activity.class,int.class,int.class,Intent.class}, activity,requestCode,resultCode,data);
        } catch (Exception e) {
            MSLog.w(Tag, "onActivityResult err=" + e.toString());
        }
    }
    
    @Override
    public void onNewIntent(Intent paramIntent) {
    	try {
            // onNewIntent receives no Activity, so the lookup uses the Intent type alone.
            MSReflectUtils.invoke(component, "onNewIntent", new Class[]{Intent.class}, paramIntent);
        } catch (Exception e) {
            MSLog.w(Tag, "onNewIntent err=" + e.toString());
        }
    }
    

	@Override
	public void init(Context context) {
		MSLog.d(Tag, "init");
		try {
			// If creation throws, component keeps its previous value (null on the first call) and
			// only a warning is logged.
			component = ComponentManager.getInstance().createStatistComponent();
		} catch (Exception e) {
			MSLog.w(Tag, "init err="+e.toString());
		}
	}

}
