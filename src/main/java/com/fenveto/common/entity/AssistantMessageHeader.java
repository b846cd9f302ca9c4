/*
 * Serializable header for a group of assistant messages: an id, a message count, and time and
 * content strings that start empty rather than null.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class AssistantMessageHeader implements Serializable {
    private static final long serialVersionUID = 5367157643233974689L;
    public long mId;
    public int mMsgCount;
    public String mMsgTime = "";
    public String mMsgContent = "";
}
