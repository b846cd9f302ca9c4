/*
 * Describes one slide document: file name, creator, creation time, preview URL, one picture URL
 * per page, aspect ratio, page counts, integer flags and a local selection flag. Values only come
 * in through setters, with no checks, and go out through getters unchanged. Its list of picture
 * URLs is shared with callers rather than copied. PPTBaseInfo holds a list of these.
 */
package com.fenveto.module.calendar.live.classroom.bean.channel;

import java.util.List;

public class PPTInfo {
    /**
     * Float that stays 0.0 until setRatio is called.
     */
    private float ratio;
    private int currentPage;
    private String createTime;
    private int officeNum;
    private String createdBy;
    private String fileName;
    private String previewUrl;
    private List<String> pictureUrls;
    /**
     * The getter is isSelected and the setter is setSelected, so tools that name properties from
     * accessors see this as "selected".
     */
    private boolean isSelected;

    /**
     * Nothing here ties currentPage to pageCount, so any range rule between them must be enforced
     * by callers.
     */
    private int id;
    private int pageCount;
    private int isShow;
    private int addFlag;

    public int getAddFlag() {
        return addFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getOfficeNum() {
        return officeNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object too.
     */
    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatedBy(String createdBy) {
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setOfficeNum(int officeNum) {
        this.officeNum = officeNum;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * here.
     */
    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
