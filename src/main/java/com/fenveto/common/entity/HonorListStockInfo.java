/*
 * Holds one stock with its code, name and suffix, all as text.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class HonorListStockInfo implements Serializable {
    private String stockCode;
    private String stockName;
    /**
     * stockCode and suffix form a pair like secuCode and suffix on CompsCompanyInfo. Concatenating
     * them needs a null check on each, because a null String concatenates as "null".
     */
    private String suffix;

    public HonorListStockInfo() {
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
