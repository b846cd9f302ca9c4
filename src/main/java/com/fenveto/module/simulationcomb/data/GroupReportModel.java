/*
 * Mutable bean for a group report message, holding the group's name and id, two function URLs,
 * daily and relative yield rates, the rank and its change, the creation time, the message id and
 * type, and two assistant-related ids. Every accessor reads or writes one field directly; unset
 * numbers read as 0 and unset strings as null.
 */
package com.fenveto.module.simulationcomb.data;

public class GroupReportModel {
    private String combName;//组合名
    /**
     * combId is a long here, whereas MyGroupModel stores its group id as an int.
     */
    private long combId;//组合id
    private String dailyReportFunctionUrl;//日报功能协议url
    private String conformDescribe;//组合精华描述
    private String eliteFunctionUrl;//组合精华功能协议url
    /**
     * Both rates are floats stored exactly as set; this class does no scaling or formatting.
     */
    private float dayYieldRate;//日收益率
    private float disparityYieldRate;//组合大盘组合收益率差
    private int myCombRank;//我跟组合组合小组当日排名
    /**
     * rankChange is stored independently of myCombRank; nothing here derives one from the other.
     */
    private int rankChange;//排名变化
    /**
     * createTime is kept as a raw string and is never parsed here.
     */
    private String createTime;//创建时间
    private long messageId;//消息id
    private int messageType;//消息类型
    /**
     * uid and assistantId carry the same inline description but are separate fields with their own
     * accessors, and nothing copies one into the other.
     */
    private long uid;//小助手id
    private String industryDesc;//大盘收益率描述
    private long assistantId;//小助手id

    public long getAssistantId() {
        return assistantId;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getConformDescribe() {
        return conformDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDailyReportFunctionUrl() {
        return dailyReportFunctionUrl;
    }

    public float getDayYieldRate() {
        return dayYieldRate;
    }

    public float getDisparityYieldRate() {
        return disparityYieldRate;
    }

    public String getEliteFunctionUrl() {
        return eliteFunctionUrl;
    }

    public String getIndustryDesc() {
        return industryDesc;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMyCombRank() {
        return myCombRank;
    }

    public int getRankChange() {
        return rankChange;
    }

    public long getUid() {
        return uid;
    }

    public void setAssistantId(long assistantId) {
        this.assistantId = assistantId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setConformDescribe(String conformDescribe) {
        this.conformDescribe = conformDescribe;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDailyReportFunctionUrl(String dailyReportFunctionUrl) {
        this.dailyReportFunctionUrl = dailyReportFunctionUrl;
    }

    public void setDayYieldRate(float dayYieldRate) {
        this.dayYieldRate = dayYieldRate;
    }

    public void setDisparityYieldRate(float disparityYieldRate) {
        this.disparityYieldRate = disparityYieldRate;
    }

    public void setEliteFunctionUrl(String eliteFunctionUrl) {
        this.eliteFunctionUrl = eliteFunctionUrl;
    }

    public void setIndustryDesc(String industryDesc) {
        this.industryDesc = industryDesc;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMyCombRank(int myCombRank) {
        this.myCombRank = myCombRank;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
