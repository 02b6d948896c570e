/*
 * A message row's data: the text set at construction, and a background colour int that stays 0
 * until setBgColor is called.
 */
package com.quasanex.app.huov7.comment.model;

public class EmptyBean {
    private String message;
    private int bgColor;

    public EmptyBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
