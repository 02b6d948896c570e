/*
 * Passes MediaDataReport calls to the TurboAgent SDK. init must run before the reporting methods,
 * so that TurboAgent is configured with the fields' app id and name, the app's channel and an OAID
 * supplier. payment forwards the amount and register forwards a bare event, while login reports
 * nothing.
 */
package com.quasanex.app.huov7.updata.mediachannel;

import android.content.Context;

import com.quasanex.app.huov7.base.BaseAppUtil;
import com.game.sdk.SdkConstant;
import com.game.sdk.domain.NotProguard;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

@NotProguard
class KuaishouMediaDataReport implements MediaDataReport {

    private String kuaishou_appid = "YOUR_KUAISHOU_APP_ID";
    private String kuaishou_appname = "YOUR_KUAISHOU_APP_NAME";

    private String TAG = KuaishouMediaDataReport.class.getSimpleName();
    private Context context;

    public KuaishouMediaDataReport(Context context) {
        this.context = context;
    }


    private void initKs(Context context) {
        TurboConfig.TurboConfigBuilder turboConfigBuilder = TurboConfig.TurboConfigBuilder.create(context);
        turboConfigBuilder.setAppId(kuaishou_appid);//app id
        turboConfigBuilder.setAppName(kuaishou_appname);//app name
        String channel = BaseAppUtil.getChannel(context);
        turboConfigBuilder.setAppChannel(channel);//channel，与游戏分包渠道信息保持一致
        turboConfigBuilder.setEnableDebug(false);
        // The lambda reads SdkConstant.OAID each time the SDK asks, so a value set after init is
        // still returned.
        turboConfigBuilder.setOAIDProxy(() -> SdkConstant.OAID);//设置OAID提供者
        TurboConfig turboConfig = turboConfigBuilder.build();
        TurboAgent.init(turboConfig);
    }

    @Override
    public void init() {
        initKs(context);
    }

    @Override
    public void login(String loginType) {

    }

    @Override
    public void payment(PaymentDataBean payment) {
        // parseDouble throws on a null or non-numeric amount, including an empty string. There is
        // no catch here, so the exception reaches the caller.
        TurboAgent.onPay(Double.parseDouble(payment.getMoney()));
    }

    @Override
    public void register(String loginType) {
        TurboAgent.onRegister();
    }
}
