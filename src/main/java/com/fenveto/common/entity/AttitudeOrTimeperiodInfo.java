/*
 * Holds an int code, an int selectStatus, two strings and a boolean canEdit behind plain
 * accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AttitudeOrTimeperiodInfo implements Serializable {
    private int code;
    private String name;
    /**
     * An int rather than a boolean, so it can hold more than two states; it reads as 0 until set.
     */
    private int selectStatus;
    private String desc;
    /**
     * Starts false; its getter is named isCanEdit.
     */
    private boolean canEdit;

    public AttitudeOrTimeperiodInfo() {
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

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
