package com.lib.csmaster.sdk;

import android.app.Application;

public class CSMasterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
