/*
 * Holds one entry of a stock influence content feed as one wide bean that a multi-type list
 * adapter can show. Each field has a plain getter and setter with no checks or derived values, so
 * coded fields and their text descriptions must be set separately by whoever fills the object.
 * contentType plays two roles: it records the data kind and, through getItemType, it is the view
 * type the adapter from the same library uses to pick a row layout. Nested objects and lists are
 * stored by reference and stay null until set.
 */
package com.fenveto.common.entity;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 股票影响力
 *
 */
public class StockInfluenceContentInfo implements MultiItemEntity {

    /**
     * activityId and the other long ids read 0 when never set, so 0 should be taken as no id.
     */
    private long activityId;//活动id
    private String activityTitle;//活动标题
    private long albumId;
    private String albumTitle;
    /**
     * attitudeType holds only the code; attitudeTypeDesc is a separate String that is not derived
     * from it, so changing one does not update the other.
     */
    private int attitudeType;//机构观点等级：1-看好、2-看空、3-中等偏多、4-中等偏空、5-中性
    private String attitudeTypeDesc;//中等偏多，中等偏空
    /**
     * authFlag and hasExpand are booleans with isAuthFlag and isHasExpand getters, so JavaBeans
     * introspection reports them as properties named authFlag and hasExpand.
     */
    private boolean authFlag;//是否已认证
    private String authorName;//作者名称
    /**
     * bestStock, order and report are nested objects that stay null until a setter runs, so
     * readers must check for null before using them.
     */
    private GroupStockModel bestStock;//优选
    private int closeFlag;//私享观点是否取消共享，1是，0否
    private long combId;//组合id
    private String combIndustry;
    /**
     * Like every list field here, combListTrendVos is null by default rather than empty, so
     * callers that iterate it must guard against null.
     */
    private List<IncomeRankInfo> combListTrendVos;
    private String combName;//组合名
    /**
     * combYield is a float while yieldRate is a double; the two are independent, and nothing
     * converts between them.
     */
    private float combYield;
    private int commentCount;//评论数
    /**
     * Here companyAbbr and orgName are two separate fields, unlike StockGroupData, where the org
     * name getter reads the company abbreviation; setting one leaves the other unchanged.
     */
    private String companyAbbr;
    private long companyCode;//机构company Code
    /**
     * companyTypeDesc is not derived from companyType, so both must be set for the label and the
     * code to agree.
     */
    private int companyType;//机构类型 1 公司,2 实验室,3 基金 ,4自然人
    private String companyTypeDesc;//机构：精选、实验室、基金
    private long componentCombId;//子组合id
    private int componentInnerCode;//成分股innerCode
    private String content;//内容
    /**
     * Starts at 1, so an entry whose type is never set reports type 1 from getItemType and is
     * shown with the layout registered for type 1.
     */
    private int contentType = 1;//（数据类型）1-回复，2-话题，3-公告，4-组合，同时作为列表条目类型
    private String createTime;//创建时间
    /**
     * dataId names a different kind of id depending on contentType, so it must be read together
     * with that field.
     */
    private long dataId;//1：舆情id、2：话题id、组合id
    /**
     * deepFlag, goldStockFlag, pickedFlag, sdFlag and relayType are separate ints that each read 0
     * when never set, the same as an explicit 0.
     */
    private int deepFlag;//深度分析（类型10）
    /**
     * eventTypeList holds ReportIndustryEntity items, unlike the Integer event codes in
     * StockGuessListInfo, so the two lists are not interchangeable.
     */
    private List<ReportIndustryEntity> eventTypeList;//事件类型
    private int excellentFlag;
    /**
     * expectFlag, closeFlag and isFocus are 0/1 ints rather than booleans, so values other than 0
     * and 1 are stored without complaint.
     */
    private int expectFlag; //是否联合行业前瞻报告 0无，1有
    private int favCount;//点赞数
    /**
     * favFlag and favCount are independent: changing favFlag does not change favCount, so a like
     * action must update both.
     */
    private int favFlag;//是否点赞，1是，0否
    private String firstPublishTime;//上传时间
    private int goldStockFlag;//金股（类型13）
    /**
     * hasExpand starts false; setHasExpand changes this instance in place, so the flag lasts only
     * as long as the same object is kept.
     */
    private boolean hasExpand;//是否展开
    /**
     * headUrl and picture are both avatar fields with no link between them, and this class does
     * not choose one over the other.
     */
    private String headUrl;//用户头像
    private long id;//资讯id
    private String imgUrl;//组合截图
    private String industryName;
    /**
     * 资讯发布日期（例如：2017-08-15）
     */
    private String infoDate;
    private int isEnd;//是否完结（0否，1完结，非0、1跳过）
    private int isFocus;//是否关注，1是，0否
    /**
     * labels holds the caller's list reference; nothing here copies or sorts it.
     */
    private List<GroupLabelInfo> labels;//标签列表
    private String message;
    private GroupOrderInfo order;//买入信息
    private String orderDesc;
    private String orgName;//机构名称
    /**
     * pageNum is plain data stored with the entry; nothing in this class uses it to page a list.
     */
    private int pageNum;
    private String pendantUrl;//头像挂件
    private int permissionLabel;//标签
    private int pickedFlag;//选股（类型9）
    private String picture;//用户头像
    private String pointContent;//调研内容
    private long pointId;//观点id
    /**
     * position is a String here, not a number as in StockGroupData, so it is held as given.
     */
    private String position;
    /**
     * price and targetPrice are floats set independently, and recommendZdf is not computed from
     * them in this class.
     */
    private float price;//最新价格
    private String publishTime;//发布日期
    /**
     * readNum and commentCount are set only from outside; nothing here increments them.
     */
    private int readNum;//阅读数
    private float recommendZdf;//推荐后涨跌幅
    private int relayType;//1转发历史话题（类型17）
    /**
     * report uses the nested Report type declared in ReportInfoNew.
     */
    private ReportInfoNew.Report report;
    private long reportId;//相关机构研报id
    private String reportTitle;//相关机构研报标题
    private String resourceUrl;//相关声音大图地址
    private String resourceUrlSmall;//相关声音小图地址
    private int sdFlag;//产业链（类型15）
    private String startTime;
    private List<GroupPositionDetailData> stock;//相关股票标签
    private int stockPickCode;//（选股组合挂件1：重新选股；2：首次选股）
    /**
     * stockPickLevel and stockPickCode have no range check, so values outside the commented codes
     * are stored as given.
     */
    private int stockPickLevel;//故事股评级（1强2中3弱）
    private float targetPrice;//目标价格
    /**
     * timeTypeDesc is set separately and is not derived from timeType, so the two can disagree if
     * only one is updated.
     */
    private int timeType;//时间类型（0无，2季，3‘半年’，4年）
    private String timeTypeDesc;//时间描述
    private String title;//标题
    private long uid;//用户id
    private String updateTime;//更新时间
    private String userName;//用户名
    private int vuserFlag;//是否加V
    /**
     * wjid is a long like the other ids, and 0 means it was never set.
     */
    private long wjid;//问卷id
    /**
     * yieldName is not derived from ynfl; both must be set to keep the label consistent with the
     * code.
     */
    private String yieldName;//区间（ynfl对应的文字描述）
    /**
     * yieldRate is a double, unlike the float rates elsewhere in this class.
     */
    private double yieldRate;
    /**
     * ynfl has no range check, so a value outside -2 to 2 is stored unchanged.
     */
    private int ynfl;//涨跌标签（-2：抑，-1：弱,0：一般，1：扬，2：强）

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

