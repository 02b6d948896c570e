/*
 * Wraps a comment-permission answer: a flag saying whether commenting is allowed and a message.
 */
package com.quasanex.app.huov7.model;

public class IsAllowCommentInfo {
    /**
     * Has no default, so getCommentInfo returns null unless the parser fills it.
     */
    private CommentInfoBean commentInfo;

    public CommentInfoBean getCommentInfo() {
        return commentInfo;
    }

    public static class CommentInfoBean {
        private boolean isAllowComment;
        private String msg = "";

        public boolean isAllowComment() {
            return isAllowComment;
        }

        public String getMsg() {
            return msg;
        }
    }
}
