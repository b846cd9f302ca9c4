/*
 * Models one entry of a mixed content feed, where contentType says which kind of entry it is and
 * which of the many optional fields apply. It implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, and getItemType returns contentType, so the same number
 * tells a multi-type adapter which layout to use. Most fields apply only to some content types, as
 * their notes say. Fields that do not apply keep their Java defaults of null, 0 or false.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IpAlbumContentListInfo implements MultiItemEntity {
    /**
     * Because getItemType returns this value, it is also the view type, and every value the feed
     * may send needs a matching layout registered with the adapter.
     */
    private int contentType;//数据类型 0－组合评论，1－调研答疑，2－组合配置5. 研究共享6.研究行动
    /**
     * Kept apart from id further down. Neither affects getItemType, which reads only contentType.
     */
    private long dataId;//数据id

    private long combId;//组合id 调研、组合评论、组合调仓特有属性
    private String combName;//组合名称 组合评论、组合调仓特有属性
    /**
     * Stays 0 on entries where it is never set, the same as a report id of 0, so 0 alone cannot
     * show whether an entry has a report.
     */
    private long reportId ;//报告ID
    private String reportTitle ;//报告标题
    private String orgName;//作者机构名称 调研、组合评论、调仓通用属性
    private String author;//作者名称   调研、组合评论、调仓通用属性
    private int readNum ;//阅读(收听)数
    private String publishTime;//发布时间 调研、组合评论、调仓通用属性
    private String title;//标题通用属性
    /**
     * An int flag rather than a boolean, so checks compare with 0 or 1. Any other value is stored
     * as sent.
     */
    private int reasonFlag;//原因标识 0没有原因 1有原因
    /**
     * Only the two positions are stored; the change between them is not, so it must be computed.
     * For example, 0.3 before and 0.5 after gives 0.2, in whatever unit the source uses.
     */
    private double startPosition;//调仓前仓位 调仓特有属性
    private String contentDesc;
    private double endPosition;//调仓后仓位 调仓特有属性
    private int isReplay;//是否回放 0非回放 1为需要回放  调研特有属性
    private String resourceUrl ;//资源地址   调研
    /**
     * A second resource address beside resourceUrl; its accessors sit after setResourceUrl below.
     * Nothing here chooses between the two.
     */
    private String resourceUrlSmall ;
    private String coverImage;//视频封面   调研特有属性
    private int isEnd;//是否会议结束      调研特有属性
    private String functionUrl;//点击跳转界面 调研、组合评论、调仓通用属性
    /**
     * The only boolean field. Unlike the 0/1 int flags it starts false, so each new entry is
     * unexpanded until setHasExpand(true) is called.
     */
    private boolean hasExpand;//是否展开   调研、组合评论特有属性
    private int rateFlag ;//涨幅标识 0没有涨幅 1有涨幅  调研、组合评论、组合调仓
    private double accumulatedYieldRate;//收益率  调研、组合评论、组合调仓
    private int dotFlag;//分割线标识0无分割线 1有分割线  调研、组合评论、组合调仓
    private int orderFlag;//置顶标识 0没有置顶 1有置顶 调研、组合评论、组合调仓
    private String stockName;//股票名称  调研、组合评论、组合调仓
    private String stockCode;//股票代码  调研、组合评论、组合调仓
    private int relayType;// 拓客回流
    private long id;
    /**
     * Stored as a String even though its note lists numeric tags, so a check for a tag compares
     * text such as "1" rather than the int 1.
     */
    private String orderDesc;//标签 0没有 1依为置顶 2依为热门


    /**
     * 组合配置使用
     */
    private String customDesc;
    private String customTitle;
    private String customTime;
    /**
     * A code separate from contentType. Only contentType feeds getItemType, so changing customType
     * never changes the layout chosen.
     */
    private int customType;
    /**
     * These two are floats, unlike the double accumulatedYieldRate. A float keeps about seven
     * significant digits, so a double such as 0.123456789 stored here reads back as about
     * 0.12345679.
     */
    private float yieldRate;
    private float yearExcessYieldRate;

    /**
     * Both are int codes. The note on hasPermission allows only 0 and 1, permissionLabel spans 0
     * to 4, and nothing here rejects other values.
     */
    private int hasPermission; //为年轮数据查看权限（0没有权限 1有权限）
    private int permissionLabel; //权限标签(0无标签 1体验 2年卡 3过期 4权益)

    /**
     * Defaults to 0 until setReasonLineCount is called. Nothing here derives it from the reason
     * text.
     */
    private int reasonLineCount;  //原因行数

    //隐私过滤--只处理观点 成果 调研
    private String message;

    private String picture;

    public double getAccumulatedYieldRate() {
        return accumulatedYieldRate;
    }

    public String getAuthor() {
        return author;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public String getCustomTime() {
        return customTime;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public int getCustomType() {
        return customType;
    }

    public long getDataId() {
        return dataId;
    }

    public int getDotFlag() {
        return dotFlag;
    }

    public double getEndPosition() {
        return endPosition;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public long getId() {
        return id;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsReplay() {
        return isReplay;
    }

    /**
     * Required by MultiItemEntity. Returning contentType means a later setContentType changes the
     * view type the adapter sees the next time it asks for this item.
     */
    @Override
    public int getItemType() {
        return contentType;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getRateFlag() {
        return rateFlag;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getReasonFlag() {
        return reasonFlag;
    }

    public int getReasonLineCount() {
        return reasonLineCount;
    }

    public int getRelayType() {
        return relayType;
    }

    public long getReportId() {
        return reportId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public double getStartPosition() {
        return startPosition;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getTitle() {
        return title;
    }

    public float getYearExcessYieldRate() {
        return yearExcessYieldRate;
    }

    public float getYieldRate() {
        return yieldRate;
    }

    public int getHasPermission() {
        return hasPermission;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public void setAccumulatedYieldRate(double accumulatedYieldRate) {
        this.accumulatedYieldRate = accumulatedYieldRate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    /**
     * Also changes what getItemType reports, so it switches the entry's layout, not only a data
     * field.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
    }

    public void setCustomTime(String customTime) {
        this.customTime = customTime;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDotFlag(int dotFlag) {
        this.dotFlag = dotFlag;
    }

    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRateFlag(int rateFlag) {
        this.rateFlag = rateFlag;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setReasonFlag(int reasonFlag) {
        this.reasonFlag = reasonFlag;
    }

    public void setReasonLineCount(int reasonLineCount) {
        this.reasonLineCount = reasonLineCount;
    }

    public void setRelayType(int relayType) {
        this.relayType = relayType;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrlSmall() {
        return resourceUrlSmall;
    }

    public void setResourceUrlSmall(String resourceUrlSmall) {
        this.resourceUrlSmall = resourceUrlSmall;
    }

    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYearExcessYieldRate(float yearExcessYieldRate) {
        this.yearExcessYieldRate = yearExcessYieldRate;
    }

    public void setYieldRate(float yieldRate) {
        this.yieldRate = yieldRate;
    }

    public void setHasPermission(int hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
