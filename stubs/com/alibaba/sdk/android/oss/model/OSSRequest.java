// Stand-in for Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk): base of requests.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
}
