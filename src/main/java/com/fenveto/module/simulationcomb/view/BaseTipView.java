/*
 * An abstract panel shows the tip and "peek" state of a portfolio detail and lets the user save a
 * record state to the server. setDetailInfo copies values from the detail and works out tipType
 * from the peek and follow flags. findViews then shows the hint and submit controls that match
 * that type. Subclasses supply the layout, which should contain peek_button, submit_button,
 * hint_layout_2 and peek_view_2. Server responses go through onSaveResponse and onSaveFailure,
 * which subclasses can override.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombDetailInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

/**
 * 组合详情，个人主页的提示面板
 */
public abstract class BaseTipView extends LinearLayout {
    public SimulationCombDetailInfo combInfo;//这个可能为空
    public Context context;
    public Gson gson = new Gson();
    /**
     * Stays -1 until a non-null detail has been applied, and it is sent as is by
     * saveUserRecordState.
     */
    public long dataId = -1;
    public double minimumTipPay = 0;
    public int tipPersonNum = 0;
    public int tipType = 0;

    public PeekView peekView;
    public TextView submitButton;
    public TextView hintButton;
    public LinearLayout hintLayout;
    public ImageView statusIcon;

    public String getPay() {
        return "";
    }

    private String getOrderId() {
        return AppUtils2.userInfo.getUserID() + "_" + DateUtils.dateTimeFormat.format(new Date());
    }

    /**
     * Visibility is applied only here. During construction tipType is still 0, so no branch runs,
     * and applyDetailInfo calls this again after changing tipType. Type 1 shows the hint
     * button. Type 2 shows hint and submit and hides statusIcon. Type 3 shows submit and
     * statusIcon.
     */
    public void findViews() {
        // Called once from initView and again after each detail, so the lookups repeat. Visibility
        // is only ever set to VISIBLE here, apart from statusIcon.
        hintButton = findViewById(R.id.peek_button);
        submitButton = findViewById(R.id.submit_button);
        hintLayout = findViewById(R.id.hint_layout_2);
        peekView = findViewById(R.id.peek_view_2);
        if (tipType == 1) {
            hintButton.setVisibility(View.VISIBLE);
        } else if (tipType == 2) {
            hintButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            if (statusIcon != null) {
                statusIcon.setVisibility(View.GONE);
            }
        } else if (tipType == 3) {
            submitButton.setVisibility(View.VISIBLE);
            if (statusIcon != null) {
                statusIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDetailInfo(SimulationCombDetailInfo combInfo) {
        this.combInfo = combInfo;
        applyDetailInfo();
    }

    public void applyDetailInfo() {
        if (combInfo != null) {
            dataId = combInfo.getId();
            minimumTipPay = combInfo.mMinimumTipPay;
            // A floor of 0.01, so a detail with 0 or a negative minimum tip ends up with 0.01.
            if (minimumTipPay < 0.01) {
                minimumTipPay = 0.01;
            }
            tipPersonNum = combInfo.mTipPersonNum;
            dataId = combInfo.getId();
            // The type is reset before each mapping. Peek flag 1 with gzbz 1 gives 2, and peek
            // flag 1 alone gives 1. With no peek, gzbz 1 gives 3 and anything else leaves 0.
            tipType = 0;
            //被偷看了
            if (combInfo.mPeekFlg == 1) {
                if (combInfo.getGzbz() == 1) {
                    tipType = 2;
                } else {
                    tipType = 1;
                }
            } else {
                if (combInfo.getGzbz() == 1) {
                    tipType = 3;
                }
            }
            findViews();


        }
    }

    public void setTipType(int tipType) {
    }


    public void setAuthType(int authType) {
    }

    public BaseTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void reset() {

    }
    public BaseTipView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The layout comes from the abstract getContentViewId, called during construction. findViews
     * has to run before bindListeners, which attaches only to the buttons it found.
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(getContentViewId(), this);
        findViews();
        bindListeners();
    }

    public abstract int getContentViewId();

    public void bindListeners() {
        if (hintButton != null) {
            hintButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the hint swaps the hint layout for the peek view. Nothing in this
                    // class swaps them back, although the reset hook is available to subclasses.
                    hintLayout.setVisibility(View.GONE);
                    peekView.setVisibility(View.VISIBLE);
                }
            });
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveUserRecordState();
                }
            });
        }
    }

    /**
     * dataId is -1 until a detail with an id has been applied. The whole JSON object is sent as
     * one parameter under AppUtils2.paramKey.
     */
    public void saveUserRecordState() {
        JsonObject jo = new JsonObject();
        jo.addProperty("dataId", dataId);
        jo.addProperty("token", AppUtils2.token);
        // dataType and dataState are fixed for every request from this panel, and only dataId and
        // the token change.
        jo.addProperty("dataType", 6);
        jo.addProperty("dataState", 3);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(jo));
        RequestHelper.request("/user/saveUserRecordState.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest saveresult) {
                // Both callbacks delegate to overridable methods, so subclasses can change the
                // result handling without rebuilding the request.
                onSaveResponse(saveresult);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveFailure(error);
            }
        });
    }

    /**
     * 处理保存请求的返回结果
     */
    public void onSaveResponse(ConfirmRequest saveresult) {
        // An unparseable body or a missing message field throws into the catch block below, and
        // the user sees the same error toast.
        try {
            JsonObject resultObj = gson.fromJson(saveresult.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultObj)) {
                Toast.makeText(context, R.string.feed_back_success, Toast.LENGTH_SHORT).show();
            } else {
                // The server message goes only to the log, after the localized error text. The
                // toast does not show it.
                String error = resultObj.get(AppUtils2.messageKey).getAsString();
                Toast.makeText(context, R.string.feed_back_error, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(context.getResources().getString(R.string.feed_back_error) + error, true);
            }
        } catch (Exception e) {
            String exception = e.getMessage();
            Toast.makeText(context, R.string.feed_back_error, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(context.getResources().getString(R.string.feed_back_error) + exception, true);
        }
    }

    public void onSaveFailure(VolleyError error) {
        // The generic error message is logged twice: once together with the network error, and
        // once after the localized error text.
        String msg = AppUtils2.getErrorMessage(context);
        AppLog.logNetworkError(error, msg, true);
        Toast.makeText(context, R.string.feed_back_error, Toast.LENGTH_SHORT).show();
        AppLog.logErrorMessage(context.getResources().getString(R.string.feed_back_error) + msg, true);
    }

    /**
     * 显示几个人支持了本资源文字
     */
    public String buildSupportText(int personNum) {
        // The count is padded with spaces and coloured. For example, 5 gives black "共有", a yellow
        // 5, and black "人支持了作者", as one markup string.
        String shuzi = "  <font color=\"#FFCC00\">" + personNum + "</font>  ";

        return "<font color=\"#000000\">共有</font>" + shuzi + "<font color=\"#000000\">人支持了作者</font>";
    }

}
