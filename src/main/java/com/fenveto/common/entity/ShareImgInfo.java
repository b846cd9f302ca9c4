/*
 * Pairs an Android Bitmap with two booleans, hasCanEdit and hasCheck, set together through the
 * three-argument constructor or one by one through setters.
 */
package com.fenveto.common.entity;

import android.graphics.Bitmap;

public class ShareImgInfo {

    /**
     * The Bitmap is held by reference, and this class neither copies nor recycles it.
     */
    private Bitmap bitmap;
    private boolean hasCheck;
    private boolean hasCanEdit;

    /**
     * hasCanEdit comes before hasCheck here, the reverse of the field order, so positional
     * arguments must follow this parameter list.
     */
    public ShareImgInfo(Bitmap bitmap, boolean hasCanEdit, boolean hasCheck) {
        this.bitmap = bitmap;
        this.hasCanEdit = hasCanEdit;
        this.hasCheck = hasCheck;
    }

    public ShareImgInfo() {
        super();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isHasCanEdit() {
        return hasCanEdit;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setHasCanEdit(boolean hasCanEdit) {
        this.hasCanEdit = hasCanEdit;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }
}
