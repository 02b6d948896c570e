/*
 * Response envelope whose data holds one integer status; this class gives no meaning to the status
 * values.
 */
package com.quasanex.app.huov7.luckybuy.model;

public class LuckyBuyRecordToGameResultBean extends com.quasanex.app.huov7.model.ResultEnvelope<LuckyBuyRecordToGameResultBean.DataBean> {
    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
