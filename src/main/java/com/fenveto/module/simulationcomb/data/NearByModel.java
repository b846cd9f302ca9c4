/*
 * Mutable bean for one nearby-visitor entry, holding a resource id, visit time, user name,
 * subscribe and vote flags as ints, company details and a nested HeadObj. The nested class holds
 * the click element, function URL, head image URL and next page value. Every accessor reads or
 * writes a single field.
 */
package com.fenveto.module.simulationcomb.data;

public class NearByModel {
    private String resourceId;
    /**
     * headObj is null until setHeadObj is called, so callers must check it before reading its
     * fields.
     */
    private HeadObj headObj;
    private String visitTime;
    private String userName;
    /**
     * subscribeFlag is a plain int, and this class defines no named values for it.
     */
    private int subscribeFlag;
    private String companyAbbr;
    private String companySizeDesc;
    /**
     * voteRight is an int flag rather than a boolean, so any int value can be stored.
     */
    private int voteRight;//是否有表决权

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getCompanySizeDesc() {
        return companySizeDesc;
    }

    public HeadObj getHeadObj() {
        return headObj;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getSubscribeFlag() {
        return subscribeFlag;
    }

    public String getUserName() {
        return userName;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public int getVoteRight() {
        return voteRight;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanySizeDesc(String companySizeDesc) {
        this.companySizeDesc = companySizeDesc;
    }

    public void setHeadObj(HeadObj headObj) {
        this.headObj = headObj;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setVoteRight(int voteRight) {
        this.voteRight = voteRight;
    }

    /**
     * HeadObj is a static nested class, so it can be created without an enclosing NearByModel
     * instance.
     */
    public static class HeadObj {
        private String clickElement;
        private String functionUrl;
        private String headImgUrl;
        /**
         * nextPageNo is stored as a string, not a number, and is never parsed here.
         */
        private String nextPageNo;//参数

        public String getClickElement() {
            return clickElement;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getNextPageNo() {
            return nextPageNo;
        }

        public void setClickElement(String clickElement) {
            this.clickElement = clickElement;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setNextPageNo(String nextPageNo) {
            this.nextPageNo = nextPageNo;
        }
    }
}
