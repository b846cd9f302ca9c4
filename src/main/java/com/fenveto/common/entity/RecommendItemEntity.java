package com.fenveto.common.entity;

import k.f.a.c.a.e.a;

public class RecommendItemEntity implements a {

    public final static int RECOMMEND_ITEM = 100;


    /**
     * Always returns RECOMMEND_ITEM, so every instance reports the same item type.
     */
    @Override
    public int getItemType() {
        return RECOMMEND_ITEM;
    }
}
