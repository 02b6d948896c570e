package com.game.sdk.http;

import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.http.AppApi;

import java.util.UUID;

/** The JSON bean goes as the form field {@code data}, next to the common fields (token, appid). */
public class HttpParamsBuild {
    private final HttpParams httpParams = AppApi.getCommonHttpParams(null);
    // No encryption: the key only labels this request for its callback.
    private final String authkey = UUID.randomUUID().toString();

    public HttpParamsBuild(String json) {
        httpParams.put("data", json);
    }

    public String getAuthkey() {
        return authkey;
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }
}
