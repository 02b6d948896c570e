package com.game.sdk;

import com.quasanex.app.huov7.model.RebateInfoBean;

/** Values shared across the app's pages for the running session. */
public class SdkConstant {
    /** The app id sent with every request (form field "appid"). */
    public static String HS_APPID = "";
    /** The device's OAID, once known; handed to the Kuaishou report. */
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

    // Video playback on the game detail page and the video pages.
    public static boolean isMute = true;
    public static boolean isOnlyShowVideo;
    public static boolean isVideoPlaying;
    public static boolean mIsMainVideo;
    public static boolean mIsTopVideo;
    public static long mVideoCurPlayPosition;
}
