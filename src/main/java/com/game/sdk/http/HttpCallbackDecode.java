/*
 * Decodes a request's JSON answer into the caller's bean type and routes it to success or failure
 * callbacks, with an optional loading dialog around the request. onPreStart may show the dialog,
 * and onSuccess and the network onFailure both close it first. They then either hand parsed data
 * to onDataSuccess or go through fail, which toasts the message (unless setShowTs(false)) and
 * calls the overridable onFailure(code, msg). The bean type comes from the subclass's type
 * argument via GsonUtil.typeArgument.
 */
package com.game.sdk.http;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.log.L;
import com.game.sdk.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.client.HttpCallback;
import com.liang530.rxvolley.LoadingDialogView;

/**
 * Code 200 hands {@code data}, parsed into T, to onDataSuccess; any other code ("1002" = not
 * logged in), a network or a parse error goes to onFailure(code, msg).
 */
public abstract class HttpCallbackDecode<T> extends HttpCallback {
    private final Context context;
    private final String authKey;
    private boolean showTs = true;
    private boolean showLoading;
    private boolean loadingCancel = true;
    private LoadingDialogView loadingDialog;

    public HttpCallbackDecode(Context context, String authKey) {
        this(context, authKey, false);
    }

    public HttpCallbackDecode(Context context, String authKey, boolean showLoading) {
        this.context = context;
        this.authKey = authKey;
        this.showLoading = showLoading;
    }

    public abstract void onDataSuccess(T data);

    public void onDataSuccess(T data, String code, String msg) {
        onDataSuccess(data);
    }

    public void onFailure(String code, String msg) {
        L.log("HttpCallbackDecode", authKey + " failed: " + code + " " + msg);
    }

    public void setShowTs(boolean showTs) {
        this.showTs = showTs;
    }

    public void setLoadingCancel(boolean loadingCancel) {
        this.loadingCancel = loadingCancel;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onPreStart() {
        // Shows the dialog only for an Activity context that is not finishing; setShowLoading and
        // setLoadingCancel only matter if called before the request starts.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new LoadingDialogView(context);
            loadingDialog.setCancelable(loadingCancel);
            loadingDialog.show();
        }
    }

    @Override
    public final void onSuccess(String body) {
        closeLoading();
        String code;
        T data = null;
        JsonObject root;
        try {
            // envelope throws when there is no code, and getAsString and fromJson throw on bad
            // shapes; all of these are RuntimeExceptions caught below.
            root = GsonUtil.envelope(body);
            code = root.get("code").getAsString();
            JsonElement json = root.get("data");
            // A 200 with a missing or null data field still succeeds, with data left null.
            if ("200".equals(code) && json != null && !json.isJsonNull()) {
                data = GsonUtil.getGson().fromJson(json, GsonUtil.typeArgument(getClass()));
            }
        } catch (RuntimeException e) {
            // Any parse error is reported as code -1 with a fixed message, and onDataSuccess is
            // not reached.
            fail("-1", "数据解析失败");
            return;
        }
        String msg = GsonUtil.text(root.get("msg"));
        if ("200".equals(code)) {
            onDataSuccess(data, code, msg);
        } else {
            fail(code, msg);
        }
    }

    @Override
    public final void onFailure(int errorNo, String strMsg) {
        closeLoading();
        // The message comes from GsonUtil.networkError, so errorNo -1 yields the connection
        // message.
        fail(String.valueOf(errorNo), GsonUtil.networkError(errorNo));
    }

    private void fail(String code, String msg) {
        if (showTs && context != null) com.game.sdk.log.T.show(context, msg);
        onFailure(code, msg);
    }

    private void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // Nulling the field makes a second close a no-op.
        loadingDialog = null;
    }
}
