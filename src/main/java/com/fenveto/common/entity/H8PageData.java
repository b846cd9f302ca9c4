/*
 * Serializable page data that groups a list of strings with three nested beans, each reached
 * through a getter and setter on the outer class. The three nested classes have identical fields
 * and accessors but are distinct types, so an instance of one cannot be stored in a field typed
 * for another. None of these classes declares a serialVersionUID, so Java derives one from each
 * class's shape, and any change to a class's members alters that value.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

public class H8PageData implements Serializable {
    /**
     * All four fields start null and the getters return them as stored, so callers must null-check
     * before reading a nested bean or the list.
     */
    private List<String> secuMarketObj;
    private AddStockObjBean addStockObj;
    private StockObjBean stockObj;
    private RecommendObjBean recommendObj;

    public AddStockObjBean getAddStockObj() {
        return addStockObj;
    }

    public RecommendObjBean getRecommendObj() {
        return recommendObj;
    }

    public List<String> getSecuMarketObj() {
        return secuMarketObj;
    }

    public StockObjBean getStockObj() {
        return stockObj;
    }

    public void setAddStockObj(AddStockObjBean addStockObj) {
        this.addStockObj = addStockObj;
    }

    public void setRecommendObj(RecommendObjBean recommendObj) {
        this.recommendObj = recommendObj;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show up through getSecuMarketObj.
     */
    public void setSecuMarketObj(List<String> secuMarketObj) {
        this.secuMarketObj = secuMarketObj;
    }

    public void setStockObj(StockObjBean stockObj) {
        this.stockObj = stockObj;
    }

    /**
     * Static nested class, so it can be created without an outer H8PageData instance. actionCode
     * and cellType are ints that default to 0, and the other three fields are Strings that default
     * to null.
     */
    public static class AddStockObjBean implements Serializable {

        private int actionCode;
        private int cellType;
        private String clickElementStr;
        private String compCode;
        private String nextPageNo;

        public int getActionCode() {
            return actionCode;
        }

        public int getCellType() {
            return cellType;
        }

        public String getClickElementStr() {
            return clickElementStr;
        }

        public String getCompCode() {
            return compCode;
        }

        public String getNextPageNo() {
            return nextPageNo;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        public void setCellType(int cellType) {
            this.cellType = cellType;
        }

        public void setClickElementStr(String clickElementStr) {
            this.clickElementStr = clickElementStr;
        }

        public void setCompCode(String compCode) {
            this.compCode = compCode;
        }

        public void setNextPageNo(String nextPageNo) {
            this.nextPageNo = nextPageNo;
        }
    }

    /**
     * Has the same fields and accessors as AddStockObjBean, but it is a separate class, so an edit
     * made here does not carry over to its two siblings.
     */
    public static class StockObjBean implements Serializable {

        private int actionCode;
        private int cellType;
        private String clickElementStr;
        private String compCode;
        private String nextPageNo;

        public int getActionCode() {
            return actionCode;
        }

        public int getCellType() {
            return cellType;
        }

        public String getClickElementStr() {
            return clickElementStr;
        }

        public String getCompCode() {
            return compCode;
        }

        public String getNextPageNo() {
            return nextPageNo;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        public void setCellType(int cellType) {
            this.cellType = cellType;
        }

        public void setClickElementStr(String clickElementStr) {
            this.clickElementStr = clickElementStr;
        }

        public void setCompCode(String compCode) {
            this.compCode = compCode;
        }

        public void setNextPageNo(String nextPageNo) {
            this.nextPageNo = nextPageNo;
        }
    }

    /**
     * Third copy of the same shape, kept as its own type for the recommendObj field. Like its
     * siblings it can be serialized because every field is an int or a String.
     */
    public static class RecommendObjBean implements Serializable {

        private int actionCode;
        private int cellType;
        private String clickElementStr;
        private String compCode;
        private String nextPageNo;

        public int getActionCode() {
            return actionCode;
        }

        public int getCellType() {
            return cellType;
        }

        public String getClickElementStr() {
            return clickElementStr;
        }

        public String getCompCode() {
            return compCode;
        }

        public String getNextPageNo() {
            return nextPageNo;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        public void setCellType(int cellType) {
            this.cellType = cellType;
        }

        public void setClickElementStr(String clickElementStr) {
            this.clickElementStr = clickElementStr;
        }

        public void setCompCode(String compCode) {
            this.compCode = compCode;
        }

        public void setNextPageNo(String nextPageNo) {
            this.nextPageNo = nextPageNo;
        }
    }
}
