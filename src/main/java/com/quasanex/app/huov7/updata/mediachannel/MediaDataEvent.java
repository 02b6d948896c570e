package com.quasanex.app.huov7.updata.mediachannel;

/**
 * Kinds of media-channel events kept on the device until UpDataService reports them.
 * The type is the value stored as MediaDataDbBean.eventType.
 */
public enum MediaDataEvent {
    LOGIN(1),
    REGISTER(2),
    PAYMENT(3);

    private final int type;

    MediaDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
