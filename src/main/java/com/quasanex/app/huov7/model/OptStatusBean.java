package com.quasanex.app.huov7.model;

/**
 * Payload of a status query (real-name / phone check): 0 to 4.
 */
public class OptStatusBean {
    private int status = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
