package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Whole answer of game/coupon/listV2.
 */
public class WelfareCouponResultBean {
    /** Response code; 200 means success. */
    private int code = 0;
    private String msg = "";
    private List<WelfareCouponBean> data = new ArrayList<>();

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

    public List<WelfareCouponBean> getData() {
        return data;
    }

    public void setData(List<WelfareCouponBean> data) {
        this.data = data;
    }
}
