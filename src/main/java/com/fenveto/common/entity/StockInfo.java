/*
 * Holds per-stock viewpoint counts and an authorization state as a Serializable record, so
 * instances can pass through Java serialization. The getters and setters only store and return
 * fields.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class StockInfo implements Serializable {

    /**
     * Java serialization compares this id when reading an object back. Changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7738342068564737182L;

    /**
     * 股票名称
     */
    private String stockName;

    /**
     * 证券ID
     */
    private int innerCode;

    /**
     * 观点数
     */
    private int pointNum;

    /**
     * 观点阅读数
     */
    private int readNum;

    /**
     * 是否已授权此股
     */
    private int authorizedState;

    public int getAuthorizedState() {
        return authorizedState;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getPointNum() {
        return pointNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getStockName() {
        return stockName;
    }

    public void setAuthorizedState(int authorizedState) {
        this.authorizedState = authorizedState;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    /**
     * The counts are plain ints with no checks. Incrementing past Integer.MAX_VALUE in a caller
     * wraps to a negative number.
     */
    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
