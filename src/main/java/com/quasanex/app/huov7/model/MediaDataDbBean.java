/*
 * Mutable record of one media event: an id, an integer event type, a user type, a pay channel and
 * an amount. Every field has a getter and a setter. The strings default to empty, and money is
 * held as text, not as a number.
 */
package com.quasanex.app.huov7.model;

public class MediaDataDbBean {
    private long id;
    private int eventType;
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
