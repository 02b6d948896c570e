// Part of the com.dueeeke.videoplayer stand-in: the shared player configuration.
package com.dueeeke.videoplayer.player;

public final class VideoViewManager {

    private static final VideoViewConfig CONFIG = new VideoViewConfig();

    private VideoViewManager() {
    }

    public static VideoViewConfig getConfig() {
        return CONFIG;
    }
}
