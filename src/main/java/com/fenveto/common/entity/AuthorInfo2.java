/*
 * Serializable author summary with public fields for name, organization, award text and icon,
 * follower count, group introduction, a record-state flag and a HeadObj reference.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class AuthorInfo2 implements Serializable {

    private static final long serialVersionUID = -5737591692930374572L;
    public String authorName;
    public String award;
    public String awardIconUrl;
    public int followNum;
    public HeadObj headObj;
    public String orgName;
    public int userRecordStateFlag;
    public String groupIntroduction;

}
