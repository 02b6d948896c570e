package com.quasanex.app.huov7.http;

import com.game.sdk.SdkConstant;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.application.BaseApplication;
import com.liang530.log.SP;
import com.quasanex.app.huov7.R;

/**
 * Addresses of the backend. Every request is a POST of form fields to the base URL + a path. The
 * base URL is the system property {@code app.base_url} when set, else the string resource
 * {@code base_url}.
 */
public class AppApi {
    /** The game whose pages are open; cleared when the game detail page goes away. */
    public static String currentGameId = "";

    private AppApi() {
    }

    /** The common form fields of a request to {@code path}: the login token and the app id. */
    public static HttpParams getCommonHttpParams(String path) {
        HttpParams params = new HttpParams();
        params.put("token", SP.getString("token", ""));
        params.put("appid", SdkConstant.HS_APPID);
        return params;
    }

    public static String getUrl(String path) {
        return getBaseUrl() + path;
    }

    /** Lists are served by the same host as everything else. */
    public static String getListUrl(String path) {
        return getUrl(path);
    }

    /** Details are served by the same host as everything else. */
    public static String getDetailUrl(String path) {
        return getUrl(path);
    }

    private static String getBaseUrl() {
        String base = System.getProperty("app.base_url");
        if (base == null || base.isEmpty()) {
            base = BaseApplication.e().getString(R.string.base_url);
        }
        return base.endsWith("/") ? base : base + "/";
    }
}
