/*
 * Immutable header item; GameTestNewTimeViewProvider shows it as a section header.
 */
package com.quasanex.app.huov7.model;

public class GameTestNewTime {
    private String header;

    public GameTestNewTime(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
