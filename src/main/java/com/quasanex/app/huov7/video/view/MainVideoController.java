package com.quasanex.app.huov7.video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.quasanex.app.huov7.R;

/**
 * The controller over a game video: the cover image until playback starts (and again when it
 * ends), a play/pause mark, and a tap that toggles playback.
 */
public class MainVideoController extends BaseVideoController implements View.OnClickListener {

    private ImageView thumb;
    private TextView playMark;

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
        setOnClickListener(this);
    }

    /** The cover image, shown before and after playback. */
    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                thumb.setVisibility(View.GONE);
                playMark.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PAUSED:
                playMark.setVisibility(View.VISIBLE);
                break;
            default:
                // idle, completed, error
                thumb.setVisibility(View.VISIBLE);
                playMark.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }
}
