/*
 * Event carrying the danmaku switch's new state and a tag naming the sender, such as
 * "HistoryVideoPlayActivity".
 */
package com.quasanex.app.huov7.video.model;

public class DanmakuOpenOrCloseEvent {
    private boolean open;
    /**
     * Replaced by the constructor's value.
     */
    private String tag = "";

    public DanmakuOpenOrCloseEvent(boolean open, String tag) {
        this.open = open;
        this.tag = tag;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getTag() {
        return tag;
    }
}
