// Part of a plain stand-in for the com.mobile.auth.gatewayauth library, which can't be had here.
// Both methods get a JSON result that TokenRet.fromJson reads.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
