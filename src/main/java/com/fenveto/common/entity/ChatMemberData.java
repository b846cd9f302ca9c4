/*
 * Serializable pairing of a member's AuthorInfo with an int status, which holds one of the three
 * STATUS_ constants below.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class ChatMemberData implements Serializable {
    private static final long serialVersionUID = 7719970442902321561L;
    public final static int STATUS_PIC = 0;
    public final static int STATUS_ADD = 1;
    public final static int STATUS_REMOVE = 2;
    public AuthorInfo mMemberInfo;
    public int mStatus;
}
