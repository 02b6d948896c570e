/*
 * Read-only holder for a gift code, filled without any setter.
 */
package com.quasanex.app.huov7.model;

public class ApplyGift {
    private String giftCode;

    public String getGiftCode() {
        return giftCode;
    }
}
