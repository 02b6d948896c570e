// Part of the com.kwai.monitor.log stand-in: the builder keeps the app id, app name, channel and debug flag as given.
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

        /**
         * The context is dropped here, while the library's builder keeps it, since TurboAgent.init
         * gets no other context.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            settings.append(" appId=").append(appId);
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            settings.append(" appName=").append(appName);
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            settings.append(" channel=").append(channel);
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean flag) {
            settings.append(" enableDebug=").append(flag);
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
