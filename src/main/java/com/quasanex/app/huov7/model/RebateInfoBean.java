/*
 * Rebate settings: a description plus two integer codes.
 */
package com.quasanex.app.huov7.model;

public class RebateInfoBean {
    private int isRebate;
    private String rebateDescription = "";
    private int rebateGivenType;

    /**
     * Returns the int code as stored, not a boolean.
     */
    public int isRebate() {
        return isRebate;
    }

    public String getRebateDescription() {
        return rebateDescription;
    }

    public int getRebateGivenType() {
        return rebateGivenType;
    }
}
