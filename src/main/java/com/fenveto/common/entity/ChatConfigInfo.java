/*
 * Holds one chat's settings: the caller's role type, a pin flag using the TOP_FLAG constants, and
 * a member count.
 */
package com.fenveto.common.entity;

public class ChatConfigInfo {
    public static final int TOP_FLAG_TOP = 1;
    public static final int TOP_FLAG_NOT_TOP = 0;
    public static final int TOP_FLAG_INVALID = -1;

    public int mRoleType = 1;
    public int mTopFlg = TOP_FLAG_NOT_TOP;
    public int mMemberCount;
}
