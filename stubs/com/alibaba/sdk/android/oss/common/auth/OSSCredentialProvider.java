// Stand-in for Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk): source of the credentials a client signs with.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    OSSFederationToken getFederationToken() throws com.alibaba.sdk.android.oss.ClientException;
}
