/*
 * Plain pair of an item value and its display name, filled either through the two-argument
 * constructor or through the no-argument one followed by the setters; it is neither Serializable
 * nor Parcelable.
 */
package com.fenveto.common.entity;

public class GroupShowEntity {
    private String item;
    private String itemName;


    public GroupShowEntity() { }

    public String getItem() { return item; }

    public String getItemName() { return itemName; }

    public void setItem(String item) { this.item = item; }

    public void setItemName(String itemName) { this.itemName = itemName; }

    public GroupShowEntity(String item , String itemName ) {
        super();
        this.item = item;
        this.itemName = itemName;
    }
}
