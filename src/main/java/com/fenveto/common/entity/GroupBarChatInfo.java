/*
 * Holds one bar of the buy or sell chart: its column type, description, display direction, trade
 * key, volume and combination count.
 */
package com.fenveto.common.entity;

public class GroupBarChatInfo {

    private int columnType;//类型 1、2、3：买入组合 4、5、6：卖出组合
    private String columnDescription;//描述
    private int direction;//显示方向
    private String key;//交易方向code
    private double volume;//总量（比例或者市值）
    private int combNum;//组合数量

    public String getColumnDescription() {
        return columnDescription;
    }

    public int getColumnType() {
        return columnType;
    }

    public int getCombNum() {
        return combNum;
    }

    public int getDirection() {
        return direction;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the magnitude only, so setVolume(-12.5) reads back as 12.5; the buy or sell side
     * must come from columnType or direction, not from the sign.
     */
    public double getVolume() {
        return Math.abs(volume);
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public void setCombNum(int combNum) {
        this.combNum = combNum;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Stores the signed value as given; only the getter drops the sign.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }
}
