package com.quasanex.app.huov7.model;

/**
 * Request that reports a finished share.
 */
public class NotifyShareOkRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String shareid = "";

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }
}
