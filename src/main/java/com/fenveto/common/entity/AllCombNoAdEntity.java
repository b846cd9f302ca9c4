/*
 * Marks a list row whose getItemType always returns 3, so a multi-item adapter can pick its layout
 * by that value.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllCombNoAdEntity implements MultiItemEntity {

    public final static int ALL_COMB_NO_AD = 3;

    @Override
    public int getItemType() {
        return ALL_COMB_NO_AD;
    }
}
