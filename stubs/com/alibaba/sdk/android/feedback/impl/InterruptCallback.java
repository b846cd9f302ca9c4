// Stand-in for Aliyun feedback SDK (com.aliyun.ams:alicloud-android-feedback): answer of a permission hook: go on with the request or stop it.
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {
    void goOnRequest();

    void stopRequest();
}
