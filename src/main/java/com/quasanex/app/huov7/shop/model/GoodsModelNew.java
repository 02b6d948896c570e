/*
 * Read-only model with a time, game name, image list, title, price and paid sum. The strings
 * default to empty, but image has no default and stays null unless filled.
 */
package com.quasanex.app.huov7.shop.model;

import java.util.List;

public class GoodsModelNew {
    private long time;
    private String gameName = "";
    private List<String> image;
    private String title = "";
    private String price = "";
    private String paySum = "";

    public long getTime() {
        return time;
    }

    public String getGameName() {
        return gameName;
    }

    public List<String> getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPaySum() {
        return paySum;
    }
}
