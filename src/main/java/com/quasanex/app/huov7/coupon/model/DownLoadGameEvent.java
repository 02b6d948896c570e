package com.quasanex.app.huov7.coupon.model;

/**
 * EventBus event: asks the game detail page to start the game's download
 * (isDownLoad true) or to tell the user the game is not open yet (false).
 */
public class DownLoadGameEvent {
    private boolean isDownLoad = false;

    public DownLoadGameEvent() {
    }

    public DownLoadGameEvent(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }
}
