// Part of the com.bytedance.applog stand-in: keeps the settings as given (a, b, c are the app's one-letter calls).
package com.bytedance.applog;

public class InitConfig {

    final StringBuilder settings;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        settings = new StringBuilder("appId=" + appId + " channel=" + channel);
    }

    public InitConfig a(int value) {
        settings.append(" a=").append(value);
        return this;
    }

    public InitConfig a(boolean value) {
        settings.append(" a=").append(value);
        return this;
    }

    public InitConfig b(boolean value) {
        settings.append(" b=").append(value);
        return this;
    }

    public InitConfig c(boolean value) {
        settings.append(" c=").append(value);
        return this;
    }

    public InitConfig setLogger(ILogger logger) {
        this.logger = logger;
        return this;
    }
}
