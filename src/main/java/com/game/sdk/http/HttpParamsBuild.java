package com.game.sdk.http;

import com.game.sdk.SdkConstant;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.log.SP;

import java.util.UUID;

/**
 * Form fields of a request that carries a JSON bean: the bean goes as the field {@code data}, next
 * to the common fields {@code token} (the login token kept in SP) and {@code appid}.
 */
public class HttpParamsBuild {
    private final HttpParams httpParams = new HttpParams();
    private final String authkey;

    public HttpParamsBuild(String json) {
        httpParams.put("data", json);
        httpParams.put("token", SP.getString("token", ""));
        httpParams.put("appid", SdkConstant.HS_APPID);
        // Requests and responses are plain JSON; the key only labels this request for its callback.
        authkey = UUID.randomUUID().toString().replace("-", "");
    }

    public String getAuthkey() {
        return authkey;
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }
}
