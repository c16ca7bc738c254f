package com.elvefen.operation.login;

import android.content.Intent;

import com.elvefen.leidian2.leidian2;
import com.evnelix.splash.StepHost;

public class SplashActivity extends StepHost {
    @Override
    public int a() {
        return -1;
    }

    @Override
    public void b() {
        startActivity(new Intent(this, leidian2.class));
        finish();
    }
}
