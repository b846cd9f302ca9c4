package com.fenveto.common.entity;

import k.f.a.c.a.e.a;

public class MyCompanyCombTipEntity implements a {
    public static final int MY_COMPANY_TIP = 1;

    /**
     * This always returns 1, the value of MY_COMPANY_TIP, so keep the two in step.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
