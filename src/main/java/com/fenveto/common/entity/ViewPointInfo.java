/*
 * Holds one viewpoint record as a flat set of private fields, read and written through plain
 * getters and setters that store values without checks, so nulls and out-of-range numbers pass
 * through unchanged. It extends JsonBean, and copy() relies on that base's toJsonString() to turn
 * the record into JSON before Gson rebuilds a new ViewPointInfo from it. Nested objects and lists
 * are held by reference: setters keep what they are given and getters return that same instance.
 * Only copy() gives a record whose nested data is separate from the source.
 */
package com.fenveto.common.entity;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.classroom.bean.JsonBean;

import java.util.List;

/**
 * The class declares no constructor, so every field starts at its Java default until setters or a
 * JSON parse fill it: 0 for numbers, and null for strings, lists and nested objects.
 */
public class ViewPointInfo extends JsonBean {
    private long pointId;
    /**
     * combId and componentCombId are separate fields, and setting one never updates the other.
     */
    private long combId;
    private long albumId; //专辑id
    private String albumTitle;//专辑标题
    private long activityId; //活动id
    private String activityTitle;//活动标题
    private long uid;
    private String userName;
    private String headUrl;
    private long componentCombId;//美信策略cpmbId
    private int componentInnerCode;
    private String combName;//美信策略名称
    /**
     * timeType and timeTypeDesc are stored independently, so a description can disagree with its
     * code unless both are set together. The same holds for companyType with companyTypeDesc and
     * for attitudeType with attitudeTypeDesc.
     */
    private int timeType;//观点时间类型
    private String timeTypeDesc;//时间类型描述
    private int deepFlag;
    /**
     * Stays null until set or parsed, so callers that iterate it must check for null first. The
     * same applies to labels, sensitiveList and stock.
     */
    private List<ReportIndustryEntity> eventTypeList;//事件重要度
    private String content;
    /**
     * Times are kept as Strings exactly as supplied, and nothing here parses, orders or validates
     * them.
     */
    private String createTime;
    private String pendantUrl;
    private String companyTypeDesc;
    private String reportTitle;
    /**
     * Counts are plain ints with no lower bound, so a negative value passes through the setters
     * unchanged.
     */
    private int readNum;
    private int favCount;
    /**
     * Flags are ints rather than booleans, so any int is accepted and callers compare it against
     * the codes carried in the data.
     */
    private int favFlag;
    /**
     * targetPrice is a double, while price, recommendZdf and combYield are float. Mixing them
     * widens the float: for example, 10.1f becomes 10.100000381469727 as a double and does not
     * equal 10.1.
     */
    private double targetPrice;
    private long reportId;
    private String companyAbbr;
    private int isEnd;//投顾是否可回复
    private String position;//观点持仓理由
    private String updateTime;//更新时间
    private String firstPublishTime;//首次发表时间
    private String imgUrl;//转换图片url
    private float recommendZdf;//组合观点时的推荐涨跌幅
    private int commentCount;//评论数量
    private String combIndustry;//组合观点时评论的行业
    private float price;
    private float combYield;//组合收益率
    private String yieldName;//组合收益率显示时的名称
    private List<GroupLabelInfo> labels; //观点标签
    private int isFocus;//是否关注
    private List<SensitiveWordModel> sensitiveList;//敏感词
    private int vuserFlag;//v用户身份
    private int companyType;//部门代号
    private int expectFlag;
    private int celebrityLevel;
    /**
     * A single nested object held by reference, like order, and null until set.
     */
    private GroupStockModel bestStock;
    private int pickedFlag; //精选观点
    private int permissionLabel; // 是否有查看敏感词权限
    private int stockPickLevel; //观点标注热点
    private int stockPickCode; //计算热点的表
    private int reviewStatus;   //审核状态
    private int closeFlag; //开启/关闭点赞点踩
    private int selectFlag;
    private int attitudeType; //看空看多
    private String attitudeTypeDesc;
    private List<GroupPositionDetailData> stock;
    private GroupOrderInfo order;//置顶信息
    private int investmentType; //观点投资时长类型

