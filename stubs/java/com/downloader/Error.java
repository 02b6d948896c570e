// Part of the com.downloader stand-in: why a download failed; b() is the server's answer ("" when none came), a() the cause.
package com.downloader;

public class Error {

    private final String serverMessage;
    private final Throwable cause;

    public Error(String serverMessage, Throwable cause) {
        this.serverMessage = serverMessage;
        this.cause = cause != null ? cause : new Exception(serverMessage);
    }

    public Throwable a() {
        return cause;
    }

    public String b() {
        return serverMessage;
    }
}
