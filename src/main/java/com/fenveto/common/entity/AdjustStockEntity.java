/*
 * Holds one position-adjustment record of a portfolio as a mutable bean: portfolio and
 * organisation ids and names, the author, security codes, order and settlement text and flags,
 * four position figures, a deal value and price, plus two UI-state flags. Every field is private,
 * and each getter or setter only returns or assigns it, with no checks. Four accessor pairs are
 * named differently from their fields, so callers must use those names: InfoDate reaches
 * orderTime, Message reaches orderDesc, EvaluateState reaches orderFlag and SettleState reaches
 * settleFlag. The nested Order is a separate three-field holder that no outer field refers to.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 调仓实体类
 */

public class AdjustStockEntity implements Serializable {

    private String combName;
    private long combId;
    private int orgCode;
    private String orgName;
    private int mergeFlag;
    private long authorCode;
    private String authorName;
    private String authorHeadImgUrl;
    private long id;
    private String content;
    /**
     * Stored as unparsed text and reached only through getInfoDate and setInfoDate, so its format
     * is whatever the setter was last given.
     */
    private String orderTime;
    /**
     * Reached only through getMessage and setMessage; there is no getOrderDesc.
     */
    private String orderDesc;
    private String orderValue;
    /**
     * Reached only through getSettleState and setSettleState. settleDesc keeps its own text and is
     * never derived from this flag.
     */
    private int settleFlag;
    private String settleDesc;
    private String orderVolumeDesc;
    /**
     * marketType and innerCode are plain ints kept beside the secuCode and secuAbbr strings; no
     * method here links them or checks one against another.
     */
    private int marketType;
    private int innerCode;
    private String secuCode;
    private String secuAbbr;
    /**
     * These double position fields start at 0.0 and nothing here fills them in, so a zero looks
     * the same as a value that was never set.
     */
    private double endPosition;
    private double latestDealPosition;
    private double dealValue;
    private double price;
    /**
     * Reached only through getEvaluateState and setEvaluateState; evaluateDesc is an independent
     * field and is not updated when this flag changes.
     */
    private int orderFlag;
    private String evaluateDesc;
    private int autoOrder;
    private double settleEndPosition;
    private int autoReduceFlag;
    private int autoReduceStatus;
    private double startPosition;
    /**
     * The explicit false matches Java's default for a boolean field; only setCanClick changes it.
     */
    private boolean canClick = false;
    /**
     * Paired with isExpand and setExpand, so bean-style tools see a property named expand, not
     * isExpand.
     */
    private boolean isExpand;


    public long getAuthorCode() {
        return authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getAutoOrder() {
        return autoOrder;
    }

    public int getAutoReduceFlag() {
        return autoReduceFlag;
    }

    public int getAutoReduceStatus() {
        return autoReduceStatus;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getContent() {
        return content;
    }

    public double getDealValue() {
        return dealValue;
    }

    public double getEndPosition() {
        return endPosition;
    }

    public String getEvaluateDesc() {
        return evaluateDesc;
    }

    /**
     * Returns orderFlag, so any search for uses of orderFlag must also cover this method and
     * setEvaluateState.
     */
    public int getEvaluateState() {
        return orderFlag;
    }

    public long getId() {
        return id;
    }

    public String getInfoDate() {
        return orderTime;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public double getLatestDealPosition() {
        return latestDealPosition;
    }

    public int getMarketType() {
        return marketType;
    }

    public int getMergeFlag() {
        return mergeFlag;
    }

    public String getMessage() {
        return orderDesc;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public String getOrderVolumeDesc() {
        return orderVolumeDesc;
    }

    public int getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public double getPrice() {
        return price;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public String getSettleDesc() {
        return settleDesc;
    }

    public double getSettleEndPosition() {
        return settleEndPosition;
    }

    public int getSettleState() {
        return settleFlag;
    }

    public double getStartPosition() {
        return startPosition;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAutoOrder(int autoOrder) {
        this.autoOrder = autoOrder;
    }

    public void setAutoReduceFlag(int autoReduceFlag) {
        this.autoReduceFlag = autoReduceFlag;
    }

    public void setAutoReduceStatus(int autoReduceStatus) {
        this.autoReduceStatus = autoReduceStatus;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDealValue(double dealValue) {
        this.dealValue = dealValue;
    }

    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }

    public void setEvaluateDesc(String evaluateDesc) {
        this.evaluateDesc = evaluateDesc;
    }

    public void setEvaluateState(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfoDate(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setLatestDealPosition(double latestDealPosition) {
        this.latestDealPosition = latestDealPosition;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public void setMergeFlag(int mergeFlag) {
        this.mergeFlag = mergeFlag;
    }

    public void setMessage(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public void setOrderVolumeDesc(String orderVolumeDesc) {
        this.orderVolumeDesc = orderVolumeDesc;
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSettleDesc(String settleDesc) {
        this.settleDesc = settleDesc;
    }

    public void setSettleEndPosition(double settleEndPosition) {
        this.settleEndPosition = settleEndPosition;
    }

    public void setSettleState(int settleFlag) {
        this.settleFlag = settleFlag;
    }

    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }


    /**
     * Static, so it is created without an outer AdjustStockEntity. Its price belongs to it alone
     * and is independent of the outer price field, and unlike the outer class it does not
     * implement Serializable.
     */
    public static class Order {

        private String unit;
        private double price;
        private double xs;

        public double getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public double getXs() {
            return xs;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setXs(double xs) {
            this.xs = xs;
        }
    }


}
