/*
 * Shows a points-exchange dialog for one privilege, chosen by the integer code in type. onCreate
 * asks the server for the privilege's popup data. renderPrivilege then fills the views with either
 * a not-enough-points panel or a seek bar for the number of exchanges, its range being total
 * points divided by the per-use price. The confirm button sends an exchange request (or, for code
 * 1005, a report-by-email request), and the response handlers show a success dialog, update the
 * cached score and notify the ExchangeCallback. When the server answers with an authorisation
 * code, a second window collects a reason and sends an authorisation request. The setters must run
 * before the first show, because onCreate and renderPrivilege read those fields.
 */
package com.fenveto.module.mine.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.PrivilegeEntity;
import com.fenveto.common.entity.PrivilegePopup;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UnAccreditCombEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.ScoreFrag;
import com.fenveto.widget.CustomSelectMyGroupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

/**
 * 权益兑换
 **/
public class EquityDialog extends Dialog {
    /**
     * Every view field below is injected by ButterKnife.bind in onCreate, so all of them are null
     * until the dialog is shown for the first time.
     */
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_time_3)
    public TextView tv_time;
    @BindView(R.id.tv_user_email_2)
    public TextView tv_user_email;
    @BindView(R.id.tv_my_score_3)
    public TextView tv_my_score;
    @BindView(R.id.tv_my_score_fail)
    public TextView tv_my_score_fail;
    @BindView(R.id.tv_use)
    public TextView tv_use;
    @BindView(R.id.tv_score_2)
    public TextView tv_score;
    @BindView(R.id.tv_total_count_2)
    public TextView tv_total_count;
    @BindView(R.id.tv_use_count)
    public TextView tv_use_count;
    @BindView(R.id.rl_set_use_count)
    public RelativeLayout rl_set_use_count;
    @BindView(R.id.tv_current_count)
    public TextView tv_current_count;
    @BindView(R.id.tv_subtract)
    public TextView tv_subtract;
    @BindView(R.id.seekbar_equity)
    public SeekBar seekbar_equity;
    @BindView(R.id.tv_sure_2)
    public TextView tv_sure;
    @BindView(R.id.ll_success)
    public LinearLayout ll_success;
    @BindView(R.id.ll_fail)
    public LinearLayout ll_fail;
    @BindView(R.id.tv_title_fail)
    public TextView tv_title_fail;
    @BindView(R.id.tv_title_4)
    public TextView tv_title;
    @BindView(R.id.tv_tips_2)
    public TextView tv_tips;
    @BindView(R.id.tv_report_comb_name)
    public TextView tv_report_comb_name;

    @BindView(R.id.tv_comb_name_2)
    public TextView tv_comb_name;
    @BindView(R.id.ll_use_count)
    public LinearLayout ll_use_count;
    @BindView(R.id.ll_time)
    public LinearLayout ll_time;
    @BindView(R.id.ll_select_comb)
    public LinearLayout ll_select_comb;
    /**
     * Privilege code, sent as code when loading the popup; it also picks the layout tweaks in
     * renderPrivilege and the branches in the click and response handlers (for example 1005 report
     * email, 1006 promotion with a combination picker, 1010 counted in 张 and capped by maxCount,
     * 1011 pendant).
     */
    public int type;
    public ExchangeCallback callback;
    /**
     * Shown in the report row for code 1005 and used as the last fallback title for code 1013.
     */
    public String reportCombName;
    /**
     * Stored by setAuthReason; requestAuthorize does not read it and takes its reason as a
     * parameter instead.
     */
    public String authReason;
    public String componentName;
    /**
     * Sent as dataId with the popup and exchange requests and as combId with the report email; for
     * code 1006 it is replaced by the id of the chosen combination.
     */
    public long dataId;
    public GroupDetailNewInfo groupDetail;
    public Gson gson = new Gson();
    /**
     * Holds the success dialog's mode, not the exchange count; the count sent to the server is the
     * seek bar progress.
     */
    public int times = 0;
    /**
     * Read only for code 1010, where it caps the seek bar: with 500 total points and a price of
     * 100, total/price is 5, so a maxCount of 3 gives a maximum of 3.
     */
    public int maxCount;
    /**
     * Created in onCreate; alertDialog is built from it on the first showPopupWindow and the same
     * instance is reused afterwards.
     */
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog alertDialog = null;
    /**
     * Null until the popup response has been parsed; the confirm button does nothing while it is
     * null, and the exchange handlers read its code and name.
     */
    public PrivilegePopup privilegePopup;
    /**
     * Created lazily on the first tap of the combination name and then kept for later taps.
     */
    public CustomSelectMyGroupDialog selectGroupDialog;
    /**
     * Candidate combinations for code 1006; renderPrivilege preselects the first one when the list
     * is non-empty.
     */
    public List<SimulationCombInfo> combList = new ArrayList<>();
    /**
     * The combination whose name appears in the 1006 confirmation prompt; set by renderPrivilege
     * or by the picker callback.
     */
    public SimulationCombInfo selectedComb;
    /**
     * For code 1013 its name is preferred over groupDetail and reportCombName as the dialog title.
     */
    public SimulationCombInfo pendingComb;
    @BindView(R.id.tv_time_one_2)
    public TextView tv_time_one;
    @BindView(R.id.tv_time_two_2)
    public TextView tv_time_two;
    @BindView(R.id.tv_time_three_2)
    public TextView tv_time_three;
    @BindView(R.id.tv_time_four_2)
    public TextView tv_time_four;
    @BindView(R.id.tv_time_five_2)
    public TextView tv_time_five;
    @BindView(R.id.tv_time_six)
    public TextView tv_time_six;
    /**
     * Report period sent with the report email; updateTimeTabs maps 8, 10, 2, 1 and 11 to tabs one
     * to five, so the default 11 starts with the fifth tab highlighted.
     */
    public int timeType = 11;
    @BindView(R.id.ll_btn_2)
    public LinearLayout ll_btn;
    @BindView(R.id.ll_download)
    public LinearLayout ll_download;

    /**
     * Only applies the dialog style; the layout is set and the views are bound later, in onCreate.
     */
    public EquityDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    /**
     * Failure listener handed to RequestHelper.request as a method reference; like the other
     * listeners in this group, it only forwards to the matching public handler below.
     */
    private void onAuthorizeFailed(VolleyError error) {
        reportAuthorizeError(error);
    }

    private void onExchangeResponse(ConfirmRequest confirmRequest) {
        handleExchangeResponse(confirmRequest);
    }

    private void onExchangeFailed(VolleyError error) {
        clearSession(error);
    }

    private void onReportSent(ConfirmRequest confirmRequest) {
        handleReportResponse(confirmRequest);
    }

    private void onReportFailed(VolleyError error) {
        showNetworkError(error);
    }

    private void onPrivilegePopupLoaded(ConfirmRequest confirmRequest) {
        handlePrivilegePopup(confirmRequest);
    }

    private void onPrivilegePopupFailed(VolleyError error) {
        ignoreError(error);
    }

    private void onAuthorizeResponse(ConfirmRequest confirmRequest) {
        handleAuthorizeResponse(confirmRequest);
    }

    /**
     * Ignores the error details and always shows the same generic toast.
     */
    public final void showNetworkError(VolleyError error) {
        Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the toast from a string resource plus the text from AppUtils2.getErrorInfo, and logs
     * the network error with that same text.
     */
    public void reportAuthorizeError(VolleyError error) {
        String message = AppUtils2.getErrorInfo(getContext());
        AppLog.logNetworkError(error, message, true);
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_toast_4) + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed exchange request clears the stored session only on an authentication failure; no
     * message is shown.
     */
    public final void clearSession(VolleyError error) {
       // Every other kind of failure is dropped without any message.
       if (error instanceof AuthFailureError) {
           AppUtils2.clearSession(getContext());
       }
    }

    /**
     * Parses the response body as JSON; on success it shows EquitySuccessDialog with the privilege
     * name and an empty end time, and otherwise leaves the server's message to
     * AppUtils2.showErrorMessage.
     */
    public final void handleReportResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObjectResult = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObjectResult)) {
                EquitySuccessDialog dialog = new EquitySuccessDialog(getContext());
                // privilegePopup is set here, because the report request is only sent from the
                // confirm button once the popup has loaded.
                dialog.setTimeRange(privilegePopup.getName(),"");
                dialog.setType(type);
                dialog.show();
            } else {
                AppUtils2.showErrorMessage(jsonObjectResult,
                        "网络错误，请稍后重试！",
                        "",
                        1);
            }
        } catch (Exception e) {
            // Any exception, such as a body that is not JSON, ends here with a generic toast and a
            // log entry holding the URL and the raw body.
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(
                    getContext().getResources().getString(R.string.common_log_error_6)
                            + "\n接口:"
                            + confirmRequest.getUrl()
                            + ";"
                            + "Response:"
                            + confirmRequest.getResponseBody(),
                    e,
                    true);
        }
    }

    public void handlePrivilegePopup(ConfirmRequest confirmRequest) {
        try {
            // Result of this parse decides whether renderPrivilege runs; on any failure the dialog
            // keeps its layout defaults and privilegePopup stays null.
            JsonObject jsonObjectResult = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObjectResult)) {
                // A missing data member makes get return null and the chained call throw, which
                // lands in the catch block below.
                JsonObject json = jsonObjectResult.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (json != null) {
                    privilegePopup = gson.fromJson(json, PrivilegePopup.class);
                    if (privilegePopup == null) {
                        return;
                    }
                    // Runs only once the popup is known, because every view value depends on its
                    // score, total score and effect days.
                    renderPrivilege();
                }
            } else {
                AppUtils2.showErrorMessage(jsonObjectResult,
                        "网络错误，请稍后重试！",
                        "",
                        1);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(
                    getContext().getResources().getString(R.string.common_log_error_6)
                            + "\n接口:"
                            + confirmRequest.getUrl()
                            + ";"
                            + "Response:"
                            + confirmRequest.getResponseBody(),
                    e,
                    true);
        }
    }

    /**
     * Popup load failures are silent: privilegePopup stays null, so the confirm button ignores
     * taps and the views keep their layout values.
     */
    public void ignoreError(VolleyError error) {
    }

    /**
     * Reports the result of the authorisation request only through toasts and the log; the dialog
     * state is not changed.
     */
    public void handleAuthorizeResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObjectResult = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObjectResult)) {
                ToastHelper.showShortToast(getContext(), "授权请求发送成功！");
            } else {
                // A failed response without a message member throws here, and the catch block then
                // toasts the exception message instead.
                String errorMessage = jsonObjectResult.get(AppUtils2.KEY_MESSAGE).getAsString();
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_toast_3) + errorMessage, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(getContext().getResources().getString(R.string.common_toast_3)+errorMessage, true);
            }

        } catch (Exception e) {
            String message = e.getMessage();
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_toast_4) + message, Toast.LENGTH_SHORT).show();
            AppLog.logError(
                    getContext().getResources().getString(R.string.common_toast_3)
                            + e.getMessage(),
                    e,
                    true);
        }
    }

    public void handleUnaccreditComb(UnAccreditCombEntity optionalCombsResult) {
    }

    public final void handleExchangeResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObjectResult = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObjectResult)) {
                // Closes this dialog first, so any success dialog or toast appears on its own.
                dismiss();
                // For every code except 1011, a success dialog is built from optional members of
                // data; each member that is absent or JSON null keeps its default of an empty
                // string or 0.
                if (type != 1011) {
                    String startTime = "";
                    String endTime = "";
                    long combId = 0;
                    // If data is absent, get returns null and this call throws, so control moves
                    // to the catch block and the callback receives an error.
                    JsonObject json = jsonObjectResult.get(AppUtils2.KEY_DATA).getAsJsonObject();
                    if (json != null) {
                        if (json.has("deadline") && !json.get("deadline").isJsonNull()) {
                            endTime = json.get("deadline").getAsString();
                        }
                        if (json.has("restScore") && !json.get("restScore").isJsonNull()) {
                            int score = json.get("restScore").getAsInt();
                            // The remaining points are written into the shared AppUtils2.userInfo,
                            // but only when a user object exists.
                            if (AppUtils2.userInfo != null) {
                                AppUtils2.userInfo.setScore(score);
                            }
                        }
                        if (json.has("startTime") && !json.get("startTime").isJsonNull()) {
                            startTime = json.get("startTime").getAsString();
                        }
                        if (json.has("combId") && !json.get("combId").isJsonNull()) {
                            combId = json.get("combId").getAsLong();
                        }
                    }
                    EquitySuccessDialog dialog = new EquitySuccessDialog(getContext());
                    dialog.setTimeRange(privilegePopup.getName(),endTime);
                    // Only the promotion code passes the promoting flag on to the success dialog.
                    if(type==1006){
                        dialog.setFlag(privilegePopup.getPromotingFlag());
                    }
                    dialog.setTimestamp(combId);
                    dialog.setStartTime(startTime);
                    dialog.setType(type);
                    // times is the stored mode, not the number of exchanges.
                    dialog.setMode(times);
                    if (type == 1011) {
                        dialog.setPendantName(componentName);
                        dialog.setPendantUrl(authReason);
                    }
                    dialog.show();
                }
                // Code 1013 also shows a three-second toast in addition to the steps above.
                if(type==1013){
                    ToastHelper.showToast(getContext(),"兑换成功",3000);
                }
                if (callback != null) {
                    // The count reported is the seek bar progress, which can still be read after
                    // dismiss.
                    callback.onExchangeSuccess(privilegePopup.getCode(), seekbar_equity.getProgress());
                }
            } else {
                // Codes 1221 and 1222 open a prompt that offers the authorisation window, and 1009
                // toasts a shortage of points; the server message replaces each default text when
                // present (for 1221 the default is empty).
                if (jsonObjectResult != null && jsonObjectResult.has(AppUtils2.KEY_CODE) && jsonObjectResult.get(AppUtils2.KEY_CODE) != null) {
                    if (jsonObjectResult.get(AppUtils2.KEY_CODE).getAsInt() == 1221) {
                        String message = "";
                        if (jsonObjectResult.has("message") && !jsonObjectResult.get("message").isJsonNull()) {
                            message = jsonObjectResult.get("message").getAsString();
                        }
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
                        customBuilder.setTitle("提示");
                        customBuilder.setMessage(message);
                        // In this prompt the positive slot carries the 取消 label and only closes
                        // it, while the negative slot carries 申请授权 and opens the reason window
                        // through showPopupWindow.
                        customBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        customBuilder.setNegativeButton("申请授权", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showPopupWindow();
                            }
                        });

                        customBuilder.showDialog();
                    } else if (jsonObjectResult.get(AppUtils2.KEY_CODE).getAsInt() == 1222) {
                        String message = "组合作者未向您开放该功能，可申请授权后查看";
                        if (jsonObjectResult.has("message") && !jsonObjectResult.get("message").isJsonNull()) {
                            message = jsonObjectResult.get("message").getAsString();
                        }
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
                        customBuilder.setTitle("提示");
                        customBuilder.setMessage(message);
                        customBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        customBuilder.setNegativeButton("申请授权", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showPopupWindow();
                            }
                        });

                        customBuilder.showDialog();
                    } else if (jsonObjectResult.get(AppUtils2.KEY_CODE).getAsInt() == 1009) {
                        String message = "用户兑换权益所需积分不足！";
                        if (jsonObjectResult.has("message") && !jsonObjectResult.get("message").isJsonNull()) {
                            message = jsonObjectResult.get("message").getAsString();
                        }
                        ToastHelper.showToast(getContext(), message, 3 * 1000);
                    }
                }
                 // Runs for every failed code, after any prompt or toast above, and is followed by
                 // an error callback with a fixed text.
                 AppUtils2.showErrorMessage(jsonObjectResult,
                        "网络错误，请稍后重试！",
                        "",
                        1);
                if (callback != null) {
                    callback.onExchangeError(privilegePopup.getCode(), "网络错误，请稍后重试！");
                }
            }
        } catch (Exception e) {
            // Any exception in parsing or in building the dialogs ends here; the callback receives
            // the exception message.
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onExchangeError(privilegePopup.getCode(), e.getMessage());
            }
        }
    }

    public void setReportCombName(String reportCombName) {
        this.reportCombName = reportCombName;
    }

    public void setDataIdValue(long dataId) {
        this.dataId = dataId;
    }

    /** Ids that come as text (goods coupons); one that is not a number leaves dataId as it was. */
    public void setDataIdValue(String dataId) {
        try {
            this.dataId = Long.parseLong(dataId.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the field with setMode and setPrivilegeMode, so whichever of them runs last decides
     * the mode.
     */
    public void setTimes(int times) {
        this.times = times;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Needed by requestAuthorize, which sends nothing if no detail has been set; for code 1013 its
     * combination name is also the second choice for the title.
     */
    public void setGroupDetail(GroupDetailNewInfo groupDetail) {
        this.groupDetail = groupDetail;
    }

    /**
     * Stores the list reference itself; renderPrivilege and the combination picker read the list
     * later.
     */
    public void setCombList(List<SimulationCombInfo> combList) {
        this.combList = combList;
    }

    /** Where the dialog was opened from (1 = a portfolio page); sent with the exchange. */
    public int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * setCallback and setExchangeCallback write the same field, so the later call replaces the
     * earlier one.
     */
    public void setCallback(ExchangeCallback callback) {
        this.callback = callback;
    }

    public void setExchangeCallback(ExchangeCallback callback) {
        this.callback = callback;
    }

    /** The success dialog's mode; kept in times, which setTimes also sets. */
    public void setMode(int mode) {
        this.times = mode;
    }

    /** The success dialog's mode for a privilege exchange; the same field as setMode. */
    public void setPrivilegeMode(int mode) {
        this.times = mode;
    }

    public void setPendingComb(SimulationCombInfo pendingComb) {
        this.pendingComb = pendingComb;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setAuthReason(String authReason) {
        this.authReason = authReason;
    }

    /**
     * Must be called before the first show, since onCreate sends this value when requesting the
     * popup.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Uses the entity's code as the privilege code, with the same timing rule as setType.
     */
    public void setTypeFromEntity(PrivilegeEntity privilegeEntity) {
        this.type = privilegeEntity.getCode();
    }

    /**
     * Values other than 8, 10, 2, 1 and 11 leave all five tabs as the layout draws them.
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * The AlertDialog comes from a builder with no content, so the reason layout is placed into
     * its window after show(), and the buttons are bound after that so findViewById can find them;
     * each call binds the listeners again.
     */
    public final void showPopupWindow() {
        if (alertDialog == null) {
            alertDialog = dialogBuilder.create();
        }
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Clearing this flag lets the reason EditText in the swapped-in layout bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.fragment_simu_comb_list);
        window.setGravity(Gravity.CENTER);
        bindWindowButtons(window);
    }

    // 高亮当前选中的时间区间
    public final void updateTimeTabs() {
        if (timeType == 8) {
            tv_time_one.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
            tv_time_one.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_time_two.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_two.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_three.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_three.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_four.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_four.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_five.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_five.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else if (timeType == 10) {
            tv_time_one.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_one.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_two.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
            tv_time_two.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_time_three.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_three.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_four.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_four.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_five.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_five.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else if (timeType == 2) {
            tv_time_one.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_one.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_two.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_two.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_three.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
            tv_time_three.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_time_four.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_four.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_five.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_five.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else if (timeType == 1) {
            tv_time_one.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_one.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_two.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_two.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_three.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_three.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_four.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
            tv_time_four.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_time_five.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_five.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else if (timeType == 11) {
            tv_time_one.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_one.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_two.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_two.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_three.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_three.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_four.setTextColor(getContext().getResources().getColor(R.color.common_text_color_4));
            tv_time_four.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_time_five.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
            tv_time_five.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
        }
    }

    // 让当前次数标签跟随滑块位置移动
    public final void updateCountMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_current_count.getLayoutParams();
        int subtractWidth = tv_subtract.getWidth() * 2;
        int progressWidth = seekbar_equity.getWidth() - subtractWidth;
        int progress = seekbar_equity.getProgress();
        int max = seekbar_equity.getMax();
        params.leftMargin = tv_subtract.getWidth() * 3 / 2 + progressWidth * progress / max;
        tv_current_count.setLayoutParams(params);
    }

    /**
     * A blank reason is replaced by the R.string.reason resource; a null EditText sends no request
     * at all.
     */
    public final void onAuthorizeTextSubmit(EditText editText) {
        if (editText != null) {
            String text = editText.getText().toString().trim();
            if (text.length() <= 0) {
                text = getContext().getResources().getString(R.string.reason);
            }
            requestAuthorize(text);
        }
    }

    /**
     * The token, dataId as combId and the chosen timeType are wrapped as one JSON string under the
     * KEY_PARAM key.
     */
    public final void sendReportEmail() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("combId", dataId);
        map.put("timeType", timeType);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.KEY_PARAM, gson.toJson(map));
        RequestHelper.request(
                "/score/sendCombAssetAttrReportToEmail.do",
                param,
                null,
                this::onReportSent,
                this::onReportFailed);
    }

    /**
     * Called from onCreate, so type and dataId must already be set; its response is what fills the
     * dialog.
     */
    public final void requestPrivilegePopup() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("code", type);
        map.put("dataId", dataId);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.KEY_PARAM, gson.toJson(map));
        RequestHelper.request("/score/getPrivilegePopup.do",
                param,
                null,
                this::onPrivilegePopupLoaded,
                this::onPrivilegePopupFailed);
    }

    /**
     * Returns silently without a group detail; otherwise it sends the author's uid, the
     * combination id as dm, fixed type 1 and source 3, the reason as ms, and an action code.
     */
    public final void requestAuthorize(String authReason) {
        if (groupDetail == null) {
            return;
        }
        Map<String, Object> object = new HashMap<>();
        object.put("authorId", groupDetail.getUid());
        object.put("type", 1);
        object.put("dm", groupDetail.getCombId());
        object.put("source", 3);
        object.put("ms", authReason);
        object.put("token", AppUtils2.token);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.KEY_PARAM, gson.toJson(object));
        param.put(
                AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.request(
                "/user/saveUserAuthorizeRequest.do",
                param,
                null,
                this::onAuthorizeResponse,
                this::onAuthorizeFailed);
    }

    /**
     * Uses the code returned by the popup rather than the type field, and sends the seek bar
     * progress as the number of exchanges.
     */
    public final void requestExchange() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("code", privilegePopup.getCode());
        map.put("times", seekbar_equity.getProgress());
        map.put("dataId", dataId);
        map.put("sourceType", sourceType);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.KEY_PARAM, gson.toJson(map));
        RequestHelper.request("/score/exchangePrivilege.do", param, null, this::onExchangeResponse, this::onExchangeFailed);
    }

    @OnClick({R.id.cancel, R.id.tv_subtract, R.id.click_9, R.id.tv_sure_2, R.id.tv_comb_name_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            // SeekBar.setProgress clamps the value to the range 0 to max, and the change listener
            // then raises 0 back to 1, so these buttons stay within 1 to max.
            case R.id.tv_subtract:
                int subtractCount = seekbar_equity.getProgress() - 1;
                seekbar_equity.setProgress(subtractCount);
                break;
            case R.id.click_9:
                int plusCount = seekbar_equity.getProgress() + 1;
                seekbar_equity.setProgress(plusCount);
                break;
            // With too few points, the button (relabelled 获取积分) opens the score fragment instead;
            // otherwise code 1006 asks for confirmation, 1005 sends the report email and every
            // other code exchanges at once.
            case R.id.tv_sure_2:
                if (privilegePopup != null) {
                    if (privilegePopup.getTotalScore() < privilegePopup.getScore()) {
                        //前往积分界面
                        dismiss();
                        WYResearchActivity.instance.showFragment(new ScoreFrag(), AppUtils2.TAG_SCORE);
                        return;
                    }
                    if (type == 1006) {
                        // The prompt is a separate dialog, so its 确定 button still calls
                        // requestExchange after this dialog has closed at the end of the case.
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
                        customBuilder.setTitle("提示");
                        customBuilder.setMessage("确定推广【" + selectedComb.getZhmc() + "】组合吗？");
                        customBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        customBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestExchange();
                            }
                        });

                        customBuilder.showDialog();
                    } else if (type == 1005) {
                        sendReportEmail();
                    } else {
                        requestExchange();
                    }
                }
                // Also runs when privilegePopup is still null, so an early tap just closes the
                // dialog.
                dismiss();
                break;
            case R.id.tv_comb_name_2:
                // The picker uses mode 3; a selection updates selectedComb, dataId and the shown
                // name together, so the next exchange targets that combination.
                if (selectGroupDialog == null) {
                    selectGroupDialog = new CustomSelectMyGroupDialog(getContext());
                }
                selectGroupDialog.setCombList(combList);
                selectGroupDialog.setMode(3);
                selectGroupDialog.setCallback(new CustomSelectMyGroupDialog.OnCombSelectListener() {
                    @Override
                    public void onCombSelected(SimulationCombInfo comb) {
                        selectedComb = comb;
                        dataId = selectedComb.getId();
                        tv_comb_name.setText(comb.getZhmc());
                    }
                });
                selectGroupDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before anything touches them; the popup request is sent afterwards,
        // and its response fills those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);
        ButterKnife.bind(this);
        dialogBuilder = new AlertDialog.Builder(getContext());
        requestPrivilegePopup();
        // Reads AppUtils2.userInfo directly, so a logged-in user object is needed when the dialog
        // is created.
        tv_user_email.setText("归因报告将发送至您的注册邮箱" + AppUtils2.userInfo.getUserEmail());
    }

    /**
     * Tapping the tab that is already selected returns early; the other tabs set timeType and
     * redraw the highlight.
     */
    @OnClick({R.id.tv_time_five_2, R.id.tv_time_four_2, R.id.tv_time_one_2, R.id.tv_time_six, R.id.tv_time_three_2, R.id.tv_time_two_2})
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_five_2:
                if (timeType == 11)
                    return;
                timeType = 11;
                updateTimeTabs();
                break;
            case R.id.tv_time_four_2:
                if (timeType == 1)
                    return;
                timeType = 1;
                updateTimeTabs();
                break;
            case R.id.tv_time_one_2:
                if (timeType == 8)
                    return;
                timeType = 8;
                updateTimeTabs();
                break;
            case R.id.tv_time_six:
                // The sixth tab only shows a notice about custom periods and leaves timeType
                // unchanged.
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
                customBuilder.setTitle("提示");
                customBuilder.setMessage("自定义区间归因报告请联系客服微信example1234获取");
                customBuilder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                customBuilder.showDialog();
                break;
            case R.id.tv_time_three_2:
                if (timeType == 2)
                    return;
                timeType = 2;
                updateTimeTabs();
                break;
            case R.id.tv_time_two_2:
                if (timeType == 10)
                    return;
                timeType = 10;
                updateTimeTabs();
                break;
        }
    }

    /**
     * Both buttons hide the soft keyboard and close the window if it is showing; only the confirm
     * button then submits the reason.
     */
    public final void bindWindowButtons(Window window) {
        if (window != null) {
            TextView cancel = window.findViewById(R.id.cancel);
            TextView sure = window.findViewById(R.id.tv_sure_2);
            EditText editText = window.findViewById(R.id.group_apply_reason);
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (alertDialog.isShowing()) {
                        // findViewById returns null when the layout has no such view, and
                        // instanceof is false for null, so keyboard hiding is skipped in that
                        // case.
                        if (editText instanceof EditText) {
                            // 隐藏软键盘
                            InputMethodManager m = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (alertDialog.getCurrentFocus() != null) {
                                m.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        alertDialog.dismiss();
                    }
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (alertDialog.isShowing()) {
                        if (editText instanceof EditText) {
                            // 隐藏软键盘
                            InputMethodManager m = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (alertDialog.getCurrentFocus() != null) {
                                m.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        alertDialog.dismiss();
                    }
                    // Runs even when the window was not showing.
                    onAuthorizeTextSubmit(editText);
                }
            });
        }
    }

    /**
     * The first branch shows the shortage panel and stops there, so the seek bar, its listener and
     * the per-code layout are only set up when the points cover at least one use.
     */
    public final void renderPrivilege() {
        if (privilegePopup.getTotalScore() < privilegePopup.getScore()) {
            ll_success.setVisibility(View.GONE);
            ll_fail.setVisibility(View.VISIBLE);
            tv_title_fail.setText("该权益需" + privilegePopup.getScore() + "积分兑换，您的积分不足");
            tv_my_score_fail.setText("我的积分：" + privilegePopup.getTotalScore());
            tv_sure.setText("获取积分");
            return;
        }
        tv_name.setText(privilegePopup.getName());
        tv_my_score.setText("我的积分：" + privilegePopup.getTotalScore());
        // The maximum is total points divided by price, using integer division: 350 points at 100
        // each allow 3 uses. A price of 0 skips this block and leaves the layout's maximum.
        if (privilegePopup.getScore() != 0) {
            if (type == 1010) {
                if (privilegePopup.getTotalScore() / privilegePopup.getScore() <= maxCount) {
                    seekbar_equity.setMax(privilegePopup.getTotalScore() / privilegePopup.getScore());
                    tv_total_count.setText(privilegePopup.getTotalScore() / privilegePopup.getScore() + "");
                } else {
                    seekbar_equity.setMax(maxCount);
                    tv_total_count.setText(maxCount + "");
                }
            } else {
                seekbar_equity.setMax(privilegePopup.getTotalScore() / privilegePopup.getScore());
                tv_total_count.setText(privilegePopup.getTotalScore() / privilegePopup.getScore() + "");
            }
        }
        // Progress is set before the listener below is attached, so the starting texts come from
        // the lines after this one and from the switch, not from the listener.
        seekbar_equity.setProgress(1);
        tv_current_count.setText("1次");
        tv_use.setText("预计消耗：" + privilegePopup.getScore());
        if (type == 1010) {
            tv_use_count.setText("1张");
            tv_score.setText(privilegePopup.getScore() + "积分/份");
        } else {
            tv_use_count.setText("1次");
            tv_score.setText(privilegePopup.getScore() + "积分/次");
        }
        seekbar_equity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each change updates the count label, moves it along the thumb, and hides the
                // total figure when the thumb is at the maximum.
                tv_current_count.setText(seekBar.getProgress() + "次");
                updateCountMargin();
                if (seekBar.getProgress() == seekBar.getMax()) {
                    tv_total_count.setVisibility(View.GONE);
                } else {
                    tv_total_count.setVisibility(View.VISIBLE);
                }
                // Setting the progress back to 1 calls this listener again with progress 1, which
                // then updates the texts.
                if (seekBar.getProgress() == 0) {
                    seekBar.setProgress(1);
                }
                // Expected cost is progress times price; for 1001 the count also shows days, so 3
                // uses with 30 effect days reads 3(90天). Codes not listed keep their static text.
                if (type == 1001) {
                    tv_use.setText("预计消耗：" + seekBar.getProgress() * privilegePopup.getScore());
                    tv_use_count.setText(seekBar.getProgress() + "(" + seekBar.getProgress() * privilegePopup.getEffectDay() + "天)");
                } else if (type == 1002) {
                    tv_use.setText("预计消耗：" + seekBar.getProgress() * privilegePopup.getScore());
                    tv_use_count.setText(seekBar.getProgress() + "次");
                } else if (type == 1003) {
                    tv_use.setText("预计消耗：" + seekBar.getProgress() * privilegePopup.getScore());
                    tv_use_count.setText(seekBar.getProgress() + "次");
                } else if (type == 1012) {
                    tv_use.setText("预计消耗：" + seekBar.getProgress() * privilegePopup.getScore());
                    tv_use_count.setText(seekBar.getProgress() + "次");
                } else if (type == 1014) {
                    tv_use.setText("预计消耗：" + seekBar.getProgress() * privilegePopup.getScore());
                    tv_use_count.setText(seekBar.getProgress() + "次");
                } else if (type == 1010) {
                    tv_use.setText("预计消耗：" + seekBar.getProgress() * privilegePopup.getScore());
                    tv_use_count.setText(seekBar.getProgress() + "张");
                } else if (type == 1013) {
                    tv_use.setText("预计消耗：" + seekBar.getProgress() * privilegePopup.getScore());
                    tv_use_count.setText(seekBar.getProgress() + "次");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Per-code layout changes run last, so they override the default texts set above; code
        // 1005 also draws the initial tab highlight here.
        switch (type) {
            case 1001:
                tv_time.setText(privilegePopup.getEffectDay() + "天，如多次兑换有效期累加");
                tv_use_count.setText("1(" + privilegePopup.getEffectDay() + "天)");
                break;
            case 1002:
                tv_time.setText(privilegePopup.getEffectDay() + "天，如多次兑换有效期累加");
                tv_use_count.setText("1次");
                ll_use_count.setVisibility(View.GONE);
                break;
            case 1003:
                tv_time.setText(privilegePopup.getEffectDay() + "天，同一机构从首个用户试用时间起算");
                tv_use_count.setText("1次");
                rl_set_use_count.setVisibility(View.GONE);
                break;
            case 1005:
                tv_name.setText("下载归因报告");
                tv_score.setText(privilegePopup.getScore() + "积分/次");
                ll_time.setVisibility(View.GONE);
                ll_use_count.setVisibility(View.GONE);
                rl_set_use_count.setVisibility(View.GONE);
                ll_download.setVisibility(View.VISIBLE);
                tv_report_comb_name.setText(reportCombName);
                updateTimeTabs();
                break;
            case 1006:
                ll_select_comb.setVisibility(View.VISIBLE);
                ll_use_count.setVisibility(View.GONE);
                rl_set_use_count.setVisibility(View.GONE);
                tv_time.setText(privilegePopup.getEffectDay() + "天");
                tv_use.setText("预计消耗：" + privilegePopup.getScore());
                // Preselects the first combination so that dataId already points at a combination
                // before the user opens the picker.
                if (combList != null && combList.size() > 0) {
                    selectedComb = combList.get(0);
                    dataId = selectedComb.getId();
                    tv_comb_name.setText(combList.get(0).getZhmc());
                }
                if (privilegePopup.getPromotingFlag() == 1) {
                    tv_tips.setVisibility(View.VISIBLE);
                    // The promotion time is shown only when longer than 16 characters, and then
                    // only its first 16; a value of 19 characters loses its last 3.
                    if (!TextUtils.isEmpty(privilegePopup.getPromoteTime()) && privilegePopup.getPromoteTime().length() > 16) {
                        tv_tips.setText("当前推广位已有组合占用，权益兑换后预计将在" + privilegePopup.getPromoteTime().substring(0, 16) + "生效");
                    }
                }
                break;
            case 1010:
                ll_time.setVisibility(View.GONE);
                break;
            case 1011:
                tv_title.setText("确定用积分兑换该挂件吗？");
                tv_name.setText(componentName);
                tv_score.setText(privilegePopup.getScore() + "积分");
                ll_time.setVisibility(View.GONE);
                ll_use_count.setVisibility(View.GONE);
                rl_set_use_count.setVisibility(View.GONE);
                break;
            case 1012:
                tv_time.setText(privilegePopup.getEffectDay() + "天，如多次兑换有效期累加");
                tv_use_count.setText("1次");
                break;
            case 1013:
                tv_title.setText("确定用积分兑换该权益吗？");
                tv_time.setText(privilegePopup.getEffectDay() + "天，如多次兑换有效期累加");
                tv_use_count.setText("1次");
                // The title for this code comes from the first available source: pendingComb, then
                // groupDetail, then a non-empty reportCombName.
                if(pendingComb!=null){
                    tv_name.setText(pendingComb.getZhmc());
                }else if(groupDetail!=null){
                    tv_name.setText(groupDetail.getCombName());
                }else if(!TextUtils.isEmpty(reportCombName)){
                    tv_name.setText(reportCombName);
                }
                break;
            case 1014:
                tv_time.setText(privilegePopup.getEffectDay() + "天，如多次兑换有效期累加");
                tv_use_count.setText("1次");
                break;
        }
    }

    /**
     * onExchangeSuccess receives the popup's code and the seek bar progress; onExchangeError
     * receives the same code and either a fixed network text or an exception message.
     */
    public interface ExchangeCallback {
        void onExchangeSuccess(int exchangeCode, int times);

        void onExchangeError(int exchangeCode, String errorMessage);
    }
}
