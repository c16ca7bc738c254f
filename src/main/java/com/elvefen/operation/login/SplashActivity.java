/*
 * Splash step host: a() returns white, and b() opens the leidian2 activity and then finishes this
 * one, so it leaves the back stack.
 */
package com.elvefen.operation.login;

import android.content.Intent;
import android.graphics.Color;

import com.elvefen.leidian2.leidian2;
import com.evnelix.splash.StepHost;

public class SplashActivity extends StepHost {
    @Override
    public int a() {
        return Color.WHITE;
    }

    @Override
    public void b() {
        startActivity(new Intent(this, leidian2.class));
        finish();
    }
}
