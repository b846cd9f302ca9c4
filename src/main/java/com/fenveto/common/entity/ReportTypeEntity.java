/*
 * Represents one selectable report type, with a numeric code, a display name and a selected flag
 * that a list can toggle.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class ReportTypeEntity implements Serializable {
    /**
     * Defaults to false, so a new or freshly parsed item starts unselected unless the data says
     * otherwise.
     */
    private boolean select;
    /**
     * The code, not the name, is the value to send back when an item is chosen.
     */
    private int code;
    private String name;

    public ReportTypeEntity() {
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
