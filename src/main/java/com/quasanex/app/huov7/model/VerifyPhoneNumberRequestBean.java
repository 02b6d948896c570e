/*
 * Request body with a mobile number and an access token; both can only be written, through setters
 * with no getters.
 */
package com.quasanex.app.huov7.model;

public class VerifyPhoneNumberRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String mobile = "";
    private String accessToken = "";

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
