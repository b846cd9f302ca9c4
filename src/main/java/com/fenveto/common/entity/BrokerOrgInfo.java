/*
 * Pairs a brokerage's long code with its name; the code is 0 and the name null until set.
 */
package com.fenveto.common.entity;

public class BrokerOrgInfo {
    private long orgCode;//将公司编码
    private String orgName;//将公司名称
    
    public long getOrgCode() {
        return orgCode;
    }
    
    public String getOrgName() {
        return orgName;
    }
    
    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }
    
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
