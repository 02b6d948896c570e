/*
 * Response envelope whose data holds an index list of strings and a list of time-slot groups, both
 * starting empty. The bean itself does not link index entries to groups.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class TodayStartServerResultBean extends ResultEnvelope<TodayStartServerResultBean.DataBean> {
    public static class DataBean {
        private List<String> indexList = new ArrayList<>();
        private List<TodayStartServerGameList> dataList = new ArrayList<>();

        public List<String> getIndexList() {
            return indexList;
        }

        public List<TodayStartServerGameList> getDataList() {
            return dataList;
        }
    }
}
