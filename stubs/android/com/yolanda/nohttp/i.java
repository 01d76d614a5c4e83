package com.yolanda.nohttp;

import android.util.Log;

/**
 * Stand-in for the nohttp library's logger (not served).
 */
public class i {
    public static void a(Throwable throwable) {
        Log.e("NoHttp", "", throwable);
    }
}
