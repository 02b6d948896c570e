package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole answer of game/serverList for one day: one page of servers and the total count.
 */
public class StartServerGameResultBean {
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
        private List<StartServerGame> list = new ArrayList<>();
        private int count = 0;

        public List<StartServerGame> getList() {
            return list;
        }

        public void setList(List<StartServerGame> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
