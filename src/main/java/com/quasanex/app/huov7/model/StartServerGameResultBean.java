/*
 * Response envelope holding a list of server openings and a count; count is parsed on its own and
 * is not derived from the list size.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class StartServerGameResultBean extends ResultEnvelope<StartServerGameResultBean.DataBean> {
    public static class DataBean {
        private List<StartServerGame> list = new ArrayList<>();
        private int count;

        public List<StartServerGame> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }
    }
}
