/*
 * Holds one announcement item, with every field, including ids and timestamps, kept as a string.
 * The class has no behavior beyond getters and setters, so nothing here parses the times or
 * processes the HTML.
 */
package com.fenveto.common.entity;

//公告
public class StockNewsEntity {
    /**
     * id and relationId are independent strings, and nothing here links them or checks that they
     * differ.
     */
    private String id;
    private String relationId;
    /**
     * 主题，一个标题作用
     */
    private String title;
    private String imgUrl;

    /**
     * 机构名称
     */
    private String orgName;
    /**
     * desc, bodyContent and htmlContent are separate fields; setting one never fills the others.
     */
    private String desc;
    /**
     * 详细内容 （html）
     */
    private String htmlContent;
    /**
     * The uri is stored as given, with no syntax check.
     */
    private String uri;
    private String bodyContent;
    /**
     * 创建时间
     */
    private String createtime;
    /**
     * 修改时间
     */
    private String updatetime;

    public String getBodyContent() {
        return bodyContent;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDesc() {
        return desc;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUri() {
        return uri;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    /**
     * Times are unparsed strings. Comparing createtime with updatetime as text orders them
     * correctly only if callers use one fixed-width, sortable format.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The HTML is stored raw: no escaping or filtering happens on set or get.
     */
    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
