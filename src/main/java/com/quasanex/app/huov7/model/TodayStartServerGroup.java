/*
 * Immutable pairing of a header and its child games; the list is stored as passed, so later
 * changes to it show through.
 */
package com.quasanex.app.huov7.model;

import java.util.List;

public class TodayStartServerGroup {
    private String header;
    private List<StartServerGame> childGames;

    public TodayStartServerGroup(String header, List<StartServerGame> childGames) {
        this.header = header;
        this.childGames = childGames;
    }

    public String getHeader() {
        return header;
    }

    public List<StartServerGame> getChildGames() {
        return childGames;
    }
}
