// Part of the com.mobile.auth.gatewayauth stand-in.
package com.mobile.auth.gatewayauth;

public class AuthReporter {

    boolean loggerEnable = true;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
