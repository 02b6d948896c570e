package com.quasanex.app.huov7.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.ui.LoginActivityV1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend whether the stored token is logged in, and opens the login screen.
 */
public class AuthLoginUtil {

    /** Code the backend answers when the token is missing or not logged in. */
    public static final String CODE_NOT_LOGIN = "1002";
    private static final String PATH_IS_LOGIN = "user/isLogin";

    private static volatile AuthLoginUtil instance;

    public interface OnLoginListener {
        void onLoginSuccess();

        /** @param code the backend's code as text ("1002" = not logged in), or the HTTP error number */
        void onLoginFailed(String code);
    }

    private AuthLoginUtil() {
    }

    public static AuthLoginUtil getInstance() {
        if (instance == null) {
            synchronized (AuthLoginUtil.class) {
                if (instance == null) {
                    instance = new AuthLoginUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Posts {@code user/isLogin} with the common params (token, appid); code 200 →
     * {@link OnLoginListener#onLoginSuccess()}, anything else → {@link OnLoginListener#onLoginFailed}.
     * The listener is called on the main thread.
     */
    public void checkLogin(Context context, final OnLoginListener listener) {
        HttpParams params = AppApi.getCommonHttpParams(PATH_IS_LOGIN);
        RxVolley.a(AppApi.getUrl(PATH_IS_LOGIN), params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                String code;
                try {
                    JSONObject json = new JSONObject(t == null ? "" : t);
                    code = json.has("code") ? json.optString("code") : CODE_NOT_LOGIN;
                } catch (JSONException e) {
                    code = CODE_NOT_LOGIN;
                }
                if (listener == null) {
                    return;
                }
                if ("200".equals(code)) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(code);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (listener != null) {
                    listener.onLoginFailed(String.valueOf(errorNo));
                }
            }
        });
    }

    /**
     * Opens the login screen ({@link LoginActivityV1}).
     *
     * @param finishCurrent when true and {@code context} is an activity, that activity is finished
     */
    public void startLogin(Context context, boolean finishCurrent) {
        Intent intent = new Intent(context, LoginActivityV1.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
