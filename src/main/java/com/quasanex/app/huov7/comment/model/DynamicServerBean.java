/*
 * Holds the text that DynamicServerProvider shows; it is set once in the constructor.
 */
package com.quasanex.app.huov7.comment.model;

public class DynamicServerBean {
    private String content;

    public DynamicServerBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
