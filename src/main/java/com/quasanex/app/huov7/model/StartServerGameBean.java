/*
 * A server opening shown on a game's detail page; GameDetailStartServerItemViewProvider reads
 * status "2" as opened and reservation as already reserved.
 */
package com.quasanex.app.huov7.model;

public class StartServerGameBean {
    private String gameId = "";
    private String gameName = "";
    private String serId = "";
    private String serName = "";
    private long startTime;
    /**
     * status is a string and is compared as text, such as "2". It and reservation are the only
     * settable fields.
     */
    private String status = "";
    private boolean reservation;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getSerId() {
        return serId;
    }

    public String getSerName() {
        return serName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isReservation() {
        return reservation;
    }

    public void setReservation(boolean reservation) {
        this.reservation = reservation;
    }
}
