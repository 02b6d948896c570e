package com.quasanex.app.huov7.video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.quasanex.app.huov7.R;

/** The controller over a game video: the cover until playback starts (and after it ends), a play mark while not playing; a tap goes to the video view's own click listener, or else toggles playback. */
public class MainVideoController extends BaseVideoController {
    private ImageView thumb;
    private View playMark;

    public MainVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_controller_main;
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = findViewById(R.id.iv_video_thumb);
        playMark = findViewById(R.id.tv_video_play_mark);
        setOnClickListener(v -> {
            View videoView = (View) getParent();
            if (videoView.hasOnClickListeners()) {
                videoView.performClick(); // the page's own rules (Wi-Fi, mobile data) decide
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        });
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public void setPlayState(int playState) {
        boolean playing = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_PREPARED
                || playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERING
                || playState == VideoView.STATE_BUFFERED;
        playMark.setVisibility(playing ? GONE : VISIBLE);
        if (playState != VideoView.STATE_PAUSED) {
            thumb.setVisibility(playing ? GONE : VISIBLE);
        }
    }
}
