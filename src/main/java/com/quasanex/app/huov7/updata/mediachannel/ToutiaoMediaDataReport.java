/*
 * Passes MediaDataReport calls to the AppLog SDK and its GameReportHelper events. init configures
 * AppLog with the field's app id and the app's channel, with auto start on. login and register
 * pass their type straight through. payment turns its amount text into a whole number before
 * reporting a purchase.
 */
package com.quasanex.app.huov7.updata.mediachannel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.game.sdk.domain.NotProguard;
import com.game.sdk.log.L;

@NotProguard
public class ToutiaoMediaDataReport implements MediaDataReport {

    private final String TAG = ToutiaoMediaDataReport.class.getSimpleName();

    private String toutiao_appid = "YOUR_TOUTIAO_APP_ID";

    private Context context;

    public ToutiaoMediaDataReport(Context context) {
        this.context = context;
    }

    private void initTtAd(Context context) {
        String channel = BaseAppUtil.getChannel(context);
        InitConfig config = new InitConfig(toutiao_appid, channel);//channel与游戏后台分包渠道保持一致
        config.setUriConfig(0);
        // SDK log messages go to L.log under this class's tag; the throwable is dropped.
        config.setLogger((s, throwable) -> L.log(TAG, s));
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(context, config);


    }

    @Override
    public void init() {

        initTtAd(context);

    }

    @Override
    public void payment(PaymentDataBean payment) {
        String amountStr = payment.getMoney();
        if (!TextUtils.isEmpty(amountStr)) {
            try {
                float amount = Float.parseFloat(amountStr);
                int amountint = (int) amount;
                // The amount is truncated toward zero and raised to 1 when it is positive. For
                // example, "9.9" becomes 9, "0.5" becomes 1, and "0" or "-3" returns without
                // reporting. A non-numeric string throws in parseFloat, and the catch only prints
                // it.
                if (amountint <= 0) {
                    if (amount > 0) {
                        amountint = 1;
                    } else {
                        return;
                    }
                }
                // Reported as one item in ¥ with success true; the product id is sent as text.
                GameReportHelper.onEventPurchase(payment.getProductType(), payment.getProductName(), String.valueOf(payment.getProductId()), 1, payment.getPayChannel(), "¥", true, amountint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void login(String loginType) {
        GameReportHelper.onEventLogin(loginType, true);

    }

    @Override
    public void register(String registerType) {
        GameReportHelper.onEventRegister(registerType, true);
    }
}
