/*
 * Serializable list-item model for one report review. It implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library, whose multi-type adapter reads getItemType to choose a
 * layout. Every field is public and also has a getter and setter, so direct field access and
 * accessors read and write the same state.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReportInfo implements Serializable, MultiItemEntity
{
    /**
     * Fixed stream version; changing it breaks deserialization of instances written before.
     */
    private static final long serialVersionUID = 3041476839682071996L;

    /**
     * Public, so any caller can assign it directly, bypassing setAuthors; null until assigned.
     */
    public List<AuthorInfo> authors;                                            // 报告分析师信息
    public String evaluateDesc;                                                 // 报告服务评价描述
    public String infoDate;                                                     // 时间
    public String message;                                                      // 报告点评摘要
    public String picture;                                                      // 列表首图图片URL
    public String showInfoDate;                                                 // 主页时间
    public String orgName;                                                      // 机构名称
    /**
     * A plain int flag, 0 by default.
     */
    public int readFlag;                                                        // 是否已读标记
    public int readNum;                                                         // 点评阅读量
    /**
     * Null until assigned; the same holds for yjfls.
     */
    public List<String> ejfls;                                                  // 二级分类
    public List<String> yjfls;                                                  // 一级分类
    public long id;                                                             // 点评ID
    public long companyCode;                                                    // 公司编码

    /**
     * Always returns 0, so every ReportInfo maps to the same adapter view type. ReportInfoNew
     * reports its own static value instead.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public List<AuthorInfo> getAuthors() {
        return authors;
    }

    public long getCompanyCode() {
        return companyCode;
    }

    public List<String> getEjfls() {
        return ejfls;
    }

    public String getEvaluateDesc() {
        return evaluateDesc;
    }

    public long getId() {
        return id;
    }

    public String getInfoDate() {
        return infoDate;
    }

    public String getMessage() {
        return message;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPicture() {
        return picture;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getShowInfoDate() {
        return showInfoDate;
    }

    public List<String> getYjfls() {
        return yjfls;
    }

    public void setAuthors(List<AuthorInfo> authors) {
        this.authors = authors;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setEjfls(List<String> ejfls) {
        this.ejfls = ejfls;
    }

    public void setEvaluateDesc(String evaluateDesc) {
        this.evaluateDesc = evaluateDesc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfoDate(String infoDate) {
        this.infoDate = infoDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setShowInfoDate(String showInfoDate) {
        this.showInfoDate = showInfoDate;
    }

    public void setYjfls(List<String> yjfls) {
        this.yjfls = yjfls;
    }
}
