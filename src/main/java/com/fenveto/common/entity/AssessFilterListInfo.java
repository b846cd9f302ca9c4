/*
 * Holds a boolean select flag with a long id and a name, read and written through plain accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AssessFilterListInfo implements Serializable {
    /**
     * Starts false; its getter is isSelect, following the boolean accessor pattern.
     */
    private boolean select;
    private long id;
    private String name;

    public AssessFilterListInfo() {
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
