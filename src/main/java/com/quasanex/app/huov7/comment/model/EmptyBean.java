package com.quasanex.app.huov7.comment.model;

/**
 * List item that stands for an empty list: the message to show, and optionally a
 * background colour resource (0 = the provider's own background).
 */
public class EmptyBean {
    private String message = "";
    /** Colour resource id, e.g. R.color.white; 0 when not set. */
    private int bgColor = 0;

    public EmptyBean() {
    }

    public EmptyBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
