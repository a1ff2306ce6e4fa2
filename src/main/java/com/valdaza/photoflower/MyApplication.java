package com.valdaza.photoflower;

import android.app.Application;

import unnamed.AdManager;

public class MyApplication extends Application {

    /**
     * Runs before any activity starts, so ads are ready on every screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().init(this);
    }
}
