/*
 * A list row with no data that always reports item type 2, ALL_COMB_AD, to a multi-type adapter.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllCombAdEntity implements MultiItemEntity {
    public static final int ALL_COMB_AD = 2;

    @Override
    public int getItemType() {
        return ALL_COMB_AD;
    }
}
