/*
 * Serializable holder for a title's number, name and count, exposed through plain getters and
 * setters. count is kept as a String while titleNo is an int.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class GroupTitleItem implements Serializable {
    /**
     * Java deserialization checks this fixed value, so streams stay readable while it is left
     * unchanged.
     */
    private static final long serialVersionUID = -3502291178270181674L;
    private String count;
    private String titleName;
    private int titleNo;

    public String getCount() {
        return count;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getTitleNo() {
        return titleNo;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTitleNo(int titleNo) {
        this.titleNo = titleNo;
    }
}
