package com.quasanex.app.huov7.model;

/**
 * An activity of a game (game/gameActivityList). Times are Unix seconds.
 * validType orders the list: lower values are shown first.
 */
public class GameActivityBean {
    private String id = "";
    private String title = "";
    private int validType = 0;
    private long startTime = 0;
    private long endTime = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValidType() {
        return validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
