/*
 * Serializable entry for one discovery menu function: its status, name, jump link and subtitle,
 * all held in public fields.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class FindMenuItem implements Serializable {

    private static final long serialVersionUID = -2526093966062032905L;

    public static final int TURN_OFF = 0;   //关闭
    public static final int TURN_ON = 1;    //开启

    /**
     * A fresh item equals TURN_OFF, because the default 0 matches that constant.
     */
    public int mStatus = 0; // 状态 1.开启，其余为关闭状态
    public String mName = null; // 功能名称
    public String mLink = null; // 跳转的链接
    public String mMs = null; // 展示的子标题
}
