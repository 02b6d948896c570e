// Part of the com.dueeeke.videoplayer stand-in.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    public ProgressManager mProgressManager = new ProgressManager();
}
