/*
 * Response envelope whose data describes a share: id, title, text, url, a rules text and two
 * totals. All seven fields are strings defaulting to empty. Only shareid can be changed after
 * parsing.
 */
package com.quasanex.app.huov7.model;

public class ShareResultBean extends ResultEnvelope<ShareResultBean.DateBean> {
    /**
     * sharetotal and memcnt are strings, so any arithmetic on them needs parsing first.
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

        public String getSharetext() {
            return sharetext;
        }

        public String getUrl() {
            return url;
        }

        public String getShareRegulation() {
            return shareRegulation;
        }

        public String getSharetotal() {
            return sharetotal;
        }

        public String getMemcnt() {
            return memcnt;
        }
    }
}
