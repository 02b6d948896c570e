/*
 * Event saying whether video playback should stop, optionally for a given page number.
 */
package com.quasanex.app.huov7.video.model;

public class VideoStopPlayEvent {
    private boolean stop;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int page;

    public VideoStopPlayEvent(boolean stop) {
        this.stop = stop;
    }

    public VideoStopPlayEvent(boolean stop, int page) {
        this.stop = stop;
        this.page = page;
    }

    public boolean isStop() {
        return stop;
    }

    public int getPage() {
        return page;
    }
}
