// Part of the com.bytedance.applog stand-in: keeps the settings as given.
package com.bytedance.applog;

public class InitConfig {

    /**
     * Unlike the real config, each setter only appends text here for AppLog.init to log.
     */
    final StringBuilder settings;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        settings = new StringBuilder("appId=" + appId + " channel=" + channel);
    }

    public InitConfig setUriConfig(int value) {
        settings.append(" uriConfig=").append(value);
        return this;
    }

    public InitConfig setAbEnable(boolean value) {
        settings.append(" abEnable=").append(value);
        return this;
    }

    public InitConfig setAutoStart(boolean value) {
        settings.append(" autoStart=").append(value);
        return this;
    }

    public InitConfig setEnablePlay(boolean value) {
        settings.append(" enablePlay=").append(value);
        return this;
    }

    public InitConfig setLogger(ILogger logger) {
        this.logger = logger;
        return this;
    }
}
