/*
 * One bar of a bar chart: a label, a float value and its own color int.
 */
package com.fenveto.common.entity;

public class BarElement {
    /**
     * color is 0 until set, and nothing here assigns a default, so a caller has to set it to give
     * the bar a specific color.
     */
    private int color; //单独设置颜色
    private String itemName;//显示的名称
    private float value;//数值
    
    public int getColor() {
        return color;
    }
    
    public String getItemName() {
        return itemName;
    }
    
    public float getValue() {
        return value;
    }
    
    public void setColor(int color) {
        this.color = color;
    }
    
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    
    public void setValue(float value) {
        this.value = value;
    }
}
