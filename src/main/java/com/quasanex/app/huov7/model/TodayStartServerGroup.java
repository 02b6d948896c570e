package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A date group of the today's open-server list, as the grouped adapter shows it.
 */
public class TodayStartServerGroup {
    private String header = "";
    private List<StartServerGame> childGames = new ArrayList<>();

    public TodayStartServerGroup() {
    }

    public TodayStartServerGroup(String header, List<StartServerGame> childGames) {
        this.header = header;
        this.childGames = childGames;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<StartServerGame> getChildGames() {
        return childGames;
    }

    public void setChildGames(List<StartServerGame> childGames) {
        this.childGames = childGames;
    }
}
