package com.quasanex.app.huov7.coupon.model;

/**
 * A coupon owned by the user. Times are Unix seconds. gameId 0 means the coupon is good
 * for every game. Kotlin reads the int flags isRelease/isUsed through getIsRelease()/getIsUsed().
 */
public class CouponBean {
    private String amount = "";
    /** Small account the coupon belongs to; empty when none. */
    private String smallAccountName = "";
    /** Colour text that Color.parseColor accepts, e.g. "#f74c6b". */
    private String bgColor = "#f74c6b";
    /** 1 = no threshold, 2 = needs a minimum spend (withAmount). */
    private int couponType = 0;
    private String withAmount = "";
    private long gameId = 0;
    private String gameName = "";
    private long validStartTime = 0;
    private long expiredTime = 0;
    /** 1 = the game is released, 0 = trailer. */
    private int isRelease = 0;
    private long platformIssueTime = 0;
    /** 2 = already used. */
    private int isUsed = 0;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSmallAccountName() {
        return smallAccountName;
    }

    public void setSmallAccountName(String smallAccountName) {
        this.smallAccountName = smallAccountName;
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

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getWithAmount() {
        return withAmount;
    }

    public void setWithAmount(String withAmount) {
        this.withAmount = withAmount;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public long getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(long validStartTime) {
        this.validStartTime = validStartTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public long getPlatformIssueTime() {
        return platformIssueTime;
    }

    public void setPlatformIssueTime(long platformIssueTime) {
        this.platformIssueTime = platformIssueTime;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }
}
