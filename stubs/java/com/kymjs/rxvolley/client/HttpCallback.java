// Part of the RxVolley stand-in: onPreStart on the caller's thread, then onSuccess or onFailure on the main thread.
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    /** errorNo: the HTTP status, or -1 when no answer came. */
    public void onFailure(int errorNo, String strMsg) {
    }
}
