/*
 * Holds one article entry for a multi-item list: id, title and title image, team and company
 * names, read volume, label, summary, body, a function URL and a top flag. Every field is a plain
 * getter or setter with no checks. getItemType supplies the view type for the list adapter.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ArticleInfo implements MultiItemEntity {

    private long id;
    private String titleImgUrl;
    private String teamName;
    private String title;
    /**
     * updateTime is a raw string and is not parsed or compared here.
     */
    private String updateTime;
    private String label;
    private String companyAbbr;
    /**
     * readVolume is a String rather than a number, so any numeric handling, such as sorting by
     * readership, must parse it first.
     */
    private String readVolume;
    /**
     * contentType is only stored and returned. The item type below does not read it.
     */
    private int contentType;
    /**
     * abstractInfo and content are separate fields, so setting one leaves the other unchanged.
     */
    private String abstractInfo;
    private String content;
    private String functionUrl;
    /**
     * isTop is an int flag whose values this class does not define. Nothing here reorders articles
     * by it.
     */
    private int isTop;

    public String getAbstractInfo() {
        return abstractInfo;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public long getId() {
        return id;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getLabel() {
        return label;
    }

    public String getReadVolume() {
        return readVolume;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAbstractInfo(String abstractInfo) {
        this.abstractInfo = abstractInfo;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setReadVolume(String readVolume) {
        this.readVolume = readVolume;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int getItemType() {
        // Returns a fixed 0 without reading contentType or isTop, so every ArticleInfo shares one
        // view type in a multi-item adapter.
        return 0;
    }
}
