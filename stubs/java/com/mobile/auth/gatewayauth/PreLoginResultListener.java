// Part of a plain stand-in for the com.mobile.auth.gatewayauth library, which can't be had here.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String message);
}
