package com.quasanex.app.huov7.model;

/**
 * Whole answer of game/detail. Java because Kotlin calls getData().
 */
public class GameDetail {
    /** Response code; 200 means success. */
    private int code = 0;
    private String msg = "";
    private GameBean data;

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

    public GameBean getData() {
        return data;
    }

    public void setData(GameBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GameDetail{" + "code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
