package com.quasanex.app.huov7.model;

/**
 * A media-channel event stored on the device until it is reported.
 * eventType is a MediaDataEvent type; userType is the login/register type;
 * payChannel and money belong to payments.
 */
public class MediaDataDbBean {
    private long id = 0;
    private int eventType = 0;
    private String userType = "";
    private String payChannel = "";
    private String money = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
