// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
// The view a VideoView lays over the (absent) picture. Subclasses give a layout in getLayoutId() and
// find their views in initView() (called from the constructor, so fields a subclass sets there must
// not have initialisers of their own); the VideoView hands itself over through setMediaPlayer and reports
// its state through setPlayState / setPlayerState.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    protected MediaPlayerControl mMediaPlayer;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState;
    protected boolean mShowing;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Layout of the controller, or 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    /** Inflates getLayoutId(); subclasses look up their views after calling this. */
    protected void initView() {
        int layout = getLayoutId();
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, this, true);
        }
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Told the new play state (VideoView.STATE_*). */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    /** Told the new screen state (VideoView.PLAYER_*). */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    public void show() {
        mShowing = true;
    }

    public void hide() {
        mShowing = false;
    }

    public boolean isShowing() {
        return mShowing;
    }
}
