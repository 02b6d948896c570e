/*
 * Holds a list of small accounts, each with an id, a nickname and a took flag; the list starts
 * empty.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class GetAccountList {
    private List<SmallAccountBean> list = new ArrayList<>();

    public List<SmallAccountBean> getList() {
        return list;
    }

    public static class SmallAccountBean {
        private int smallAccountId;
        private String nickname = "";
        /**
         * Read-only flag with no setter; of the account fields, only the id can change after
         * parsing.
         */
        private boolean took;

        public int getSmallAccountId() {
            return smallAccountId;
        }

        public void setSmallAccountId(int smallAccountId) {
            this.smallAccountId = smallAccountId;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isTook() {
            return took;
        }
    }
}
