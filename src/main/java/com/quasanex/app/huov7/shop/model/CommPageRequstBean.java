package com.quasanex.app.huov7.shop.model;

/**
 * Request that carries only the shared request fields (used for user/isLogin).
 */
public class CommPageRequstBean extends com.game.sdk.domain.BaseRequestBean {
}
