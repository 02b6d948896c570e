/*
 * Process-wide mutable state that pages set and read: the game detail page's current game (name,
 * score, counts, rebate info, switches) and the video player's flags and playback position. The
 * fields are plain statics with no locking. They start at "", 0, false or null, except isMute and
 * isFirstEnterDetail, which start true.
 */
package com.game.sdk;

import com.quasanex.app.huov7.model.RebateInfoBean;

/** Values shared across the app's pages for the running session. */
public class SdkConstant {
    public static String HS_APPID = "";
    public static String OAID = "";

    // The game detail page being shown.
    public static String gameName = "";
    public static float score;
    public static int scoredCount;
    public static int answerCount;
    public static boolean isDynamicServer;
    public static String dynamicServerContent = "";
    public static RebateInfoBean rebateInfoBean;
    public static boolean isExpand;
    public static boolean isFirstEnterDetail = true;
    public static boolean is4GPlay;
    public static boolean isForbiddenWords;
    public static boolean isHideDeal;

    // Video playback.
    public static boolean isMute = true;
    public static boolean isOnlyShowVideo;
    public static boolean isVideoPlaying;
    public static boolean mIsMainVideo;
    public static boolean mIsTopVideo;
    public static long mVideoCurPlayPosition;
}
