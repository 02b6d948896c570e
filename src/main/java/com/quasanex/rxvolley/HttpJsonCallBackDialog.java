package com.quasanex.rxvolley;

import android.util.Log;

import com.game.sdk.util.GsonUtil;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.client.HttpCallback;

/**
 * The whole answer is parsed into T (beans carry code, msg and data). An envelope goes first to
 * onJsonSuccess; then code 200 to onDataSuccess, another code to onDataFailure (whose base body
 * calls onFailure), and a network or parse error to onFailure.
 */
public abstract class HttpJsonCallBackDialog<T> extends HttpCallback {
    public abstract void onDataSuccess(T data);

    public void onFailure(int code, String msg, String response) {
        Log.w("HttpJsonCallBack", "request failed: " + code + " " + msg);
    }

    /** {@code data} is the answer's "data" as JSON. */
    public void onDataFailure(int code, String msg, String data) {
        onFailure(code, msg, data);
    }

    public void onJsonSuccess(int code, String msg, String data) {
    }

    @Override
    public final void onSuccess(String body) {
        int code;
        T bean = null;
        JsonObject root;
        try {
            root = GsonUtil.envelope(body);
            code = root.get("code").getAsInt();
            if (code == 200) bean = GsonUtil.getGson().fromJson(root, GsonUtil.typeArgument(getClass()));
        } catch (RuntimeException e) {
            onFailure(-1, "数据解析失败", String.valueOf(body));
            return;
        }
        String msg = GsonUtil.text(root.get("msg"));
        String data = GsonUtil.text(root.get("data"));
        onJsonSuccess(code, msg, data);
        if (code == 200) {
            onDataSuccess(bean);
        } else {
            onDataFailure(code, msg, data);
        }
    }

    @Override
    public final void onFailure(int errorNo, String strMsg) {
        onFailure(errorNo, GsonUtil.networkError(errorNo), String.valueOf(strMsg));
    }
}
