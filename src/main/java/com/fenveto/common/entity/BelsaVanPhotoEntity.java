/*
 * Pairs an image URL with a selected flag that starts false; the flag is read through isSelected
 * and written through setSelected.
 */
package com.fenveto.common.entity;

public class BelsaVanPhotoEntity {
    private String imgUrl;
    private boolean isSelected;

    public String getImgUrl() {
        return this.imgUrl;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
