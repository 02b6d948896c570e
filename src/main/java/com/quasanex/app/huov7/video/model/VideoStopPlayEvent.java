package com.quasanex.app.huov7.video.model;

/**
 * EventBus event sent when the video pager settles: stop true asks the recommended
 * video to stop; stop false with a page asks it to play again on that page.
 */
public class VideoStopPlayEvent {
    private boolean stop = false;
    private int page = 0;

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

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
