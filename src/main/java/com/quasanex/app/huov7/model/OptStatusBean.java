/*
 * Mutable holder of a single integer status.
 */
package com.quasanex.app.huov7.model;

public class OptStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
