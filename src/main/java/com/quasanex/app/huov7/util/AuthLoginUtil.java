/*
 * Login helpers shared through one instance. checkLogin posts user/isLogin with the common
 * parameters and reports to the listener; on success it first updates SdkConstant.isForbiddenWords
 * from the answer. startLogin opens the login screen and can close the calling activity.
 */
package com.quasanex.app.huov7.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.game.sdk.SdkConstant;
import com.game.sdk.http.HttpCallbackDecode;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.ui.LoginActivityV1;

public class AuthLoginUtil {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final AuthLoginUtil INSTANCE = new AuthLoginUtil();

    public interface OnLoginListener {
        void onLoginSuccess();

        /** {@code code}: the backend's ("1002" = not logged in) or the network error number. */
        void onLoginFailed(String code);
    }

    public static AuthLoginUtil getInstance() {
        return INSTANCE;
    }

    /** Asks user/isLogin whether the stored token is logged in; the answer also renews the user's comment ban. */
    public void checkLogin(Context context, final OnLoginListener listener) {
        // The listener is called from this callback, once per request, with either the success or
        // the failure.
        HttpCallbackDecode<JsonObject> callback = new HttpCallbackDecode<JsonObject>(context, null) {
            @Override
            public void onDataSuccess(JsonObject data) {
                // Only the value 1 sets the flag; any other number clears it. The flag is set
                // before the listener runs, so the listener sees the new value.
                SdkConstant.isForbiddenWords = data.get("isForbiddenWords").getAsInt() == 1;
                listener.onLoginSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the code is passed on; the message is dropped.
                listener.onLoginFailed(code);
            }
        };
        callback.setShowTs(false);
        RxVolley.post(AppApi.getUrl("user/isLogin"), AppApi.getCommonHttpParams("user/isLogin"), callback);
    }

    /**
     * finishCurrent may be true only when context is an Activity, because of the cast on the last
     * line.
     */
    public void startLogin(Context context, boolean finishCurrent) {
        Intent intent = new Intent(context, LoginActivityV1.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // finish runs after startActivity, so the login screen is already requested when the
        // caller closes.
        if (finishCurrent) ((Activity) context).finish();
    }
}
