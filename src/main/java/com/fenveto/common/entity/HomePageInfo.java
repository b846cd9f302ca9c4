/*
 * Describes one home-page section for a serializable page model. The type field picks the template
 * and its value is one of the TYPE_ constants. Depending on that type, the section carries an
 * activity, expert comment, product or report detail, or a list of horizontal cells. Further int
 * fields choose fixed or custom layout, hidden or visible, and round or square icons, and each
 * uses its own group of constants. The accessors only read and write fields and never check that a
 * value belongs to its constant group.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * description:首页信息类，分页展示区
 */
public class HomePageInfo implements Serializable {
    /**
     * Fixed so that serialized instances still deserialize after the class changes in compatible
     * ways; changing it makes previously serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8636747349589937061L;

    /**
     * Values 1 to 10 for the type field; the default 0 matches none of them, so an unset section
     * has no template.
     */
    public static final int TYPE_ADS = 1; //广告
    public static final int TYPE_SERIAL_SLIDE = 2; //系列轮播
    public static final int TYPE_PAGE_SHOW = 3; //分页展示
    public static final int TYPE_FIXED_ICON = 4; //运营固定位图标
    public static final int TYPE_COMB = 5; //组合
    public static final int TYPE_ACTIVITY = 6; //活动
    public static final int TYPE_VIEWPOINT = 7; //观点
    public static final int TYPE_REPORT = 8; //研报
    public static final int TYPE_PLATE = 9; //板块
    public static final int TYPE_ALL_SHOW = 10; //全部展示

    /**
     * Values for definedType; since 0 is DEFINED_FIXED, an unset field reads as a fixed template.
     */
    public static final int DEFINED_FIXED = 0; //模版固定
    public static final int DEFINED = 1; //自定义

    /**
     * Values for hideType; the int default 0 is neither HIDE nor HIDE_NOT, so readers must handle
     * that third case.
     */
    public static final int HIDE = 1; //隐藏
    public static final int HIDE_NOT = 2; //不隐藏

    /**
     * Values for iconType; as with hideType, an unset field (0) matches neither shape.
     */
    public static final int ICON_CIRCLE = 1; //固定图标圆形
    public static final int ICON_SQUARE = 2; //固定图标矩形


    /**
     * Public with no accessors, so callers read and write it directly; during Java serialization
     * any non-null element must itself be Serializable, or writing fails with
     * NotSerializableException.
     */
    public List<BaseEntity> tabs;

    private long id;
    private int type; //模版 类型
    private String title; //标题

    private int definedType; // 自定义固定类型
    private int hideType; // 是否影藏 1为隐藏，2为不隐藏
    private int iconType; //运营图标形状类型


    /**
     * Stored only; nothing in this class sorts by it.
     */
    private int sortNo;

    /**
     * These detail objects, like the cells list, are written out with this object, so each one
     * that is non-null must be Serializable for serialization to succeed.
     */
    private ActivityInfo activity; //活动 详情
    private ExpertCommentInfo expertComment; //专家点评 详情
    private SimulationCombInfo comb; //组合 详情
    private ReportInfo report; //研报详情

    //分页
    private List<HorizontalListInfo> cells;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDefinedType() {
        return definedType;
    }

    public void setDefinedType(int definedType) {
        this.definedType = definedType;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public List<HorizontalListInfo> getCells() {
        return cells;
    }

    public void setCells(List<HorizontalListInfo> cells) {
        this.cells = cells;
    }

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }

    public ExpertCommentInfo getExpertComment() {
        return expertComment;
    }

    public void setExpertComment(ExpertCommentInfo expertComment) {
        this.expertComment = expertComment;
    }

    public SimulationCombInfo getComb() {
        return comb;
    }

    public void setComb(SimulationCombInfo comb) {
        this.comb = comb;
    }

    public ReportInfo getReport() {
        return report;
    }

    public void setReport(ReportInfo report) {
        this.report = report;
    }

    public int getHideType() {
        return hideType;
    }

    public void setHideType(int hideType) {
        this.hideType = hideType;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
}