    public String getAuthorName() {
        return authorName;
    }

    public GroupStockModel getBestStock() {
        return bestStock;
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

    public List<IncomeRankInfo> getCombListTrendVos() {
        return combListTrendVos;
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

    public long getCompanyCode() {
        return companyCode;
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

    public int getContentType() {
        return contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDataId() {
        return dataId;
    }

    public int getDeepFlag() {
        return deepFlag;
    }

    public List<ReportIndustryEntity> getEventTypeList() {
        return eventTypeList;
    }

    public int getExcellentFlag() {
        return excellentFlag;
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

    public int getGoldStockFlag() {
        return goldStockFlag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getInfoDate() {
        return infoDate;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public String getMessage() {
        return message;
    }

    public GroupOrderInfo getOrder() {
        return order;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPageNum() {
        return pageNum;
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

    public String getPicture() {
        return picture;
    }

    public String getPointContent() {
        return pointContent;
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

    public String getPublishTime() {
        return publishTime;
    }

    public int getReadNum() {
        return readNum;
    }

    public float getRecommendZdf() {
        return recommendZdf;
    }

    public int getRelayType() {
        return relayType;
    }

    public ReportInfoNew.Report getReport() {
        return report;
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

    public String getResourceUrlSmall() {
        return resourceUrlSmall;
    }

    public int getSdFlag() {
        return sdFlag;
    }

    public String getStartTime() {
        return startTime;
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

    public float getTargetPrice() {
        return targetPrice;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getTimeTypeDesc() {
        return timeTypeDesc;
    }

    public String getTitle() {
        return title;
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

    public long getWjid() {
        return wjid;
    }

    public String getYieldName() {
        return yieldName;
    }

    public double getYieldRate() {
        return yieldRate;
    }

    public int getYnfl() {
        return ynfl;
    }

    public boolean isAuthFlag() {
        return authFlag;
    }

    public boolean isHasExpand() {
        return hasExpand;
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

    public void setAttitudeType(int attitudeType) {
        this.attitudeType = attitudeType;
    }

    public void setAttitudeTypeDesc(String attitudeTypeDesc) {
        this.attitudeTypeDesc = attitudeTypeDesc;
    }

    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBestStock(GroupStockModel bestStock) {
        this.bestStock = bestStock;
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

    public void setCombListTrendVos(List<IncomeRankInfo> combListTrendVos) {
        this.combListTrendVos = combListTrendVos;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCombYield(float combYield) {
        this.combYield = combYield;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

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

    /**
     * Changing contentType also changes getItemType, so doing it after the entry is in an adapter
     * list changes which layout the row uses on its next bind.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDeepFlag(int deepFlag) {
        this.deepFlag = deepFlag;
    }

    public void setEventTypeList(List<ReportIndustryEntity> eventTypeList) {
        this.eventTypeList = eventTypeList;
    }

    public void setExcellentFlag(int excellentFlag) {
        this.excellentFlag = excellentFlag;
    }

    public void setExpectFlag(int expectFlag) {
        this.expectFlag = expectFlag;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public void setGoldStockFlag(int goldStockFlag) {
        this.goldStockFlag = goldStockFlag;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInfoDate(String infoDate) {
        this.infoDate = infoDate;
    }

    /**
     * No check on the value; the commented rule that values other than 0 and 1 are skipped is left
     * to whoever reads isEnd.
     */
    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(GroupOrderInfo order) {
        this.order = order;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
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

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPointContent(String pointContent) {
        this.pointContent = pointContent;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setRecommendZdf(float recommendZdf) {
        this.recommendZdf = recommendZdf;
    }

    public void setRelayType(int relayType) {
        this.relayType = relayType;
    }

    public void setReport(ReportInfoNew.Report report) {
        this.report = report;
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

    public void setResourceUrlSmall(String resourceUrlSmall) {
        this.resourceUrlSmall = resourceUrlSmall;
    }

    public void setSdFlag(int sdFlag) {
        this.sdFlag = sdFlag;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getStock.
     */
    public void setStock(List<GroupPositionDetailData> stock) {
        this.stock = stock;
    }

    public void setStockPickCode(int stockPickCode) {
        this.stockPickCode = stockPickCode;
    }

    public void setStockPickLevel(int stockPickLevel) {
        this.stockPickLevel = stockPickLevel;
    }

    public void setTargetPrice(float targetPrice) {
        this.targetPrice = targetPrice;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setTimeTypeDesc(String timeTypeDesc) {
        this.timeTypeDesc = timeTypeDesc;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setWjid(long wjid) {
        this.wjid = wjid;
    }

    public void setYieldName(String yieldName) {
        this.yieldName = yieldName;
    }

    public void setYieldRate(double yieldRate) {
        this.yieldRate = yieldRate;
    }

    /**
     * Stores the code only; call setYieldName as well when the matching text must change.
     */
    public void setYnfl(int ynfl) {
        this.ynfl = ynfl;
    }


    /**
     * Required by MultiItemEntity; returns contentType directly, so each contentType value used in
     * a list needs a matching layout registered in the adapter, and an entry never given a type
     * returns 1.
     */
    @Override
    public int getItemType() {
        return contentType;
    }
}
