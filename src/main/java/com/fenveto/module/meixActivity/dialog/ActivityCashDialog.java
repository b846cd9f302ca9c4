/*
 * Shows the cash-out state of an activity from a MyGuessDetailInfo and, when cash-out is open,
 * sends the request. The caller sets detailInfo and the listener, then calls show(), which fills
 * the views according to the withdraw flag. A tap on fl_cash with flag 0 calls applyWithdrawal,
 * which posts to the server; the reply goes to parseApplyResult and a network error goes to
 * handleApplyError. Every outcome of a request ends by dismissing the dialog. Views are bound in
 * onCreate, so they can only be filled after super.show() has created the dialog.
 */
package com.fenveto.module.meixActivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.MyGuessDetailInfo;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

/**
 * 活动提现弹窗
 */
public class ActivityCashDialog extends Dialog {

    /**
     * Called only when the reply's result code is 1008; failures show a toast and never reach it.
     */
    public interface WithdrawListener {
        void onApplySuccess();
    }

    public WithdrawListener withdrawListener;
    /**
     * Starts as an empty instance so show() and onClick have an object to read before
     * setDetailInfo is called.
     */
    public MyGuessDetailInfo detailInfo = new MyGuessDetailInfo();

    /**
     * Assigned by ButterKnife.bind in onCreate through the binding class; null until the dialog is
     * first created.
     */
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_cash_value)
    public TextView tv_cash_value;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.tv_cash)
    public TextView tv_cash;

    @BindView(R.id.fl_cash)
    public FrameLayout fl_cash;


    public ActivityCashDialog(Context context) {
        super(context, R.style.InforCenterDialog);
    }

    /**
     * Passed to RequestHelper as the success callback; it only forwards to the public parser.
     */
    private void handleApplyResponse(ConfirmRequest response) {
        parseApplyResult(response);
    }

    /**
     * On a network error the dialog shows the default failure toast for 3000 and closes, so it
     * never stays open waiting.
     */
    private void handleApplyError(VolleyError error) {
        error.printStackTrace();
        ToastHelper.showToast(getContext(), "领取失败", 3000);
        dismiss();
    }


    /***
     * 申请提现
     */
    public final void applyWithdrawal() {
        // The body is activityId and token from AppUtils2, turned into one JSON string by Gson and
        // sent as the single form value under AppUtils2.requestDataKey.
        Map<String, Object> templeteMap = new HashMap<>();
        templeteMap.put("activityId", AppUtils2.activityId);
        templeteMap.put("token", AppUtils2.token);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.requestDataKey, JsonUtils.getGson().toJson(templeteMap));
        // No extra argument is passed in the third slot; the result arrives later through the two
        // method references.
        RequestHelper.sendRequest("/stockQuize/applyWithdrawal.do", map, null, this::handleApplyResponse, this::handleApplyError);
    }

    /**
     * Centres the window horizontally and dims what lies behind it to half strength.
     */
    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * Reads the integer at AppUtils2.resultCodeKey; 1008 means success, any other code shows the
     * server's message, or the default text when message is absent or JSON null. A body that is
     * not JSON, or one with no code, throws and lands in the catch, which closes the dialog with
     * no toast.
     */
    public void parseApplyResult(ConfirmRequest response) {
        try {
            JsonObject returnJson = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            int code = returnJson.get(AppUtils2.resultCodeKey).getAsInt();
            if (code == 1008) {
                if (withdrawListener != null) {
                    withdrawListener.onApplySuccess();
                }
            } else {
                String msg = "领取失败";
                if (returnJson.has("message") && !returnJson.get("message").isJsonNull()) {
                    msg = returnJson.get("message").getAsString();
                }
                ToastHelper.showToast(getContext(), msg, 3000);
            }
            // Closes after both success and failure, so the listener runs while the dialog is
            // still showing.
            dismiss();
        } catch (Exception e) {
            dismiss();
        }
    }

    public void setWithdrawListener(WithdrawListener withdrawListener) {
        this.withdrawListener = withdrawListener;
    }

    public void setDetailInfo(MyGuessDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * Flag 0 is the only state whose button reads 立即提现; in every other state the same button just
     * closes the dialog.
     */
    @OnClick({R.id.fl_cash, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_cash:
                if (this.detailInfo.getWithdrawFlag() == 0) {
                    applyWithdrawal();
                } else {
                    dismiss();
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects window
     * features once content is set. Making the dialog non-cancelable means the back key and
     * outside taps do nothing, so it closes only through its own buttons or after a request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_activity_cash_dialog);
        ButterKnife.bind(this);
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Text is set after super.show() because the first show runs onCreate, which binds the views.
     * Flags -2 and -1 hide the title and explain why cash-out is unavailable. Flags 0, 1 and 2
     * show the amount. A flag outside these five leaves the views as they were.
     */
    @Override
    public void show() {
        super.show();
        if (detailInfo != null) {
            if (detailInfo.getWithdrawFlag() == -2) {
                tv_title.setVisibility(View.GONE);
                tv_cash_value.setText("暂不支持提现");
                // The cast assumes tv_cash_value sits in a LinearLayout; 63 dp is converted to
                // pixels for the current screen density.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cash_value.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(getContext(), 63.0f);
                tv_cash_value.setLayoutParams(layoutParams);
                tv_content.setText("活动进行中，暂不支持提现。请在活动结束(" + "2024/6/1" + ")后发起提现，积分可1比1兑换为现金，最高可兑换5000元。");
                tv_cash.setText("确定");
            } else if (detailInfo.getWithdrawFlag() == -1) {
                tv_title.setVisibility(View.GONE);
                tv_cash_value.setText("暂不支持提现");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cash_value.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(getContext(), 63.0f);
                tv_cash_value.setLayoutParams(layoutParams);
                tv_content.setText("您未满足入围条件，积分无法提现");
                tv_cash.setText("确定");
            } else if (detailInfo.getWithdrawFlag() == 0) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("可提现金额");
                // The amount shown is capped at 5000: a withdraw value of 6200 shows "5000元",
                // while 300 shows "300元".
                if (detailInfo.getWithdraw() > 5000) {
                    tv_cash_value.setText("5000元");
                } else {
                    tv_cash_value.setText(detailInfo.getWithdraw() + "元");
                }
                tv_content.setText("发起提现后，客服会在1个工作日内通过微信或电话联系您，积分可1比1兑换为现金奖励，最高可兑换5000元。客服微信：helpdesk01/helpdesk02");
                tv_cash.setText("立即提现");
            } else if (detailInfo.getWithdrawFlag() == 1) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("提现金额");
                if (detailInfo.getWithdraw() > 5000) {
                    tv_cash_value.setText("5000元");
                } else {
                    tv_cash_value.setText(detailInfo.getWithdraw() + "元");
                }
                tv_content.setText("您已提交提现申请，客服会在1个工作日内通过微信或电话联系您。");
                tv_cash.setText("确定");
            } else if (detailInfo.getWithdrawFlag() == 2) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("提现金额");
                if (detailInfo.getWithdraw() > 5000) {
                    tv_cash_value.setText("5000元");
                } else {
                    tv_cash_value.setText(detailInfo.getWithdraw() + "元");
                }
                tv_content.setText("提现已完成，请及时查收～");
                tv_cash.setText("确定");
            }
        }
    }
}
