// Part of a plain stand-in for the com.bytedance.applog library, which can't be had here.
// Keeps the settings it is given. The app sets some through one-letter members whose meaning its
// callers do not show; they are kept as given (a(int), a(boolean), b(boolean), c(boolean)).
package com.bytedance.applog;

public class InitConfig {

    private final String appId;
    private final String channel;
    private int a;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public InitConfig a(int value) {
        this.a = value;
        return this;
    }

    public InitConfig a(boolean value) {
        this.flagA = value;
        return this;
    }

    public InitConfig b(boolean value) {
        this.flagB = value;
        return this;
    }

    public InitConfig c(boolean value) {
        this.flagC = value;
        return this;
    }

    public InitConfig setLogger(ILogger logger) {
        this.logger = logger;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public ILogger getLogger() {
        return logger;
    }

    @Override
    public String toString() {
        return "InitConfig{appId=" + appId + ", channel=" + channel + ", a(int)=" + a
                + ", a(boolean)=" + flagA + ", b=" + flagB + ", c=" + flagC + "}";
    }
}
