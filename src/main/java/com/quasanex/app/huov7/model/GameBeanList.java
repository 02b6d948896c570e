package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole answer of game/guesslike: games like the one shown.
 */
public class GameBeanList {
    /** Response code; 200 means success. */
    private int code = 0;
    private String msg = "";
    private List<GameBean> data = new ArrayList<>();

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

    public List<GameBean> getData() {
        return data;
    }

    public void setData(List<GameBean> data) {
        this.data = data;
    }
}
