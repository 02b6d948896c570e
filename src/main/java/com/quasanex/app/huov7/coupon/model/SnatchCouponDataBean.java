package com.quasanex.app.huov7.coupon.model;

import java.util.List;

/**
 * A game that offers a bundle of coupons in the snatch-coupon list.
 */
public class SnatchCouponDataBean {
    private String icon = "";
    private String gameName = "";
    /** Category names; may be null. */
    private List<String> gameClassifyList;
    private int playerCount = 0;
    private int couponCounts = 0;
    private String sumAmount = "";
    private long gameId = 0;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public List<String> getGameClassifyList() {
        return gameClassifyList;
    }

    public void setGameClassifyList(List<String> gameClassifyList) {
        this.gameClassifyList = gameClassifyList;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public int getCouponCounts() {
        return couponCounts;
    }

    public void setCouponCounts(int couponCounts) {
        this.couponCounts = couponCounts;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }
}
