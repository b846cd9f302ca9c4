// Stand-in for Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk): upload progress of a request.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
