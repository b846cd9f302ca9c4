/*
 * General-purpose serializable item carrying a code, name, label, color, count, position rate,
 * security name, a selection flag and condition text, exposed only through getters and setters.
 * isSelected defaults to false and conditon to an empty string, while the other String fields
 * start as null.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    
    /**
     * A fixed serialVersionUID lets serialized instances be read back after compatible class
     * changes.
     */
    private static final long serialVersionUID = 6776126587370323908L;
    private long code;
    /**
     * color is a long, so a value above Integer.MAX_VALUE fits without overflow.
     */
    private long color;
    private String lable;
    private String name;
    private int number;
    private float positionRate;
    private String secuAbbr;
    /**
     * The accessors are isSelected() and setSelected(boolean), so bean-style tools see a property
     * named selected rather than isSelected.
     */
    private boolean isSelected = false;
    private String conditon = "";
    
    public long getCode() {
        return code;
    }
    
    public long getColor() {
        return color;
    }
    
    public String getConditon() {
        return conditon;
    }
    
    public String getLable() {
        return lable;
    }
    
    public String getName() {
        return name;
    }
    
    public int getNumber() {
        return number;
    }
    
    public float getPositionRate() {
        return positionRate;
    }
    
    public String getSecuAbbr() {
        return secuAbbr;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    public void setCode(long code) {
        this.code = code;
    }
    
    public void setColor(long color) {
        this.color = color;
    }
    
    public void setConditon(String conditon) {
        this.conditon = conditon;
    }
    
    public void setLable(String lable) {
        this.lable = lable;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setNumber(int number) {
        this.number = number;
    }
    
    public void setPositionRate(float positionRate) {
        this.positionRate = positionRate;
    }
    
    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
