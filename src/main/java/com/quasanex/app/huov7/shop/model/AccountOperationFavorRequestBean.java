package com.quasanex.app.huov7.shop.model;

/**
 * Request of deal/account/operation_collect: add (operation "1") or remove ("2") a
 * favourite; type 2 means the id is a game id.
 */
public class AccountOperationFavorRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String id;
    private String operation = "";
    private int type = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
