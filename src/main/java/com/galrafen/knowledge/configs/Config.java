package com.galrafen.knowledge.configs;

import android.content.Context;

import com.galrafen.knowledge.R;

/**
 * The app's settings, read once from the resources when the application starts.
 */
public class Config {
    /**
     * Base address of the web API, ending with "/".
     */
    public static String apiBaseUrl;

    public static void init(Context context) {
        apiBaseUrl = context.getString(R.string.api_base_url);
    }
}
