package com.game.sdk.domain;

/**
 * Base of the JSON request beans. The fields shared by every request (token, app id) travel as
 * separate form fields (see {@link com.game.sdk.http.HttpParamsBuild}), so the bean itself is empty.
 */
public class BaseRequestBean {
    public BaseRequestBean() {
    }
}
