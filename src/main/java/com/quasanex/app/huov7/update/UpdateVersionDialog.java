/*
 * Shows a version-update dialog. On confirm it downloads the new APK with PRDownloader, shows
 * progress, then starts installation. show must be called first: it stores the listener, context
 * and URL, and inflates the views that startDownload's callbacks later update. Without storage
 * permission, confirm opens an explanation dialog and a permission request instead, and the user
 * must tap confirm again to download. Cancel is hidden for forced updates, and the back key is
 * swallowed, so the dialog closes only through the cancel button or dismiss.
 */
package com.quasanex.app.huov7.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.util.AddMobClickUtill;
import com.quasanex.app.huov7.util.PermissionApplyDialogUtil;
import com.quasanex.permission.UsesPermission;
import com.quasanex.permission.com_hjq_permissions.Permission;
import com.game.sdk.log.L;
import com.liang530.utils.BaseFileUtil;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 版本更新dialog
 */

public class UpdateVersionDialog {

    private Dialog dialog;

    /**
     * Set by show and cleared by dismiss; the confirm click does nothing while it is null.
     */
    private ConfirmDialogListener listener;

    private TextView confirmText;

    private ProgressBar progressBar;

    private TextView percentText;


    private String downloadUrl = "";
    private Context context;

    /**
     * Rebuilt on each confirm from the app name plus the current time in milliseconds, so each
     * download writes a new file name.
     */
    private String apkName = "";

    /**
     * Set in startDownload. The install path is downloadDir and apkName joined by plain
     * concatenation, with no separator added.
     */
    private String downloadDir = "";

