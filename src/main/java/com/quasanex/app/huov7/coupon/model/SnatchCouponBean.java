package com.quasanex.app.huov7.coupon.model;

/**
 * A coupon of the snatch-coupon list. Times are Unix seconds.
 * status: 1 = not started, 2 = can be taken, 3 = taken, 4 = all gone, 5 = reminder set.
 */
public class SnatchCouponBean {
    private String amount = "";
    /** 1 = no threshold, 2 = needs a minimum spend (withAmount). */
    private int couponType = 0;
    private String withAmount = "";
    /** Share already taken, 0 to 100. */
    private int takePercent = 0;
    private int status = 0;
    private int prebookCount = 0;
    private long startTime = 0;
    private long endTime = 0;
    private long activityCouponId = 0;
    /** 1 = valid between validStartTime and validEndTime, 2 = valid validDays days. */
    private int validType = 0;
    private long validStartTime = 0;
    private long validEndTime = 0;
    private int validDays = 0;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getWithAmount() {
        return withAmount;
    }

    public void setWithAmount(String withAmount) {
        this.withAmount = withAmount;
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getActivityCouponId() {
        return activityCouponId;
    }

    public void setActivityCouponId(long activityCouponId) {
        this.activityCouponId = activityCouponId;
    }

    public int getValidType() {
        return validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(long validStartTime) {
        this.validStartTime = validStartTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }
}
