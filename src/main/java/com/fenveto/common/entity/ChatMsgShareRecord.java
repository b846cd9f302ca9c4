/*
 * Serializable entry for one share: author id, name, company, header URL and a creation time kept
 * as a string.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class ChatMsgShareRecord implements Serializable {
    private static final long serialVersionUID = 4345526866013852959L;
    public long mAuthorId;
    public String mAuthorName;
    public String mAuthorCompany;
    public String mAuthorHeaderUrl;
    public String mCreateTime;
}
