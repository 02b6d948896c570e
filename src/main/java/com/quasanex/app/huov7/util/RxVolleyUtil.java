package com.quasanex.app.huov7.util;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

/** POSTs form fields; an HttpJsonCallBackDialog parses the whole answer, a plain HttpCallback gets the body. */
public final class RxVolleyUtil {
    public static void request(String url, HttpParams params, HttpCallback callback) {
        RxVolley.post(url, params, callback);
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        RxVolley.post(url, params, callback);
    }
}
