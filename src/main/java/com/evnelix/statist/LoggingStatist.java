/*
 * Adds an info log line naming each IMSStatist callback after the reflective base class has
 * handled it. Each override calls super first, so the line is written only after the forward
 * returns. ReflectStatist swallows any Exception from its reflective call, so the line appears
 * even when that call failed. The line shows the forward was attempted, not that it succeeded.
 * init is inherited unchanged, so the component still comes from ReflectStatist.
 */
package com.evnelix.statist;

import android.app.Activity;
import android.content.Intent;

import com.evnelix.proxy.utils.MSLog;

/**
 * 调用父类的反射实现后记录日志
 */
public class LoggingStatist extends ReflectStatist {

    @Override
    public void onPause(Activity paramActivity) {
        super.onPause(paramActivity);
        MSLog.i("onPause");
    }

    @Override
    public void onResume(Activity paramActivity) {
        super.onResume(paramActivity);
        MSLog.i("onResume");
    }

    @Override
    public void onCreate(Activity paramActivity) {
        super.onCreate(paramActivity);
        MSLog.i("onCreate");
    }

    @Override
    public void onStop(Activity paramActivity) {
        super.onStop(paramActivity);
        MSLog.i("onStop");
    }

    @Override
    public void onRestart(Activity paramActivity) {
        super.onRestart(paramActivity);
        MSLog.i("onRestart");
    }

    @Override
    public void initApplication(Activity paramActivity) {
        super.initApplication(paramActivity);
        MSLog.i("initApplication");
    }

    @Override
    public void destroyApplication(Activity paramActivity) {
        super.destroyApplication(paramActivity);
        MSLog.i("destroyApplication");
    }

    @Override
    public void onDestroy(Activity paramActivity) {
        super.onDestroy(paramActivity);
        MSLog.i("onDestroy");
    }

    @Override
    public void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent paramIntent) {
        super.onActivityResult(paramActivity, requestCode, resultCode, paramIntent);
        MSLog.i("onActivityResult");
    }

    @Override
    public void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        MSLog.i("onNewIntent");
    }
}
