package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole answer of game/serverList for the today's list: the dates (indexList)
 * and the servers of each date (dataList).
 */
public class TodayStartServerResultBean {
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
        private List<String> indexList = new ArrayList<>();
        private List<TodayStartServerGameList> dataList = new ArrayList<>();

        public List<String> getIndexList() {
            return indexList;
        }

        public void setIndexList(List<String> indexList) {
            this.indexList = indexList;
        }

        public List<TodayStartServerGameList> getDataList() {
            return dataList;
        }

        public void setDataList(List<TodayStartServerGameList> dataList) {
            this.dataList = dataList;
        }
    }
}
