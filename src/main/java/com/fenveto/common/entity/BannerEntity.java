/*
 * Holds one banner item as five text fields, read and written only through plain getters and
 * setters, with no checks, copying or derived values.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class BannerEntity implements Serializable {
    private String resourceUrl;
    private String functionUrl;
    private String resourceId;
    private String resourceName;
    /**
     * sortNo is a String, so ordering banners by it as text puts "10" before "9". Numeric ordering
     * needs parsing first, and Integer.parseInt throws on null or non-numeric text.
     */
    private String sortNo;

    public BannerEntity() {
    }

    /**
     * The arguments are functionUrl first, then resourceUrl. Both are Strings, so swapped
     * arguments still compile. resourceId, resourceName and sortNo stay null.
     */
    public BannerEntity(String functionUrl, String resourceUrl) {
        this.functionUrl = functionUrl;
        this.resourceUrl = resourceUrl;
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

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }
}
