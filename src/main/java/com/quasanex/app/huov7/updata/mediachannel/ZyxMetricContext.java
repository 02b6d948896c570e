package com.quasanex.app.huov7.updata.mediachannel;

import android.content.Context;

import com.game.sdk.log.L;
import com.liang530.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the media-channel reports the app sends its events to: the Toutiao report and the
 * Kuaishou report. They are created and initialised on first use, and every event is passed on
 * to each of them.
 */
public class ZyxMetricContext {

    private static final String TAG = "ZyxMetricContext";

    private static volatile ZyxMetricContext instance;

    private final List<MediaDataReport> reports = new ArrayList<>();

    private ZyxMetricContext(Context context) {
        reports.add(new ToutiaoMediaDataReport(context));
        reports.add(new KuaishouMediaDataReport(context));
        for (MediaDataReport report : reports) {
            report.init();
        }
    }

    public static ZyxMetricContext getInstance() {
        if (instance == null) {
            synchronized (ZyxMetricContext.class) {
                if (instance == null) {
                    instance = new ZyxMetricContext(BaseApplication.e());
                }
            }
        }
        return instance;
    }

    public void metricLogin(String loginType) {
        L.d(TAG, "login " + loginType);
        for (MediaDataReport report : reports) {
            report.login(loginType);
        }
    }

    public void metricRegister(String registerType) {
        L.d(TAG, "register " + registerType);
        for (MediaDataReport report : reports) {
            report.register(registerType);
        }
    }

    /**
     * Each report turns the amount into what its channel expects.
     */
    public void metricPayment(PaymentDataBean payment) {
        L.d(TAG, "payment " + payment.getMoney());
        for (MediaDataReport report : reports) {
            report.payment(payment);
        }
    }
}
