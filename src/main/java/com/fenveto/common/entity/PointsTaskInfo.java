/*
 * Public-field record of one points task, with int constants for its claim state and its task
 * type.
 */
package com.fenveto.common.entity;

public class PointsTaskInfo {
    //操作状态 0未领取 1已领取
    public static final int OPERATOR_TYPE_NOT_GET = 0;
    public static final int OPERATOR_TYPE_GOT = 1;
    public static final int CONTENT_ATTEND_FRIEND = 2;
    public static final int CONTENT_SIGN_IN = 3;  //今日签到
    public static final int CONTENT_CONTINUITY_SIGN_IN = 4;//连续签到
    /**
     * The type constants are not in numeric order: CONTENT_CREATE_COMB is 10, listed after 11 and
     * 12.
     */
    public static final int CONTENT_ADD_VIEWPOINT = 11;
    public static final int CONTENT_ADD_STOCK = 12;
    public static final int CONTENT_CREATE_COMB = 10;//创建组合观点
    public static final int CONTENT_JOIN_ACTIVITY = 13;//活动报名
    public static final int CONTENT_LOOK_REPORT = 14;//查看深度报告
    public static final int CONTENT_COMB_ORDER = 15;
    public int points;      //积分值
    public String content;  //内容
    public String operatorDesc; // 操作描述
    /**
     * operatorType starts at 0, which is OPERATOR_TYPE_NOT_GET; contentType starts at 0, which
     * matches no CONTENT_ constant.
     */
    public int operatorType = 0; //操作类型 0未领取 1已领取
    public int contentType;  // 任务类型
}
