package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * One card of the hot-recommend strip on the portfolio page: image, title and the link it opens.
 */
public class HotRecommendEntity implements Serializable {
    private long id;
    private String title;
    private String resourceUrl;
    private String functionUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }
}
