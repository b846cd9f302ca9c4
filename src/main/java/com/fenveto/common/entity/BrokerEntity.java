/*
 * Flat data for one analyst stock pick: the analyst's uid, name, firm, position, avatar and link;
 * the recommended security and its industry; the pick text; a one-month return; and the follow
 * state. It has only getters and setters, and nothing is derived or validated.
 */
package com.fenveto.common.entity;

public class BrokerEntity {
    /**
     * attentionState is an int, so values other than 0 and 1 are stored unchanged; for such
     * values, a check of == 1 and a check of != 0 give different answers.
     */
    private int attentionState;//关注状态 0：未关注;1：关注
    private String companyName;//分析师所在的证券公司
    /**
     * count defaults to 0, so an entity that was never given a count reads as having no history.
     */
    private int count;//分析师历史评荐数；
    private String functionUrl;//点击分析师头像的跳转链接
    private String headImageUrl; //分析师头像
    private String industryName;//所属行业
    private int innerCode; //荐股证券编码
    /**
     * monthRate is a float stored as given, so nothing here fixes whether it is a fraction or a
     * percentage; 0.05 and 5.0 would both be kept unchanged.
     */
    private float monthRate;//近一月累计收益率
    private String position;//职务
    private String recDesc;//荐股内容
    private String secuAbbr;//荐股证券简称
    private String secuCode;//荐股证券代码
    private long uid;//分析师uid
    private String userName;//分析师用户名
    
    public int getAttentionState() {
        return attentionState;
    }
    
    public String getCompanyName() {
        return companyName;
    }
    
    public int getCount() {
        return count;
    }
    
    public String getFunctionUrl() {
        return functionUrl;
    }
    
    public String getHeadImageUrl() {
        return headImageUrl;
    }
    
    public String getIndustryName() {
        return industryName;
    }
    
    public int getInnerCode() {
        return innerCode;
    }
    
    public float getMonthRate() {
        return monthRate;
    }
    
    public String getPosition() {
        return position;
    }
    
    public String getRecDesc() {
        return recDesc;
    }
    
    public String getSecuAbbr() {
        return secuAbbr;
    }
    
    public String getSecuCode() {
        return secuCode;
    }
    
    public long getUid() {
        return uid;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setAttentionState(int attentionState) {
        this.attentionState = attentionState;
    }
    
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }
    
    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
    
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
    
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
    
    public void setMonthRate(float monthRate) {
        this.monthRate = monthRate;
    }
    
    public void setPosition(String position) {
        this.position = position;
    }
    
    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }
    
    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    
    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
    
    public void setUid(long uid) {
        this.uid = uid;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
