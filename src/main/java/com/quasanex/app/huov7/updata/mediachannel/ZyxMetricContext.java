/*
 * Fans login, registration and payment events out to the media-channel reports. The reports are
 * built and initialised when the single instance is created, and each metric call passes its
 * argument to every report in array order.
 */
package com.quasanex.app.huov7.updata.mediachannel;

import com.liang530.application.BaseApplication;

/** The app's media-channel reports (Toutiao, Kuaishou), created and initialised on first use; each event goes to both. */
public class ZyxMetricContext {

    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static ZyxMetricContext instance;

    /**
     * Both reports take the application context, which must already be available when getInstance
     * first runs.
     */
    private final MediaDataReport[] reports = {
            new ToutiaoMediaDataReport(BaseApplication.getAppContext()), new KuaishouMediaDataReport(BaseApplication.getAppContext())};

    /**
     * init runs once per report, before any event can reach it.
     */
    private ZyxMetricContext() {
        for (MediaDataReport report : reports) {
            report.init();
        }
    }

    /**
     * Synchronized, so simultaneous first calls still create one instance and initialise each
     * report once.
     */
    public static synchronized ZyxMetricContext getInstance() {
        if (instance == null) {
            instance = new ZyxMetricContext();
        }
        return instance;
    }

    /**
     * The login type is passed through unchanged: Toutiao first, then Kuaishou.
     */
    public void metricLogin(String loginType) {
        for (MediaDataReport report : reports) {
            report.login(loginType);
        }
    }

    public void metricRegister(String registerType) {
        for (MediaDataReport report : reports) {
            report.register(registerType);
        }
    }

    /**
     * The same bean object is handed to each report in turn.
     */
    public void metricPayment(PaymentDataBean payment) {
        for (MediaDataReport report : reports) {
            report.payment(payment);
        }
    }
}
