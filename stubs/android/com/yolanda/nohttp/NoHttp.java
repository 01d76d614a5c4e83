package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.download.DownloadRequest;

/**
 * Stand-in for the nohttp library's entry point (not served): its start-up call and the factory of
 * download requests, written from this app's calls.
 */
public class NoHttp {
    /** Start-up call of MyApplication; downloads need nothing from the context. */
    public static void initialize(Context context) {
    }

    /**
     * A request to download url into folder/fileName; isRange resumes a part left by an earlier
     * try, isDeleteOld replaces a file already there.
     */
    public static DownloadRequest createDownloadRequest(String url, String folder, String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, folder, fileName, isRange, isDeleteOld);
    }
}
