/*
 * Sets up the process-wide state at startup: it publishes the application context and singleton in
 * static fields, then builds two Volley request queues and the local database, and starts the
 * third-party SDKs only once the "user_deal_dialog" preference is true. A lifecycle callback
 * counts started activities to tell when the app comes back from the background, and in that case
 * it may show the open-screen ad on WYResearchActivity. Other code reads the static filters,
 * queues and flags directly, so onCreate must run before any of them is used.
 */
package com.fenveto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.huawei.agconnect.AGConnectInstance;
import com.fenveto.common.SyncChecker;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.global.MeixDBHelper;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.RequestQueue;
import app.parser.DateUtils;
import app.data.common.SpUtils;
import app.parser.AppUtils2;
import app.parser.UserPrefs;

public class MeixApplication extends Application {
    public static Context appContext;
    public static MeixApplication instance;

    /**
     * Both queues are created in onCreate from DateUtils.createStore, differing only in the
     * boolean passed, and stay null until then.
     */
    public static RequestQueue primaryStore;
    public static RequestQueue secondaryStore;

    public boolean restarting = false;

    /**
     * Per-user author filters, filled by loadMsgFilters and joined by getFilterNameList; either
     * may be null.
     */
    public static ArrayList<CheckableAuthorInfo> orgFilters;
    public static ArrayList<CheckableAuthorInfo> analystFilters;

    public static boolean inForeground;
    /**
     * Set in onCreate when the top task is not WYResearchActivity, and cleared on the next
     * activity start unless the open-screen ad is due then.
     */
    public static boolean launchedOutsideResearch;
    public static boolean checkTopActivity = true;

    public SyncChecker syncChecker;

    /**
     * Number of started but not yet stopped activities, so zero means nothing of the app is
     * visible.
     */
    public int activityCount = 0;

    public static int getActivityCount(MeixApplication app) {
        return app.activityCount;
    }
    public static int incrementActivityCount(MeixApplication app) {
        // Postfix increment, so the value returned is the count before the change; the same holds
        // for the decrement below.
        return app.activityCount++;
    }
    public static int decrementActivityCount(MeixApplication app) {
        return app.activityCount--;
    }
    public static boolean isInForeground() {
        return inForeground;
    }
    public static boolean setInForeground(boolean fg) {
        inForeground = fg;
        return inForeground;
    }
    public static boolean isLaunchedOutsideResearch() {
        return launchedOutsideResearch;
    }
    public static boolean setLaunchedOutsideResearch(boolean lor) {
        launchedOutsideResearch = lor;
        return launchedOutsideResearch;
    }

    public static void removeFromStores(String recNo) {
        // No request carries a null tag, and Volley refuses to cancel by one.
        if (recNo == null) {
            return;
        }
        // A request may sit in either queue, so the tag is cancelled in both.
        primaryStore.cancelAll(recNo);
        secondaryStore.cancelAll(recNo);
    }

    public static MeixApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public SyncChecker getSyncChecker() {
        return this.syncChecker;
    }

    /**
     * Joins organisation names first, then analyst names, with commas; for example orgs [A, B] and
     * analysts [C] build "A,B,C," and the trailing comma is cut to give "A,B,C". It returns null
     * when both lists are null or the joined text is one character or shorter, such as when both
     * lists are empty.
     */
    public static String getFilterNameList() {
        if (analystFilters != null || orgFilters != null) {
            String filterNames = "";
            if (orgFilters != null) {
                for (int i = 0, len = orgFilters.size(); i < len; ++i) {
                    filterNames += orgFilters.get(i).getAuthorName();
                    filterNames += ",";
                }
            }
            if (analystFilters != null) {
                for (int i = 0, len = analystFilters.size(); i < len; ++i) {
                    filterNames += analystFilters.get(i).getAuthorName();
                    filterNames += ",";
                }
            }
            int strLen = filterNames.length();
            if (strLen > 1) {
                return filterNames.substring(0, strLen - 1);
            }
        }
        return null;
    }

    public static void loadMsgFilters() {
        // Both reads use the current user ID as suffix, so each user keeps separate filters;
        // AppUtils2.userInfo must be set before this is called.
        analystFilters = (ArrayList<CheckableAuthorInfo>) UserPrefs.readSerializedObjectWithSuffix(
                appContext,
                "key_m_msg_filters",
                "key_msg_filter_analysts",
                String.valueOf(AppUtils2.userInfo.getUserID()));
        orgFilters = (ArrayList<CheckableAuthorInfo>) UserPrefs.readSerializedObjectWithSuffix(
                appContext,
                "key_m_msg_filters",
                "key_msg_filter_orgs",
                String.valueOf(AppUtils2.userInfo.getUserID()));
    }

