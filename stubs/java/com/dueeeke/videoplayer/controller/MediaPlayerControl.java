// Part of the com.dueeeke.videoplayer stand-in: what a controller asks of its player.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();
}
