package com.game.sdk.http;

import android.content.Context;

/**
 * Callback of a request that does not need a login (the server answers it without a valid
 * token). It decodes the answer exactly as {@link HttpCallbackDecode} does.
 */
public abstract class HttpNoLoginCallbackDecode<T> extends HttpCallbackDecode<T> {

    public HttpNoLoginCallbackDecode(Context context, String authKey) {
        super(context, authKey);
    }
}
