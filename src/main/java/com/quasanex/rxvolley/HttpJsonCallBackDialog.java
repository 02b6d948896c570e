package com.quasanex.rxvolley;

import android.util.Log;

import com.game.sdk.util.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.kymjs.rxvolley.client.HttpCallback;

import java.lang.reflect.Type;

/**
 * Callback of a request whose answer is parsed whole into {@code T} (the beans carry
 * {@code code}, {@code msg} and {@code data}). Every answer that is a JSON envelope first goes to
 * {@link #onJsonSuccess}; then code 200 goes to {@link #onDataSuccess}, another code to
 * {@link #onDataFailure} (whose base body hands it to {@link #onFailure}), and a network or
 * parse error to {@link #onFailure}.
 */
public abstract class HttpJsonCallBackDialog<T> extends HttpCallback {
    private static final String LOG_TAG = "HttpJsonCallBack";

    public HttpJsonCallBackDialog() {
    }

    public abstract void onDataSuccess(T data);

    /** The request failed: network error, HTTP error status, unreadable answer or error code. */
    public void onFailure(int code, String msg, String response) {
        Log.w(LOG_TAG, "request failed: " + code + " " + msg);
    }

    /** The server answered with a code other than 200; {@code data} is its "data" as JSON. */
    public void onDataFailure(int code, String msg, String data) {
        onFailure(code, msg, data);
    }

    /** The server's answer is a JSON envelope (called before the success or error callback). */
    public void onJsonSuccess(int code, String msg, String data) {
    }

    @Override
    public final void onSuccess(String body) {
        int code;
        String msg;
        String data;
        T bean = null;
        try {
            JsonObject root = GsonUtil.getGson().fromJson(body, JsonObject.class);
            if (root == null || !root.has("code")) {
                throw new JsonParseException("no code in response");
            }
            code = root.get("code").getAsInt();
            msg = stringOf(root.get("msg"));
            JsonElement dataJson = root.get("data");
            data = dataJson == null || dataJson.isJsonNull() ? "" : dataJson.toString();
            if (code == 200) {
                Type type = GsonUtil.typeArgument(getClass(), HttpJsonCallBackDialog.class);
                bean = GsonUtil.getGson().fromJson(root, type);
            }
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "bad response: " + e);
            onFailure(-1, "数据解析失败", body == null ? "" : body);
            return;
        }
        onJsonSuccess(code, msg, data);
        if (code == 200) {
            onDataSuccess(bean);
        } else {
            onDataFailure(code, msg, data);
        }
    }

    @Override
    public final void onFailure(int errorNo, String strMsg) {
        onFailure(errorNo, errorNo == -1 ? "网络连接失败，请稍后重试" : "服务器异常(" + errorNo + ")",
                strMsg == null ? "" : strMsg);
    }

    private static String stringOf(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
