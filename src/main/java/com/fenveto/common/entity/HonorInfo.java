/*
 * Holds one honor record for an analyst: award name, images, rank, organization, year, industry,
 * award type and awardee. Each field can be reached directly as a public field or through a plain
 * getter/setter pair. It is a passive data carrier with no validation and no derived values, so
 * callers read back exactly what was stored. It implements Serializable, so instances can be
 * written out with Java serialization and restored with the same field values.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 个人荣誉
 */
public class HonorInfo implements Serializable {
    /**
     * Fixed version id; serialized instances load back only while this stays unchanged, so change
     * it only when previously stored objects must be rejected.
     */
    private static final long serialVersionUID = 5982278611183498135L;
    public String awardName;           //	是	string	"荣誉名称"
    public String smallImgUrl;         //	是	string	url地址
    public String normalImgUrl;        //	是	string	url地址
    public String rankName;            //	是	string	名次
    public String orgName;             //	是	string	机构名称
    public String electionTime;        //	是	string	获奖年份
    public String industryName;        //	是	string	研究行业
    /**
     * Kept as a raw int with no range check: values outside 1, 2 and 3 are stored and returned as
     * given.
     */
    public int type;                   //	是	int	获奖类型  1 首席 2 推荐 3 入围
    /**
     * The date is kept as text and never parsed, so its format is never checked here.
     */
    public String updateTime;          //	是	string	"yyyy-MM-dd"
    /**
     * Has no getter or setter, so callers reach it only through the public field.
     */
    public String resourceId;          //	是	后台资源ID
    public long awardeeId;             //	是	分析师ID
    public long orgCode;               //	是	机构code
    public String awardeeName;         //	是	分析师名称


    public String getAwardName() {
        return awardName;
    }

    public long getAwardeeId() {
        return awardeeId;
    }

    public String getAwardeeName() {
        return awardeeName;
    }

    public String getElectionTime() {
        return electionTime;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getNormalImgUrl() {
        return normalImgUrl;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRankName() {
        return rankName;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setAwardeeId(long awardeeId) {
        this.awardeeId = awardeeId;
    }

    public void setAwardeeName(String awardeeName) {
        this.awardeeName = awardeeName;
    }

    public void setElectionTime(String electionTime) {
        this.electionTime = electionTime;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setNormalImgUrl(String normalImgUrl) {
        this.normalImgUrl = normalImgUrl;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
