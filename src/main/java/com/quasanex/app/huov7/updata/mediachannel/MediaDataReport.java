package com.quasanex.app.huov7.updata.mediachannel;

/**
 * One media channel's data report. It is initialised once and is then told about each login,
 * registration and payment that UpDataService reads back from the local queue.
 */
public interface MediaDataReport {

    void init();

    void login(String loginType);

    void register(String registerType);

    /**
     * How the amount is reported (rounding, currency) is up to each channel's own code.
     */
    void payment(PaymentDataBean payment);
}
