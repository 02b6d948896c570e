package com.quasanex.app.huov7.shop.model;

import java.util.List;

/**
 * An account-trade goods item. time is in Unix seconds.
 */
public class GoodsModelNew {
    private long time = 0;
    private String gameName = "";
    /** Image urls; may be null. Only the first is shown. */
    private List<String> image;
    private String title = "";
    private String price = "";
    private String paySum = "";

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaySum() {
        return paySum;
    }

    public void setPaySum(String paySum) {
        this.paySum = paySum;
    }
}
