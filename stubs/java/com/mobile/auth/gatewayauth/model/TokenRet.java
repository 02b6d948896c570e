// Part of the com.mobile.auth.gatewayauth stand-in: a token result; code "600000" = a token handed out.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {

    private final String code, token;

    private TokenRet(String code, String token) {
        this.code = code;
        this.token = token;
    }

    /** null when the result is not such JSON. */
    public static TokenRet fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new TokenRet(o.optString("code", null), o.optString("token", null));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
