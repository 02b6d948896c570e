// Plain stand-in for the com.dueeeke.videoplayer library (not served here): a player that decodes and draws nothing. It keeps
// its url, looping, mute and scale, moves through the play states, tells its controller and listener, and while "playing" its
// position runs with the clock from the start or skip position.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

public class VideoView extends FrameLayout implements MediaPlayerControl {

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2, STATE_PLAYING = 3, STATE_PAUSED = 4,
            STATE_BUFFERING = 6, STATE_BUFFERED = 7;

    private String url;
    private boolean looping, mute;
    private int screenScale, playState = STATE_IDLE;
    private BaseVideoController controller;
    private OnVideoViewStateChangeListener listener;
    /** The position (ms) when playing last started, and the clock then. */
    private long basePosition, playingSince;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCurUrl() {
        return url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
    }

    /** The position (ms) the next start() begins at. */
    public void skipPositionWhenPlay(int position) {
        basePosition = Math.max(0, position);
    }

    public void setVideoController(BaseVideoController videoController) {
        removeView(controller);
        controller = videoController;
        controller.setMediaPlayer(this);
        controller.setPlayState(playState);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
        } else if (playState != STATE_PLAYING) {
            if (playState != STATE_PAUSED) {
                setPlayState(STATE_PREPARING);
                setPlayState(STATE_PREPARED);
            }
            playingSince = SystemClock.elapsedRealtime();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        if (playState == STATE_PLAYING) {
            basePosition = getCurrentPosition();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) start();
    }

    public void release() {
        basePosition = 0;
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return playState == STATE_PLAYING ? basePosition + SystemClock.elapsedRealtime() - playingSince : basePosition;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** The app never starts full screen. */
    public boolean isFullScreen() {
        return false;
    }

    public void stopFullScreen() {
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
        if (listener != null) listener.onPlayStateChanged(state);
    }
}
