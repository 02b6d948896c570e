// Part of the com.kwai.monitor.log stand-in: the builder keeps b (app id), c (app name), a (channel) and a(boolean) as given.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    final String settings;
    final OAIDProxy oaidProxy;

    private TurboConfig(TurboConfigBuilder builder) {
        settings = builder.settings.toString();
        oaidProxy = builder.oaidProxy;
    }

    public static class TurboConfigBuilder {
        private final StringBuilder settings = new StringBuilder();
        private OAIDProxy oaidProxy;

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder b(String appId) {
            settings.append(" appId=").append(appId);
            return this;
        }

        public TurboConfigBuilder c(String appName) {
            settings.append(" appName=").append(appName);
            return this;
        }

        public TurboConfigBuilder a(String channel) {
            settings.append(" channel=").append(channel);
            return this;
        }

        public TurboConfigBuilder a(boolean flag) {
            settings.append(" a=").append(flag);
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) {
            oaidProxy = proxy;
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}
