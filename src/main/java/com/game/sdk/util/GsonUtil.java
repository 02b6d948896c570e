/*
 * Gson helpers for HttpCallbackDecode: one shared Gson, the parsed envelope, the bean type taken
 * from a subclass's generic argument, the text of a field, and the message for a network error
 * code.
 */
package com.game.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /** The bean type a callback subclass gives its base, e.g. Foo for {@code new Callback<Foo>() {...}}. */
    public static Type typeArgument(Class<?> c) {
        // Walks up the class chain to the first superclass declared with a concrete first type
        // argument, skipping a still-generic one such as HttpCallbackDecode<T>; if none is found,
        // Gson parses into plain Object.
        for (; c != null; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) return arg;
            }
        }
        return Object.class;
    }

    /** The {code,msg,data} envelope of an answer; throws when it has no code. */
    public static JsonObject envelope(String body) {
        JsonObject root = GSON.fromJson(body, JsonObject.class);
        if (root == null || !root.has("code")) throw new JsonParseException("no code in response");
        return root;
    }

    public static String text(JsonElement e) {
        // A missing field or JSON null gives "", a primitive gives its string (number 5 gives
        // "5"), and an object or array gives its JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String networkError(int errorNo) {
        // Any other code is shown in brackets, e.g. 500.
        return errorNo == -1 ? "网络连接失败，请稍后重试" : "服务器异常(" + errorNo + ")";
    }
}
