// Part of the com.downloader stand-in: one download and its transfer.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "download");
        t.setDaemon(true);
        return t;
    });

    private final String url, dirPath, fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStart;
    private OnPauseListener onPause;
    private OnProgressListener onProgress;
    private OnDownloadListener onDownload;
    private volatile boolean paused, running;
    private int id;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** A started download that has not completed or failed, or null. */
    public static DownloadRequest get(int downloadId) {
        return RUNNING.get(downloadId);
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStart = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPause = listener;
        return this;
    }

    /** The app never cancels a download, so this listener is never told. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgress = listener;
        return this;
    }

    /** Starts the download; answers its id for PRDownloader.pause/resume. */
    public int start(OnDownloadListener listener) {
        onDownload = listener;
        // Ids here count up from 1 with each start call, whereas the real library derives the id
        // from the url, dirPath and fileName.
        id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        running = true;
        EXECUTOR.execute(this::transfer);
        return id;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused && !running) {
            paused = false;
            running = true;
            EXECUTOR.execute(this::transfer);
        }
    }

    private void transfer() {
        main.post(() -> {
            if (onStart != null) onStart.onStartOrResume();
        });
        File temp = new File(dirPath, fileName + ".temp");
        HttpURLConnection c = null;
        try {
            new File(dirPath).mkdirs();
            long have = temp.length();
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(PRDownloader.getConfig().connectTimeout);
            c.setReadTimeout(PRDownloader.getConfig().readTimeout);
            if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
            int code = c.getResponseCode();
            if (code >= 400) {
                fail(new Error("HTTP " + code + " " + c.getResponseMessage(), null));
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) have = 0;
            long total = c.getContentLength() < 0 ? -1 : c.getContentLength() + have, reported = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp, have > 0)) {
                byte[] buffer = new byte[8192];
                for (int n; !paused && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    have += n;
                    if (System.currentTimeMillis() - reported >= 100) {
                        reported = System.currentTimeMillis();
                        progress(have, total);
                    }
                }
            }
            running = false;
            if (paused) {
                main.post(() -> {
                    if (onPause != null) onPause.onPause();
                });
                return;
            }
            progress(have, total);
            File target = new File(dirPath, fileName);
            target.delete();
            if (!temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
            RUNNING.remove(id);
            main.post(() -> {
                if (onDownload != null) onDownload.onDownloadComplete();
            });
        } catch (IOException | RuntimeException e) {
            fail(new Error("", e));
        } finally {
            running = false;
            if (c != null) c.disconnect();
        }
    }

    private void progress(long current, long total) {
        main.post(() -> {
            if (onProgress != null) onProgress.onProgress(new Progress(current, total));
        });
    }

    private void fail(Error error) {
        running = false;
        RUNNING.remove(id);
        main.post(() -> {
            if (onDownload != null) onDownload.onError(error);
        });
    }
}
