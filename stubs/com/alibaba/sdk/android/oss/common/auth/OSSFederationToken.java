// Stand-in for Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk): an STS key, secret and security token.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private String tempAK;
    private String tempSK;
    private String securityToken;

    public OSSFederationToken(String tempAK, String tempSK, String securityToken, long expiration) {
        this.tempAK = tempAK;
        this.tempSK = tempSK;
        this.securityToken = securityToken;
    }

    public String getTempAK() {
        return tempAK;
    }

    public String getTempSK() {
        return tempSK;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
