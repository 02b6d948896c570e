package com.quasanex.app.huov7.model;

/**
 * Request that checks the phone number against the one-tap login token.
 */
public class VerifyPhoneNumberRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String mobile = "";
    private String accessToken = "";

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
