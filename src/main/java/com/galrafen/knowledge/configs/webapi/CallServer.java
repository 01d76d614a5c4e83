package com.galrafen.knowledge.configs.webapi;

import com.yolanda.nohttp.download.DownloadQueue;

/**
 * The app's one download queue (UpdateAppActivity downloads the new version through it).
 */
public class CallServer {
    private static final DownloadQueue downloadQueue = new DownloadQueue();

    public static DownloadQueue getDownloadInstance() {
        return downloadQueue;
    }
}
