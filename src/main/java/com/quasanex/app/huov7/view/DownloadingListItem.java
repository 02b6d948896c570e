package com.quasanex.app.huov7.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.util.GlideUtils;
import com.liang530.views.imageview.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.Locale;

/**
 * One row of the downloads list: the game, its progress and state. Tapping the state pauses or
 * resumes a download, or opens the installer for a finished one.
 */
public class DownloadingListItem extends FrameLayout {
    RoundedImageView ivGameImg;
    TextView tvGameName;
    TextView gameTagView;
    TextView tvProgress;
    ProgressBar pbDown;
    TextView tvDownStatus;
    RelativeLayout gameListItem;
    ImageView ivCheck;
    RoundProgressBar rPb;

    private GameDetailDownView.DownloadTask task;

    public DownloadingListItem(Context context) {
        this(context, null);
    }

    public DownloadingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_downloading_list, this, true);
        new DownloadingListItem_ViewBinding(this, this);
        pbDown.setMax(100);
        rPb.setMax(100);
        // No selection mode in this list.
        ivCheck.setVisibility(GONE);
        tvDownStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task == null) {
                    return;
                }
                if (task.status == GameDetailDownView.DownloadTask.STATUS_DONE) {
                    BaseAppUtil.installApk(getContext(), new File(task.filePath));
                } else {
                    task.toggle();
                }
            }
        });
    }

    public void setTask(GameDetailDownView.DownloadTask task) {
        boolean sameGame = this.task != null && this.task.gameId.equals(task.gameId);
        this.task = task;
        tvGameName.setText(task.gameName == null ? "" : task.gameName);
        if (!sameGame) {
            GlideUtils.loadImage(ivGameImg, task.icon, R.mipmap.default_icon_2);
        }
        gameTagView.setText(task.status == GameDetailDownView.DownloadTask.STATUS_DONE
                ? R.string.screens_f_down_tag_done : R.string.screens_f_down_tag_loading);
        pbDown.setProgress(task.progress);
        rPb.setProgress(task.progress);
        tvProgress.setText(task.totalBytes > 0
                ? String.format(Locale.US, "%.1fM / %.1fM", task.currentBytes / 1048576f, task.totalBytes / 1048576f)
                : task.progress + "%");
        tvDownStatus.setText(GameDetailDownView.DownloadTask.statusText(getContext(), task));
    }
}
