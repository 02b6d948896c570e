package com.quasanex.app.huov7.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Servers opening on one date (time) in the today's open-server answer.
 */
public class TodayStartServerGameList {
    private String time = "";
    private List<StartServerGame> list = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<StartServerGame> getList() {
        return list;
    }

    public void setList(List<StartServerGame> list) {
        this.list = list;
    }
}
