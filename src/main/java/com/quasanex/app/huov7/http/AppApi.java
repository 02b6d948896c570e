package com.quasanex.app.huov7.http;

import com.game.sdk.SdkConstant;
import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.application.BaseApplication;
import com.liang530.log.SP;
import com.quasanex.app.huov7.R;

/** Every request is a POST of form fields to the base URL + a path; the base URL is the system property app.base_url, else R.string.base_url. */
public class AppApi {
    /** The game whose pages are open. */
    public static String currentGameId = "";

    /** The common form fields: the login token and the app id. */
    public static HttpParams getCommonHttpParams(String path) {
        HttpParams params = new HttpParams();
        params.put("token", SP.getString("token", ""));
        params.put("appid", SdkConstant.HS_APPID);
        return params;
    }

    public static String getUrl(String path) {
        String base = System.getProperty("app.base_url", BaseApplication.getAppContext().getString(R.string.base_url));
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    public static String getListUrl(String path) {
        return getUrl(path);
    }

    public static String getDetailUrl(String path) {
        return getUrl(path);
    }
}
