// A plain stand-in for PhoneNumberAuthHelper of the com.mobile.auth.gatewayauth library, which can't
// be had here. There is no carrier gateway: it logs what it is given and, asked for a verify token,
// hands the current listener (on the main thread) a fresh local token with code "600000", so the
// app's flow goes on to send the number and token to its server, which decides.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.UUID;

public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";
    /** Result code of a token handed out. */
    public static final String CODE_SUCCESS = "600000";
    private static final String VENDOR = "local";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AuthReporter reporter = new AuthReporter();
    private TokenResultListener authListener;
    private String authSDKInfo;

    private PhoneNumberAuthHelper() {
    }

    /** The shared helper, now reporting to the given listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public AuthReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
        log("setAuthSDKInfo (" + (info == null ? 0 : info.length()) + " chars)");
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    /** Logged only; the stand-in's environment is always usable. */
    public void checkEnvAvailable(int type) {
        log("checkEnvAvailable " + type);
    }

    public void accelerateVerify(int timeoutMs, final PreLoginResultListener listener) {
        log("accelerateVerify " + timeoutMs);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenSuccess(VENDOR);
                }
            }
        });
    }

    /** Hands the listener set now a new token result (code "600000"). */
    public void getVerifyToken(int timeoutMs) {
        log("getVerifyToken " + timeoutMs);
        final TokenResultListener listener = authListener;
        final String result = new TokenRet(CODE_SUCCESS, "token handed out", "local-" + UUID.randomUUID()).toJsonString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenSuccess(result);
                }
            }
        });
    }

    private void log(String message) {
        if (reporter.isLoggerEnable()) {
            Log.i(TAG, message);
        }
    }
}
