/*
 * One timed coupon as listed by coupon/snatchList. SnatchCouponActivity reads status and
 * activityCouponId to choose a request. It then writes status, takePercent and prebookCount back
 * from the answer.
 */
package com.quasanex.app.huov7.coupon.model;

public class SnatchCouponBean {
    /**
     * String fields start empty, not null.
     */
    private String amount = "";
    private int couponType;
    private String withAmount = "";
    /**
     * Replaced from takePercent in the snatch or reminder answer.
     */
    private int takePercent;
    /**
     * The button state, one of 1 to 5 as handled by SnatchCouponActivity.onCouponButtonClick,
     * which moves 2 to 3, 1 to 5 and 5 to 1.
     */
    private int status;
    private int prebookCount;
    private long startTime;
    private long endTime;
    private long activityCouponId;
    private int validType;
    private long validStartTime;
    private long validEndTime;
    private int validDays;

    public String getAmount() {
        return amount;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getWithAmount() {
        return withAmount;
    }

    public int getTakePercent() {
        return takePercent;
    }

    public void setTakePercent(int takePercent) {
        this.takePercent = takePercent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrebookCount() {
        return prebookCount;
    }

    public void setPrebookCount(int prebookCount) {
        this.prebookCount = prebookCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getActivityCouponId() {
        return activityCouponId;
    }

    public int getValidType() {
        return validType;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public int getValidDays() {
        return validDays;
    }
}
