package com.fenveto.common.entity;

import k.f.a.c.a.e.a;

public class AllCombNoAdEntity implements a {

    /**
     * Item type 3; ArticleInfo returns 0 from the same method.
     */
    public final static int ALL_COMB_NO_AD = 3;

    @Override
    public int getItemType() {
        return ALL_COMB_NO_AD;
    }
}
