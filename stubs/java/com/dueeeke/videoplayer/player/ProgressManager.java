// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
// Remembers the play position per url for this process.
package com.dueeeke.videoplayer.player;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProgressManager {

    private final Map<String, Long> positions = new ConcurrentHashMap<>();

    public void saveProgress(String url, long progress) {
        if (url == null) {
            return;
        }
        positions.put(url, progress);
    }

    /** The saved position in ms, or 0 when none was saved for the url. */
    public long getSavedProgress(String url) {
        if (url == null) {
            return 0;
        }
        Long position = positions.get(url);
        return position == null ? 0 : position;
    }
}
