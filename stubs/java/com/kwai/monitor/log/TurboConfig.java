// Part of a plain stand-in for the com.kwai.monitor.log library, which can't be had here.
// Keeps the settings given to the builder: b(appId), c(appName), a(channel), and a(boolean), a flag
// whose meaning the app's callers do not show.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    final Context context;
    final String appId;
    final String appName;
    final String channel;
    final boolean flag;
    final OAIDProxy oaidProxy;

    private TurboConfig(TurboConfigBuilder builder) {
        context = builder.context;
        appId = builder.appId;
        appName = builder.appName;
        channel = builder.channel;
        flag = builder.flag;
        oaidProxy = builder.oaidProxy;
    }

    @Override
    public String toString() {
        return "TurboConfig{appId=" + appId + ", appName=" + appName + ", channel=" + channel + ", a(boolean)=" + flag + "}";
    }

    public static class TurboConfigBuilder {
        private final Context context;
        private String appId;
        private String appName;
        private String channel;
        private boolean flag;
        private OAIDProxy oaidProxy;

        private TurboConfigBuilder(Context context) {
            this.context = context;
        }

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder(context);
        }

        /** App id. */
        public TurboConfigBuilder b(String appId) {
            this.appId = appId;
            return this;
        }

        /** App name. */
        public TurboConfigBuilder c(String appName) {
            this.appName = appName;
            return this;
        }

        /** Channel. */
        public TurboConfigBuilder a(String channel) {
            this.channel = channel;
            return this;
        }

        public TurboConfigBuilder a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) {
            this.oaidProxy = proxy;
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}
