/*
 * Holds one recent visitor's profile, subscription and visit-time data in public fields with no
 * accessors, so callers read and write the fields directly.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RecentVisitorInfo implements Serializable {
    /**
     * The fixed value keeps serialized instances readable after compatible changes.
     */
    private static final long serialVersionUID = -1339023542541008723L;
    public long uid;
    //用户名
    public String userName;
    public String resourceId;
    public int vuserFlag;
    //公司简称
    public String companyAbbr;
    public String companySizeDesc;
    //头像url
    public String headImageUrl;
    //挂件url
    public String pendantUrl;
    //订阅flag 0 未订阅 1已订阅
    public int subscribeFlag;
    public int accountType;
    //认证信息
    public int authFlag;
    //访问时间
    public String visitTime;

}
