package com.galrafen.knowledge.ui.application;

import android.app.Application;

import in.srain.cube.a_2;

/**
 * Application subclass that hands itself to a_2.a when the process starts and again on terminate.
 */
public class CubeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Called only after super.onCreate(), once the Application is ready.
        a_2.a(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        a_2.a(this);
    }
}
