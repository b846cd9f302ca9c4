/*
 * Describes one page-behaviour log event: which pages and cell it involves, an action code, timing
 * values and click details. The static constants give the allowed actionCode and cellType values.
 * Fields are public and also have getters and setters, so callers may use either. A new instance
 * already has empty strings, cellType 3, screenDisplaysNo -1 and a creation-time timestamp, so
 * callers only set what an event needs.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * With Object as the direct superclass, deserialization restores field values from the stream and
 * skips these initializers, so the timestamp comes back as sent.
 */
public class PageActionLogInfo implements Serializable {
    //上一页页面编号
    public String prevPageNo = "";
    //当前页面编号
    public String curPageNo = "";
    //固定信息类型 1固定cell 2配置cell 3数据cell
    public int cellType = LOG_CELLTYPE_TYPE_DATA_CELL;
    //日志行为
    public int actionCode;
    //订单号/公告标题
    public String resourceId = "";
    //阅读的屏数
    public int screenDisplaysNo = -1;
    //cell可见开始时刻的毫秒数
    public long cellDisplayStartFm;
    //cell可见结束时刻的毫秒数
    public long cellDisplayEndFm;
    //点击事件编号
    public int clickElement;
    //指令发起的时间戳(毫秒)
    public long timestamp = System.currentTimeMillis();
    //阅读时长(毫秒数)
    public long readTime;
    //点击行为的链接 点击事件编号为0时使用
    public String clickElementStr = "";
    //父页面编号
    public String parentCode = "";
    //父页面构件编号
    public String compCode = "";

    //LOG_ACTIONCODE_TYPE_page_level(12)时使用
    //公告栏id
    public long parentId;
    //父类型
    public int parentType;
    //0原文 1中文 2图片 3链接
    public int chooseFlag;

    /**
     * An explicit value keeps the serialized form stable after recompiling; serialization reads
     * this field whatever its access modifier.
     */
    public static final long serialVersionUID = 3312982609863674305L;
    //跳转下一页
    public static final int LOG_ACTIONCODE_TYPE_NEXT_PAGER = 1;
    //进入后台 返回页面并返回 表明停留在当前页面
    public static final int LOG_ACTIONCODE_TYPE_REMAIN_PAGER = 2;
    //跳转到其他页面后返回
    public static final int LOG_ACTIONCODE_TYPE_RETURN_PAGER = 3;
    //点击首页图标 此时在前台但是跳转到首页
    public static final int LOG_ACTIONCODE_TYPE_CLICK_HOME = 4;
    //后退页面-进入后台
    public static final int LOG_ACTIONCODE_TYPE_BACK_PAGER = 5;
    //停留页面被新的页面覆盖掉 从A页面最后落下的位置是200，从B页面又到A的最后落下为150
    public static final int LOG_ACTIONCODE_TYPE_STOP_SHOW = 6;
    //滚动，注意量很大，复杂度也高
    public static final int LOG_ACTIONCODE_TYPE_SCROLL = 7;
    //打卡
    public static final int LOG_ACTIONCODE_TYPE_CLOCK = 8;
    //下拉刷新
    public static final int LOG_ACTIONCODE_TYPE_REFRESH = 9;
    //从推送消息进入页面
    public static final int LOG_ACTIONCODE_TYPE_FROM_PUSH = 10;
    //从公告栏进入页面
    public static final int LOG_ACTIONCODE_TYPE_page_level = 12;

    //以下为页面上固定的几个位置的点击事件
    //点击下单 点击取消 都是在表结束页面
    public static final int LOG_CELLTYPE_TYPE_BUTTOM_BUTTON = 0;
    //固定项 位于item顶部的头像等
    public static final int LOG_CELLTYPE_TYPE_FIXED_CELLS = 1;
    //底部固定的
    public static final int LOG_CELLTYPE_TYPE_CONFIG_CELL = 2;
    //数据项 也就是点击item其它位置 例如跳转到问答页面提问沟通，标签等
    public static final int LOG_CELLTYPE_TYPE_DATA_CELL = 3;


    /**
     * The body is empty because every default comes from field initializers, and those run before
     * the constructor body in declaration order.
     */
    public PageActionLogInfo() {
    }

