package com.quasanex.app.huov7.model;

/**
 * Payload of comment/isAllowComment.
 */
public class IsAllowCommentInfo {
    private CommentInfoBean commentInfo;

    public CommentInfoBean getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfoBean commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * msg tells why commenting is refused.
     */
    public static class CommentInfoBean {
        private boolean isAllowComment = false;
        private String msg = "";

        public boolean isAllowComment() {
            return isAllowComment;
        }

        public void setAllowComment(boolean isAllowComment) {
            this.isAllowComment = isAllowComment;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
