// A plain stand-in for GameReportHelper of the com.bytedance.applog library, which can't be had here.
// Records and logs the reports (see AppLog). a(..) is the login report and b(..) the register report,
// as the app's callers use them.
package com.bytedance.applog;

public final class GameReportHelper {

    private GameReportHelper() {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.record("purchase type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " channel=" + channel + " currency=" + currency + " success=" + success + " amount=" + amount);
    }

    /** Login report. */
    public static void a(String method, boolean success) {
        AppLog.record("login method=" + method + " success=" + success);
    }

    /** Register report. */
    public static void b(String method, boolean success) {
        AppLog.record("register method=" + method + " success=" + success);
    }
}
