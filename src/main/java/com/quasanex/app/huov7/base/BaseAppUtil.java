/*
 * Static helpers for screen metrics and dp conversion, storage permission checks, the clipboard,
 * the app name and channel, the newest live activity from AppManager, opening the APK installer
 * and checking for WiFi.
 */
package com.quasanex.app.huov7.base;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.liang530.manager.AppManager;
import com.quasanex.app.huov7.R;

import java.io.File;
import java.util.List;

public class BaseAppUtil {
    public static int getDeviceWidth(Context context) {
        // Pixels from the current display metrics, so width and height swap with rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The storage permissions the app asks for before it writes files. */
    public static String[] getStoragePermissions() {
        // Builds a new array on each call, so callers may change it.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasStoragePermission(Context context) {
        for (String permission : getStoragePermissions()) {
            // Both permissions must be granted; the first missing one returns false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The app's display name. */
    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    /** The distribution channel from the manifest meta-data "CHANNEL", or "". */
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // With no meta-data block the Bundle is null, and a missing key returns the default;
            // both yield "".
            return meta == null ? "" : meta.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Class name of the newest live activity, "" if none. */
    public static String getTopActivityName(Context context) {
        List<Activity> activities = AppManager.getActivityList();
        // Walks from the end of the list, the newest activity, skipping ones that are finishing;
        // e.g. [A, B finishing] gives A's class name.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i).getClass().getName();
        }
        return "";
    }

    /** Opens the system installer for {@code apk}. */
    public static void installApk(Context context, File apk) {
        // NEW_TASK lets a non-Activity context start the installer.
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no installer, or a file uri refused on Android 7+
            Log.w("BaseAppUtil", "installApk: " + e);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns false when there is no active network, and also when a mobile network is
        // connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
