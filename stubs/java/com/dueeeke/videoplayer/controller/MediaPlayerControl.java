// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
// What a controller may ask of the player it is attached to.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    boolean isPlaying();

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();

    boolean isMute();

    void setMute(boolean mute);
}
