package com.quasanex.app.huov7.updata.mediachannel;

/** One media channel's report of the logins, registrations and payments UpDataService reads back. */
public interface MediaDataReport {
    void init();

    void login(String loginType);

    void register(String registerType);

    void payment(PaymentDataBean payment);
}
