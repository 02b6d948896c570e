/*
 * Backend stand-in (stubs/server): one request as the app sends it — HTTP POST of form fields,
 * the JSON request bean (if any) in the form field "data", common fields "token" and "appid".
 */
package com.quasanex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Form fields plus the parsed "data" bean; a field is looked up in the form first, then in the bean. */
final class ApiRequest {

    final String path;
    final String method;
    final String accept;
    final Map<String, String> form;
    final JsonObject data;
    /** The "msg" of the answer; a handler may change it. */
    String msg = "success";

    ApiRequest(String path, String method, String accept, Map<String, String> form, JsonObject data) {
        this.path = path;
        this.method = method;
        this.accept = accept == null ? "" : accept;
        this.form = form;
        this.data = data;
    }

    /** First non-empty value among the names, from the form fields, then from the "data" bean; "" if none. */
    String str(String... names) {
        for (String n : names) {
            String v = form.get(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        if (data != null) {
            for (String n : names) {
                JsonElement e = data.get(n);
                if (e != null && e.isJsonPrimitive()) {
                    String v = e.getAsString();
                    if (!v.trim().isEmpty()) {
                        return v.trim();
                    }
                }
            }
        }
        return "";
    }

    /** Like {@link #str} but as an int; {@code def} when absent or not a number. */
    int integer(int def, String... names) {
        String v = str(names);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The value, or a 400 refusal naming the first field when it is absent. */
    String required(String... names) throws ApiException {
        String v = str(names);
        if (v.isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "缺少参数 " + names[0]);
        }
        return v;
    }

    /** The game id, under any of the names the app's callers use for it. */
    String gameId() {
        return str("gameId", "gameid", "game_id");
    }

    String token() {
        return str("token");
    }

    /** Page number, 1-based (field "page"). */
    int page() {
        return Math.max(1, integer(1, "page"));
    }

    /** Page size (field "offset", as the app's callers name it). */
    int pageSize() {
        int n = integer(20, "offset", "pageSize");
        return n <= 0 ? 20 : n;
    }
}
