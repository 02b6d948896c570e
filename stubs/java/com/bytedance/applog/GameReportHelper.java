// Part of the com.bytedance.applog stand-in: a(..) is the login report, b(..) the register report.
package com.bytedance.applog;

public final class GameReportHelper {

    private GameReportHelper() {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        AppLog.record("purchase " + type + " " + name + " " + id + " x" + num + " " + channel + " " + currency + amount + " " + success);
    }

    public static void a(String method, boolean success) {
        AppLog.record("login " + method + " " + success);
    }

    public static void b(String method, boolean success) {
        AppLog.record("register " + method + " " + success);
    }
}
