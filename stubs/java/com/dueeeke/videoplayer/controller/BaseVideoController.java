// Part of the com.dueeeke.videoplayer stand-in: the view a VideoView lays over its (absent) picture. Subclasses give a layout in
// getLayoutId() and find their views in initView() (called from the constructor); the VideoView hands itself over through
// setMediaPlayer and tells its play state through setPlayState.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    protected MediaPlayerControl mMediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Told each new play state (VideoView.STATE_*). */
    public void setPlayState(int playState) {
    }
}
