/*
 * Carries one advertisement as public fields that are read and written directly, plus two groups
 * of int constants, module types and module ids. Their values overlap at 1 and 2, so a bare number
 * only makes sense once its group is known.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class AdsInfo implements Serializable {
    private static final long serialVersionUID = -8314884626215170038L;

    public static final int MODULE_TYPE_FIND = 1;//发现
    public static final int MODULE_TYPE_ACTIVITY = 2;//活动
    public static final int MODULE_TYPE_GROUP = 3;//组合


    public static final int MODULE_ID_MINE_CENTER = 1; //个人中心
    public static final int MODULE_ID_GROUP_DETAIL = 2; //组合详情

    /**
     * 模块id
     */
    public int moduleid;
    /**
     * 广告图片对应的url
     */
    public String adImgUrl;

    /**
     * 广告跳转链接
     */
    public String adUrl;

    /**
     * 广告内容显示的文本
     */
    public String dataTitle;

    /**
     * 数据的id
     */
    public long dataId;

    /**
     * 模板所需要的参数
     */
    public String[] params;

    /**
     * 广告位置
     */
    public int adWz;
}
