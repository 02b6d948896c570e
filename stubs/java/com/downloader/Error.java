// Part of the com.downloader stand-in: why a download failed; getServerErrorMessage() is the server's answer ("" when none came), getConnectionException() the cause.
package com.downloader;

public class Error {

    private final String serverMessage;
    private final Throwable cause;

    public Error(String serverMessage, Throwable cause) {
        this.serverMessage = serverMessage;
        this.cause = cause != null ? cause : new Exception(serverMessage);
    }

    public Throwable getConnectionException() {
        return cause;
    }

    public String getServerErrorMessage() {
        return serverMessage;
    }
}
