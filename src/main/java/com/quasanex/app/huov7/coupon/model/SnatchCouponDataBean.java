/*
 * One game offering coupon bundles, drawn by SnatchConponProVider. The string fields start empty,
 * while gameClassifyList has no default and can be null.
 */
package com.quasanex.app.huov7.coupon.model;

import java.util.List;

public class SnatchCouponDataBean {
    private String icon = "";
    private String gameName = "";
    /**
     * Has no initializer, unlike the strings, so readers must handle null.
     */
    private List<String> gameClassifyList;
    private int playerCount;
    private int couponCounts;
    private String sumAmount = "";
    private long gameId;

    public String getIcon() {
        return icon;
    }

    public String getGameName() {
        return gameName;
    }

    public List<String> getGameClassifyList() {
        return gameClassifyList;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getCouponCounts() {
        return couponCounts;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public long getGameId() {
        return gameId;
    }
}
