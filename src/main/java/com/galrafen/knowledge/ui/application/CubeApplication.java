package com.galrafen.knowledge.ui.application;

import android.support.multidex.MultiDexApplication;

import in.srain.cube.Cube;

/**
 * Application subclass that hands itself to Cube.onCreate when the process starts and again on terminate;
 * MyApplication, the manifest's application, extends it.
 */
public class CubeApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Called only after super.onCreate(), once the Application is ready.
        Cube.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Cube.onCreate(this);
    }
}
