/*
 * Serializable tag entry with a name and two independent boolean flags, hasAdd and hasSelected,
 * which are false until set. It declares no serialVersionUID, so Java computes one from the class
 * shape.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class TagsEntity implements Serializable {
    private String name;
    private boolean hasAdd;
    private boolean hasSelected;


    public String getName() {
        return name;
    }

    public boolean isHasAdd() {
        return hasAdd;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

}
