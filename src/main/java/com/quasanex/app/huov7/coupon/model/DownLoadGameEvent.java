/*
 * Immutable event carrying one flag, which is set in the constructor and read through isDownLoad.
 */
package com.quasanex.app.huov7.coupon.model;

public class DownLoadGameEvent {
    private boolean isDownLoad;

    public DownLoadGameEvent(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }
}
