package com.yolanda.nohttp.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the nohttp library's download queue (not served): runs the downloads added to it
 * one after another on a background thread.
 */
public class DownloadQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "download");
        // an unfinished download doesn't keep the process alive
        thread.setDaemon(true);
        return thread;
    });

    /** Queues request; its listener's callbacks carry what. */
    public void add(int what, DownloadRequest request, DownloadListener listener) {
        executor.execute(() -> request.run(what, listener));
    }
}
