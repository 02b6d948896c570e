// Plain stand-in for the com.kwai.monitor.log library (not served here): nothing is sent, reports are logged.
package com.kwai.monitor.log;

import android.util.Log;

public final class TurboAgent {

    private TurboAgent() {
    }

    public static void init(TurboConfig config) {
        Log.i("TurboAgent", "init " + config.settings + " oaid=" + config.oaidProxy.getOAID());
    }

    public static void onPay(double amount) {
        Log.i("TurboAgent", "pay " + amount);
    }

    public static void onRegister() {
        Log.i("TurboAgent", "register");
    }
}
