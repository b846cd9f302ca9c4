/*
 * Collects the SMS verification code for a new phone number and posts the code with that number to
 * the server. The new number arrives in a Bundle under KEY_NEW_PHONE_NUM through
 * restorePendingLogs, which also appends it to the hint text. The title bar supplies a back button
 * and a next-step button that validates the input and sends the request. phoneUpdated is shared by
 * the response handler and both back paths: once it is set, leaving clears the saved arguments and
 * calls resetMainTab twice instead of once. Each result, success, server failure or network error,
 * is shown in a CustomDialog registered through trackDialog.
 */
package app.empower.cancel;
import app.parser.JsonUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ResetPhoneFrag extends ResearchBaseFragment {
    /**
     * Bundle key under which the caller passes the new phone number.
     */
    public static String KEY_NEW_PHONE_NUM = "key_new_phone_num";

    public TextView confirmButton;
    public EditText codeInput;
    public TextView hintText;
    public String fragTag = "ResetPhoneInSendVercodeFrag";
    /**
     * restorePendingLogs appends the new number to this prefix, and initAfterCreate shows the
     * result.
     */
    public String hintMessage = "我们已经将验证码通过短信发送到这个号码：";
    public String newPhoneNum = "";
    /**
     * Set only after the server confirms the change; it selects the two-call exit in the back
     * handlers and suppresses the failure dialog.
     */
    public boolean phoneUpdated = false;

    @Override
    public void initViews() {
        inflateContent(R.layout.change_phone_input);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // A null bundle returns before super is called, so the base class receives nothing either.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(ResetPhoneFrag.KEY_NEW_PHONE_NUM)) {
            newPhoneNum = bundle.getString(ResetPhoneFrag.KEY_NEW_PHONE_NUM);
            // If the key maps to null, the hint keeps only the prefix and newPhoneNum becomes
            // null.
            if (newPhoneNum != null) {
                hintMessage += newPhoneNum;
            }
        }
        super.restorePendingLogs(bundle);
    }

    public final boolean checkCodeInput(boolean toastTips) {
        // confirmButton is created in setupTitleBar, so before the page is entered this reports
        // false without a toast.
        if (confirmButton == null || codeInput == null) {
            return false;
        }
        String numStr = codeInput.getText().toString().trim();
        // Only non-emptiness after trimming is checked, not length or digits; e.g. " 12 " passes
        // as "12".
        if (numStr.length() > 0) {
            // color_999_3 marks the button as having input; color_333_13 is the empty-input colour
            // that setupTitleBar also starts it with.
            confirmButton.setTextColor(this.getResources().getColor(R.color.color_999_3));
            return true;
        } else {
            if (toastTips) {
                Toast.makeText(hostActivity, R.string.vercode_hint, Toast.LENGTH_SHORT).show();
            }
            confirmButton.setTextColor(this.getResources().getColor(R.color.color_333_13));
            return false;
        }
    }

    public final void requestPhoneUpdate(String mobilePhone, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobilePhone);
        params.put("verCode", verifyCode);
        params.put("token", AppUtils2.token);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, JsonUtils.toJson(params));
        // The action code travels as its own form field beside the JSON-encoded parameters.
        postParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.UPDATE_PHONENUM_UPDATE_USER_INFO_FRAG.requestActionCode);
        requestData("/setting/modifyMobile.do", postParams, null
                , new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest confirmRequest) {
                        handleUpdateResponse(confirmRequest);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError requestError) {
                        // Transport failures go to onDefaultError, which shows the generic network
                        // message instead of a server message.
                        onDefaultError(requestError);
                    }
                });
    }

    public void handleUpdateResponse(ConfirmRequest confirmRequest) {
        // Progress is hidden first so that it is gone whichever dialog follows.
        hideProgress();
        // Stays empty unless a failure response carries a message; an empty value later falls back
        // to network_error_tips.
        String errorTips = "";
        try {
            String resStr = confirmRequest.getResponseBody();
            JsonObject obj = JsonUtils.fromJson(resStr, JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                // Set as soon as the server confirms, so the back handlers take the two-call exit
                // even before the dialog button is pressed.
                phoneUpdated = true;
                if (AppUtils2.userInfo != null) {
                    // The in-memory user record takes the number that arrived in the bundle.
                    AppUtils2.userInfo.setUserPhoneNumber(newPhoneNum);
                }
                CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(hostActivity);
                dialogBuilder.setTitle(R.string.change_phone);
                dialogBuilder.setMessage(R.string.phone_updated);
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same exit as the back handlers once phoneUpdated is true: saved
                        // arguments cleared, then resetMainTab called twice.
                        setSavedArgs(null);
                        resetMainTab();
                        resetMainTab();
                        dialog.dismiss();
                    }
                });
                Dialog dialog = dialogBuilder.showDialog();
                trackDialog(dialog);
            } else {
                // A failure response without the message field throws here and is caught below,
                // leaving errorTips empty.
                errorTips = obj.get(AppUtils2.messageKey).getAsString();
            }
        } catch (Exception e) {
            // Logged only; when the exception comes before phoneUpdated is set, the failure dialog
            // below still appears.
            String e1 = hostResources.getString(R.string.network_error_tips) + e.getMessage();
            AppLog.logError(e1, e, true);
        }
        // E.g. a body that is not JSON throws during parsing, leaves errorTips empty, and shows
        // network_error_tips in this dialog.
        if (!phoneUpdated) {
            if (errorTips.length() <= 0) {
                errorTips = hostResources.getString(R.string.network_error_tips);
            }
            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(hostActivity);
            dialogBuilder.setTitle(R.string.change_phone);
            dialogBuilder.setMessage(errorTips);
            dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = dialogBuilder.showDialog();
            trackDialog(dialog);
        }
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            titleBar.setTitle(hostResources.getString(R.string.change_phone_title));
            // Hides the keyboard first, then leaves with one or two resetMainTab calls depending
            // on phoneUpdated.
            titleBar.addTopTextView(null, R.drawable.title_back_write_btn, new View.OnClickListener() {
                public void onClick(View v) {
                    clearFocusAndHide(codeInput);
                    if (phoneUpdated) {
                        setSavedArgs(null);
                        resetMainTab();
                        resetMainTab();
                    } else {
                        resetMainTab();
                    }
                }
            });
            // Pressing next hides the keyboard, validates with a toast on empty input, then posts
            // newPhoneNum with the trimmed code.
            confirmButton = titleBar.addBottomTextViewPadded(hostResources.getString(R.string.next_step), -1, new View.OnClickListener() {
                public void onClick(View v) {
                    clearFocusAndHide(codeInput);
                    if (!checkCodeInput(true)) {
                        return;
                    }
                    requestPhoneUpdate(newPhoneNum, codeInput.getText().toString().trim());
                }
            });
            // Starts in the empty-input colour; afterTextChanged recolours it as the user types.
            confirmButton.setTextColor(hostResources.getColor(R.color.color_333_13));
        }
    }

    @Override
    public void initAfterCreate() {
        hintText = (TextView) findViewInContent(R.id.phone_text);
        if (hintMessage != null) {
            hintText.setText(hintMessage);
        }

        codeInput = (EditText) findViewInContent(R.id.phone_input);
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        // 延迟弹出软键盘
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                InputMethodManager inputManager = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(codeInput, 0);
                return false;
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recolours the button on each edit without showing a toast.
                checkCodeInput(false);
            }
        });

        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Same exit logic as the title back button; the back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocusAndHide(codeInput);
            if (phoneUpdated) {
                setSavedArgs(null);
                resetMainTab();
                resetMainTab();
            } else {
                resetMainTab();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Page end and leave logs use the same page code as onEnterPage, pairing the two.
        com.umeng.analytics.MobclickAgent.onPageEnd(fragTag);
        sendPageDisplayLog("H113");
        AppUtils2.logPageLeave("H113");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(fragTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        // 设置标题栏
        setupTitleBar();
        AppUtils2.logPageEnter("H113");
    }

    @Override
    public void onDefaultError(VolleyError error) {
        hideProgress();
        String errorMessage = hostResources.getString(R.string.network_error_tips);
        AppLog.logNetworkError(error, errorMessage, true);
        AppUtils2.checkNetworkState(hostActivity);

        // 请求失败
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(hostActivity);
        dialogBuilder.setTitle(R.string.change_phone);
        dialogBuilder.setMessage(errorMessage);
        dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = dialogBuilder.showDialog();
        trackDialog(dialog);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
