// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {

    /** The view went to normal or full screen (VideoView.PLAYER_NORMAL / PLAYER_FULL_SCREEN). */
    void onPlayerStateChanged(int playerState);

    /** The play state changed (VideoView.STATE_*). */
    void onPlayStateChanged(int playState);
}
