// Part of a plain stand-in for the com.mobile.auth.gatewayauth library, which can't be had here.
package com.mobile.auth.gatewayauth;

public class AuthReporter {

    private boolean loggerEnable = true;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public boolean isLoggerEnable() {
        return loggerEnable;
    }
}
