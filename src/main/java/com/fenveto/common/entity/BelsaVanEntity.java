/*
 * Extends BelsaVanDetailInfo with a position index and a selection flag, which the only
 * constructor sets together; the inherited detail fields start at their defaults until the
 * inherited setters fill them.
 */
package com.fenveto.common.entity;

public class BelsaVanEntity extends BelsaVanDetailInfo {
    private int index;
    private boolean selectFlag;

    public BelsaVanEntity(int index, boolean selectFlag) {
        this.index = index;
        this.selectFlag = selectFlag;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * isHasSelect and setHasSelect read and write selectFlag, so their names do not match the
     * field.
     */
    public boolean isHasSelect() {
        return this.selectFlag;
    }

    public void setHasSelect(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
