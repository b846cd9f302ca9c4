/*
 * Marks a list item whose view type for the adapter library's multi-type lists is always 100.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendItemEntity implements MultiItemEntity {

    public final static int RECOMMEND_ITEM = 100;


    @Override
    public int getItemType() {
        return RECOMMEND_ITEM;
    }
}
