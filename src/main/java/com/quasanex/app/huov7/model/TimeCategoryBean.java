package com.quasanex.app.huov7.model;

/**
 * A date tab of the open-server lists: label shown, its index, whether it is selected,
 * and the day (yyyy-MM-dd) sent to the server (empty where tabs are only local).
 */
public class TimeCategoryBean {
    private String label = "";
    private int position = 0;
    private boolean selected = false;
    private String day = "";

    public TimeCategoryBean() {
    }

    public TimeCategoryBean(String label, int position, boolean selected, String day) {
        this.label = label;
        this.position = position;
        this.selected = selected;
        this.day = day;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
