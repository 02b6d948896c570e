// Part of a small replacement for the com.downloader library, which can't be had here.
// Why a download failed. The app calls the one-letter members: b() for the server's answer
// (HTTP status and message, empty when the connection itself failed) and a() for the cause.
package com.downloader;

public class Error {

    private final String serverMessage;
    private final Throwable cause;
    private final int responseCode;

    public Error(int responseCode, String serverMessage, Throwable cause) {
        this.responseCode = responseCode;
        this.serverMessage = serverMessage == null ? "" : serverMessage;
        this.cause = cause != null ? cause : new Exception(this.serverMessage);
    }

    /** The cause of the failure; never null. */
    public Throwable a() {
        return cause;
    }

    /** The server's answer ("HTTP 404 Not Found"), or "" when no answer came. */
    public String b() {
        return serverMessage;
    }

    /** HTTP status of the failed request, or -1 when no answer came. */
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Error{" + serverMessage + ", " + cause + "}";
    }
}
