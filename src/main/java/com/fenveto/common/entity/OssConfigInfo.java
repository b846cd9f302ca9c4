/*
 * Holds the settings an object-storage upload needs: a key id and secret, a session token with its
 * expiry, the bucket, the endpoint and the folder inside the bucket. Callers read the getters to
 * set up a client and decide from the expiry whether the settings are still current. It has no
 * logic of its own and never checks or refreshes any value.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class OssConfigInfo implements Serializable {
    /**
     * The key id, secret and security token form one temporary credential set; each holds whatever
     * value was last set, with no validation here.
     */
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Bucket and endpoint together pick where uploads land; the upload path below names a folder
     * within that bucket.
     */
    private String bucketName;
    private String endpoint;
    private String securityToken;
    /** Expiry time of the token, in epoch milliseconds. */
    private long expirationValue;
    /** Folder in the bucket that uploaded files go to. */
    private String ossUploadPath;

    public OssConfigInfo() {
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * As epoch milliseconds, it can be compared straight with System.currentTimeMillis(); when the
     * data never supplied it, the value stays 0.
     */
    public long getExpirationValue() {
        return expirationValue;
    }

    public void setExpirationValue(long expirationValue) {
        this.expirationValue = expirationValue;
    }

    public String getOssUploadPath() {
        return ossUploadPath;
    }

    public void setOssUploadPath(String ossUploadPath) {
        this.ossUploadPath = ossUploadPath;
    }
}