    public int getActionCode() {
        return actionCode;
    }

    public long getCellDisplayEndFm() {
        return cellDisplayEndFm;
    }

    public long getCellDisplayStartFm() {
        return cellDisplayStartFm;
    }

    /**
     * Defaults to LOG_CELLTYPE_TYPE_DATA_CELL (3); setCellType stores any int without checking it
     * against the constants.
     */
    public int getCellType() {
        return cellType;
    }

    public int getChooseFlag() {
        return chooseFlag;
    }

    public int getClickElement() {
        return clickElement;
    }

    public String getClickElementStr() {
        return clickElementStr;
    }

    public String getCompCode() {
        return compCode;
    }

    /**
     * content is declared after toString, but like slideDirection and title it is already "" when
     * the constructor returns, because position in the class does not change initialization order.
     */
    public String getContent() {
        return content;
    }

    public String getCurPageNo() {
        return curPageNo;
    }

    public String getParentCode() {
        return parentCode;
    }

    public long getParentId() {
        return parentId;
    }

    public int getParentType() {
        return parentType;
    }

    public String getPrevPageNo() {
        return prevPageNo;
    }

    public long getReadTime() {
        return readTime;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * The default is -1, so a 0 here can only come from setScreenDisplaysNo.
     */
    public int getScreenDisplaysNo() {
        return screenDisplaysNo;
    }

    /**
     * The direction is stored as a String, so its codes are kept as text such as "1" or "0", not
     * as int values.
     */
    public String getSlideDirection() {
        return slideDirection;
    }

    /**
     * Unless setTimestamp is called, this is the moment the object was built, not the moment the
     * logged action took place.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    /**
     * Start and end are stored separately with no check, so nothing ensures end is not before
     * start.
     */
    public void setCellDisplayEndFm(long cellDisplayEndFm) {
        this.cellDisplayEndFm = cellDisplayEndFm;
    }

    public void setCellDisplayStartFm(long cellDisplayStartFm) {
        this.cellDisplayStartFm = cellDisplayStartFm;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public void setChooseFlag(int chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public void setClickElement(int clickElement) {
        this.clickElement = clickElement;
    }

    public void setClickElementStr(String clickElementStr) {
        this.clickElementStr = clickElementStr;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurPageNo(String curPageNo) {
        this.curPageNo = curPageNo;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setPrevPageNo(String prevPageNo) {
        this.prevPageNo = prevPageNo;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setScreenDisplaysNo(int screenDisplaysNo) {
        this.screenDisplaysNo = screenDisplaysNo;
    }

    public void setSlideDirection(String slideDirection) {
        this.slideDirection = slideDirection;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists all twenty instance fields, string fields in single quotes and numbers bare; a
        // string set to null prints as 'null'. A fresh object begins
        // PageActionLogInfo{prevPageNo='', curPageNo='', cellType=3, actionCode=0, resourceId='',
        // screenDisplaysNo=-1.
        return "PageActionLogInfo{" +
                "prevPageNo='" + prevPageNo + '\'' +
                ", curPageNo='" + curPageNo + '\'' +
                ", cellType=" + cellType +
                ", actionCode=" + actionCode +
                ", resourceId='" + resourceId + '\'' +
                ", screenDisplaysNo=" + screenDisplaysNo +
                ", cellDisplayStartFm=" + cellDisplayStartFm +
                ", cellDisplayEndFm=" + cellDisplayEndFm +
                ", clickElement=" + clickElement +
                ", timestamp=" + timestamp +
                ", readTime=" + readTime +
                ", clickElementStr='" + clickElementStr + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", compCode='" + compCode + '\'' +
                ", parentId=" + parentId +
                ", parentType=" + parentType +
                ", chooseFlag=" + chooseFlag +
                ", content='" + content + '\'' +
                ", slideDirection='" + slideDirection + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    //配合actionCode=7 数据级滚动，滚动后位置
    public String content = "";
    //滑动的方向 1horizontal横向 0vertical纵向
    public String slideDirection = "";
    //公告title
    public String title = "";


}
