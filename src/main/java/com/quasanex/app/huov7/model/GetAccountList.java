package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of gameGift/smallAccountList: the user's small accounts for one gift.
 */
public class GetAccountList {
    private List<SmallAccountBean> list = new ArrayList<>();

    public List<SmallAccountBean> getList() {
        return list;
    }

    public void setList(List<SmallAccountBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GetAccountList{" + "list=" + list + "}";
    }

    /**
     * One small account; took = it already claimed the item.
     */
    public static class SmallAccountBean {
        private int smallAccountId = 0;
        private String nickname = "";
        private boolean took = false;

        public int getSmallAccountId() {
            return smallAccountId;
        }

        public void setSmallAccountId(int smallAccountId) {
            this.smallAccountId = smallAccountId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isTook() {
            return took;
        }

        public void setTook(boolean took) {
            this.took = took;
        }

        @Override
        public String toString() {
            return "SmallAccountBean{" + "smallAccountId=" + smallAccountId + ", nickname=" + nickname + ", took=" + took + "}";
        }
    }
}
