/*
 * One server opening for a game: game id, name and icon, server id and name, start time and
 * classify tags. remind and open are the only fields with setters, so a screen can update those
 * two in place after parsing.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class StartServerGame {
    private String gameId = "";
    private String gameName = "";
    private String icon = "";
    private String serId = "";
    private String serName = "";
    /**
     * Stored as a raw long; this class does not fix its unit.
     */
    private long startTime;
    /**
     * Starts as an empty list.
     */
    private List<String> gameClassifyList = new ArrayList<>();
    private boolean remind;
    private boolean open;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIcon() {
        return icon;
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

    public List<String> getGameClassifyList() {
        return gameClassifyList;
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
