// Part of the com.dueeeke.videoplayer stand-in: the play position (ms) per url, for this process.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

public class ProgressManager {

    private final Map<String, Long> positions = new HashMap<>();

    public void saveProgress(String url, long progress) {
        positions.put(url, progress);
    }

    public long getSavedProgress(String url) {
        Long position = positions.get(url);
        return position == null ? 0 : position;
    }
}
