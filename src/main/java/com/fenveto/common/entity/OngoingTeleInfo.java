/*
 * Serializable record with public fields and no declared serialVersionUID, so any change to the
 * class shape changes the computed one.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class OngoingTeleInfo implements Serializable
{
    public long id;
    public String title; //    云会议标题
    public String orgName; //    机构公司Name
    public String authorName; //    发言人姓名
    public int relayType; //    直播状态
}
