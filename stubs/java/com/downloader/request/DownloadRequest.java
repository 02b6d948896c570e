// Part of a small replacement for the com.downloader library, which can't be had here.
// One download: listeners, status, and the transfer itself (run on PRDownloader's threads).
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
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private volatile Status status = Status.UNKNOWN;
    private volatile boolean pauseRequested;
    private volatile boolean cancelRequested;
    private volatile boolean running;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.downloadId = NEXT_ID.getAndIncrement();
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id for PRDownloader.pause/resume/cancel. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        status = Status.QUEUED;
        PRDownloader.register(this);
        submit();
        return downloadId;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public Status getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void pause() {
        if (status == Status.RUNNING || status == Status.QUEUED) {
            pauseRequested = true;
        }
    }

    public void resume() {
        if (status == Status.PAUSED && !running) {
            pauseRequested = false;
            status = Status.QUEUED;
            submit();
        }
    }

    public void cancel() {
        cancelRequested = true;
        if (!running && status != Status.COMPLETED && status != Status.CANCELLED) {
            // Nothing is transferring (paused or not yet picked up): finish the cancel here.
            finishCancel();
        }
    }

    private void submit() {
        PRDownloader.execute(new Runnable() {
            @Override
            public void run() {
                transfer();
            }
        });
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    private void transfer() {
        if (cancelRequested) {
            return;
        }
        running = true;
        status = Status.RUNNING;
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        HttpURLConnection connection = null;
        try {
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create directory " + dirPath);
            }
            File temp = tempFile();
            long existing = temp.exists() ? temp.length() : 0;

            PRDownloaderConfig config = PRDownloader.getConfig();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            connection.setInstanceFollowRedirects(true);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && existing > 0) {
                // The partial file no longer fits the server's copy: start again from zero.
                connection.disconnect();
                temp.delete();
                existing = 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(config.getConnectTimeout());
                connection.setReadTimeout(config.getReadTimeout());
                connection.setInstanceFollowRedirects(true);
                code = connection.getResponseCode();
            }
            if (code >= 400) {
                String message = "HTTP " + code + " " + connection.getResponseMessage();
                fail(new Error(code, message, new IOException(message)));
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL && existing > 0;
            if (!append) {
                existing = 0;
            }
            long length = connection.getContentLength();
            final long total = length >= 0 ? length + existing : -1;

            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp, append);
            long written = existing;
            long lastReport = 0;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelRequested || pauseRequested) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(written, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelRequested) {
                running = false;
                finishCancel();
                return;
            }
            if (pauseRequested) {
                running = false;
                status = Status.PAUSED;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onPauseListener != null) {
                            onPauseListener.onPause();
                        }
                    }
                });
                return;
            }
            reportProgress(written, total);
            File target = new File(dirPath, fileName);
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            running = false;
            status = Status.COMPLETED;
            PRDownloader.unregister(this);
            post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            fail(new Error(-1, "", e));
        } finally {
            running = false;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportProgress(long current, long total) {
        final Progress progress = new Progress(current, total);
        post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    private void fail(final Error error) {
        running = false;
        status = Status.FAILED;
        PRDownloader.unregister(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }

    private void finishCancel() {
        status = Status.CANCELLED;
        tempFile().delete();
        PRDownloader.unregister(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