    public final ComponentName getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is asked for; null is returned when the list is null or
        // empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            return runningTaskInfos.get(0).topActivity;
        }
        return null;
    }

    /**
     * 初始化意见反馈
     */
    public final void initFeedback() {
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        Log.d("FaceBook-init", "初始化了fece_book");
    }

    public final void initJPush() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(AppUtils2.environmentType == 0);
        Log.d("JPushInterface-init", "初始化了极光");
    }

    /**
     * 初始化各个从sdk
     */
    public void initSdks() {
        initJPush();
        initFeedback();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate() {
        super.onCreate();
        MeixApplication.appContext = this;
        MeixApplication.instance = this;
        // appContext and instance are assigned first because the queues and the checker below are
        // built from appContext.
        AppUtils2.initStorageDirs(this);

        // The push and feedback SDKs start only after the preference is true; otherwise initSdks
        // is left for other code to call.
        if (SpUtils.getBoolean(this, "user_deal_dialog")) {
            initSdks();
        }

        // Opening the database here makes the helper create or upgrade it at startup rather than
        // on first query.
        new MeixDBHelper(this).getReadableDatabase();

        PackageManager pm = this.getPackageManager();
        if (null != pm) {
            Intent launchIntent = pm.getLaunchIntentForPackage(this.getPackageName());
            if (null != launchIntent) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        primaryStore = DateUtils.createStore(MeixApplication.appContext, true);
        secondaryStore = DateUtils.createStore(MeixApplication.appContext, false);

        // The top activity is looked up once for the null test and again for its class name.
        if (getTopActivity(this) != null && checkTopActivity){
            if (!getTopActivity(this).getClassName().equals(WYResearchActivity.class.getName())){
                launchedOutsideResearch = true;
            }
        }
        AGConnectInstance.initialize(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                boolean shouldDisplayOpenScreen;
                // A zero count while inForeground is already true means the app is returning from
                // the background; on a cold start inForeground is still false, so no ad is shown.
                // The ad is due once the time since the last saved display time reaches
                // AppUtils2.advDisplayInterval, for example saved at 1000 ms with an interval of
                // 500 ms shows it from 1500 ms on.
                if (MeixApplication.getActivityCount(MeixApplication.this) == 0 && MeixApplication.isInForeground()) {
                    long lastDisplayTime = UserPrefs.getAdvDispalyTime(MeixApplication.appContext);
                    shouldDisplayOpenScreen =  System.currentTimeMillis() - lastDisplayTime >= AppUtils2.advDisplayInterval;
                } else {
                    shouldDisplayOpenScreen = false;
                }
                if (MeixApplication.isLaunchedOutsideResearch() && !shouldDisplayOpenScreen) {
                    MeixApplication.setLaunchedOutsideResearch(false);
                }
                // The ad is only shown when the activity being started is the current
                // WYResearchActivity instance.
                if (shouldDisplayOpenScreen && activity == WYResearchActivity.instance) {
                    WYResearchActivity.instance.showOpenScreenAd();
                }
                // The count is raised after the check so that the check still sees zero for the
                // first activity to return.
                MeixApplication.incrementActivityCount(MeixApplication.this);
                MeixApplication.setInForeground(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                MeixApplication.decrementActivityCount(MeixApplication.this);
                if (AppUtils2.userInfo != null) {
                    // Each stop with a user present refreshes the saved time, so the interval
                    // above is measured from the last time an activity stopped.
                    UserPrefs.saveAdvDisplayTime(MeixApplication.appContext);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // The sync checker is created last and is reached through getSyncChecker.
        syncChecker = new SyncChecker(MeixApplication.appContext);
    }

    public void restartApp() {
        // The flag and the overlay and auth changes on the existing WYResearchActivity happen
        // before the launch intent is started with CLEAR_TOP.
        this.restarting = true;
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.removeOverlay();
            WYResearchActivity.instance.setAuthFlag(true);
        }

        PackageManager pm = this.getPackageManager();
        if (null != pm) {
            Intent restartIntent = pm.getLaunchIntentForPackage(this.getPackageName());
            if (null != restartIntent) {
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(restartIntent);
            }
        }
    }
}
