/*
 * Three reportable event kinds, each carrying a fixed int code from 1 to 3, read through getType.
 */
package com.quasanex.app.huov7.updata.mediachannel;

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
