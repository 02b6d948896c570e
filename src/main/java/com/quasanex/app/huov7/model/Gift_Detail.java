package com.quasanex.app.huov7.model;

/**
 * Whole answer of gameGift/detail.
 */
public class Gift_Detail {
    /** Response code; 200 means success. */
    private int code = 0;
    private String msg = "";
    private Gift_Detail_Bean data;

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

    public Gift_Detail_Bean getData() {
        return data;
    }

    public void setData(Gift_Detail_Bean data) {
        this.data = data;
    }
}
