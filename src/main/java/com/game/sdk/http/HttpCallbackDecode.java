package com.game.sdk.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.log.L;
import com.game.sdk.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.kymjs.rxvolley.client.HttpCallback;
import com.liang530.rxvolley.LoadingDialogView;

import java.lang.reflect.Type;

/**
 * Callback of a request sent with {@link HttpParamsBuild}. The answer is the JSON envelope
 * {@code {"code":200,"msg":"...","data":...}}: code 200 hands {@code data}, parsed into {@code T},
 * to {@link #onDataSuccess(Object, String, String)} (whose base body calls
 * {@link #onDataSuccess(Object)}); any other code, and any network or parse error, goes to
 * {@link #onFailure(String, String)}. Code "1002" means "not logged in".
 */
public abstract class HttpCallbackDecode<T> extends HttpCallback {
    private static final String LOG_TAG = "HttpCallbackDecode";

    private final Context callbackContext;
    private final String requestAuthKey;
    private boolean showTs = true;
    private boolean showLoading;
    private boolean loadingCancel = true;
    private LoadingDialogView loadingDialog;

    public HttpCallbackDecode(Context context, String authKey) {
        this(context, authKey, false);
    }

    /** {@code showLoading}: show the loading dialog while the request runs. */
    public HttpCallbackDecode(Context context, String authKey, boolean showLoading) {
        this.callbackContext = context;
        this.requestAuthKey = authKey;
        this.showLoading = showLoading;
    }

    public abstract void onDataSuccess(T data);

    public void onDataSuccess(T data, String code, String msg) {
        onDataSuccess(data);
    }

    public void onFailure(String code, String msg) {
        L.log(LOG_TAG, "request " + requestAuthKey + " failed: " + code + " " + msg);
    }

    /** Toast the failure message. */
    public void setShowTs(boolean showTs) {
        this.showTs = showTs;
    }

    /** Whether the loading dialog can be cancelled with the back key. */
    public void setLoadingCancel(boolean loadingCancel) {
        this.loadingCancel = loadingCancel;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onPreStart() {
        if (!showLoading || !(callbackContext instanceof Activity)
                || ((Activity) callbackContext).isFinishing()) {
            return;
        }
        try {
            loadingDialog = new LoadingDialogView(callbackContext);
            loadingDialog.setCancelable(loadingCancel);
            loadingDialog.show();
        } catch (RuntimeException e) {
            // The window may already be gone; the request goes on without the dialog.
            loadingDialog = null;
        }
    }

    @Override
    public final void onSuccess(String body) {
        closeLoading();
        String code;
        String msg;
        T data = null;
        try {
            JsonObject root = GsonUtil.getGson().fromJson(body, JsonObject.class);
            if (root == null || !root.has("code")) {
                throw new JsonParseException("no code in response");
            }
            code = String.valueOf(root.get("code").getAsInt());
            msg = stringOf(root.get("msg"));
            JsonElement dataJson = root.get("data");
            if ("200".equals(code) && dataJson != null && !dataJson.isJsonNull()) {
                Type type = GsonUtil.typeArgument(getClass(), HttpCallbackDecode.class);
                data = GsonUtil.getGson().fromJson(dataJson, type);
            }
        } catch (RuntimeException e) {
            L.log(LOG_TAG, "bad response: " + e + " body=" + body);
            fail("-1", "数据解析失败");
            return;
        }
        if ("200".equals(code)) {
            onDataSuccess(data, code, msg);
        } else {
            fail(code, msg);
        }
    }

    @Override
    public final void onFailure(int errorNo, String strMsg) {
        closeLoading();
        L.log(LOG_TAG, "network error " + errorNo + ": " + strMsg);
        fail(String.valueOf(errorNo), errorNo == -1 ? "网络连接失败，请稍后重试" : "服务器异常(" + errorNo + ")");
    }

    private void fail(String code, String msg) {
        if (showTs && callbackContext != null && !TextUtils.isEmpty(msg)) {
            com.game.sdk.log.T.show(callbackContext, msg);
        }
        onFailure(code, msg);
    }

    private void closeLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // The activity went away with its window.
            }
            loadingDialog = null;
        }
    }

    private static String stringOf(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
