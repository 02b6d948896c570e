package com.quasanex.app.huov7.model;

/**
 * A small account as the account picker shows it.
 */
public class GiftAccount_grid_bean {
    private String nickname = "";
    private boolean selected = false;
    private int smallAccountId = 0;
    private boolean took = false;

    public GiftAccount_grid_bean() {
    }

    public GiftAccount_grid_bean(String nickname, boolean selected, int smallAccountId, boolean took) {
        this.nickname = nickname;
        this.selected = selected;
        this.smallAccountId = smallAccountId;
        this.took = took;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSmallAccountId() {
        return smallAccountId;
    }

    public void setSmallAccountId(int smallAccountId) {
        this.smallAccountId = smallAccountId;
    }

    public boolean isTook() {
        return took;
    }

    public void setTook(boolean took) {
        this.took = took;
    }
}
