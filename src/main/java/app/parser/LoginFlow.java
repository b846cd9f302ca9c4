/*
 * Drives the steps that follow a login request. It sends an email code and shows the result,
 * commits a login response into the shared AppUtils2 state, asks the server for the audit result
 * and switches WYResearchActivity to the next page. Requests go through RequestHelper with volley
 * listeners that forward to the on...Success and on...Error methods, and these parse the body with
 * the shared Gson instance. Each finish method sets the login fields before calling
 * requestAuditResult, because that request reads AppUtils2.token and userInfo. Page changes go
 * through WYResearchActivity.instance, so it must exist when those methods run.
 */
package app.parser;

import com.fenveto.R;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.basecontainers.BottomFragment;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.empower.cancel.ResetPasswordFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.login.FirstIndustrySetFragment;

/**
 * Login flow handling.
 */
public class LoginFlow {

    /**
     * Shared by every request and parse in this class; a Gson instance can be reused across calls.
     */
    public static Gson gson = new Gson();
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * the delayed runnables below run on that thread.
     */
    public static Handler mainHandler = new Handler();

    /**
     * Posts {"mobileOrEmail": email, "type": type} as JSON under AppUtils2.paramKey. isShowRemind
     * travels with the request as extra data, and handleResponse reads it back to decide whether a
     * success toast is shown.
     */
    public static void sendEmailCode(final Context context, final String email, final int type, final boolean isShowRemind) {
        Map<String, String> params;
        params = new HashMap<>();
        JsonObject contentObj = new JsonObject();
        contentObj.addProperty("mobileOrEmail", email);
        contentObj.addProperty("type", type);
        params.put(AppUtils2.paramKey, gson.toJson(contentObj));
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("isShowRemind", isShowRemind);

        // A success goes to handleResponse through onSendEmailSuccess. A failure goes to
        // showRequestError, which may clear the session.
        RequestHelper.requestWithExtra("/login/sendEmail.do", params, extraData,
                new com.android.volley.Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest lastReturned) {
                        onSendEmailSuccess(context, lastReturned);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        onSendEmailError(context, error);
                    }
                },
                AppUtils2.requestTag);
    }

    /**
     * Builds and shows a confirm dialog whose hint text has its line breaks turned into HTML. Only
     * the positive button sends the code. The dialog is returned already shown, so the caller can
     * dismiss it.
     */
    public static CustomDialog showEmailConfirmDialog(final Context context, String hintText, final String email, final int type) {
        CustomDialog.Builder customDialog = new CustomDialog.Builder(context);
        customDialog.setTitle(R.string.common_set_title);
        customDialog.setCancelable(true);
        customDialog.setMessage(Html.fromHtml(TextHelper.toHtmlLineBreaks(hintText)));
        customDialog.setPositiveButton(R.string.login_flow_custom_dialog_positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes true so that a successful resend always shows the reminder toast.
                        sendEmailCode(context, email, type, true);
                        dialog.dismiss();
                    }
                });

        customDialog.setNegativeButton(R.string.common_negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialog emailDialog = customDialog.create();
        emailDialog.show();
        return emailDialog;
    }

    public static void onSendEmailSuccess(Context context, final ConfirmRequest lastReturned) {
        handleResponse(context, lastReturned);
    }

    public static void onSendEmailError(Context context, com.android.volley.VolleyError error) {
        showRequestError(context, error);
    }

    public static void onAuditResultSuccess(Context context, ConfirmRequest lastReturned) {
        parseAuditResult(context, lastReturned);
    }

    public static void onAuditResultError(Context context, com.android.volley.VolleyError error) {
        showAuditError(context, error);
    }

    public static void handleResponse(Context context, final ConfirmRequest lastReturned) {
        // Read before the try block, so a request without the isShowRemind extra throws here
        // instead of reaching the catch; sendEmailCode always sets it.
        boolean isShowRemind = ((Boolean) lastReturned.getParam("isShowRemind"));
        try {
            // A null body makes Gson return null, so has() below throws and the catch shows the
            // generic toast.
            JsonObject jsonObject = gson.fromJson(lastReturned.getResponseBody(), JsonObject.class);
            String remindStr = "";
            // A missing or JSON-null message leaves remindStr empty, and each branch below
            // replaces that with its own default.
            if (jsonObject.has(AppUtils2.errorMessageKey) && !jsonObject.get(AppUtils2.errorMessageKey).isJsonNull()) {
                remindStr = jsonObject.get(AppUtils2.errorMessageKey).getAsString();
            }
            if (AppUtils2.isResponseOk(jsonObject)) {
                if (remindStr == null || remindStr.length() <= 0) {
                    remindStr = context.getString(R.string.login_flow_remind_str);
                }
                // On success the toast appears only when the caller asked for it. A failure reply
                // never toasts here; it is passed to AppUtils2.handleErrorResponse and logged.
                if (isShowRemind) {
                    Toast.makeText(context, remindStr, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (remindStr == null || remindStr.length() <= 0) {
                    remindStr = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01";
                }
                AppUtils2.handleErrorResponse(jsonObject, remindStr);
                AppLog.logErrorMessage(context.getString(R.string.login_flow_log_error_message) + remindStr, true);
            }
        } catch (Exception ex) {
            // This toast shows whatever the value of isShowRemind, for any parse or read error
            // such as a body that is not JSON.
            Toast.makeText(context, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(context.getString(R.string.login_flow_log_error_message) + ex.getMessage(), ex, true);
        }
    }

    /**
     * A failure of the email-code request clears the session through AppUtils2 only on an
     * authentication failure.
     */
    public static void showRequestError(Context context, com.android.volley.VolleyError error) {
        // Logs with AppUtils2's network error text; any other volley error type leaves the session
        // as it is.
        AppLog.logNetworkError(error, AppUtils2.getNetworkErrorText(context), true);
        if (error instanceof com.android.volley.AuthFailureError) {
            AppUtils2.clearSession(context);
        }
    }

    /**
     * Commits a login response. The "token" member must be present, or getAsString throws. The
     * order matters, because requestAuditResult is called last and reads AppUtils2.token and
     * userInfo.accountType. Unlike the two methods below, this one does not change pages.
     */
    public static void finishLogin(final Context context, JsonObject jsonObject, String origResponse, int loginType) {
        AppUtils2.token = jsonObject.get("token").getAsString();
        AppUtils2.loggedIn = true;
        UserPrefs.putConfigString(context,
                "key_user_register_number",
                "");
        JsonEntityParser.getInstance().parseUserInfo2(jsonObject, origResponse);
        // Set after parseUserInfo2, on whatever AppUtils2.userInfo holds at that point.
        AppUtils2.userInfo.loginType = loginType;
        AppUtils2.refreshUserState();
        AppUtils2.loadUserConfig();
        requestAuditResult(context);
    }

    /**
     * Performs the same commit as finishLogin, sets loginMode to 1 and then picks the next page. A
     * pending password change wins over everything else. Otherwise needFunc chooses between the
     * industry setup page and rebuilding the main pages.
     */
    public static void finishLoginWithPasswordCheck(final Context context, JsonObject jsonObject, String origResponse, int loginType) {
        AppUtils2.token = jsonObject.get("token").getAsString();
        AppUtils2.loginMode = 1;
        AppUtils2.loggedIn = true;
        UserPrefs.putConfigString(context,
                "key_user_register_number",
                "");
        JsonEntityParser.getInstance().parseUserInfo2(jsonObject, origResponse);
        AppUtils2.userInfo.loginType = loginType;
        AppUtils2.refreshUserState();
        AppUtils2.loadUserConfig();
        requestAuditResult(context);
        // true: open the industry setup page instead of the main pages
        boolean needFunc = true;
        // Example: if entry 1101 has show 1 and operable 1 and the init time is empty, needFunc
        // stays true and FirstIndustrySetFragment opens. A value of 0 for show or operable on that
        // entry, or any non-empty init time, sends the user to the main pages instead. If the map
        // is null or has no entry 1101, only the init time decides.
        if (AppUtils2.functionalAuthorities != null) {
            FunctionalAuthorityInfo tempFunctionalAuthorityInfo = AppUtils2.functionalAuthorities.get(1101);
            if (tempFunctionalAuthorityInfo != null) {
                if (tempFunctionalAuthorityInfo.show == 0 || tempFunctionalAuthorityInfo.operable == 0) {
                    needFunc = false;
                }
            }
        }
        // a user with an init time has already been set up
        if (AppUtils2.userInfo.getInitTime() != null
                && AppUtils2.userInfo.getInitTime().length() > 0) {
            needFunc = false;
        }
        if (AppUtils2.weChat == null) {
            AppUtils2.weChat = new MWeiChat(context, true);
        }
        // Both branches post the same sticky login event, so subscribers that register later still
        // receive it.
        if (AppUtils2.userInfo.getPassChgFlag() == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new StockHolder(EventKeys.loginSuccessEvent));
            Bundle bundle = new Bundle();
            bundle.putString("key_change_type",
                    "force_set_password");
            // The bundle is handed to the current fragment before the replace call, the same order
            // the span classes in this package use.
            WYResearchActivity.instance.currentFragment.setBundle(bundle);
            WYResearchActivity.instance.replaceFragment(new ResetPasswordFragment());
            WYResearchActivity.instance.loadAppConfig();
            // Returns early, so the forced password path skips the info log at the end.
            return;
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new StockHolder(EventKeys.loginSuccessEvent));
            if (!needFunc) {
                // Only this path clears the fragment stack and resets BottomFragment's tab state;
                // enterAppAfterLogin does neither.
                WYResearchActivity.instance.clearFragmentStack();

                WYResearchActivity.instance.initFragments();
                WYResearchActivity.instance.refreshBottomMenu();
                BottomFragment.instance.resetTabState();
                // initAfterLogin, and the save of the activity under "my_custom_app_all_data", run
                // 500 ms later on mainHandler's thread, after the fragments above have been set
                // up.
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WYResearchActivity.instance.initAfterLogin();
                        UserPrefs.getInstance().saveToPrefs("my_custom_app_all_data", WYResearchActivity.instance);

                    }
                }, 500);
            } else {
                WYResearchActivity.instance.replaceFragment(new FirstIndustrySetFragment());
            }

        }
        AppLog.logInfo(context.getString(R.string.login_flow_log_info), true);
    }

    /**
     * Enters the app for a session whose token and user info are already in AppUtils2, so userInfo
     * must not be null here. It repeats the needFunc choice of finishLoginWithPasswordCheck, but
     * it has no password check, posts no login event and does not clear the fragment stack.
     */
    public static void enterAppAfterLogin(final Context context, int loginType) {
        AppUtils2.loggedIn = true;
        UserPrefs.putConfigString(context,
                "key_user_register_number",
                "");
        AppUtils2.userInfo.loginType = loginType;
        AppUtils2.refreshUserState();
        AppUtils2.loadUserConfig();
        requestAuditResult(context);

        // true: open the industry setup page instead of the main pages
        boolean needFunc = true;
        if (AppUtils2.functionalAuthorities != null) {
            FunctionalAuthorityInfo tempFunctionalAuthorityInfo = AppUtils2.functionalAuthorities.get(1101);
            if (tempFunctionalAuthorityInfo != null) {
                if (tempFunctionalAuthorityInfo.show == 0 || tempFunctionalAuthorityInfo.operable == 0) {
                    needFunc = false;
                }
            }
        }
        // a user with an init time has already been set up
        if (AppUtils2.userInfo.getInitTime() != null
                && AppUtils2.userInfo.getInitTime().length() > 0) {
            needFunc = false;
        }
        if (AppUtils2.weChat == null) {
            AppUtils2.weChat = new MWeiChat(context, true);
        }
        AppUtils2.weChat.isWeChatInstalled();
        if (!needFunc) {
            WYResearchActivity.instance.initFragments();
            WYResearchActivity.instance.refreshBottomMenu();
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    WYResearchActivity.instance.initAfterLogin();
                    UserPrefs.getInstance().saveToPrefs("my_custom_app_all_data", WYResearchActivity.instance);

                }
            }, 500);
        } else {
            WYResearchActivity.instance.replaceFragment(new FirstIndustrySetFragment());

        }
        AppLog.logInfo(context.getString(R.string.login_flow_log_info), true);
    }

    /**
     * Builds {"type", "token"} for the audit request. An accountType of 1 or 2 gives type 2; any
     * other accountType, or a null userInfo, gives 3. For example, accountType 2 sends 2 and
     * accountType 5 sends 3. No extra data is attached.
     */
    public static void requestAuditResult(final Context context) {
        int type;
        Map<String,Object > item = new HashMap<String,Object>();
        if(AppUtils2.userInfo != null){
            if(AppUtils2.userInfo.accountType==1||AppUtils2.userInfo.accountType==2){
                type = 2;
            }else {
                type = 3;
            }
        }else{
            type = 3;
        }
        item.put("type",type);
        item.put("token",AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(item));
        // Replies go to parseAuditResult; failures go only to showAuditError.
        RequestHelper.requestWithExtra("/login/auditResult.do", params, null,
                new com.android.volley.Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest lastReturned) {
                        onAuditResultSuccess(context, lastReturned);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        onAuditResultError(context, error);
                    }
                },
                AppUtils2.requestTag);

    }

    /**
     * Only an OK reply with an object under AppUtils2.resultDataKey replaces
     * AppUtils2.auditResultInfo. A reply that is not OK is logged and the previous value is kept.
     */
    public static void parseAuditResult(Context context, ConfirmRequest lastReturned) {
        try {
            JsonObject jsonObject = gson.fromJson(lastReturned.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                // A missing or non-object result member throws here and is logged by the catch
                // below.
                JsonObject retValObj = jsonObject.get(AppUtils2.resultDataKey).getAsJsonObject();
                if (retValObj != null) {
                    AppUtils2.auditResultInfo = JsonEntityParser.getInstance().parseLoginAuditResult(retValObj, lastReturned.getExtraInfo());
                }
            } else {
                AppLog.logInfo(context.getString(R.string.log_info), false);
            }
        } catch (Exception ex) {
            AppLog.logError(context.getString(R.string.log_info) + ex.getMessage(), ex, true);
        }
    }

    /**
     * Unlike showRequestError, an audit failure only logs and never clears the session.
     */
    public static void showAuditError(Context context, com.android.volley.VolleyError error) {
        AppLog.logNetworkError(error, context.getString(R.string.log_info), true);
    }
}
