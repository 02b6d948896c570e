package com.quasanex.app.huov7.constant;

/**
 * Click events reported through AddMobClickUtill.trackStatClick; each constant carries the
 * analytics event key.
 */
public enum StatClickEventEnum {
    /** The task entry was clicked. */
    RENWU_CLICK("_renwu_click"),
    /** The coupon-claim entry was clicked. */
    LINGQUAN_CLICK("_lingquan_click");

    private final String key;

    StatClickEventEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
