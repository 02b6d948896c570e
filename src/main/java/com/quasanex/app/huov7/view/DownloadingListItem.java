/*
 * Shows one download Task as a row. setTask copies the task's name, icon and progress (bar, ring
 * and percent text) and its status into the views. The status text's click acts on the task most
 * recently set: a finished task (progress 100) installs the package from its file path, a failed
 * one restarts through GameDetailDownView.start with the application context, and a running one
 * ignores taps.
 */
package com.quasanex.app.huov7.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liang530.views.imageview.roundedimageview.RoundedImageView;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.util.GlideUtils;

import java.io.File;

/** One row of the downloads list: the game, its progress and state; tapping the state installs a finished download or retries a failed one. */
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

    private GameDetailDownView.Task task;

    public DownloadingListItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_downloading_list, this, true);
        // The binding fills the view fields, so it must run before the click listener and setTask
        // use them.
        new DownloadingListItem_ViewBinding(this, this);
        tvDownStatus.setOnClickListener(v -> {
            if (task.progress == 100) {
                BaseAppUtil.installApk(getContext(), new File(task.filePath));
            } else if (task.failed) {
                GameDetailDownView.start(getContext().getApplicationContext(), task.bean);
            }
        });
    }

    public void setTask(GameDetailDownView.Task task) {
        this.task = task;
        tvGameName.setText(task.gameName);
        GlideUtils.loadImage(ivGameImg, task.icon, R.mipmap.default_icon_2);
        // The tag shows one label at progress 100 and another at any other value.
        gameTagView.setText(task.progress == 100 ? "已下载" : "下载任务");
        pbDown.setProgress(task.progress);
        rPb.setProgress(task.progress);
        tvProgress.setText(task.progress + "%");
        tvDownStatus.setText(task.status());
    }
}
