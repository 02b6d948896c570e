/*
 * One selectable time tab: a label, its position, a day string and a selected flag. The no-arg
 * constructor leaves the strings empty, position zero and the flag false. Only selected can change
 * after construction.
 */
package com.quasanex.app.huov7.model;

public class TimeCategoryBean {
    private String label = "";
    private int position;
    private boolean selected;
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

    public int getPosition() {
        return position;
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
}
