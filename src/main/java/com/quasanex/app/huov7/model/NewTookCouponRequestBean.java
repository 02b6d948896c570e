package com.quasanex.app.huov7.model;

/**
 * Request of the coupon claim: take one coupon of a batch for a small account (mgMemId).
 */
public class NewTookCouponRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String mgMemId = "";
    private String couponBatchCode = "";
    private String couponId = "";

    public String getMgMemId() {
        return mgMemId;
    }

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
