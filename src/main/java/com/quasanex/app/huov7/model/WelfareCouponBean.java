/*
 * One welfare coupon: ids, game id, amount and condition text, validity days, remaining and total
 * counts, and a VIP level. couponId and couponBatchCode are the only settable fields; they are
 * also two of the values NewTookCouponRequestBean carries.
 */
package com.quasanex.app.huov7.model;

public class WelfareCouponBean {
    private String couponId = "";
    private String couponBatchCode = "";
    private String gameId = "";
    /**
     * amount is a string, so it is shown as given and not computed on.
     */
    private String amount = "";
    private String conditionDescription = "";
    private int validDays;
    /**
     * remainNum and totalNum are separate parsed values; nothing here keeps remainNum at or below
     * totalNum.
     */
    private int remainNum;
    private int totalNum;
    private int gloryVipLevel;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponBatchCode() {
        return couponBatchCode;
    }

    public void setCouponBatchCode(String couponBatchCode) {
        this.couponBatchCode = couponBatchCode;
    }

    public String getGameId() {
        return gameId;
    }

    public String getAmount() {
        return amount;
    }

    public String getConditionDescription() {
        return conditionDescription;
    }

    public int getValidDays() {
        return validDays;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getGloryVipLevel() {
        return gloryVipLevel;
    }
}
