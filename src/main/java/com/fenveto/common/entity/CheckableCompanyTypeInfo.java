package com.fenveto.common.entity;

/**
 * Adds an mCount field, -1 until set, to the selectable author entry.
 */
public class CheckableCompanyTypeInfo extends CheckableAuthorInfo {

    private static final long serialVersionUID = 1015871421394992525L;
    public int mCount = -1;

}
