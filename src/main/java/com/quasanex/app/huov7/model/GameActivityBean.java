/*
 * One game activity with an id, a title, a validity type and start and end times;
 * GameActivityProvider treats the times as seconds and an end of zero as open-ended.
 */
package com.quasanex.app.huov7.model;

public class GameActivityBean {
    private String id = "";
    private String title = "";
    private int validType;
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getValidType() {
        return validType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
