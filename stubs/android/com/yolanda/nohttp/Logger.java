package com.yolanda.nohttp;

import android.util.Log;

/**
 * Stand-in for the nohttp library's logger (not served).
 */
public class Logger {
    public static void e(Throwable throwable) {
        Log.e("NoHttp", "", throwable);
    }
}
