package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole answer of game/gameServerList: a game's servers, already open (formerly),
 * opening today and still to come (willbe).
 */
public class StartServerGameList {
    /** Response code; 200 means success. */
    private int code = 0;
    private String msg = "";
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<StartServerGameBean> formerly = new ArrayList<>();
        private List<StartServerGameBean> today = new ArrayList<>();
        private List<StartServerGameBean> willbe = new ArrayList<>();

        public List<StartServerGameBean> getFormerly() {
            return formerly;
        }

        public void setFormerly(List<StartServerGameBean> formerly) {
            this.formerly = formerly;
        }

        public List<StartServerGameBean> getToday() {
            return today;
        }

        public void setToday(List<StartServerGameBean> today) {
            this.today = today;
        }

        public List<StartServerGameBean> getWillbe() {
            return willbe;
        }

        public void setWillbe(List<StartServerGameBean> willbe) {
            this.willbe = willbe;
        }
    }
}
