/*
 * Serializable record whose public fields are read and written directly, with a fixed
 * serialVersionUID keeping its stream form stable.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class NotInterest implements Serializable{
    private static final long serialVersionUID = 8340188617300794644L;
    public long dataId; // 数据ID
    public String reason; //     不感兴趣原因原文
    public int type; //    不感兴趣原因类别
    public int dataType; // 数据类型
}
