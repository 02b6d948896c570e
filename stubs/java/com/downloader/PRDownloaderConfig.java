// Part of the com.downloader stand-in: the timeouts in ms, set through Builder.setConnectTimeout and Builder.setReadTimeout.
package com.downloader;

public class PRDownloaderConfig {

    /**
     * These are public fields here, where the real class has getters such as getReadTimeout.
     */
    public final int connectTimeout, readTimeout;

    private PRDownloaderConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        int connectTimeout = 20000, readTimeout = 20000;

        public Builder setReadTimeout(int readTimeoutMs) {
            readTimeout = readTimeoutMs;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeoutMs) {
            connectTimeout = connectTimeoutMs;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
