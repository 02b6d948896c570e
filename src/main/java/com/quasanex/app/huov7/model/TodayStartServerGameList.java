/*
 * One time slot's server openings: a time label and its games, both defaulting to empty.
 */
package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

public class TodayStartServerGameList {
    private String time = "";
    private List<StartServerGame> list = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public List<StartServerGame> getList() {
        return list;
    }
}
