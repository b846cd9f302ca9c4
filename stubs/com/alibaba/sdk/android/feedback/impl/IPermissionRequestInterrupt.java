// Stand-in for Aliyun feedback SDK (com.aliyun.ams:alicloud-android-feedback): hook that runs before the feedback page asks for a permission.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public interface IPermissionRequestInterrupt {
    void interrupt(Context context, String permission, String[] permissionGroup, InterruptCallback callback);
}
