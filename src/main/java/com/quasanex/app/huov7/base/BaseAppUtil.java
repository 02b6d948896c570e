package com.quasanex.app.huov7.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.liang530.manager.AppManager;
import com.quasanex.app.huov7.R;

import java.io.File;
import java.util.List;

/** Device, package and permission helpers used across the app. */
public class BaseAppUtil {

    private static final String TAG = "BaseAppUtil";

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private BaseAppUtil() {
    }

    /** Screen width in pixels. */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp → px, rounded. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** The storage permissions the app asks for before it writes files. */
    public static String[] c() {
        return STORAGE_PERMISSIONS.clone();
    }

    /** True when every storage permission of {@link #c()} is granted. */
    public static boolean hasStoragePermission(Context context) {
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Puts {@code text} on the clipboard as plain text. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** The app's display name. */
    public static String b(Context context) {
        return context.getString(R.string.app_name);
    }

    /** The distribution channel from the manifest meta-data "CHANNEL", or "" when there is none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getChannel: " + e);
        }
        return "";
    }

    /** Class name of the activity on top: the last one the AppManager holds, else the task's top; "" if none. */
    public static String getTopActivityName(Context context) {
        List<Activity> activities = AppManager.getActivityList();
        if (activities != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && !activity.isFinishing()) {
                    return activity.getClass().getName();
                }
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            try {
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty()) {
                    ComponentName top = tasks.get(0).topActivity;
                    if (top != null) {
                        return top.getClassName();
                    }
                }
            } catch (SecurityException e) {
                Log.w(TAG, "getTopActivityName: " + e);
            }
        }
        return "";
    }

    /**
     * Opens the system installer for {@code apk}. Uses a content uri from a FileProvider with the
     * authority {@code <package>.fileprovider} when the manifest declares one, else a file uri.
     */
    public static void installApk(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            Log.w(TAG, "installApk: no file " + apk);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // no FileProvider declared for that authority
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no installer, or a file uri refused on Android 7+
            Log.w(TAG, "installApk: " + e);
        }
    }

    /** True when the active network is Wi-Fi and connected. */
    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            Log.w(TAG, "isWifiConnected: " + e);
            return false;
        }
    }
}
