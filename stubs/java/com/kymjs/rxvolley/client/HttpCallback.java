// A small replacement for the RxVolley library (com.kymjs.rxvolley), which can't be had here.
// It holds only the members this app uses.
package com.kymjs.rxvolley.client;

/**
 * Callback of one request. {@link com.kymjs.rxvolley.RxVolley} calls {@link #onPreStart()} on the
 * caller's thread before the request goes out, then either {@link #onSuccess(String)} or
 * {@link #onFailure(int, String)} on the main thread.
 */
public abstract class HttpCallback {

    /** Called before the request is sent, on the thread that started it. */
    public void onPreStart() {
    }

    /** The server answered with a 2xx status; {@code t} is the response body. */
    public void onSuccess(String t) {
    }

    /**
     * The request failed: {@code errorNo} is the HTTP status, or -1 when no answer came
     * (connection refused, timeout, ...).
     */
    public void onFailure(int errorNo, String strMsg) {
    }
}
