package com.quasanex.app.huov7.model;

/**
 * EventBus event: tells the welfare page whether the game has common gifts.
 */
public class CommonGiftEvent {
    private boolean hasGift = false;

    public CommonGiftEvent() {
    }

    public CommonGiftEvent(boolean hasGift) {
        this.hasGift = hasGift;
    }

    public boolean getHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }
}