    /**
     * Copies by a round trip through JSON: toJsonString() serialises this record, then a new Gson
     * parses the text back, so nested lists and objects in the result are new instances rather
     * than shared references. Only what toJsonString() writes and Gson can map back onto these
     * fields survives the trip. The result is always a plain ViewPointInfo, even when this is
     * called on a subclass. Each call builds a new Gson and a full JSON string, so its cost grows
     * with the size of the lists.
     */
    public ViewPointInfo copy() {
        Gson gson = new Gson();
        // The JSON text comes from JsonBean while a default Gson parses it, so the copy is
        // complete only when both sides agree on field names and value formats.
        String json = toJsonString();
        return gson.fromJson(json, ViewPointInfo.class);
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public int getAttitudeType() {
        return attitudeType;
    }

    public String getAttitudeTypeDesc() {
        return attitudeTypeDesc;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this record; copy()
     * gives a separate version.
     */
    public GroupStockModel getBestStock() {
        return bestStock;
    }

    public int getCelebrityLevel() {
        return celebrityLevel;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombIndustry() {
        return combIndustry;
    }

    public String getCombName() {
        return combName;
    }

    public float getCombYield() {
        return combYield;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getCompanyTypeDesc() {
        return companyTypeDesc;
    }

    public long getComponentCombId() {
        return componentCombId;
    }

    public int getComponentInnerCode() {
        return componentInnerCode;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDeepFlag() {
        return deepFlag;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes this
     * record.
     */
    public List<ReportIndustryEntity> getEventTypeList() {
        return eventTypeList;
    }

    public int getExpectFlag() {
        return expectFlag;
    }

    public int getFavCount() {
        return favCount;
    }

    public int getFavFlag() {
        return favFlag;
    }

    public String getFirstPublishTime() {
        return firstPublishTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getInvestmentType() {
        return investmentType;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsFocus() {
        return isFocus;
    }

    /**
     * Returns the live list or null, with the same sharing rule as getEventTypeList.
     */
    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public GroupOrderInfo getOrder() {
        return order;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public int getPickedFlag() {
        return pickedFlag;
    }

    public long getPointId() {
        return pointId;
    }

    public String getPosition() {
        return position;
    }

    public float getPrice() {
        return price;
    }

    public int getReadNum() {
        return readNum;
    }

    public float getRecommendZdf() {
        return recommendZdf;
    }

    public long getReportId() {
        return reportId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public int getSelectFlag() {
        return selectFlag;
    }

    public List<SensitiveWordModel> getSensitiveList() {
        return sensitiveList;
    }

    public List<GroupPositionDetailData> getStock() {
        return stock;
    }

    public int getStockPickCode() {
        return stockPickCode;
    }

    public int getStockPickLevel() {
        return stockPickLevel;
    }

    public double getTargetPrice() {
        return targetPrice;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getTimeTypeDesc() {
        return timeTypeDesc;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public String getYieldName() {
        return yieldName;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    /**
     * Leaves attitudeTypeDesc untouched, so set that as well when the code changes.
     */
    public void setAttitudeType(int attitudeType) {
        this.attitudeType = attitudeType;
    }

    public void setAttitudeTypeDesc(String attitudeTypeDesc) {
        this.attitudeTypeDesc = attitudeTypeDesc;
    }

    /**
     * Stores the reference as given, null included, without copying it.
     */
    public void setBestStock(GroupStockModel bestStock) {
        this.bestStock = bestStock;
    }

    public void setCelebrityLevel(int celebrityLevel) {
        this.celebrityLevel = celebrityLevel;
    }

    public void setCloseFlag(int closeFlag) {
        this.closeFlag = closeFlag;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombIndustry(String combIndustry) {
        this.combIndustry = combIndustry;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    /**
     * Stores any float, NaN included, unchanged.
     */
    public void setCombYield(float combYield) {
        this.combYield = combYield;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    /**
     * Leaves companyTypeDesc untouched, so set that as well when the code changes.
     */
    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setCompanyTypeDesc(String companyTypeDesc) {
        this.companyTypeDesc = companyTypeDesc;
    }

    public void setComponentCombId(long componentCombId) {
        this.componentCombId = componentCombId;
    }

    public void setComponentInnerCode(int componentInnerCode) {
        this.componentInnerCode = componentInnerCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeepFlag(int deepFlag) {
        this.deepFlag = deepFlag;
    }

    /**
     * Keeps the caller's list itself, so later edits the caller makes to that list appear here.
     */
    public void setEventTypeList(List<ReportIndustryEntity> eventTypeList) {
        this.eventTypeList = eventTypeList;
    }

    public void setExpectFlag(int expectFlag) {
        this.expectFlag = expectFlag;
    }

    /**
     * Only overwrites the value; no increment helper exists, so callers read the count, change it
     * and set it back themselves.
     */
    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInvestmentType(int investmentType) {
        this.investmentType = investmentType;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setOrder(GroupOrderInfo order) {
        this.order = order;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public void setPickedFlag(int pickedFlag) {
        this.pickedFlag = pickedFlag;
    }

    /**
     * No check is made for 0 or negative ids, and the value is stored as given.
     */
    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Takes a float, so a double argument must be cast and loses precision: for example,
     * 12.345678901 becomes about 12.345679.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setRecommendZdf(float recommendZdf) {
        this.recommendZdf = recommendZdf;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

    /**
     * Stores the reference as given, so passing null leaves the field null rather than holding an
     * empty list.
     */
    public void setSensitiveList(List<SensitiveWordModel> sensitiveList) {
        this.sensitiveList = sensitiveList;
    }

    public void setStock(List<GroupPositionDetailData> stock) {
        this.stock = stock;
    }

    public void setStockPickCode(int stockPickCode) {
        this.stockPickCode = stockPickCode;
    }

    public void setStockPickLevel(int stockPickLevel) {
        this.stockPickLevel = stockPickLevel;
    }

    /**
     * Accepts any double, including negative values and NaN, without a check.
     */
    public void setTargetPrice(double targetPrice) {
        this.targetPrice = targetPrice;
    }

    /**
     * Leaves timeTypeDesc untouched, so set that as well when the code changes.
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setTimeTypeDesc(String timeTypeDesc) {
        this.timeTypeDesc = timeTypeDesc;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public void setYieldName(String yieldName) {
        this.yieldName = yieldName;
    }

}
