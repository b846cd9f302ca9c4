/*
 * Describes one visibility option with a long code, a numeric type, a display name and an int
 * selected marker.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class ViewpointAuthorityInfo implements Serializable {
    /**
     * A long, unlike the int codes in the other entities, so values beyond the int range fit.
     */
    private long code;
    private int type;
    private String name;
    /**
     * An int, not a boolean, so the data can carry more than two states; this class puts no limit
     * on the values.
     */
    private int selected;

    public ViewpointAuthorityInfo() {
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
