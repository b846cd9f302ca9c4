/*
 * Mutable topic entry holding a creation time string, two URLs, a display type code and a title,
 * with all fields null or 0 until set.
 */
package com.fenveto.common.entity;

public class ReportTopicEntity {
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String createTime;
    private String functionUrl;
    private String resourceUrl;
    /**
     * Any int is accepted, and it defaults to 0, a value the comment does not list.
     */
    private int showType;           //1 - 1个图片
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
