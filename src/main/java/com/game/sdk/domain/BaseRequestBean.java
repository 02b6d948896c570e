package com.game.sdk.domain;

/** Base of the JSON request beans; token and app id travel as their own form fields. */
public class BaseRequestBean {
}
