package com.quasanex.app.huov7.util;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;

/** POSTs form fields to a URL, answering through either kind of callback. */
public final class RxVolleyUtil {
    private RxVolleyUtil() {
    }

    /** The answer is parsed whole into the callback's bean. */
    public static void request(String url, HttpParams params, HttpJsonCallBackDialog<?> callback) {
        RxVolley.a(url, params, callback);
    }

    /** The answer's body is handed to the callback as it is. */
    public static void post(String url, HttpParams params, HttpCallback callback) {
        RxVolley.a(url, params, callback);
    }
}
