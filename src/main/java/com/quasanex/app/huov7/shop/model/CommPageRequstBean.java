/*
 * Declares no fields, so it carries only what BaseRequestBean has.
 */
package com.quasanex.app.huov7.shop.model;

public class CommPageRequstBean extends com.game.sdk.domain.BaseRequestBean {
}
