/*
 * Holds a reward amount as a float and an int unit, and is serializable.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RewardInfo implements Serializable{

    /**
     * Changing this fixed id makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7059694556666887705L;
    private float money = 0;
    private int unit;

    public float getMoney() {
        return money;
    }

    public int getUnit() {
        return unit;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
