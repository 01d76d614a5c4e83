/*
 * DownloadQueue calls run on its thread, and run calls download. download writes the body to
 * fileName.part, resuming from that file's length when the server answers 206, renames it to
 * fileName, and posts onStart and one onProgress per percent to the main looper. The cancel flag
 * is read between reads and again as each posted callback runs, so after a cancel only onCancel
 * arrives. error turns timeouts, unknown hosts, bad URLs and other I/O failures into the nohttp
 * error types; other exceptions pass unchanged.
 */
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.error.ArgumentError;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Stand-in for the nohttp library's download request (not served). Fetches its URL with
 * HttpURLConnection, so the JVM's proxy settings apply, into a ".part" file that a later try may
 * resume, and reports to its listener on the main thread.
 */
public class DownloadRequest {
    private final String url, folder, fileName;
    private final boolean isRange, isDeleteOld;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean started, finished, canceled;

    public DownloadRequest(String url, String folder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    /** Started: a queue thread has taken it up. */
    public boolean isStarted() {
        return started;
    }

    /** Finished, failed or cancelled: it may be tried again with a new request. */
    public boolean isFinished() {
        return finished;
    }

    /** Cancel: the transfer stops and the listener hears nothing more but the cancel. */
    public void cancel() {
        canceled = true;
    }

    /** Runs on the queue's thread; ends with one callback: cancel, finish or error. */
    void run(int what, DownloadListener listener) {
        started = true;
        Runnable result;
        try {
            String path = canceled ? null : download(what, listener);
            result = () -> listener.onFinish(what, path);
        } catch (Exception x) {
            Exception error = error(x);
            result = () -> listener.onDownloadError(what, error);
        }
        finished = true;
        Runnable done = result;
        handler.post(() -> {
            if (canceled) listener.onCancel(what);
            else done.run();
        });
    }

    private void post(Runnable callback) {
        handler.post(() -> {
            if (!canceled) callback.run();
        });
    }

    /** The file's path, or null when cancelled. */
    private String download(int what, DownloadListener listener) throws Exception {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(folder) || TextUtils.isEmpty(fileName)) {
            throw new ArgumentError("url, folder and file name are needed");
        }
        File dir = new File(folder), file = new File(dir, fileName), part = new File(dir, fileName + ".part");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new StorageReadWriteError("cannot create " + dir);
        }
        if (file.exists() && !isDeleteOld) {
            return file.getPath();
        }
        file.delete();
        long rangeSize = isRange ? part.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (rangeSize > 0) {
            connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
        }
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new ServerError("HTTP " + status + " for " + url);
            }
            boolean isResume = status == HttpURLConnection.HTTP_PARTIAL;
            long range = isResume ? rangeSize : 0, length = connection.getContentLengthLong();
            long allCount = length < 0 ? 0 : range + length;
            if (length > dir.getUsableSpace()) {
                throw new StorageSpaceNotEnoughError(length + " bytes needed in " + dir);
            }
            Headers headers = new Headers(connection.getHeaderFields());
            post(() -> listener.onStart(what, isResume, range, headers, allCount));
            OutputStream out;
            try {
                out = new FileOutputStream(part, isResume);
            } catch (IOException x) {
                throw new StorageReadWriteError(x.toString());
            }
            try (InputStream in = connection.getInputStream(); OutputStream o = out) {
                byte[] buffer = new byte[8192];
                long count = range;
                int shown = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (canceled) return null;
                    try {
                        o.write(buffer, 0, n);
                    } catch (IOException x) {
                        throw new StorageReadWriteError(x.toString());
                    }
                    count += n;
                    int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != shown) {
                        shown = progress;
                        long downCount = count;
                        post(() -> listener.onProgress(what, progress, downCount));
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new StorageReadWriteError("cannot rename " + part);
            }
            return file.getPath();
        } finally {
            connection.disconnect();
        }
    }

    private static Exception error(Exception x) {
        if (x instanceof SocketTimeoutException) return new TimeoutError(x.toString());
        if (x instanceof UnknownHostException) return new UnKnownHostError(x.toString());
        if (x instanceof MalformedURLException) return new URLError(x.toString());
        if (x instanceof IOException) return new NetworkError(x.toString());
        return x;
    }
}
