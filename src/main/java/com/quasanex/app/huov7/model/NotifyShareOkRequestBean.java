/*
 * Request body carrying one share id, which defaults to empty, on top of the base request fields.
 */
package com.quasanex.app.huov7.model;

public class NotifyShareOkRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String shareid = "";

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }
}
