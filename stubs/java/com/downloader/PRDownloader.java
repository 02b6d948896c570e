// A small replacement for the com.downloader library, which can't be had here. Written from the app's
// callers: a real download over HttpURLConnection on a background thread that writes the file (first
// as "<name>.temp", renamed when complete), with start/progress/pause/cancel/complete/error callbacks
// on the main thread. A paused download resumes with an HTTP Range request.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class PRDownloader {

    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    private static volatile Context appContext;
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "download");
            t.setDaemon(true);
            return t;
        }
    });

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        appContext = context == null ? null : context.getApplicationContext();
        config = downloaderConfig == null ? PRDownloaderConfig.newBuilder().build() : downloaderConfig;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    /** A download of url into dirPath/fileName; build() then start(listener) runs it. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    public static void cancelAll() {
        for (DownloadRequest request : REQUESTS.values()) {
            request.cancel();
        }
    }

    /** Status of a download this process started; UNKNOWN once it has finished or was never started. */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    // ---- used by DownloadRequest ----

    public static void register(DownloadRequest request) {
        REQUESTS.put(request.getDownloadId(), request);
    }

    public static void unregister(DownloadRequest request) {
        REQUESTS.remove(request.getDownloadId());
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
