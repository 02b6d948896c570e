package com.quasanex.app.huov7.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.model.GameBean;
import com.quasanex.app.huov7.share.ui.MakeMoneyActivity;
import com.quasanex.app.huov7.util.CommonUtil;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.game.sdk.log.L;
import com.game.sdk.log.T;
import com.liang530.utils.BaseFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The download bar of the game detail page. Tapping the progress bar downloads the game's package
 * (GameBean.downloadUrl) with the progress shown in the bar, and opens the installer when it is
 * done; tapping it during a download pauses or resumes it, and after a finished download opens the
 * installer again. Every download started here is kept in {@link #getDownloads()}, which the
 * downloads list shows. tvShare opens the share-to-earn page.
 */
public class GameDetailDownView extends FrameLayout {
    private static final String LOG_TAG = "GameDetailDownView";
    private static final String DOWNLOAD_DIR = "gameDownload";

    ProgressBar pbDown;
    TextView tvDownStatus;
    TextView tvShare;

    private GameBean gameBean;
    private final DownloadTask.Listener taskListener = new DownloadTask.Listener() {
        @Override
        public void onTaskChanged(DownloadTask task) {
            if (gameBean != null && task.gameId.equals(gameBean.getGameid())) {
                showTask(task);
            }
        }
    };

    public GameDetailDownView(Context context) {
        this(context, null);
    }

    public GameDetailDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDetailDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_game_detail_down, this, true);
        new GameDetailDownView_ViewBinding(this, this);
        pbDown.setMax(100);
        showTask(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadTask.addListener(taskListener);
        if (gameBean != null) {
            showTask(DownloadTask.find(gameBean.getGameid()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        DownloadTask.removeListener(taskListener);
        super.onDetachedFromWindow();
    }

    public void setGameBean(GameBean bean) {
        this.gameBean = bean;
        showTask(bean == null ? null : DownloadTask.find(bean.getGameid()));
    }

    /** Called by the checked-in binding for pb_down and tv_share. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pb_down) {
            download();
        } else if (id == com.huozai.zaoyoutang.R.id.tv_share) {
            if (!CommonUtil.isFastDoubleClick()) {
                MakeMoneyActivity.start(getContext());
            }
        }
    }

    /**
     * Starts the game's download, or, for a download already known: pauses or resumes it while it
     * runs, installs it once it has finished, starts it again after a failure.
     */
    public void download() {
        Context context = getContext();
        if (gameBean == null) {
            return;
        }
        DownloadTask task = DownloadTask.find(gameBean.getGameid());
        if (task != null) {
            switch (task.status) {
                case DownloadTask.STATUS_RUNNING:
                case DownloadTask.STATUS_PAUSED:
                    task.toggle();
                    return;
                case DownloadTask.STATUS_DONE:
                    BaseAppUtil.installApk(context, new File(task.filePath));
                    return;
                default:
                    break;
            }
        }
        String url = gameBean.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            T.show(context, context.getString(R.string.screens_f_no_download_url));
            return;
        }
        startDownload(context.getApplicationContext(), gameBean, url);
    }

    private static void startDownload(final Context appContext, GameBean bean, String url) {
        PRDownloader.initialize(appContext, PRDownloaderConfig.newBuilder().build());
        String dir = BaseFileUtil.getDirPath(appContext, DOWNLOAD_DIR);
        String fileName = bean.getGameid() + ".apk";
        final DownloadTask task = DownloadTask.put(bean.getGameid(), bean.getGamename(), bean.getIcon(), url, dir + fileName);
        DownloadRequest request = PRDownloader.download(url, dir, fileName).build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                task.setStatus(DownloadTask.STATUS_RUNNING);
            }
        });
        request.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                task.setStatus(DownloadTask.STATUS_PAUSED);
            }
        });
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                if (progress.totalBytes > 0) {
                    task.progress = (int) (progress.currentBytes * 100 / progress.totalBytes);
                }
                task.currentBytes = progress.currentBytes;
                task.totalBytes = progress.totalBytes;
                task.notifyChanged();
            }
        });
        task.status = DownloadTask.STATUS_RUNNING;
        task.progress = 0;
        task.downloadId = request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                task.progress = 100;
                task.setStatus(DownloadTask.STATUS_DONE);
                BaseAppUtil.installApk(appContext, new File(task.filePath));
            }

            @Override
            public void onError(Error error) {
                L.log(LOG_TAG, "download of " + task.gameId + " failed: " + error);
                task.setStatus(DownloadTask.STATUS_FAILED);
            }
        });
        task.notifyChanged();
    }

    private void showTask(DownloadTask task) {
        if (pbDown == null) {
            return;
        }
        Context context = getContext();
        if (task == null) {
            pbDown.setProgress(0);
            tvDownStatus.setText(R.string.screens_f_down_start);
            return;
        }
        pbDown.setProgress(task.progress);
        tvDownStatus.setText(DownloadTask.statusText(context, task));
    }

    public static List<DownloadTask> getDownloads() {
        return DownloadTask.all();
    }

    /**
     * One download started from a detail page, kept for the app's lifetime. All changes happen on
     * the main thread (the downloader calls back there), where listeners are told of them.
     */
    public static class DownloadTask {
        public static final int STATUS_RUNNING = 1;
        public static final int STATUS_PAUSED = 2;
        public static final int STATUS_DONE = 3;
        public static final int STATUS_FAILED = 4;

        public interface Listener {
            void onTaskChanged(DownloadTask task);
        }

        private static final List<DownloadTask> TASKS = new ArrayList<>();
        private static final List<Listener> LISTENERS = new ArrayList<>();

        public final String gameId;
        public String gameName;
        public String icon;
        public String url;
        public String filePath;
        public int downloadId;
        public int status;
        public int progress;
        public long currentBytes;
        public long totalBytes;

        private DownloadTask(String gameId) {
            this.gameId = gameId;
        }

        static DownloadTask find(String gameId) {
            if (gameId == null) {
                return null;
            }
            for (DownloadTask task : TASKS) {
                if (task.gameId.equals(gameId)) {
                    return task;
                }
            }
            return null;
        }

        /** The task of this game, created (newest first) or reused for a new start. */
        static DownloadTask put(String gameId, String gameName, String icon, String url, String filePath) {
            DownloadTask task = find(gameId);
            if (task == null) {
                task = new DownloadTask(gameId == null ? "" : gameId);
                TASKS.add(0, task);
            }
            task.gameName = gameName;
            task.icon = icon;
            task.url = url;
            task.filePath = filePath;
            task.currentBytes = 0;
            task.totalBytes = 0;
            return task;
        }

        static List<DownloadTask> all() {
            return Collections.unmodifiableList(new ArrayList<>(TASKS));
        }

        public static void addListener(Listener listener) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }

        public static void removeListener(Listener listener) {
            LISTENERS.remove(listener);
        }

        void setStatus(int status) {
            this.status = status;
            notifyChanged();
        }

        void notifyChanged() {
            for (Listener listener : new ArrayList<>(LISTENERS)) {
                listener.onTaskChanged(this);
            }
        }

        /**
         * Asks the downloader to pause a running download or resume a paused one; the status
         * changes when the downloader reports that it has.
         */
        public void toggle() {
            if (status == STATUS_RUNNING) {
                PRDownloader.pause(downloadId);
            } else if (status == STATUS_PAUSED) {
                PRDownloader.resume(downloadId);
            }
        }

        public static String statusText(Context context, DownloadTask task) {
            switch (task.status) {
                case STATUS_RUNNING:
                    return context.getString(R.string.screens_f_down_running, task.progress);
                case STATUS_PAUSED:
                    return context.getString(R.string.screens_f_down_paused, task.progress);
                case STATUS_DONE:
                    return context.getString(R.string.screens_f_down_install);
                case STATUS_FAILED:
                    return context.getString(R.string.screens_f_down_failed);
                default:
                    return context.getString(R.string.screens_f_down_start);
            }
        }
    }
}
