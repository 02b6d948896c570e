package com.quasanex.app.huov7.model;

/**
 * Date header row of the open-server list.
 */
public class GameTestNewTime {
    private String header = "";

    public GameTestNewTime() {
    }

    public GameTestNewTime(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
