/*
 * Response envelope whose data splits server openings into three lists, formerly, today and
 * willbe, each starting empty. The bean does not sort entries or move them between the lists.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class StartServerGameList extends ResultEnvelope<StartServerGameList.DataBean> {
    public static class DataBean {
        private List<StartServerGameBean> formerly = new ArrayList<>();
        private List<StartServerGameBean> today = new ArrayList<>();
        private List<StartServerGameBean> willbe = new ArrayList<>();

        public List<StartServerGameBean> getFormerly() {
            return formerly;
        }

        public List<StartServerGameBean> getToday() {
            return today;
        }

        public List<StartServerGameBean> getWillbe() {
            return willbe;
        }
    }
}
