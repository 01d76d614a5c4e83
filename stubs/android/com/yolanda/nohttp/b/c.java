package com.yolanda.nohttp.b;

import com.yolanda.nohttp.e;

/**
 * Stand-in for the nohttp library's download listener (not served). Called on the main thread;
 * what is the number the download was queued with.
 */
public interface c {
    /** Cancelled. */
    void a(int what);

    /** Finished: the whole file is at filePath. */
    void a(int what, String filePath);

    /** Started; rangeSize bytes were already there from an earlier try, allCount is the file's size (0 if unknown). */
    void a(int what, boolean isResume, long rangeSize, e responseHeaders, long allCount);

    /** progress in percent of allCount, downCount bytes so far. */
    void a(int what, int progress, long downCount);

    /** Failed with one of the com.yolanda.nohttp.error classes. */
    void a(int what, Exception exception);
}
