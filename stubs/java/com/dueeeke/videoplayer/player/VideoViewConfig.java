// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    /** Where play positions are kept per url. */
    public ProgressManager mProgressManager = new ProgressManager();
}
