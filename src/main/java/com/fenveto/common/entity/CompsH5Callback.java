/*
 * Holds a search type, a page title, a label id, and a security code with suffix, all set through
 * plain accessors with no checks.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompsH5Callback implements Serializable {
    /**
     * searchType defaults to 0 when never set, so a missing value cannot be told apart from an
     * explicit 0.
     */
    private int searchType;
    private String pageTitle;
    private String labelId;
    /**
     * secuCode and suffix match CompsCompanyInfo by name and type. labelId is a String, like the
     * id on CompsLabelInfo.
     */
    private String secuCode;
    private String suffix;

    public CompsH5Callback() {
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
