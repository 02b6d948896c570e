package com.game.sdk.http;

import android.content.Context;

/** For requests the server answers without a login; decoded as {@link HttpCallbackDecode} does. */
public abstract class HttpNoLoginCallbackDecode<T> extends HttpCallbackDecode<T> {
    public HttpNoLoginCallbackDecode(Context context, String authKey) {
        super(context, authKey);
    }
}
