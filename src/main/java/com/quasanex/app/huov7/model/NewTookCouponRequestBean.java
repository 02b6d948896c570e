/*
 * Request body for taking a coupon: a member id, a coupon batch code and a coupon id, all strings
 * defaulting to empty.
 */
package com.quasanex.app.huov7.model;

public class NewTookCouponRequestBean extends com.game.sdk.domain.BaseRequestBean {
    /**
     * mgMemId can only be written here: it has a setter but no getter.
     */
    private String mgMemId = "";
    private String couponBatchCode = "";
    private String couponId = "";

    public void setMgMemId(String mgMemId) {
        this.mgMemId = mgMemId;
    }

    public String getCouponBatchCode() {
        return couponBatchCode;
    }

    public void setCouponBatchCode(String couponBatchCode) {
        this.couponBatchCode = couponBatchCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
