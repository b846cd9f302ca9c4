/*
 * Describes one trend entry with a title, a numeric type and a URL string, stored with no checks.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class StockTrendInfo implements Serializable {
    private String title;
    private String functionUrl;
    /**
     * A missing type reads as 0, which cannot be told apart from an explicit 0.
     */
    private int type;

    public StockTrendInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
