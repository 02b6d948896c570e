package com.quasanex.app.huov7.model;

/**
 * EventBus event: a game category was chosen to filter the open-server list.
 */
public class TypeSelectEvent {
    private String typeName = "";

    public TypeSelectEvent() {
    }

    public TypeSelectEvent(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
