/*
 * Plays one video given by URL and title in the launching intent. Playback starts in onCreate,
 * pauses in onPause and is released in onDestroy. Each tap on the danmaku switch flips a flag,
 * then redraws the icon, stores the flag and posts it. The stored value is the starting state on
 * the next visit.
 */
package com.quasanex.app.huov7.video.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.liang530.log.SP;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.video.model.DanmakuOpenOrCloseEvent;
import com.quasanex.app.huov7.video.view.MainVideoController;

import org.greenrobot.eventbus.EventBus;

/**
 * A video of the history, played on its own page, with the danmaku switch: its state is kept in SP
 * ("danmakuIsOpen") and each change is posted, so the video tab's switch follows.
 */
public class HistoryVideoPlayActivity extends ImmerseActivity {
    private VideoView videoView;
    private ImageView danmakuSwitch;
    /**
     * Mirrors the stored "danmakuIsOpen" value while the page is open.
     */
    private boolean danmakuOpen;

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so it is started from an Activity context.
     */
    public static void start(Context context, String videoUrl, String title) {
        context.startActivity(new Intent(context, HistoryVideoPlayActivity.class).putExtra("videoUrl", videoUrl).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_video_play);
        ((TextView) findViewById(R.id.tv_history_play_title)).setText(getIntent().getStringExtra("title"));
        videoView = findViewById(R.id.vv_history_play);
        // The controller is attached before the URL and start, so it is in place when playback
        // begins.
        videoView.setVideoController(new MainVideoController(this));
        videoView.setUrl(getIntent().getStringExtra("videoUrl"));
        videoView.start();
        danmakuSwitch = findViewById(R.id.iv_danmaku_switch);
        // Defaults to open when nothing has been stored yet.
        danmakuOpen = SP.getBoolean("danmakuIsOpen", true);
        updateDanmakuSwitchImage();
        danmakuSwitch.setOnClickListener(v -> {
            danmakuOpen = !danmakuOpen;
            updateDanmakuSwitchImage();
            // Stored before the event is posted, so a subscriber that reads SP gets the new value.
            SP.putBoolean("danmakuIsOpen", danmakuOpen).commit();
            EventBus.getDefault().post(new DanmakuOpenOrCloseEvent(danmakuOpen, "HistoryVideoPlayActivity"));
        });
    }

    private void updateDanmakuSwitchImage() {
        danmakuSwitch.setImageResource(danmakuOpen ? R.mipmap.danmaku_open_bg : R.mipmap.danmaku_close_bg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses but keeps the player; onDestroy frees it.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Released before the parent's onDestroy runs.
        videoView.release();
        super.onDestroy();
    }
}
