/*
 * Response envelope whose data holds a list of game activities; the list starts empty rather than
 * null.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class GameActivityResultBean extends ResultEnvelope<GameActivityResultBean.DataBean> {
    public static class DataBean {
        private List<GameActivityBean> list = new ArrayList<>();

        public List<GameActivityBean> getList() {
            return list;
        }
    }
}
