/*
 * Wraps one recommendation item as an int type plus one public field per payload kind, with
 * constants naming the type codes.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RecommendInfo implements Serializable {
    private static final long serialVersionUID = 1122220663001827822L;

    /**
     * Codes 4, 7 and 9 to 12 have no constant here, and a new instance's type is 0, which matches
     * none of them.
     */
    public static final int DATA_TYPE_ORDER = 1;
    public static final int DATA_TYPE_COMMENT = 2;
    public static final int DATA_TYPE_REPORT = 3;
    public static final int DATA_TYPE_STOCKVO = 5;      //提交相关财经的类型
    public static final int DATA_TYPE_GROUP = 6;

    public static final int DATA_TYPE_ACTIVITY = 8;

    public static final int DATA_TYPE_MORNINGMEETIN = 13;       //晨会纪要

    public int type;

    public StockRelationData stockRelationData;

    public SimulationCombInfo simulationCombInfo;  //组合

    public ReportInfo reportInfo;

    public ExpertCommentInfo expertCommentInfo;

    public StockVo stockVo;
    public ActivityInfo activityInfo;
    public MorningMeetingListInfo morningMeetingListInfo;
}
