/*
 * Request bean that adds an id, an operation string and an int type to BaseRequestBean. Until set,
 * the operation is empty, the id is null and the type is 0.
 */
package com.quasanex.app.huov7.shop.model;

public class AccountOperationFavorRequestBean extends com.game.sdk.domain.BaseRequestBean {
    private String id;
    private String operation = "";
    private int type;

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
