package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

/**
 * Stand-in for the nohttp library's download listener (not served). Called on the main thread;
 * what is the number the download was queued with.
 */
public interface DownloadListener {
    /** Cancelled. */
    void onCancel(int what);

    /** Finished: the whole file is at filePath. */
    void onFinish(int what, String filePath);

    /** Started; rangeSize bytes were already there from an earlier try, allCount is the file's size (0 if unknown). */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** progress in percent of allCount, downCount bytes so far. */
    void onProgress(int what, int progress, long downCount);

    /** Failed with one of the com.yolanda.nohttp.error classes. */
    void onDownloadError(int what, Exception exception);
}
