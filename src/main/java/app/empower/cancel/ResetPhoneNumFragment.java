/*
 * First step of changing the phone number: the user types a new number, and the title-bar "next"
 * button is tinted by whether the trimmed input is 11 characters long. Tapping next re-checks the
 * number with a toast, then requests a verification code for it. On success the number is stored
 * in saved args under ResetPhoneFrag.KEY_NEW_PHONE_NUM and the page is replaced by ResetPhoneFrag.
 * Otherwise a dialog shows the server's message or a generic one. checkPhoneNumber depends on
 * next_step_tv, which exists only after setupTitle has run from onEnterPage.
 */
package app.empower.cancel;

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

import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ResetPhoneNumFragment extends ResearchBaseFragment {

    public String pageTag = "ResetPhoneNumFrag";
    public EditText phone_num = null;
    public TextView prompted_old_phone_num = null;

    public TextView next_step_tv = null;
    /**
     * Prefix of the hint line; onEnterPage appends the current number from the global userInfo.
     */
    public String tip4 = "更换手机号后，下次登录可使用新手机号登录。当前手机号：";

    @Override
    public void initViews() {
        setContentView(R.layout.reset_phone_num_frag);
        super.initViews();
    }


    @Override
    public void initAfterCreate() {
        prompted_old_phone_num = findViewInContent(R.id.prompted_old_phone_num);
        phone_num = findViewInContent(R.id.empower_phone_edit);
        phone_num.setFocusable(true);
        phone_num.setFocusableInTouchMode(true);
        phone_num.requestFocus();
        // Returns false, so the keyboard is requested once, when the main queue first goes idle
        // after focus is requested.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                InputMethodManager imm = (InputMethodManager) phone_num.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(phone_num, 0);
                return false;
            }
        });

        phone_num.addTextChangedListener(new TextWatcher() { // 文本检测事件
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-tints the next button without a toast; the tip is passed as false.
                checkPhoneNumber(false);
            }
        });
        // Called after the field and its listeners are set up.
        super.initAfterCreate();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
        AppUtils2.logPageEnter("H112");

        WYResearchActivity.instance.setBottomBarVisible(false);
        // The hint view can be null if initAfterCreate has not bound it yet.
        if (prompted_old_phone_num != null) {
            prompted_old_phone_num.setText(tip4 + AppUtils2.userInfo.getUserPhoneNumber());
        }
        setupTitle();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
        sendPageDisplayLog("H112");
        AppUtils2.logPageLeave("H112");
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed: the keyboard is hidden and the main tab is reset. Other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocusAndHide(phone_num);
            resetMainTab();
            return true;
        }
        return false;
    }


    /**
     * 设置标题栏
     */
    public final void setupTitle() {
        VTitleBar title_bar = null;
        if (WYResearchActivity.instance != null) {
            title_bar = WYResearchActivity.instance.getTitleBar();
            title_bar.clearTopViews();
            title_bar.clearTitle();
            title_bar.clearBottomViews();

            title_bar.setTitle(hostResources.getString(R.string.reset_my_phone_num));
            title_bar.setTitleColor(hostResources.getColor(R.color.font_black_first));

            title_bar.addTopTextView(null, R.drawable.ic_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFocusAndHide(phone_num);
                    resetMainTab();
                }
            });
            // Stored in the field because checkPhoneNumber tints this view; it stays null until
            // this point.
            next_step_tv = title_bar.addBottomTextViewPadded(hostResources.getString(R.string.next_step), -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFocusAndHide(phone_num);
                    // Re-checks the number with the toast enabled; the trimmed number is sent only
                    // when the check passes.
                    if (!checkPhoneNumber(true)) {
                        return;
                    }
                    String phone = phone_num.getText().toString().trim();
                    requestVerCode(phone);
                }
            });

            // Tints the button for whatever the field already holds when the title bar is rebuilt.
            checkPhoneNumber(false);
        }
    }

    /**
     * Returns false without touching the UI while the button or field is missing. Otherwise it
     * tints the button and returns whether the trimmed input is exactly 11 characters.
     */
    public final boolean checkPhoneNumber(boolean tip) {
        if (next_step_tv == null || phone_num == null) {
            return false;
        }
        String phone = phone_num.getText().toString().trim();
        // Only the trimmed length decides. For example, "12345678901" passes and "1234567890" (10
        // characters) fails.
        if (phone.length() == 11) {
            next_step_tv.setTextColor(getResources().getColor(R.color.font_black_first));
            return true;
        } else {
            if (tip) {
                Toast.makeText(hostActivity, R.string.phone_num_error_tip1, Toast.LENGTH_SHORT).show();
            }
            next_step_tv.setTextColor(getResources().getColor(R.color.text_gray_first_secondary));
            return false;
        }
    }

    public final void requestVerCode(String phone) {

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // Sent as operatorType -1 together with the mobile number and the session token.
        params.put("operatorType", -1);
        params.put("token", AppUtils2.token);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.clientStrKey, gson.toJson(params));
        // The action code is sent as its own form field next to the JSON body.
        bodyParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_VERCODE_UPDATE_USER_INFO_FRAG.requestActionCode);

        Map<String, Object> extra = new HashMap<>();
        // Carried with the request so the response handler can read the number back through
        // getParam("mobile").
        extra.put("mobile", phone);
        requestData("/setting/getVerCode.do", bodyParams, extra, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                handleVerCodeResponse(request);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDefaultError(error);
            }
        });
    }

    /**
     * On success it saves the number and replaces this page, returning before the dialog. A
     * failure shows a dialog with the server message; if that message is empty or unreadable, a
     * generic server-error text is shown instead.
     */
    public void handleVerCodeResponse(ConfirmRequest request) {
        hideProgress();

        String phone = (String) request.getParam("mobile");
        String msg = "";
        try {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                Bundle bd = new Bundle();
                // 更新手机号
                bd.putString(ResetPhoneFrag.KEY_NEW_PHONE_NUM, phone);
                // The new number is handed on through saved args under the key that ResetPhoneFrag
                // defines.
                setSavedArgs(bd);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ResetPhoneFrag(), AppUtils2.fragmentAnim);
                return;
            }
            // A missing msgKey throws here; the exception is logged and msg stays empty, which
            // selects the generic text below.
            msg = object.get(AppUtils2.msgKey).getAsString();
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.str_server_error) + e.getMessage(), e, true);
        }
        if (msg.length() <= 0) {
            msg = hostResources.getString(R.string.str_server_error);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.tips);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is shown and handed to trackDialog.
        trackDialog(builder.showDialog());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A request failure clears the session through clearSession, only on an authentication
     * failure, before the dialog is shown.
     */
    @Override
    public void onDefaultError(VolleyError error) {
        hideProgress();
        String msg = hostResources.getString(R.string.str_server_error);
        AppLog.logNetworkError(error, msg, true);
        if (error instanceof AuthFailureError) {
            AppUtils2.clearSession(hostActivity);
        }
        // Every error type ends in the same generic server-error dialog, shown after the session
        // handling above.
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.tips);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        trackDialog(builder.showDialog());
    }
}
