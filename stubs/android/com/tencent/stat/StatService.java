package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for the Tencent MTA statistics SDK (not served): events are not reported anywhere.
 */
public class StatService {
    public static void trackCustomEvent(Context context, String event, String... args) {
    }
}
