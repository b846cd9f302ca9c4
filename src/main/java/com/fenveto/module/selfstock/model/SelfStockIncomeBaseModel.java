/*
 * Aggregates everything one income screen needs in a single object: three dated IncomeMoel series,
 * two maximum yield rates with display names, labels, trend entries, a list of reason items, the
 * security and the user. Getters return the stored list objects themselves, so a caller that adds
 * to or sorts a returned list changes this model too. No field is initialised, so every list and
 * nested object is null until its setter runs, and callers must check before iterating.
 */
package com.fenveto.module.selfstock.model;

import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.StockTrendInfo;

import java.util.List;

public class SelfStockIncomeBaseModel {
    /**
     * Plain int, 0 by default; no allowed values are enforced here.
     */
    private int authFlag;
    /**
     * Stored separately from the series; nothing here recomputes it from the IncomeMoel lists when
     * they change.
     */
    private double combMaxYieldRate;
    private String combName;
    /**
     * hs300, market and stock all use IncomeMoel points, so each exposes the same date, yield and
     * position fields.
     */
    private List<IncomeMoel> hs300;
    private String hs300Name;
    private List<GroupLabelInfo> labels;
    private String lineName;
    private List<IncomeMoel> market;
    /**
     * Items implement MultiItemEntity, so a multi-type list adapter can show them directly.
     */
    private List<SelfStockIncomeModel> reasonList;
    private SelfStockIncomeStockInfo secuMain;
    private List<IncomeMoel> stock;
    private double stockMaxYieldRate;
    private List<StockTrendInfo> trendList;
    private int updateCount;
    private SelfStockIncomeUserInfo userInfo;

    public int getAuthFlag() {
        return this.authFlag;
    }

    public double getCombMaxYieldRate() {
        return this.combMaxYieldRate;
    }

    public String getCombName() {
        return this.combName;
    }

    public List<IncomeMoel> getHs300() {
        return this.hs300;
    }

    public String getHs300Name() {
        return this.hs300Name;
    }

    public List<GroupLabelInfo> getLabels() {
        return this.labels;
    }

    public String getLineName() {
        return this.lineName;
    }

    public List<IncomeMoel> getMarket() {
        return this.market;
    }

    public List<SelfStockIncomeModel> getReasonList() {
        return this.reasonList;
    }

    public SelfStockIncomeStockInfo getSecuMain() {
        return this.secuMain;
    }

    public List<IncomeMoel> getStock() {
        return this.stock;
    }

    public double getStockMaxYieldRate() {
        return this.stockMaxYieldRate;
    }

    public List<StockTrendInfo> getTrendList() {
        return this.trendList;
    }

    public int getUpdateCount() {
        return this.updateCount;
    }

    public SelfStockIncomeUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setCombMaxYieldRate(double combMaxYieldRate) {
        this.combMaxYieldRate = combMaxYieldRate;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setHs300(List<IncomeMoel> hs300) {
        this.hs300 = hs300;
    }

    public void setHs300Name(String hs300Name) {
        this.hs300Name = hs300Name;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setMarket(List<IncomeMoel> market) {
        this.market = market;
    }

    public void setReasonList(List<SelfStockIncomeModel> reasonList) {
        this.reasonList = reasonList;
    }

    public void setSecuMain(SelfStockIncomeStockInfo secuMain) {
        this.secuMain = secuMain;
    }

    public void setStock(List<IncomeMoel> stock) {
        this.stock = stock;
    }

    public void setStockMaxYieldRate(double stockMaxYieldRate) {
        this.stockMaxYieldRate = stockMaxYieldRate;
    }

    public void setTrendList(List<StockTrendInfo> trendList) {
        this.trendList = trendList;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public void setUserInfo(SelfStockIncomeUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
