// A plain stand-in for the VideoView of the com.dueeeke.videoplayer library, which can't be had here.
// It decodes and draws no video: it keeps what it is given (url, looping, mute, scale, decoder name,
// start position, full screen), moves through the play states, reports them to its controller and
// listeners, and logs each call. While "playing", the position advances with the clock from the start
// or seek position, so saving and restoring progress behaves as with a real player.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout implements MediaPlayerControl {

    private static final String TAG = "VideoView";

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private String url;
    private boolean looping;
    private boolean mute;
    private int screenScale = SCREEN_SCALE_DEFAULT;
    private PlayerFactory playerFactory;
    private BaseVideoController controller;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();

    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;

    /** Position (ms) at the moment playing last started or the position was last set. */
    private long basePosition;
    /** Clock time when playing last started; meaningful only while playing. */
    private long playingSince;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        Log.d(TAG, "setUrl " + url);
        this.url = url;
    }

    public String getCurUrl() {
        return url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public int getScreenScale() {
        return screenScale;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
        Log.d(TAG, "setPlayerFactory " + (playerFactory == null ? null : playerFactory.getName()));
    }

    /** Position (ms) that the next start() begins at. */
    public void skipPositionWhenPlay(int position) {
        basePosition = Math.max(0, position);
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) {
                parent.removeView(controller);
            }
            controller.setMediaPlayer(this);
            controller.setPlayState(playState);
            controller.setPlayerState(playerState);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public int getCurrentPlayerState() {
        return playerState;
    }

    // ---- playback ----

    @Override
    public void start() {
        Log.d(TAG, "start " + url + " at " + basePosition + " ms");
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (playState == STATE_PLAYING) {
            return;
        }
        if (playState == STATE_IDLE || playState == STATE_ERROR || playState == STATE_PLAYBACK_COMPLETED) {
            setPlayState(STATE_PREPARING);
            setPlayState(STATE_PREPARED);
        }
        playingSince = SystemClock.elapsedRealtime();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (playState == STATE_PLAYING) {
            basePosition = getCurrentPosition();
            Log.d(TAG, "pause at " + basePosition + " ms");
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            Log.d(TAG, "resume at " + basePosition + " ms");
            playingSince = SystemClock.elapsedRealtime();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        Log.d(TAG, "release " + url);
        if (playerState == PLAYER_FULL_SCREEN) {
            stopFullScreen();
        }
        basePosition = 0;
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    @Override
    public long getCurrentPosition() {
        if (playState == STATE_PLAYING) {
            return basePosition + (SystemClock.elapsedRealtime() - playingSince);
        }
        return basePosition;
    }

    /** Unknown without a decoder. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long position) {
        basePosition = Math.max(0, position);
        playingSince = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    // ---- screen ----

    @Override
    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    @Override
    public void startFullScreen() {
        if (playerState != PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    @Override
    public void stopFullScreen() {
        if (playerState != PLAYER_NORMAL) {
            setPlayerState(PLAYER_NORMAL);
        }
    }

    // ---- state reports ----

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int state) {
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(state);
        }
    }
}
