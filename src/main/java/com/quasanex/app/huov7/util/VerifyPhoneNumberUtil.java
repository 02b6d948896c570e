/*
 * Runs a one-tap phone number check through PhoneNumberAuthHelper and then confirms the number
 * with the app server. init() must run first: it builds the shared static authHelper with a token
 * listener that only logs, checks the environment, and starts accelerateVerify(). verifyNumber()
 * then attaches its own listener and asks for a verify token. On a usable token,
 * requestVerifyMobile() posts the token and number to "sms/verifyMobile". Each path through the
 * token listener and the HTTP callback ends by calling the optional
 * SendTokenResultCallBack.onFinished(), with the success path handing that call to the HTTP
 * callback.
 */
package com.quasanex.app.huov7.util;

import android.content.Context;
import android.text.TextUtils;

import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.VerifyPhoneNumberRequestBean;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.L;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * 一键验证手机号码
 */

public class VerifyPhoneNumberUtil {

    /**
     * Volatile, so a thread passing the unlocked null check in getInstance() never sees a partly
     * built object.
     */
    private volatile static VerifyPhoneNumberUtil instance;
    /**
     * Listener given to PhoneNumberAuthHelper when it is created in initAuthHelper(); it only logs
     * and detaches itself.
     */
    private static TokenResultListener tokenListener;
    /**
     * 请求对象
     */
    private static PhoneNumberAuthHelper authHelper;
    private static String TAG = "VerifyPhoneNumberUtil";
    /**
     * Optional end-of-flow listener; every place that fires it checks for null first, so leaving
     * it unset is allowed.
     */
    private SendTokenResultCallBack callBack;

    public interface SendTokenResultCallBack {
        void onFinished();
    }
    /**
     * Replaced by a fresh listener on every verifyNumber() call, and attached to the shared helper
     * just before a token is requested.
     */
    private static TokenResultListener numAuthListener;

    private VerifyPhoneNumberUtil() {
    }

    public static VerifyPhoneNumberUtil getInstance() {
        // Double-checked locking: the second null check inside the lock keeps two threads that
        // both passed the first check from creating two instances.
        if (instance == null) {
            synchronized (AuthLoginUtil.class) {
                if (instance == null) {
                    instance = new VerifyPhoneNumberUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the static authHelper. Every other method dereferences it, so calling verifyNumber()
     * before init() ends in a NullPointerException.
     */
    private void initAuthHelper(final Context context) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                L.log(TAG, "initAliVerifyPhoneNumber 获取token成功：" + result);
                // Clearing the helper's listener stops later token results from reaching this
                // log-only listener.
                authHelper.setAuthListener(null);
            }

            @Override
            public void onTokenFailed(String result) {
                L.log(TAG, "initAliVerifyPhoneNumber 获取token失败：" + result);
                authHelper.setAuthListener(null);
            }
        };
        // The helper is kept in a static field, so later calls on any instance share it.
        authHelper = PhoneNumberAuthHelper.getInstance(context, tokenListener);
        authHelper.getReporter().setLoggerEnable(false);

        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");

        // 检测当前环境是否可用
        authHelper.checkEnvAvailable(1);
    }

    public void init(final Context context) {
        // Must come before accelerateVerify(), which calls into the authHelper created here.
        initAuthHelper(context);
        //加速获取verify token
        accelerateVerify();
    }

    /**
     * 核号
     */
    public void verifyNumber(final Context context,final String number) {
        // The listener captures context and number, so the server request uses the values from
        // this call even though the token arrives later.
        numAuthListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                L.log(TAG, "numAuth 获取token成功");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(result);
                    String token = tokenRet.getToken();
                    // The server request goes out only when the code is "600000" and the token is
                    // non-empty. Any other result detaches the listener and reports the end.
                    if ("600000".equals(tokenRet.getCode()) && !TextUtils.isEmpty(token)) {
                        L.log(TAG, "获取的token长度为：" + token.length());
                        requestVerifyMobile(context,token,number);
                    } else if (callBack != null) {
                        callBack.onFinished();
                    }
                    // Runs after the request has started or after onFinished() has fired, so the
                    // helper never keeps this listener past one result.
                    authHelper.setAuthListener(null);
                } catch (Exception e) {
                    // Parsing or request failures land here. The listener is detached and
                    // onFinished() fires, so the caller is never left waiting.
                    e.printStackTrace();
                    authHelper.setAuthListener(null);
                    if (callBack != null) {
                        callBack.onFinished();
                    }
                }
            }

            @Override
            public void onTokenFailed(String result) {
                L.log(TAG, "numAuth 获取token失败：" + result);
                authHelper.setAuthListener(null);
                if (callBack != null) {
                    callBack.onFinished();
                }
            }
        };
        // The listener must be attached before getVerifyToken(), or its result goes to whatever
        // listener the helper holds at that moment; 5000 is the timeout value passed to the SDK.
        authHelper.setAuthListener(numAuthListener);
        authHelper.getVerifyToken(5000);
    }

    /**
     *  加速验证，获取token时会减少一次延迟，提升登录速度
     */
    private void accelerateVerify() {
        // Only logs the pre-fetch outcome; nothing else depends on whether it succeeds.
        authHelper.accelerateVerify(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String vendor) {
                L.log(TAG, "accelerateVerify：" + vendor);
            }

            @Override
            public void onTokenFailed(final String vendor, final String message) {
                L.log(TAG, "accelerateVerify：" + vendor+"， " + message);
            }
        });
    }
    /**
     * 验证手机号码服务端接口
     */
    private void requestVerifyMobile(Context context, String accessToken,String number) {
        VerifyPhoneNumberRequestBean verifyPhoneNumberRequestBean = new VerifyPhoneNumberRequestBean();
        verifyPhoneNumberRequestBean.setMobile(number);
        verifyPhoneNumberRequestBean.setAccessToken(accessToken);
        // The bean is serialized to JSON for HttpParamsBuild, and its auth key is handed to
        // HttpCallbackDecode so the response can be decoded.
        HttpParamsBuild httpParamsBuild = new HttpParamsBuild(GsonUtil.getGson().toJson(verifyPhoneNumberRequestBean));
        HttpCallbackDecode<Object> verifyCallback = new HttpCallbackDecode<Object>(context, httpParamsBuild.getAuthkey(), true) {
            @Override
            public void onDataSuccess(Object data) {
                L.log(TAG, "返回的数据为：" + (data != null ? data.toString() : "null"));
                // Success and failure both end the flow the same way. The caller learns that it
                // finished, not whether the number matched.
                if(callBack != null){
                    callBack.onFinished();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                L.log(TAG, code + " " + msg);
                if (callBack != null) {
                    callBack.onFinished();
                }
            }

            @Override
            public void onDataSuccess(Object data, String code, String msg) {
                L.log(TAG, "返回的code = "+code+"  返回的msg = "+ msg);
                // Logs the raw code and message, then leaves dispatch to the base class.
                super.onDataSuccess(data, code, msg);
            }
        };
        verifyCallback.setShowTs(true);
        verifyCallback.setLoadingCancel(false);
        RxVolley.post(AppApi.getUrl("sms/verifyMobile"), httpParamsBuild.getHttpParams(), verifyCallback);
    }

    /**
     * The instance is a singleton, so one callback at a time is held, and a later call replaces
     * the earlier one.
     */
    public void setCallBack(SendTokenResultCallBack callBack) {
        this.callBack = callBack;
    }
}
