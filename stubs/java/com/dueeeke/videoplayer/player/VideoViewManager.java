// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
// Holds the shared player configuration (the progress store).
package com.dueeeke.videoplayer.player;

public final class VideoViewManager {

    private static volatile VideoViewConfig config;

    private VideoViewManager() {
    }

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }

    public static VideoViewConfig getConfig() {
        if (config == null) {
            synchronized (VideoViewManager.class) {
                if (config == null) {
                    config = new VideoViewConfig();
                }
            }
        }
        return config;
    }
}
