package com.quasanex.app.huov7.model;

/**
 * Whole answer of share/detail (and of the share report).
 */
public class ShareResultBean {
    /** Response code; 200 means success. */
    private int code = 0;
    private String msg = "";
    private DateBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DateBean getData() {
        return data;
    }

    public void setData(DateBean data) {
        this.data = data;
    }

    /**
     * What to share and the user's share totals.
     */
    public static class DateBean {
        private String shareid = "";
        private String title = "";
        private String sharetext = "";
        private String url = "";
        private String shareRegulation = "";
        private String sharetotal = "";
        private String memcnt = "";

        public String getShareid() {
            return shareid;
        }

        public void setShareid(String shareid) {
            this.shareid = shareid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSharetext() {
            return sharetext;
        }

        public void setSharetext(String sharetext) {
            this.sharetext = sharetext;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareRegulation() {
            return shareRegulation;
        }

        public void setShareRegulation(String shareRegulation) {
            this.shareRegulation = shareRegulation;
        }

        public String getSharetotal() {
            return sharetotal;
        }

        public void setSharetotal(String sharetotal) {
            this.sharetotal = sharetotal;
        }

        public String getMemcnt() {
            return memcnt;
        }

        public void setMemcnt(String memcnt) {
            this.memcnt = memcnt;
        }
    }
}
