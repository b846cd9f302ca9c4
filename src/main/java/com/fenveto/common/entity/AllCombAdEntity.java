package com.fenveto.common.entity;

import k.f.a.c.a.e.a;

public class AllCombAdEntity implements a {
    /**
     * Every instance reports this same item type, 2.
     */
    public static final int ALL_COMB_AD = 2;

    @Override
    public int getItemType() {
        return ALL_COMB_AD;
    }
}
