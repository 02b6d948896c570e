/*
 * Carries no data; subscribers react to its type alone.
 */
package com.quasanex.app.huov7.video.model;

public class LoginCancelEvent {
}
