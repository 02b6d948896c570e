package com.quasanex.app.huov7.comment.model;

/**
 * List item shown in the open-server tab of a game whose servers open on demand;
 * it carries the server's description text.
 */
public class DynamicServerBean {
    private String content = "";

    public DynamicServerBean() {
    }

    public DynamicServerBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
