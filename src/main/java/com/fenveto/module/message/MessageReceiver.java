/*
 * Handles JPush callbacks: pass-through messages, notifications arriving, and notifications being
 * tapped. Each one carries a JSON extras string whose "mt" field picks the action. Arrivals and
 * pass-through messages set shared flags in AppUtils, refresh the main activity's visible
 * fragment, and upload an arrival log. Taps upload a click log, may mark the message read on the
 * server, and then route to a screen. Routing goes through prepareMainPage, which launches the
 * main activity if it is not resumed; on a cold start it carries the bundle in the launch intent,
 * otherwise the caller swaps fragments on the live instance. A static table counts pass-through
 * chat messages per chat.
 */
package com.fenveto.module.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.basecontainers.BottomFragment;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.fragment.NewMessageMainFrag;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.chat.detail.MessageMainFragment;
import app.chat.detail.ActivityDetailFragment;
import app.chat.detail.ChatFragment;
import app.empower.cancel.EmpowerRequestFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends JPushMessageReceiver {
    /**
     * Tag used for the vendor-token log lines in onCommandResult.
     */
    public final String logTag = MessageReceiver.class.getSimpleName();
    /**
     * One Gson instance, used to build request payloads and to parse the read-mark reply.
     */
    public Gson gson = new Gson();

    /**
     * Count of pass-through chat messages per chat, keyed by the chat id cast to int, so only its
     * low 32 bits are used. It is static, so every receiver instance shares it, and it is emptied
     * when a chat notification (mt 1) is tapped.
     */
    public static SparseIntArray notificationCounts = new SparseIntArray();

    /**
     * Brings the main activity forward and decides whether the caller may act on the live
     * instance. It returns false when there is no instance yet; in that case the bundle rides in
     * the launch intent under extraKey, and the caller must not touch WYResearchActivity.instance.
     * It returns true once all notifications are cleared.
     */
    public final boolean prepareMainPage(Context context, Bundle bundle, String extraKey) {
        if (!WYResearchActivity.resumed) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setClass(context, WYResearchActivity.class);
            // NEW_TASK is needed because the context here is a receiver's, not an activity's.
            // CLEAR_TOP drops any screens stacked above the main activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Cold start: there is no instance to hand the arguments to, so they travel as an
            // intent extra instead.
            if (WYResearchActivity.instance == null) {
                mainIntent.putExtra(extraKey, bundle);
                context.startActivity(mainIntent);
                return false;
            } else {
                context.startActivity(mainIntent);
            }
        }

        // Also covers the case where the activity counts as resumed but the static instance is
        // still null.
        if (WYResearchActivity.instance == null) {
            return false;
        }
        // Clears JPush's own notifications and the system ones separately. The system ones are
        // cancelled only once onMessage or onNotifyMessageArrived has cached the manager.
        JPushInterface.clearAllNotifications(context);

        if (AppUtils.notificationManager != null) {
            AppUtils.notificationManager.cancelAll();
        }
        return true;
    }

    //打开消息中心
    public final void openMessageMainPage(Context context) {
        // Checks for a live instance and current fragment before prepareMainPage is reached. So on
        // a cold start this route does nothing and no activity is launched.
        if (WYResearchActivity.instance == null || WYResearchActivity.instance.currentFragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!prepareMainPage(context, bundle, "newActivity")) {
            return;
        }
        // The empty bundle is stored on the fragment being replaced, before replaceFragment runs.
        // The other routes follow the same order.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new NewMessageMainFrag());
    }

    /**
     * Error callback of markMessageRead; logs the failure with the unread-message-query text.
     */
    public void handleRequestError(VolleyError error) {
        AppLog.logNetworkError(error, MeixApplication.getInstance().getString(R.string.querying_unread_message_fail), true);
    }

    /**
     * Response callback of markMessageRead. It parses the body into a Gson JsonObject, and the
     * catch logs any parse or field-access failure.
     */
    public void handleReadResponse(ConfirmRequest request) {
        try {
            JsonObject json = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isErrorResponse(json)) {
                AppLog.logInfo(MeixApplication.getInstance().getString(R.string.api_response_reads) + json.get(AppUtils.messageKey).getAsString(), false);
                return;
            }

            // Fallback text, used when the reply has no message field or it is JSON null.
            String errorMessage = "网络错误，请稍后重试！";
            if (json.has(AppUtils.messageKey) && !json.get(AppUtils.messageKey).isJsonNull()) {
                errorMessage = json.get(AppUtils.messageKey).getAsString();
            }
            AppLog.logErrorMessage(MeixApplication.getInstance().getString(R.string.querying_unread_message_fail) + errorMessage, true);
        } catch (Exception e) {
            AppLog.logError(MeixApplication.getInstance().getString(R.string.querying_unread_message_fail) + e.getMessage(), e, true);
        }
    }



    /**
     * 我的活动打开
     */
    public final void openMyActivity(Context context, NotificationMessage message) {
        // The extras must be a JSON object; a malformed string is dropped silently by the empty
        // catch.
        String ns = message.notificationExtras;
        if (ns != null) {
            JSONObject json;
            try {
                json = new JSONObject(ns);
                // An empty object {} opens nothing.
                if (json.length() > 0) {
                    long activiteId = 0;
                    if (json.has("ai")) {
                        // Activity id comes from "ai" and stays 0 if the key is absent. The bundle
                        // is built either way.
                        activiteId = json.getLong("ai");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_my_activity_activity_id", activiteId);
                    if (!this.prepareMainPage(context, bundle, "newActivity")) {
                        return;
                    }
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new ActivityDetailFragment());
                }
            } catch (JSONException e) {

            }
        }
    }

    public final void openChatFromNotification(Context context, NotificationMessage message) {
        // Adjusts the bottom tab bar before parsing, so this happens even if the extras turn out
        // to be invalid.
        if (BottomFragment.instance != null) {
            BottomFragment.instance.onVisibilityChanged(false);
            BottomFragment.instance.onTabsShown();
        }
        long chatId;
        int chatType;
        String ns = message.notificationExtras;
        if (ns != null) {
            JSONObject json;
            try {
                json = new JSONObject(ns);
                if (json.length() > 0) {
                    chatId = 0;
                    if (json.has("chatId")) {
                        chatId = json.getLong("chatId");
                    }
                    // Chat type defaults to 2 when "chatType" is absent, unlike the 0 default in
                    // handleCustomMessage.
                    chatType = 2;
                    if (json.has("chatType")) {
                        chatType = json.getInt("chatType");
                    }

                    long themeId = 0;
                    if (json.has("themeId")) {
                        themeId = json.getLong("themeId");
                    }
                    int themeType = 0;
                    if (json.has("themeType")) {
                        themeType = json.getInt("themeType");
                    }

                    String chatName = "";
                    // Missing and JSON-null names both leave the empty string, so the chat screen
                    // never receives a null name.
                    if (json.has("chatName") && json.get("chatName") != JSONObject.NULL && !json.isNull("chatName")) {
                        chatName = json.getString("chatName");
                    }

                    String chatCompany = "";
                    if (json.has("chatCompany") && json.get("chatCompany") != JSONObject.NULL && !json.isNull("chatCompany")) {
                        chatCompany = json.getString("chatCompany");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("pageType", 0);
                    bundle.putLong("chat_id", chatId);
                    bundle.putInt("chat_type", chatType);
                    // theme_id and theme_Type are always sent as 0. The parsed theme values go
                    // under the send_theme_* keys instead.
                    bundle.putLong("theme_id", 0);
                    bundle.putInt("theme_Type", 0);
                    bundle.putLong("send_theme_id", themeId);
                    bundle.putInt("send_theme_Type", themeType);
                    bundle.putString("chat_company", chatCompany);
                    bundle.putString("chat_name", chatName);
                    // Uses the key MESSAGE_BUNDLE, unlike the other routes, so a cold start passes
                    // these arguments to the activity under that extra.
                    if (!this.prepareMainPage(context, bundle, "MESSAGE_BUNDLE")) {
                        return;
                    }
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new ChatFragment());
                }
            } catch (JSONException e) {
                Log.i("messageReceiver:", e.getMessage());
            }
        }
    }

    /**
     * Clears the pending-request badge, flag and red dot before navigating, so they reset even
     * when prepareMainPage returns false.
     */
    public final void openEmpowerRequest(Context context) {
        if (BottomFragment.instance != null) {
            BottomFragment.instance.setBadgeVisible(false);
        }

        if (WYResearchActivity.instance != null) {
            AppUtils.hasEmpowerRequest = false;
            if (WYResearchActivity.instance.currentFragment instanceof MineFrag) {
                ((MineFrag) WYResearchActivity.instance.currentFragment).setRedDotVisible(false);
            }
        }

        // No arguments are needed, so unlike the other routes it never calls setSavedArgs.
        if (!this.prepareMainPage(context, new Bundle(), "NewEmpowerRequest")) {
            return;
        }
        WYResearchActivity.instance.replaceFragment(new EmpowerRequestFragment());
    }

    /**
     * 调仓消息
     */
    public final void openGroupTune(Context context, NotificationMessage message, int messageType) {
        // Opens the group detail screen; messageType selects the starting tab.
        String ns = message.notificationExtras;
        if (ns != null) {
            JSONObject json;
            try {
                json = new JSONObject(ns);
                if (json.length() > 0) {
                    long combId = 0;
                    if (json.has("combId")) {
                        combId = json.getLong("combId");
                    }
                    String combName = "";
                    // A missing or JSON-null name falls back to "".
                    if (json.has("combName") && json.get("combName") != JSONObject.NULL && !json.isNull("combName")) {
                        combName = json.getString("combName");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, combId);
                    bundle.putString(GroupDetailNewFrag.KEY_COMB_NAME, combName);
                    // Tap types map to tabs as follows: mt 3 calls this with 1 and opens tab index
                    // 1; mt 4 calls it with 2 and opens tab 0. Any other value leaves
                    // KEY_TAB_INDEX unset, so the fragment's own default applies.
                    if (messageType == 1) {
                        bundle.putInt(GroupDetailNewFrag.KEY_TAB_INDEX, 1);
                    } else if (messageType == 2) {
                        bundle.putInt(GroupDetailNewFrag.KEY_TAB_INDEX, 0);
                    }
                    if (!this.prepareMainPage(context, bundle, "NewGroupTunePosition")) {
                        return;
                    }
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Entry point for a tapped notification. Nothing happens unless the extras parse and contain
     * "mt". It then logs the click, resets flags, marks some types read, and dispatches on mt.
     * Types with no case fall back to the "fu" page jump, or else to the message centre.
     */
    public final void handleNotificationClick(Context context, NotificationMessage message) {
        String ns = message.notificationExtras;
        String pushId = message.msgId;
        int messageType = 0;
        long messageId = 0;
        if (ns != null) {
            JSONObject json;
            try {
                json = new JSONObject(ns);
                if (json.has("mt")) {
                    messageType = json.getInt("mt");
                    if (json.has("messageId") && !json.isNull("messageId")) {
                        messageId = json.getLong("messageId");
                    }
                    // The click log is sent before any routing, with messageId 0 when it is absent
                    // or null.
                    uploadActionLog("click", messageId, pushId);

                    // Chat taps (mt 1) leave hasNewMessage set; every other type clears it.
                    if (messageType != 1) {
                        AppUtils.hasNewMessage = false;
                    }

                    // 设置消息已读
                    if (messageType == 2 || messageType == 3 || messageType == 4) {
                        markMessageRead(messageId);
                    }
                    //特定的内容跳转
                    String fu = "";
                    if (json.has("fu") && !json.isNull("fu")) {
                        fu = json.getString("fu");
                    }

                    switch (messageType) {
                        case 41:
                        case 101:
                            // Same guard as openMessageMainPage: without a live activity and
                            // fragment, these types are ignored.
                            if (WYResearchActivity.instance == null || WYResearchActivity.instance.currentFragment == null) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            if (!this.prepareMainPage(context, bundle, "newActivity")) {
                                return;
                            }
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new NewMessageMainFrag());
                            return;
                        case 1:
                            // Tapping any chat notification resets the count for every chat, not
                            // only the one opened.
                            if (notificationCounts != null) {
                                notificationCounts.clear();
                            }
                            openChatFromNotification(context, message);
                            return;
                        case 2:
                            openEmpowerRequest(context);
                            return;
                        case 3:
                            openGroupTune(context, message, 1);
                            return;
                        case 4:
                            openGroupTune(context, message, 2);
                            return;
                        case 9:
                        case 10:
                            //我的活动页
                            openMyActivity(context, message);
                            return;
                        case 100: //页面跳转
                            // mt 100 goes straight to the jump. A missing "fu" makes openPageJump
                            // throw inside, and that is caught silently there.
                            openPageJump(context, json);
                            return;
                        default:
                            break;
                    }

                    //已有fu字段，兼容
                    if (!TextUtils.isEmpty(fu)) {
                        openPageJump(context, json);
                        return;
                    }
                    openMessageMainPage(context);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开跳转页面
     */
    public final void openPageJump(Context context, JSONObject json) {
        // Reads the target from "fu" and an optional "tt". getInt("mt") and getString("fu") throw
        // on missing keys, and the empty catch swallows that, so nothing opens.
        if (json == null) {
            return;
        }
        try {
            int messageType = json.getInt("mt");
            String fu = json.getString("fu");
            String tt = "";
            if (json.has("tt") && !json.isNull("tt")) {
                tt = json.getString("tt");
            }
            Bundle bundle = new Bundle();
            bundle.putString("fu", fu);
            bundle.putString("tt", tt);
            // On a cold start fu and tt travel with the launch intent under newPageJump; otherwise
            // the router opens the page with the given context.
            if (!prepareMainPage(context, bundle, "newPageJump")) {
                return;
            }
            //统一跳转
            AppRouter.openPage(context, fu, tt);

        } catch (JSONException e) {

        }
    }

    /**
     * 消息日志上传 到达/点击
     */
    public final void uploadActionLog(String type, long messageId, String pushId) {
        Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();
        json.addProperty("token", AppUtils.token);
        json.addProperty("type", type);
        json.addProperty("messageId", messageId);
        json.addProperty("msgId", pushId);
        // The whole JSON payload travels as one string form parameter under AppUtils.paramsKey.
        params.put(AppUtils.paramsKey, gson.toJson(json));
        Response.Listener listener = new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

        };
        RequestHelper.requestSimple("/user/jpushActionLog.do", params,
                null, listener, errorListener);
    }


    /**
     * Handles pass-through messages. Only chat messages continue: when "mt" is present and is not
     * 1, it returns before any UI change. Missing or unparseable extras leave chatId and chatType
     * at 0, and the message is still processed.
     */
    public final void handleCustomMessage(Context context, CustomMessage message) {
        Intent mainIntent = new Intent(context, WYResearchActivity.class);
        String ns = message.message;
        String extraString = message.extra;
        long chatId = 0;
        int chatType = 0;
        int messageType = 0;
        if (extraString != null) {
            JSONObject json;
            try {
                json = new JSONObject(extraString);
                if (json.length() > 0) {
                    if (json.has("chatId")) {
                        chatId = json.getLong("chatId");
                    }

                    if (json.has("chatType")) {
                        chatType = json.getInt("chatType");
                    }
                    if (json.has("chatName") && json.get("chatName") != JSONObject.NULL && !json.isNull("chatName")) {
                        String chatName = json.getString("chatName");
                    }
                    if (json.has("mt")) {
                        messageType = json.getInt("mt");
                        if (messageType != 1) {
                            return;
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }

        // On the message list or a chat, the fragment reloads in place. On any other screen, the
        // bottom tabs are shown and refreshed so the new message is signalled there.
        if (WYResearchActivity.instance != null && WYResearchActivity.instance.currentFragment != null) {
            if (!(WYResearchActivity.instance.currentFragment instanceof MessageMainFragment) &&
                    !(WYResearchActivity.instance.currentFragment instanceof ChatFragment)) {
                if (BottomFragment.instance != null) {
                    BottomFragment.instance.onVisibilityChanged(true);
                    BottomFragment.instance.onTabsShown();
                }
            } else {
                WYResearchActivity.instance.currentFragment.onRefresh();
            }
        }
        // 正在查看该会话时只取消对应通知
        if (AppUtils.currentChatId == chatId && AppUtils.currentChatType == chatType) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (AppUtils.notificationManager != null) {
                AppUtils.notificationManager.cancel((int) chatId);
            }
            return;
        }
        // get with a -1 default tells an unseen chat from one already counted. For example, the
        // first message for chat 42 stores 1; the second raises it to 2 and builds the prefix
        // "[2条]".
        if (notificationCounts.get((int) chatId, -1) != -1) {
            int count = notificationCounts.get((int) chatId);
            notificationCounts.put((int) chatId, count + 1);
            if (ns.startsWith("[")) {
                String prefix = "[" + notificationCounts.get((int) chatId) + "条]";
                ns = ns.substring(3);
                ns = prefix + ns;
            } else {
                String prefix = "[" + notificationCounts.get((int) chatId) + "条]";
                ns = prefix + ns;
            }
        } else {
            notificationCounts.put((int) chatId, 1);
        }
    }

    /**
     * 标记消息已读
     */
    public final void markMessageRead(long messageId) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", messageId);
        data.put("token", AppUtils.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, gson.toJson(data));
        params.put(AppUtils.actionCodeKey,
                UserActionCode.RequestActionCode.READ_ASSISTANT_MESSAGE.requestActionCode);
        Response.Listener listener = new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request)
            {
                handleReadResponse(request);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleRequestError(error);
            }
        };
        RequestHelper.requestSimple("/messageView/readMessageAssistant.do", params,
                null, listener, errorListener);
    }

    /**
     * 厂商通道命令回调，记录获取到的厂商 token
     */
    @Override
    public void onCommandResult(Context context, CmdMessage message) {
        Log.e(logTag, "[onCommandResult] " + message);
        // Command 10000 is the one that carries a vendor push token in its extra bundle. Other
        // commands are only logged.
        if (message != null && message.cmd == 10000) {
            Bundle extra = message.extra;
            if (extra != null) {
                String token = extra.getString("token");
                String platformName;
                // Maps the numeric platform code to a label for the log line. Codes not listed,
                // including 7, become "unkown".
                switch (message.extra.getInt("platform")) {
                    case 1:
                        platformName = "小米";
                        break;
                    case 2:
                        platformName = "华为";
                        break;
                    case 3:
                        platformName = "魅族";
                        break;
                    case 4:
                        platformName = "OPPO";
                        break;
                    case 5:
                        platformName = "VIVO";
                        break;
                    case 6:
                        platformName = "ASUS";
                        break;
                    case 8:
                        platformName = "FCM";
                        break;
                    default:
                        platformName = "unkown";
                        break;
                }
                Log.e(logTag, "获取到 " + platformName + " 的token:" + token);
            }
        }
    }

    /**
     * 收到服务器下发的透传消息
     */
    @Override
    public void onMessage(Context context, CustomMessage message) {
        // Caches the system NotificationManager in a shared AppUtils field. prepareMainPage and
        // handleCustomMessage only cancel notifications once this is set.
        if (AppUtils.notificationManager == null) {
            AppUtils.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Recreates the table when it is null or already empty. Replacing an empty table changes
        // no counts.
        if (notificationCounts == null || notificationCounts.size() <= 0) {
            notificationCounts = new SparseIntArray();
        }
        Log.i("onMessage", JsonUtils.toJsonString(message));
        handleCustomMessage(context, message);
    }

    /**
     * 注册回调
     */
    @Override
    public void onRegister(Context context, String registerID) {
        super.onRegister(context, registerID);
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Another lazy fill of the shared manager, since a notification may arrive before any
        // pass-through message.
        if (AppUtils.notificationManager == null) {
            AppUtils.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Log.i("onNotifyMessageArrived", JsonUtils.toJsonString(message));
        int notificationId = message.notificationId;// 通知id
        String pushId = message.msgId; // 通知送达上报id
        String ns = message.notificationExtras;
        if (ns != null) {
            JSONObject json;
            try {
                json = new JSONObject(ns);
                if (json.length() > 0) {
                    // Any non-empty extras object marks new messages. The home page, if shown,
                    // reloads to reflect that.
                    AppUtils.hasNewMessage = true;
                    if (WYResearchActivity.instance != null) {
                        if (WYResearchActivity.instance.currentFragment != null && (WYResearchActivity.instance.currentFragment instanceof FirstHomePageFrag)) {
                            WYResearchActivity.instance.currentFragment.onRefresh();
                        }
                    }
                    // Unless keepNotifications is set, the notification just shown is removed
                    // immediately, while the arrival is still logged below.
                    if (!AppUtils.keepNotifications) {
                        JPushInterface.clearNotificationById(context, notificationId);
                    }

                    //上传-消息到达日志
                    long messageId = 0;
                    if (json.has("messageId") && !json.isNull("messageId")) {
                        messageId = json.getLong("messageId");
                    }
                    uploadActionLog("arrive", messageId, pushId);
                    int messageType = 0;
                    if (json.has("mt")) {
                        messageType = json.getInt("mt");
                        // Any positive type refreshes the message or chat screen when one is open;
                        // otherwise it surfaces the bottom tabs.
                        if (messageType > 0) {
                            if (WYResearchActivity.instance != null && WYResearchActivity.instance.currentFragment != null) {
                                if ((WYResearchActivity.instance.currentFragment instanceof MessageMainFragment) ||
                                        (WYResearchActivity.instance.currentFragment instanceof ChatFragment)) {
                                    WYResearchActivity.instance.currentFragment.onRefresh();
                                } else {
                                    if (BottomFragment.instance != null) {
                                        BottomFragment.instance.onVisibilityChanged(true);
                                        BottomFragment.instance.onTabsShown();
                                    }
                                }
                            }
                        }

                    }
                    // Authorisation requests (mt 2) need extra handling. If the request screen is
                    // already open, it reloads and returns early, so no badge is set. Otherwise
                    // the pending flag is set, the mine page shows its red dot and the person
                    // centre reloads.
                    if (messageType == 2) {
                        if (WYResearchActivity.instance != null) {
                            if (WYResearchActivity.instance.currentFragment != null) {
                                if (WYResearchActivity.instance.currentFragment instanceof EmpowerRequestFragment) {
                                    JPushInterface.clearNotificationById(context, notificationId);
                                    WYResearchActivity.instance.currentFragment.onRefresh();
                                    return;
                                } else {
                                    AppUtils.hasEmpowerRequest = true;
                                    if (WYResearchActivity.instance.currentFragment instanceof MineFrag) {
                                        ((MineFrag) WYResearchActivity.instance.currentFragment).setRedDotVisible(true);
                                    }
                                    if (WYResearchActivity.instance.currentFragment instanceof PersonCenterFrag) {
                                        WYResearchActivity.instance.currentFragment.onRefresh();
                                    }
                                }

                            }
                        }

                        // Also reached when the activity instance is null, so the badge appears
                        // even without a live main activity.
                        if (BottomFragment.instance != null) {
                            BottomFragment.instance.setBadgeVisible(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知点击事件
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.i("onNotifyMessageArrived", String.valueOf(message.notificationExtras));

        // All tap handling lives in handleNotificationClick.
        handleNotificationClick(context, message);
    }

    /**
     * 通知栏按钮点击
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }

    /**
     * tags增删查改结果
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
