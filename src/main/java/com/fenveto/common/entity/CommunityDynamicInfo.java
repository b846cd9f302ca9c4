/*
 * Carries one community feed item: its content and creation time, author fields (code, name, type,
 * head image URL), org code and name, a resource id and function URL, start and end positions, and
 * order state. Every member is a plain field with a getter and setter, so nothing is validated or
 * derived. Unset Strings read as null, the int as 0 and the boolean as false. There are two
 * separate order values, orderFlag and order, and nothing here keeps them in step, so code that
 * changes one must set the other itself.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CommunityDynamicInfo implements Serializable {
    private String content;
    private String createTime;
    /**
     * orderFlag is an int that defaults to 0 when never set, so an absent value cannot be told
     * apart from an explicit 0.
     */
    private int orderFlag;
    private String orderTime;
    /**
     * This is the boolean counterpart of orderFlag. isOrder and setOrder follow JavaBeans boolean
     * naming, so bean-style tools see the property as "order".
     */
    private boolean order;
    /**
     * startPosition and endPosition are both text. Any arithmetic on them, such as endPosition
     * minus startPosition, needs parsing first, and parsing fails on null or non-numeric values.
     */
    private String endPosition;
    private String functionUrl;
    private String resourceId;
    private String startPosition;
    private String authorCode;
    private String authorName;
    private String authorType;
    private String compareId;
    private String contractFlg;
    private String headImageUrl;
    private String orgCode;
    private String orgName;
    private String type;

    /**
     * The no-argument constructor leaves every field at its default. All values arrive later
     * through the setters or through field-based deserialization.
     */
    public CommunityDynamicInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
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

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getAuthorCode() {
        return authorCode;
    }

    public void setAuthorCode(String authorCode) {
        this.authorCode = authorCode;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public String getCompareId() {
        return compareId;
    }

    public void setCompareId(String compareId) {
        this.compareId = compareId;
    }

    public String getContractFlg() {
        return contractFlg;
    }

    public void setContractFlg(String contractFlg) {
        this.contractFlg = contractFlg;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
