package com.fenveto.common.entity;

/**
 * Leaf of every permission tree here; both flags read 0 until set.
 */
public class PermissionFlagInfo {

    private int showFlag;
    private int authFlag;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }
}
