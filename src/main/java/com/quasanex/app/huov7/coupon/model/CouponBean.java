/*
 * Holds one coupon's fields. The string fields start empty and bgColor starts at #f74c6b, so a
 * bean built without them still has non-null values. bgColor is the only field that can be changed
 * after construction.
 */
package com.quasanex.app.huov7.coupon.model;

public class CouponBean {
    private String amount = "";
    private String smallAccountName = "";
    /**
     * Has a setter, so callers can recolour a coupon after it has been parsed.
     */
    private String bgColor = "#f74c6b";
    private int couponType;
    private String withAmount = "";
    private long gameId;
    private String gameName = "";
    private long validStartTime;
    private long expiredTime;
    private int isRelease;
    private long platformIssueTime;
    private int isUsed;

    public String getAmount() {
        return amount;
    }

    public String getSmallAccountName() {
        return smallAccountName;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getWithAmount() {
        return withAmount;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public long getPlatformIssueTime() {
        return platformIssueTime;
    }

    public int getIsUsed() {
        return isUsed;
    }
}
