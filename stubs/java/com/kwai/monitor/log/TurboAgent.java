// A plain stand-in for TurboAgent of the com.kwai.monitor.log library, which can't be had here.
// Nothing is sent: calls are logged and kept in a list. a() is the register report, as the app uses it.
package com.kwai.monitor.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TurboAgent {

    private static final String TAG = "TurboAgent";
    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile TurboConfig config;

    private TurboAgent() {
    }

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        String oaid = turboConfig != null && turboConfig.oaidProxy != null ? turboConfig.oaidProxy.getOAID() : null;
        record("init " + turboConfig + " oaid=" + oaid);
    }

    public static void onPay(double amount) {
        record("pay " + amount);
    }

    /** Register report. */
    public static void a() {
        record("register");
    }

    /** What has been reported so far, oldest first. */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    private static void record(String what) {
        RECORDS.add(what);
        Log.i(TAG, what);
    }
}
