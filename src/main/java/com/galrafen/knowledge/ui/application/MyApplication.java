/*
 * Sets up the process after CubeApplication's start-up: config, a shared Volley request queue,
 * display metrics, server settings and NoHttp.
 */
package com.galrafen.knowledge.ui.application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galrafen.knowledge.configs.Config;
import com.galrafen.knowledge.configs.webapi.ServerManager;
import com.yolanda.nohttp.NoHttp;

import in.srain.cube.util.LocalDisplay;

public class MyApplication extends CubeApplication {
    /**
     * Assigned only in onCreate, so addToRequestQueue works only after that has run.
     */
    static RequestQueue requestQueue;
    @Override
    public void onCreate() {
        super.onCreate();
        Config.init(this);
        requestQueue = Volley.newRequestQueue(this);
        LocalDisplay.init(this);
        ServerManager.init();
        //nohttp
        NoHttp.initialize(this);
    }

    public static void addToRequestQueue(Request<?> request){
        requestQueue.add(request);
    }
}
