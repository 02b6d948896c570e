package com.quasanex.app.huov7.sharesdk;

import android.content.Context;

import com.game.sdk.log.L;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a link through ShareSDK to the platform a ShareDataEvent names. The static a(String)
 * records where the next share comes from (e.g. "邀请好友").
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";

    private static String shareSource = "";

    /** Records the source of the share that follows. */
    public static void a(String source) {
        shareSource = source == null ? "" : source;
        L.d(TAG, "share source: " + shareSource);
    }

    /** The source recorded last. */
    public static String getShareSource() {
        return shareSource;
    }

    public ShareUtil() {
    }

    /**
     * Shares event's title, text and link to the platform named by event.i; the listener hears
     * the outcome. An unknown platform is reported to the listener as an error.
     */
    public void a(Context context, ShareDataEvent event, PlatformActionListener listener) {
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(event.i);
        if (platform == null) {
            L.error(TAG, "unknown share platform: " + event.i);
            if (listener != null) {
                listener.onError(null, Platform.ACTION_SHARE,
                        new IllegalArgumentException("unknown platform " + event.i));
            }
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(event.d);
        params.setText(event.b);
        params.setUrl(event.c);
        params.setTitleUrl(event.e);
        params.setSite(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        params.setSiteUrl(event.c);
        L.d(TAG, "share to " + event.i + " from " + shareSource + ": " + event.c);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
