package com.galrafen.knowledge.configs.webapi;

import com.galrafen.knowledge.configs.Config;

/**
 * Addresses of the lists that the fragments fetch with Volley; pages count from 1.
 */
public class UrlBuilder {
    public static String getChemistriesUrl(int page) {
        return Config.apiBaseUrl + "Chemistries?page=" + page;
    }

    public static String getHistoriesUrl(int page) {
        return Config.apiBaseUrl + "Histories?page=" + page;
    }
}
