/*
 * Immutable event object that carries only whether a gift exists.
 */
package com.quasanex.app.huov7.model;

public class CommonGiftEvent {
    private boolean hasGift;

    public CommonGiftEvent(boolean hasGift) {
        this.hasGift = hasGift;
    }

    public boolean getHasGift() {
        return hasGift;
    }
}
