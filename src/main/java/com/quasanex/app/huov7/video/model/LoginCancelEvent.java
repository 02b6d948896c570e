package com.quasanex.app.huov7.video.model;

/**
 * EventBus event: the user left the login screen without logging in.
 */
public class LoginCancelEvent {
}
