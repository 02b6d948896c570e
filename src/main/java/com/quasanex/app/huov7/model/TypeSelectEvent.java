/*
 * Immutable event carrying the name of a selected type.
 */
package com.quasanex.app.huov7.model;

public class TypeSelectEvent {
    private String typeName;

    public TypeSelectEvent(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
