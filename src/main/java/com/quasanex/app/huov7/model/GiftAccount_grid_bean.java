/*
 * Grid cell model for choosing a small account: nickname, id, whether it is selected, and a took
 * flag. The no-arg constructor leaves nickname empty, both flags false and id zero; the full
 * constructor sets all four.
 */
package com.quasanex.app.huov7.model;

public class GiftAccount_grid_bean {
    private String nickname = "";
    /**
     * selected is the only boolean with a setter, so selection can be toggled while took stays as
     * it was built.
     */
    private boolean selected;
    private int smallAccountId;
    private boolean took;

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
}
