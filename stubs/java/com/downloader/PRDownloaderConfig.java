// Part of a small replacement for the com.downloader library, which can't be had here.
// Timeouts for the downloads. The app sets them through the builder's one-letter members:
// b(int) the connect timeout and a(int) the read timeout, both in milliseconds.
package com.downloader;

public class PRDownloaderConfig {

    public static final int DEFAULT_TIMEOUT_MS = 20000;

    private final int connectTimeout;
    private final int readTimeout;

    private PRDownloaderConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {
        int connectTimeout = DEFAULT_TIMEOUT_MS;
        int readTimeout = DEFAULT_TIMEOUT_MS;

        /** Read timeout in milliseconds. */
        public Builder a(int readTimeoutMs) {
            this.readTimeout = readTimeoutMs;
            return this;
        }

        /** Connect timeout in milliseconds. */
        public Builder b(int connectTimeoutMs) {
            this.connectTimeout = connectTimeoutMs;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
