/*
 * Plain mutable bean with the full detail of one report. It is not Serializable and sets no
 * initial values, so lists, arrays and strings stay null and numbers stay 0 until a setter runs.
 * Many int fields act as flags, yet nothing here checks their values. It holds both an author list
 * and a single authorName string, and no code keeps the two in step.
 */
package com.fenveto.common.entity;

import java.util.List;

public class ReportDetailEntity {
    /**
     * Null until setAuthorList is called; callers must check before iterating.
     */
    private List<ReportAuthorEntity> authorList;   //报告作者列表
    private String authorName;   //报告分析师
    private long companyCode;
    private String content;
    /**
     * The getter returns this array itself and the setter stores the caller's array, so writes to
     * either side change this entity.
     */
    private String[] ejfl;           //二级分类
    /**
     * Plain int flag; defaults to 0 when absent, and any other int value is accepted.
     */
    private int goldStockFlag;           //是否金股
    private long id;
    private String industryName;           //行业名称
    private String infoDate;
    private long orgCode;
    private String orgName;
    private int pageNum;           //总页数
    private String pdfUrl;
    /**
     * An int, so values other than 0 and 1 are stored without complaint.
     */
    private int permission; // 权限标志，0-未购买，1-已购买
    private int permissionLabel;
    private int permissionType;
    /**
     * Like the other flags, it holds whatever int is set and defaults to 0.
     */
    private int sdFlag;           //是否急动 1急动标识 0取消急动标识
    private String title;
    private int trialMark;
    /**
     * Stored as an int flag, with 0 as the default.
     */
    private int watermaskFlag;           //pdf是否加水印
    /**
     * A separate long from id; nothing here links or checks the two.
     */
    private long wjid;
    /**
     * A single String, whereas yjfl and ejfl are String arrays.
     */
    private String ybfl;           //一级分类
    private String[] yjfl;

    public List<ReportAuthorEntity> getAuthorList() {
        return authorList;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getCompanyCode() {
        return companyCode;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored array without copying it.
     */
    public String[] getEjfl() {
        return ejfl;
    }

    public int getGoldStockFlag() {
        return goldStockFlag;
    }

    public long getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getInfoDate() {
        return infoDate;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public int getPermission() {
        return permission;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public int getSdFlag() {
        return sdFlag;
    }

    public String getTitle() {
        return title;
    }

    public int getTrialMark() {
        return trialMark;
    }

    public int getWatermaskFlag() {
        return watermaskFlag;
    }

    public long getWjid() {
        return wjid;
    }

    public String getYbfl() {
        return ybfl;
    }

    public String[] getYjfl() {
        return yjfl;
    }

    public void setAuthorList(List<ReportAuthorEntity> authorList) {
        this.authorList = authorList;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setEjfl(String[] ejfl) {
        this.ejfl = ejfl;
    }

    public void setGoldStockFlag(int goldStockFlag) {
        this.goldStockFlag = goldStockFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInfoDate(String infoDate) {
        this.infoDate = infoDate;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public void setSdFlag(int sdFlag) {
        this.sdFlag = sdFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrialMark(int trialMark) {
        this.trialMark = trialMark;
    }

    public void setWatermaskFlag(int watermaskFlag) {
        this.watermaskFlag = watermaskFlag;
    }

    public void setWjid(long wjid) {
        this.wjid = wjid;
    }

    public void setYbfl(String ybfl) {
        this.ybfl = ybfl;
    }

    public void setYjfl(String[] yjfl) {
        this.yjfl = yjfl;
    }
}
