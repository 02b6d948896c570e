package com.quasanex.app.huov7.model;

/**
 * Payload of gameGift/get: the code of the gift just claimed.
 */
public class ApplyGift {
    private String giftCode;

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
