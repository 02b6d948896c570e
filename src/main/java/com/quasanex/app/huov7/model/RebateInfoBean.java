package com.quasanex.app.huov7.model;

/**
 * A game's rebate terms (GameBean.rebateParam; kept in SdkConstant.rebateInfoBean).
 * isRebate 1 = the game has no rebate; rebateGivenType 1 = applied for by hand.
 */
public class RebateInfoBean {
    private int isRebate = 0;
    private String rebateDescription = "";
    private int rebateGivenType = 0;

    public int isRebate() {
        return isRebate;
    }

    public void setIsRebate(int isRebate) {
        this.isRebate = isRebate;
    }

    public String getRebateDescription() {
        return rebateDescription;
    }

    public void setRebateDescription(String rebateDescription) {
        this.rebateDescription = rebateDescription;
    }

    public int getRebateGivenType() {
        return rebateGivenType;
    }

    public void setRebateGivenType(int rebateGivenType) {
        this.rebateGivenType = rebateGivenType;
    }
}
