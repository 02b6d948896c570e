/*
 * Request body for applying for a gift: a gift id and a small account id, both defaulting to empty
 * strings, plus the base request fields.
 */
package com.quasanex.app.huov7.model;

public class ApplyGiftRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String giftid = "";
    private String smallAccountId = "";

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getSmallAccountId() {
        return smallAccountId;
    }

    public void setSmallAccountId(String smallAccountId) {
        this.smallAccountId = smallAccountId;
    }
}
