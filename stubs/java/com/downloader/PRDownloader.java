// Stand-in for the com.downloader library (not served here): downloads a URL on a background thread into dir/name ("name.temp"
// until complete) with start, progress, pause and resume (an HTTP Range request), completion and error told on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;

public final class PRDownloader {

    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    /** build() then start(listener) runs it. */
    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequest.get(downloadId);
        if (request != null) request.pause();
    }

    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequest.get(downloadId);
        if (request != null) request.resume();
    }
}
