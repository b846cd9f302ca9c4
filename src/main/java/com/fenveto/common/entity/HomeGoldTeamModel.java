/*
 * Holds one team's display data for a home screen: profile text, headcount, the id and code of the
 * currently featured product, aggregate figures such as return rate and activity counts, tag
 * strings and a jump link. It extends the index-bar library's pinyin bean, so a team can sit in an
 * alphabetically indexed list. Only getTarget adds behaviour: it gives the base class the team
 * name as the text to index. Each other method reads or writes one field.
 */
package com.fenveto.common.entity;

import java.util.List;

import com.meishi.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class HomeGoldTeamModel extends BaseIndexPinyinBean {

    //团队数据
    private String headerUrl;
    private String name;
    private String teamDesc;//团队介绍
    private int id;//团队ID
    private int combId;//目前主推产品Id
    private int innerCode;//目前主推产品code
    private int analystCount;//人数


    //阅读量，累计收益率，上线产品数，活动场次
    private double accumulatedRate;
    private int readVolume;
    private int activityCount;
    private int combCount;
    /**
     * Typed as Object, so any value a caller or deserializer supplies is kept as is, and readers
     * must check its runtime type before casting.
     */
    private Object combDesc;


    //标签
    private List<String> messageList;
    //埋点值
    private String tag;
    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }
    //跳转连接
    private String functionUrl;
    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    public void setTeamDesc(String teamDesc) {
        this.teamDesc = teamDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCombId() {
        return combId;
    }

    public void setCombId(int combId) {
        this.combId = combId;
    }

    public double getAccumulatedRate() {
        return accumulatedRate;
    }

    public void setAccumulatedRate(double accumulatedRate) {
        this.accumulatedRate = accumulatedRate;
    }

    public int getReadVolume() {
        return readVolume;
    }

    public void setReadVolume(int readVolume) {
        this.readVolume = readVolume;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getCombCount() {
        return combCount;
    }

    public void setCombCount(int combCount) {
        this.combCount = combCount;
    }

    public Object getCombDesc() {
        return combDesc;
    }

    public void setCombDesc(Object combDesc) {
        this.combDesc = combDesc;
    }


    public int getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public int getAnalystCount() {
        return analystCount;
    }

    public void setAnalystCount(int analystCount) {
        this.analystCount = analystCount;
    }

    public List<String> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<String> messageList) {
        this.messageList = messageList;
    }

    /**
     * Supplies the team name as the indexing text, so teams are grouped by their name; a null name
     * gives a null target.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
