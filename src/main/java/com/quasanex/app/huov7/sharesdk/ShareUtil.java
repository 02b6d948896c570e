package com.quasanex.app.huov7.sharesdk;

import android.content.Context;

import com.game.sdk.log.L;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a link through ShareSDK to the platform a ShareDataEvent names. The static setShareSource(String)
 * records where the next share comes from (e.g. "邀请好友").
 */
public class ShareUtil {

    private static String shareSource = "";

    public static void setShareSource(String source) {
        shareSource = source;
    }

    public void share(Context context, ShareDataEvent event, PlatformActionListener listener) {
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(event.platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(event.title);
        params.setText(event.text);
        params.setUrl(event.url);
        params.setTitleUrl(event.titleUrl);
        L.d("ShareUtil", "share to " + event.platformName + " from " + shareSource);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
