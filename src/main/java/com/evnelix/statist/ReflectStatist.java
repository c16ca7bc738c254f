/*
 * Implements the statistics lifecycle contract by calling the same-named method on a component
 * object from ComponentManager, looked up by name and parameter types through MSReflectUtils. init
 * must run before any callback so the component is set. MSBaseProxy does this in its own setup
 * before calling initApplication. Every forward catches any Exception, logs a warning naming the
 * callback, and returns, so no Exception from the reflective call reaches the caller.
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

/**
 * 反射调用统计组件的方法
 */
public class ReflectStatist implements IMSComponent, IMSStatist {

    /**
     * Null until init succeeds, and stays null if createStatistComponent throws.
     */
    private Object component;
    /**
     * Used in every warning, so all failures from this class can be filtered under one tag.
     */
    private static String logTag = "MSStatist";

    /**
     * createStatistComponent creates key 418100, the statistics component, which receives these
     * callbacks.
     */
    @Override
    public void init(Context paramContext) {
        MSLog.d(logTag, "init");
        try {
            component = ComponentManager.getInstance().createStatistComponent();

        } catch (Exception e) {
            MSLog.w(logTag, "init err=" + e.toString());
        }
    }

    @Override
    public void onPause(Activity paramActivity) {
        try {
            // The Class array lists the parameter types sent along with the method name; each
            // Activity-only callback declares a single Activity.
            MSReflectUtils.invoke(component, "onPause", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "onPause err=" + e.toString());
        }
    }

    @Override
    public void onResume(Activity paramActivity) {
        try {
            MSReflectUtils.invoke(component, "onResume", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "onResume err=" + e.toString());
        }
    }

    @Override
    public void onCreate(Activity paramActivity) {
        try {
            MSReflectUtils.invoke(component, "onCreate", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "onCreate err=" + e.toString());
        }
    }

    @Override
    public void onStop(Activity paramActivity) {
        try {
            MSReflectUtils.invoke(component, "onStop", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "onStop err=" + e.toString());
        }
    }

    @Override
    public void onRestart(Activity paramActivity) {
        try {
            MSReflectUtils.invoke(component, "onRestart", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "onRestart err=" + e.toString());
        }
    }

    @Override
    public void initApplication(Activity paramActivity) {
        try {
            MSReflectUtils.invoke(component, "initApplication", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "initApplication err=" + e.toString());
        }
    }

    @Override
    public void destroyApplication(Activity paramActivity) {
        try {
            MSReflectUtils.invoke(component, "destroyApplication", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "destroyApplication err=" + e.toString());
        }
    }

    @Override
    public void onDestroy(Activity paramActivity) {
        try {
            MSReflectUtils.invoke(component, "onDestroy", new Class<?>[]{Activity.class}, paramActivity);
        } catch (Exception e) {
            MSLog.w(logTag, "onDestroy err=" + e.toString());
        }
    }

    @Override
    public void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent paramIntent) {
        try {
            // The type list uses int.class for both codes, describing primitive int parameters
            // rather than Integer, followed by Activity and Intent in call order.
            MSReflectUtils.invoke(
                    component,
                    "onActivityResult",
                    new Class<?>[]{Activity.class, int.class, int.class, Intent.class},
                    paramActivity, requestCode, resultCode, paramIntent);
        } catch (Exception e) {
            MSLog.w(logTag, "onActivityResult err=" + e.toString());
        }
    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        try {
            // The only forward without an Activity, so its type list holds just Intent.
            MSReflectUtils.invoke(component, "onNewIntent", new Class<?>[]{Intent.class}, paramIntent);
        } catch (Exception e) {
            MSLog.w(logTag, "onNewIntent err=" + e.toString());
        }
    }

}
