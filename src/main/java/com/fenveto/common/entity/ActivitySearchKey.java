package com.fenveto.common.entity;

/**
 * Search key whose mCode is read according to mType.
 */
public class ActivitySearchKey {
    public String mName;
    public long mCode;
    public int mType;//code type:1 author；2 organization；
}
