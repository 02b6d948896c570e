// Stand-in for the RxVolley library (not served here): a real HTTP POST of form fields on a worker thread, answered on the main thread.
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RxVolley {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rxvolley");
        t.setDaemon(true);
        return t;
    });

    private RxVolley() {
    }

    /** POSTs params as url-encoded form fields; onSuccess (2xx, the body) or onFailure (the status or -1, a message) on the main thread. */
    public static void post(String url, HttpParams params, HttpCallback callback) {
        callback.onPreStart();
        EXECUTOR.execute(() -> {
            int status = -1;
            String body;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Only url-encoded form fields are sent in this stub, while the library's requests
                // can also carry headers, files and caching.
                byte[] form = params.toFormBody().getBytes("UTF-8");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form);
                }
                status = conn.getResponseCode();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = status < 300 ? conn.getInputStream() : conn.getErrorStream()) {
                    byte[] chunk = new byte[8192];
                    for (int n; in != null && (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
                }
                body = buf.size() > 0 || status < 300 ? buf.toString("UTF-8") : "HTTP " + status + " " + conn.getResponseMessage();
                conn.disconnect();
            } catch (IOException | RuntimeException e) {
                status = -1;
                body = String.valueOf(e);
            }
            int code = status;
            String answer = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (code >= 200 && code < 300) callback.onSuccess(answer);
                else callback.onFailure(code, answer);
            });
        });
    }
}
