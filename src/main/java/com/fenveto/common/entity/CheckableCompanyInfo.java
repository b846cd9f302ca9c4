package com.fenveto.common.entity;

/**
 * Adds an mCount field, -1 until set, to the selectable author entry.
 */
public class CheckableCompanyInfo extends CheckableAuthorInfo {

    private static final long serialVersionUID = 1553634399161578429L;
    public int mCount = -1;
}
