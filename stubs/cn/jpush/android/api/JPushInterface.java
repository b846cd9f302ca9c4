// Stand-in for JPush (cn.jiguang.sdk:jpush): push is not available on this host; init is recorded, no push arrives, the registration id is empty.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean initialized;
    private static boolean debugMode;
    private static boolean stopped;
    private static String alias = "";

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
        stopped = false;
        if (debugMode) {
            Log.d(TAG, "init: push service not available, no messages will arrive");
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isInited() {
        return initialized;
    }

    /** No device ever registers here, so the id is empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null ? "" : newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = "";
    }

    public static void getAlias(Context context, int sequence) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    /** Nothing was ever shown by the push service, so nothing is cleared. */
    public static void clearAllNotifications(Context context) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }
}
