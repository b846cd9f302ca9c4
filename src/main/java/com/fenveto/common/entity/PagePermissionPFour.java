package com.fenveto.common.entity;

public class PagePermissionPFour {

    private int authFlag;
    private int showFlag;
    /**
     * Each leaf is stored by reference, so one PermissionFlagInfo passed to several setters is
     * shared among those fields.
     */
    private PermissionFlagInfo mOne;
    private PermissionFlagInfo mTwo;
    private PermissionFlagInfo mThree;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public PermissionFlagInfo getmOne() {
        return mOne;
    }

    public PermissionFlagInfo getmThree() {
        return mThree;
    }

    public PermissionFlagInfo getmTwo() {
        return mTwo;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setmOne(PermissionFlagInfo mOne) {
        this.mOne = mOne;
    }

    public void setmThree(PermissionFlagInfo mThree) {
        this.mThree = mThree;
    }

    public void setmTwo(PermissionFlagInfo mTwo) {
        this.mTwo = mTwo;
    }




}
