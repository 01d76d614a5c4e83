package com.wandoujia.ads.sdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Wandoujia ad SDK (not served): it starts, and its banner is an empty view.
 */
public class Ads {
    public enum AdFormat {
        banner
    }

    public static void init(Context context, String appId, String secret) throws Exception {
    }

    public static void preLoad(String tagId, AdFormat format) {
    }

    public static View createBannerView(Context context, String tagId) {
        return new View(context);
    }
}
