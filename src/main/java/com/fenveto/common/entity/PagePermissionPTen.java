package com.fenveto.common.entity;

/**
 * Flat entry whose leaves are named fOne to fThree, with no m-level between. Unset flags read as 0
 * and unset leaves as null.
 */
public class PagePermissionPTen {
    private int authFlag;

    private int showFlag;

    private PermissionFlagInfo fOne;

    private PermissionFlagInfo fTwo;

    private PermissionFlagInfo fThree;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public PermissionFlagInfo getfOne() {
        return fOne;
    }

    public PermissionFlagInfo getfThree() {
        return fThree;
    }

    public PermissionFlagInfo getfTwo() {
        return fTwo;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setfOne(PermissionFlagInfo fOne) {
        this.fOne = fOne;
    }

    public void setfThree(PermissionFlagInfo fThree) {
        this.fThree = fThree;
    }

    public void setfTwo(PermissionFlagInfo fTwo) {
        this.fTwo = fTwo;
    }


}
