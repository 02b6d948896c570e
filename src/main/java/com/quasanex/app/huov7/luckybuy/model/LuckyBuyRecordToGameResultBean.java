package com.quasanex.app.huov7.luckybuy.model;

/**
 * Whole answer of game/gameIssueStatus: whether a game can be opened on this platform.
 */
public class LuckyBuyRecordToGameResultBean {
    /** Response code; 200 means success. */
    private int code = 0;
    private String msg = "";
    private DataBean data = new DataBean();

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

    /**
     * status 1 = the game can be opened here.
     */
    public static class DataBean {
        private int status = 0;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
