/*
 * Mutable holder for one award group: a list of AwardDetailInfo entries, an int award type, a
 * received flag and a function URL, each read and written through plain accessors with no checks.
 */
package com.fenveto.common.entity;

import java.util.List;

public class PersonAwardInfo {
    private List<AwardDetailInfo> awardList;
    private int awardType;
    /**
     * The accessors are isGet() and setGet(), so bean tools see this flag as a property named
     * "get"; it starts false.
     */
    private boolean isGet;
    private String functionUrl;

    public List<AwardDetailInfo> getAwardList() {
        return awardList;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setAwardList(List<AwardDetailInfo> awardList) {
        this.awardList = awardList;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setGet(boolean get) {
        isGet = get;
    }
}
