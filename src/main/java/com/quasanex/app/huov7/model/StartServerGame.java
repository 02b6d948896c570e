package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A server opening of a game (game/serverList). startTime is in Unix seconds.
 * remind and open are kept on the device only (reminder set, row expanded).
 */
public class StartServerGame {
    private String gameId = "";
    private String gameName = "";
    private String icon = "";
    private String serId = "";
    private String serName = "";
    private long startTime = 0;
    private List<String> gameClassifyList = new ArrayList<>();
    private boolean remind = false;
    private boolean open = false;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public List<String> getGameClassifyList() {
        return gameClassifyList;
    }

    public void setGameClassifyList(List<String> gameClassifyList) {
        this.gameClassifyList = gameClassifyList;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
