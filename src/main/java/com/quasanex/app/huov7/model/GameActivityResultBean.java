package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole answer of game/gameActivityList.
 */
public class GameActivityResultBean {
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
        private List<GameActivityBean> list = new ArrayList<>();

        public List<GameActivityBean> getList() {
            return list;
        }

        public void setList(List<GameActivityBean> list) {
            this.list = list;
        }
    }
}
