package com.quasanex.app.huov7.model;

/**
 * A server of one game (game/gameServerList). startTime is in Unix seconds.
 * status "2" marks a server already open; reservation is kept on the device only.
 */
public class StartServerGameBean {
    private String gameId = "";
    private String gameName = "";
    private String serId = "";
    private String serName = "";
    private long startTime = 0;
    private String status = "";
    private boolean reservation = false;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getSerId() {
        return serId;
    }

    public void setSerId(String serId) {
        this.serId = serId;
    }

    public String getSerName() {
        return serName;
    }

    public void setSerName(String serName) {
        this.serName = serName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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
