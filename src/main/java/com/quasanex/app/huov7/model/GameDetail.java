/*
 * Response envelope whose data is a single GameBean.
 */
package com.quasanex.app.huov7.model;

public class GameDetail extends ResultEnvelope<GameBean> {
}
