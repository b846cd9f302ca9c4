/*
 * Holds one search key as public fields, with four type constants numbered 0 to 3 and a code that
 * starts at -1.
 */
package com.fenveto.common.entity;

public class ResearchReportSearchKey {

    public static final int TYPE_STOCK = 0;
    public static final int TYPE_ORG = 1;
    public static final int TYPE_ANALYST = 2;
    public static final int TYPE_BLOCK = 3;

    public long mCode = -1;
    public String mDM;
    public String mName;
}
