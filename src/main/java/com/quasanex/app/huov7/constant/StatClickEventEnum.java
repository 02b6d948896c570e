/*
 * Pairs each tracked click with the suffix string that getKey returns.
 */
package com.quasanex.app.huov7.constant;

public enum StatClickEventEnum {
    RENWU_CLICK("_renwu_click"),
    LINGQUAN_CLICK("_lingquan_click");

    private final String key;

    StatClickEventEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
