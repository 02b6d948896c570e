// Part of the com.bytedance.applog stand-in: the game event reports (purchase, login, register).
package com.bytedance.applog;

public final class GameReportHelper {

    private GameReportHelper() {
    }

    /**
     * Unlike the real helper, this only logs one line through AppLog.record.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        AppLog.record("purchase " + type + " " + name + " " + id + " x" + num + " " + channel + " " + currency + amount + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        AppLog.record("login " + method + " " + success);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.record("register " + method + " " + success);
    }
}
