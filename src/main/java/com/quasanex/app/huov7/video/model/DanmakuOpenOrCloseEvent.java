package com.quasanex.app.huov7.video.model;

/**
 * EventBus event: the danmaku switch was turned on or off; tag names the sender.
 */
public class DanmakuOpenOrCloseEvent {
    private boolean open = false;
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

    public void setTag(String tag) {
        this.tag = tag;
    }
}
