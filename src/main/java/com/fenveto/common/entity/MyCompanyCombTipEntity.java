/*
 * Supplies a list item whose multi-item view type is always 1, equal to MY_COMPANY_TIP.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyCompanyCombTipEntity implements MultiItemEntity {
    public static final int MY_COMPANY_TIP = 1;

    @Override
    public int getItemType() {
        return 1;
    }
}
