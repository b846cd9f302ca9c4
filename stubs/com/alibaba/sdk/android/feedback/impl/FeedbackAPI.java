// Stand-in for Aliyun feedback SDK (com.aliyun.ams:alicloud-android-feedback): init and settings are kept, the feedback page can't be had here so opening it does nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";
    private static Context appContext;
    private static String appKey;
    private static JSONObject appExtInfo;
    private static final Map<String, IPermissionRequestInterrupt> interrupts = new HashMap<>();

    private FeedbackAPI() {
    }

    public static void init(Application application, String key, String secret) {
        appContext = application;
        appKey = key;
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    public static void setPermissionInterrupt(String type, IPermissionRequestInterrupt interrupt) {
        if (type != null) {
            interrupts.put(type, interrupt);
        }
    }

    /** The vendor's feedback page is not available on this host. */
    public static void openFeedbackActivity() {
        Log.i(TAG, "feedback page not available");
    }

    public static void cleanFeedbackFragment() {
    }

    public static void cleanActivity() {
    }
}
