/*
 * Holds one filter option, with accessors that only read and assign: a display name, an integer
 * key and a list of SystemLableInfo entries.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * 排名筛选项
 */

public class RankFilterInfo {
    private String name;
    private int key;

    /**
     * The setter keeps the caller's list, not a copy.
     */
    private List<SystemLableInfo> infoList;

    public List<SystemLableInfo> getInfoList() {
        return infoList;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setInfoList(List<SystemLableInfo> infoList) {
        this.infoList = infoList;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
