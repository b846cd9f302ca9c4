/*
 * Describes one order as a serializable bag of values: identifiers for the order, its combination,
 * author and organization, a price, a stock by both code forms, a start and end position and text
 * fields. Every value is set and read through a plain accessor with no checks or derived values.
 * Because no field is transient, all of them are written when an instance is serialized.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class NewestOrderInfo implements Serializable
{
    /**
     * A fixed serialVersionUID lets stored instances still deserialize after compatible field
     * changes; changing this number makes earlier streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6749391185041711735L;
    private long id;
    private long combId;
    private String combName;
    private int orderFlag;
    /**
     * Price is a float, about seven significant digits, while the positions below are doubles.
     */
    private float price;
    private long authorCode;
    private String authorName;
    private String authorHeadImgUrl;
    /**
     * The order time is kept as an unparsed string, so its format is whatever the setter received.
     */
    private String orderTime;
    private long orgCode;
    private String orgName;
    private int settleFlag;
    /**
     * innerCode and stockCode are stored independently; setting one does not update or check the
     * other.
     */
    private int innerCode;
    private String stockCode;
    private String stockAbbr;
    /**
     * Start and end positions are not range-checked or ordered, so endPosition may be below
     * startPosition.
     */
    private double startPosition;
    private double endPosition;
    /**
     * String fields stay null until set, so callers must handle null on any of them.
     */
    private String orderDesc;

    public String getAuthorHeadImgUrl()
    {
        return authorHeadImgUrl;
    }

    public long getAuthorCode()
    {
        return authorCode;
    }

    public long getCombId()
    {
        return combId;
    }

    public long getId()
    {
        return id;
    }

    public float getPrice()
    {
        return price;
    }

    public int getInnerCode()
    {
        return innerCode;
    }

    public long getOrgCode()
    {
        return orgCode;
    }

    public double getEndPosition()
    {
        return endPosition;
    }

    public int getOrderFlag()
    {
        return orderFlag;
    }

    public double getStartPosition()
    {
        return startPosition;
    }

    public int getSettleFlag()
    {
        return settleFlag;
    }

    public String getAuthorName()
    {
        return authorName;
    }

    public String getCombName()
    {
        return combName;
    }

    public String getOrderDesc()
    {
        return orderDesc;
    }

    public String getOrderTime()
    {
        return orderTime;
    }

    public String getOrgName()
    {
        return orgName;
    }

    public String getStockAbbr()
    {
        return stockAbbr;
    }

    public String getStockCode()
    {
        return stockCode;
    }

    public void setAuthorCode(long authorCode)
    {
        this.authorCode = authorCode;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl)
    {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorName(String authorName)
    {
        this.authorName = authorName;
    }

    public void setCombId(long combId)
    {
        this.combId = combId;
    }

    public void setCombName(String combName)
    {
        this.combName = combName;
    }

    public void setEndPosition(double endPosition)
    {
        this.endPosition = endPosition;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setInnerCode(int innerCode)
    {
        this.innerCode = innerCode;
    }

    public void setOrderDesc(String orderDesc)
    {
        this.orderDesc = orderDesc;
    }

    public void setOrderFlag(int orderFlag)
    {
        this.orderFlag = orderFlag;
    }

    public void setOrderTime(String orderTime)
    {
        this.orderTime = orderTime;
    }

    public void setOrgCode(long orgCode)
    {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName)
    {
        this.orgName = orgName;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    public void setSettleFlag(int settleFlag)
    {
        this.settleFlag = settleFlag;
    }

    public void setStartPosition(double startPosition)
    {
        this.startPosition = startPosition;
    }

    public void setStockAbbr(String stockAbbr)
    {
        this.stockAbbr = stockAbbr;
    }

    public void setStockCode(String stockCode)
    {
        this.stockCode = stockCode;
    }
}
