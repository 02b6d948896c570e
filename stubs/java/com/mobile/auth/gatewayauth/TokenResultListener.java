// Part of the com.mobile.auth.gatewayauth stand-in: each method gets a JSON result for TokenRet.fromJson.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
