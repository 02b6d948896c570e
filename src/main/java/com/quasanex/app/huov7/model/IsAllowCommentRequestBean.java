/*
 * Request body naming one game by id, which defaults to empty, on top of the base request fields.
 */
package com.quasanex.app.huov7.model;

public class IsAllowCommentRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String game_id = "";

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
