// Plain stand-in for the com.mobile.auth.gatewayauth library (not served here): there is no carrier gateway; it logs what it is
// given and, asked for a verify token, hands the listener then set (on the main thread) a fresh local token with code "600000",
// so the app's flow goes on to send the number and token to its server, which decides.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AuthReporter reporter = new AuthReporter();
    private TokenResultListener authListener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.authListener = listener;
        return instance;
    }

    public AuthReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        log("setAuthSDKInfo");
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void checkEnvAvailable(int type) {
        log("checkEnvAvailable " + type);
    }

    public void accelerateVerify(int timeoutMs, PreLoginResultListener listener) {
        log("accelerateVerify");
        main.post(() -> listener.onTokenSuccess("local"));
    }

    public void getVerifyToken(int timeoutMs) {
        log("getVerifyToken");
        TokenResultListener listener = authListener;
        String result = "{\"code\":\"600000\",\"token\":\"local-" + UUID.randomUUID() + "\"}";
        main.post(() -> {
            if (listener != null) listener.onTokenSuccess(result);
        });
    }

    private void log(String message) {
        if (reporter.loggerEnable) Log.i("PhoneNumberAuthHelper", message);
    }
}
