package com.quasanex.app.huov7.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.game.sdk.log.T;
import com.liang530.utils.BaseFileUtil;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.GameBean;
import com.quasanex.app.huov7.share.ui.MakeMoneyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's download bar: pbDown downloads the game's package (GameBean.downloadUrl) with
 * its progress in the bar and opens the installer when done (a later tap installs again); tvShare
 * opens share-to-earn. Each change of a download is posted on the EventBus as its Task.
 */
public class GameDetailDownView extends FrameLayout {
    /** The downloads started in this run, newest first (the downloads list shows them). */
    public static final List<Task> TASKS = new ArrayList<>();

    ProgressBar pbDown;
    TextView tvDownStatus;
    TextView tvShare;

    private GameBean gameBean;

    public GameDetailDownView(Context context) {
        this(context, null);
    }

    public GameDetailDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_game_detail_down, this, true);
        new GameDetailDownView_ViewBinding(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setGameBean(GameBean bean) {
        gameBean = bean;
        Task task = find(bean.getGameid());
        if (task != null) {
            onTask(task);
        }
    }

    /** Called by GameDetailDownView_ViewBinding for pb_down and tv_share. */
    public void onClick(View view) {
        if (view.getId() == R.id.pb_down) {
            download();
        } else {
            MakeMoneyActivity.start(getContext());
        }
    }

    /** Starts the game's download; installs a finished one; a running one goes on. */
    public void download() {
        Task task = find(gameBean.getGameid());
        if (task != null && task.progress == 100) {
            BaseAppUtil.installApk(getContext(), new File(task.filePath));
        } else if (task == null || task.failed) {
            if (TextUtils.isEmpty(gameBean.getDownloadUrl())) {
                T.show(getContext(), "该游戏暂无下载地址");
                return;
            }
            start(getContext().getApplicationContext(), gameBean);
        }
    }

    /** Starts (or starts again) the download of {@code bean}'s package. */
    static void start(final Context app, GameBean bean) {
        Task task = find(bean.getGameid());
        if (task == null) {
            task = new Task();
            task.gameId = bean.getGameid();
            TASKS.add(0, task);
        }
        final Task t = task;
        t.bean = bean;
        t.gameName = bean.getGamename();
        t.icon = bean.getIcon();
        String dir = BaseFileUtil.getDirPath(app, "gameDownload");
        t.filePath = dir + t.gameId + ".apk";
        t.progress = 0;
        t.failed = false;
        PRDownloader.initialize(app, PRDownloaderConfig.newBuilder().build());
        String url = bean.getDownloadUrl(); // a relative one is on the app's own server, as for the version update
        PRDownloader.download(url.startsWith("http") ? url : AppApi.getUrl(url), dir, t.gameId + ".apk").build()
                .setOnProgressListener(progress -> {
                    if (progress.totalBytes > 0) {
                        t.progress = (int) (progress.currentBytes * 99 / progress.totalBytes);
                        EventBus.getDefault().post(t);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        t.progress = 100;
                        EventBus.getDefault().post(t);
                        BaseAppUtil.installApk(app, new File(t.filePath));
                    }

                    @Override
                    public void onError(Error error) {
                        t.failed = true;
                        EventBus.getDefault().post(t);
                    }
                });
        EventBus.getDefault().post(t);
    }

    private static Task find(String gameId) {
        for (Task task : TASKS) {
            if (task.gameId.equals(gameId)) {
                return task;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTask(Task task) {
        if (gameBean != null && task.gameId.equals(gameBean.getGameid())) {
            pbDown.setProgress(task.progress);
            tvDownStatus.setText(task.status());
        }
    }

    /** One download: progress 0–99 while it runs, 100 when the package is there. */
    public static class Task {
        public String gameId;
        public String gameName;
        public String icon;
        public String filePath;
        public int progress;
        public boolean failed;
        GameBean bean;

        public String status() {
            return failed ? "下载失败，点击重试" : progress == 100 ? "安装" : "下载中 " + progress + "%";
        }
    }
}
