// A small replacement for the RxVolley library (com.kymjs.rxvolley), which can't be had here.
// It holds only the members this app uses: a real HTTP POST of form fields.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class RxVolley {
    private static final int TIMEOUT_MS = 15000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "rxvolley-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private RxVolley() {
    }

    /**
     * POSTs {@code params} as url-encoded form fields to {@code url} on a worker thread. The
     * callback's onSuccess/onFailure run on the main thread.
     */
    public static void a(final String url, final HttpParams params, final HttpCallback callback) {
        if (callback != null) {
            callback.onPreStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body;
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        byte[] form = (params == null ? "" : params.toFormBody()).getBytes(UTF_8);
                        conn.setRequestMethod("POST");
                        conn.setConnectTimeout(TIMEOUT_MS);
                        conn.setReadTimeout(TIMEOUT_MS);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setFixedLengthStreamingMode(form.length);
                        OutputStream out = conn.getOutputStream();
                        try {
                            out.write(form);
                        } finally {
                            out.close();
                        }
                        status = conn.getResponseCode();
                        ok = status >= 200 && status < 300;
                        InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
                        body = in == null ? "" : readAll(in);
                        if (!ok && body.isEmpty()) {
                            body = conn.getResponseMessage() == null ? "HTTP " + status : conn.getResponseMessage();
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException | RuntimeException e) {
                    status = -1;
                    body = String.valueOf(e);
                }
                deliver(callback, ok, status, body);
            }
        });
    }

    private static void deliver(final HttpCallback callback, final boolean ok, final int status, final String body) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(status, body);
                }
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }
}