    /**
     * Initialises PRDownloader on every call with 30-second connect and read timeouts, then
     * fetches the URL into downloadDir under apkName. The callbacks update the views created in
     * show.
     */
    private void startDownload(String downloadUrl) {

        PRDownloaderConfig.Builder builder = PRDownloaderConfig.newBuilder();
        builder.setConnectTimeout(30 * 1000);
        builder.setReadTimeout(30 * 1000);
        PRDownloaderConfig config = builder.build();
        PRDownloader.initialize(context.getApplicationContext(), config);


        downloadDir = BaseFileUtil.getDirPath(FileDownloadHelper.getAppContext(), "1tsdkDownload");

        DownloadRequest request = PRDownloader.download(downloadUrl, downloadDir, apkName).build();

        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
            }
        });

        request.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {

            }
        });

        request.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });

        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {

                // For example, 512 of 2048 bytes gives 25.0: the bar gets the integer part and the
                // label gets the value rounded to two decimals. Locale.US keeps a dot as the
                // decimal point, so Double.valueOf can parse the formatted text.
                double progressValue = ((progress.currentBytes) / (double) (progress.totalBytes)) * 100;
                int percent = new Float(progressValue).intValue();
                progressBar.setProgress(percent);
                Double roundedPercent = Double.valueOf(String.format(Locale.US, "%.2f", progressValue));
                percentText.setText("已更新" + roundedPercent + "%");

                L.log("当前下载进度：" + progress.currentBytes);
            }
        });


        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                L.log("当前下载进度完成：");
                // Installation starts before the listener is told; the listener gets the
                // directory, not the file path.
                BaseAppUtil.installApk(context, new File(downloadDir + apkName));

                listener.onDownloaded(downloadDir);
                progressBar.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                // Confirm is re-enabled, so another tap starts a fresh download under a new file
                // name.
                confirmText.setText("立即升级");
                confirmText.setEnabled(true);
            }

            @Override
            public void onError(com.downloader.Error error) {
                L.log("当前下载进度错误：" + error.getServerErrorMessage() + "  " + error.getConnectionException().getMessage());
                // On error the progress views are hidden and confirm is re-enabled so the user can
                // retry.
                progressBar.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                confirmText.setText("立即更新");
                confirmText.setEnabled(true);

            }
        });

    }

    /**
     * Each call creates a new Dialog and replaces the stored context, URL and listener.
     */
    public void show(Context context, boolean forceDownload, String updateContent, String versionTitle, final String downloadUrl, ConfirmDialogListener listener) {
        this.listener = listener;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
        this.progressBar = confirmView.findViewById(R.id.progressbar);
        this.percentText = confirmView.findViewById(R.id.tv_persent_number);
        this.downloadUrl = downloadUrl;
        this.context = context;
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(confirmView);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is sized to 380 by 260 dp, converted to pixels.
        params.height = BaseAppUtil.dip2px(context, 380);
        params.width = BaseAppUtil.dip2px(context, 260);
        TextView dialogTitle = confirmView.findViewById(R.id.tv_version);
        confirmText = confirmView.findViewById(R.id.confirm_tv);
        TextView cancelText = confirmView.findViewById(R.id.cancel_tv);
        TextView messageTv = confirmView.findViewById(R.id.content_text);
        messageTv.setText(updateContent);
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        dialogTitle.setText("V" + versionTitle);
        // With cancel hidden and back blocked, a forced update leaves only the confirm button.
        if (forceDownload) {
            cancelText.setVisibility(View.GONE);
        } else {
            cancelText.setVisibility(View.VISIBLE);
        }

        //确认更新
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UpdateVersionDialog.this.listener != null) {
                    if (BaseAppUtil.hasStoragePermission(UpdateVersionDialog.this.context)) {

                        apkName = UpdateVersionDialog.this.context.getString(R.string.app_name) + System.currentTimeMillis() + ".apk";
                        Log.e("UpdateVersionDialog", "下载apk名字: " + apkName);

                        // The button is disabled during the download, so repeated taps cannot
                        // start parallel downloads.
                        progressBar.setVisibility(View.VISIBLE);
                        percentText.setVisibility(View.VISIBLE);
                        confirmText.setText("正在升级");
                        confirmText.setEnabled(false);
                        startDownload(UpdateVersionDialog.this.downloadUrl);
                    } else {

                        // The explanation dialog comes first. Its confirm starts a STORAGE request
                        // through UsesPermission, whose cast requires the stored context to be an
                        // Activity.
                        new PermissionApplyDialogUtil().showDialog(UpdateVersionDialog.this.context, 9, new PermissionApplyDialogUtil.OnButtonListener() {
                            @Override
                            public void onConfirm() {
                                new UsesPermission((Activity) UpdateVersionDialog.this.context, Permission.STORAGE) {
                                    @Override
                                    protected void onGranted(@NonNull ArrayList<String> grantedList) {
                                        // Granting only records the result; the download starts on
                                        // the next tap of confirm.
                                        AddMobClickUtill.permissionApplyResult("存储卡权限", true);

                                    }

                                    @Override
                                    protected String getDeniedTips(int requestCode, @NonNull ArrayList<String> permissions, boolean neverAsk) {
                                        return "请求权限";
                                    }

                                    @Override
                                    protected void onDenied(@NonNull @NotNull ArrayList<String> grantedList, @NonNull @NotNull ArrayList<String> deniedList, @NonNull @NotNull ArrayList<String> alwaysForbiddenList) {
                                        AddMobClickUtill.permissionApplyResult("存储卡权限", false);
                                    }
                                };

                            }

                            @Override
                            public void cancel() {


                            }
                        });


                    }
                }

            }
        });

        //暂不更新
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UpdateVersionDialog.this.listener != null) {
                    // listener.cancel runs before dismiss, because dismiss clears the listener.
                    UpdateVersionDialog.this.listener.cancel();
                }
                dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed so it cannot close the dialog; every other key gets default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            listener = null;
        }
    }


    /**
     * onDownloaded receives the download directory after installation has been started; cancel
     * runs when the user taps the cancel button.
     */
    public interface ConfirmDialogListener {
        void onDownloaded(String downloadDir);

        void cancel();
    }
}
