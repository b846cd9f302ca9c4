/*
 * Represents one entry of a feed: who posted it, which combination and company it concerns, its
 * text, a stock and order movement, and a link and pendant image. It implements the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface, and getItemType returns contentType, so
 * a multi-item adapter chooses each row's layout from this field. All other members are plain
 * accessors with no validation.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 类的描述：动态内容
 */
public class NewsContentInfo implements MultiItemEntity
{
    private long combId;
    private String updateTime;
    private String headImageUrl;
    private String userName;
    /**
     * Drives the row layout through getItemType; it reads 0 until set, so an unset entry asks for
     * the layout registered under 0.
     */
    private int contentType;
    private String combName;
    private String content;
    /**
     * stockPickCode and stockPickLevel are separate ints; neither is derived from the other.
     */
    private int stockPickCode;
    private long uid;//用户id
    private long companyCode;
    private String companyAbbr;
    /**
     * vuserFlag and hasPermission are kept as raw ints rather than booleans, so any value can be
     * stored.
     */
    private int vuserFlag;
    private int hasPermission;
    private String stockCode;
    private String stockName;
    /**
     * orderFlag, orderDesc and orderVolumeDesc are stored independently; the descriptions are not
     * built from the flag.
     */
    private int orderFlag;
    private String orderDesc;
    private String orderVolumeDesc;
    /**
     * Positions are doubles with no range check or ordering between start and end.
     */
    private double startPosition;
    private double endPosition;
    private String functionUrl;
    private String pendantUrl;
    private int stockPickLevel;

    public int getStockPickCode()
    {
        return stockPickCode;
    }

    public void setStockPickCode(int stockPickCode)
    {
        this.stockPickCode = stockPickCode;
    }

    public long getUid()
    {
        return uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public int getContentType()
    {
        return contentType;
    }

    /**
     * Changing contentType after a row is shown changes what getItemType reports on the next bind,
     * so the layout can switch.
     */
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public long getCombId()
    {
        return combId;
    }

    public void setCombId(long combId)
    {
        this.combId = combId;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getHeadImageUrl()
    {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl)
    {
        this.headImageUrl = headImageUrl;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getCombName()
    {
        return combName;
    }

    public void setCombName(String combName)
    {
        this.combName = combName;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getCompanyAbbr()
    {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr)
    {
        this.companyAbbr = companyAbbr;
    }

    public long getCompanyCode()
    {
        return companyCode;
    }

    public void setCompanyCode(long companyCode)
    {
        this.companyCode = companyCode;
    }

    public int getVuserFlag()
    {
        return vuserFlag;
    }

    public void setVuserFlag(int vuserFlag)
    {
        this.vuserFlag = vuserFlag;
    }

    public int getHasPermission()
    {
        return hasPermission;
    }

    public void setHasPermission(int hasPermission)
    {
        this.hasPermission = hasPermission;
    }

    public String getStockCode()
    {
        return stockCode;
    }

    public void setStockCode(String stockCode)
    {
        this.stockCode = stockCode;
    }

    public String getStockName()
    {
        return stockName;
    }

    public void setStockName(String stockName)
    {
        this.stockName = stockName;
    }

    public String getOrderDesc()
    {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc)
    {
        this.orderDesc = orderDesc;
    }

    public int getOrderFlag()
    {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag)
    {
        this.orderFlag = orderFlag;
    }

    public String getOrderVolumeDesc()
    {
        return orderVolumeDesc;
    }

    public void setOrderVolumeDesc(String orderVolumeDesc)
    {
        this.orderVolumeDesc = orderVolumeDesc;
    }

    public double getEndPosition()
    {
        return endPosition;
    }

    public void setEndPosition(double endPosition)
    {
        this.endPosition = endPosition;
    }

    public double getStartPosition()
    {
        return startPosition;
    }

    public void setStartPosition(double startPosition)
    {
        this.startPosition = startPosition;
    }

    public String getFunctionUrl()
    {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl)
    {
        this.functionUrl = functionUrl;
    }

    public String getPendantUrl()
    {
        return pendantUrl;
    }

    public void setPendantUrl(String pendantUrl)
    {
        this.pendantUrl = pendantUrl;
    }

    public int getStockPickLevel()
    {
        return stockPickLevel;
    }

    public void setStockPickLevel(int stockPickLevel)
    {
        this.stockPickLevel = stockPickLevel;
    }

    /**
     * Returns contentType unchanged: after setContentType(3), getItemType() returns 3 and the
     * adapter uses the view registered for 3.
     */
    @Override
    public int getItemType()
    {
        return contentType;
    }
}
