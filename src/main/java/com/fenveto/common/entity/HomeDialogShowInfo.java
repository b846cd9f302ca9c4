/*
 * Holds two dialog flags, both set at construction and changeable later through setters.
 */
package com.fenveto.common.entity;

/**
 * @desc : 首页弹框显示类
 */
public class HomeDialogShowInfo {

    private boolean hasNeedShow; //是否需要弹框
    private boolean isShowing; //是否已显示

    /**
     * Declaring this constructor removes the default no-argument one, so every creator must pass
     * both flags.
     */
    public HomeDialogShowInfo(boolean hasNeedShow, boolean isShowing) {
        this.hasNeedShow = hasNeedShow;
        this.isShowing = isShowing;
    }

    public boolean isHasNeedShow() {
        return hasNeedShow;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setHasNeedShow(boolean hasNeedShow) {
        this.hasNeedShow = hasNeedShow;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

}
