package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An extra profile column the server defines: label, value, type ("text" or an image) and field.
 */
public class ExtentionBean implements Serializable {
    private String name, value, type, field;

    public String getName() { return name; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public String getType() { return type; }
    public String getField() { return field; }
}
