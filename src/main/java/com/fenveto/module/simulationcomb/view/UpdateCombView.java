/*
 * Shows how many months a simulation portfolio has gone without a rebalance, with one button that
 * either opens the position detail or asks the owner to update. setCombDetail decides visibility
 * and the button text, refreshUpdateTime writes the month message, and clicks go to onClick. For
 * another user's portfolio, the button calls urgeUpdate. Its response goes to handleUrgeResult,
 * which sets orderFlag so that later taps only show a toast. combDetail must be set before any
 * click, because onClick and urgeUpdate read it directly.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.ui.ToastHelper;

public class UpdateCombView extends LinearLayout {
    public GroupDetailNewInfo combDetail;
    /**
     * 0 means not yet urged, and any other value blocks further urge requests. It is copied from
     * the detail and set to 1 after an urge response.
     */
    public int orderFlag;
    @BindView(R.id.tv_update_time)
    public TextView tv_update_time;
    @BindView(R.id.tv_update)
    public TextView tv_update;

    /**
     * Delegates through the two-argument constructor with a null AttributeSet and defStyleAttr -1,
     * so initView runs once per instance.
     */
    public UpdateCombView(Context context) {
        this(context, null);

    }

    public UpdateCombView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UpdateCombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.update_comb_view, this, true);
        ButterKnife.bind(this, this);
        // Hidden until setCombDetail finds a detail worth showing.
        setVisibility(View.GONE);
    }

    /**
     * Success and failure both end with the button greyed and orderFlag set to 1; a failure shows
     * the already-urged toast instead of the confirmation. A parse exception skips all of this and
     * leaves orderFlag unchanged, so a later tap tries again.
     */
    public final void handleUrgeResult(ConfirmRequest response) {
        try {
            JsonObject obj = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                ToastHelper.showToast(getContext(), "已提醒作者更新组合", 3000);

            } else {
                ToastHelper.showToast(getContext(), "您最近7天已经催过TA了", 3000);
            }
            orderFlag = 1;
            tv_update.setText("已催更");
            tv_update.setTextColor(getResources().getColor(R.color.color_A8A8A8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_update)
    public void onClick(View view) {

        // The user's own portfolio opens GroupPositionDetailFrag, passing the detail through the
        // current fragment's saved args; WYResearchActivity.instance must be live.
        if (combDetail.getMyCombFlag() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(GroupPositionDetailFrag.POSITION_DETAIL_KEY, combDetail);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.POSITION_DETAIL_TAG);
        } else {
            // A nonzero orderFlag, whether it came from the server or from an earlier urge here,
            // stops a second request.
            if (orderFlag != 0) {
                ToastHelper.showToast(getContext(), "您最近7天已经催过TA了", 3000);
                return;
            }
            urgeUpdate();
        }
    }

    public void setCombDetail(GroupDetailNewInfo combDetail) {
        this.combDetail = combDetail;
        // A null detail and the user's own portfolio both hide the view and return before
        // orderFlag or the text is touched.
        if (combDetail == null) {
            setVisibility(View.GONE);
            return;
        }

        if (combDetail.getMyCombFlag() == 1) {
            setVisibility(View.GONE);
            return;
        }
        // refreshUpdateTime makes the final visibility call: an unOrderTime of 0 keeps the view
        // hidden even though the label is still set below.
        orderFlag = combDetail.getOrderFlag();
        refreshUpdateTime();
        if (combDetail.getMyCombFlag() == 1) {
            tv_update.setText("去调仓");
            tv_update.setTextColor(getResources().getColor(R.color.color_4F8CFF));
        }
        else if (combDetail.getOrderFlag() == 0) {
            tv_update.setText("催TA更新");
            tv_update.setTextColor(getResources().getColor(R.color.color_4F8CFF));
        } else {
            tv_update.setText("已催更");
            tv_update.setTextColor(getResources().getColor(R.color.color_A8A8A8));
        }
    }

    /**
     * Requires combDetail to be non-null. 0 months hides the view, and 1 to 3 months puts the
     * count in the message, so 2 gives a two-month text. Anything above 3, such as 5, is shown as
     * more than three months, with separate wording for the owner and for others.
     */
    public final void refreshUpdateTime() {
        if (combDetail.getUnOrderTime() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (combDetail.getMyCombFlag() == 1) {
            if (combDetail.getUnOrderTime() > 3)
                tv_update_time.setText("您的组合已经超过3个月未更新调仓了");
            else
                tv_update_time.setText("您的组合已经" + combDetail.getUnOrderTime() + "个月未更新调仓了");
        } else {
            if (combDetail.getUnOrderTime() > 3)
                tv_update_time.setText("TA的组合已经超过3个月未更新调仓了");
            else
                tv_update_time.setText("TA的组合已经" + combDetail.getUnOrderTime() + "个月未更新调仓了");
        }
    }

    /**
     * Sends the token and combId as one JSON string under KEY_PARAMS. A network error only reads
     * the message, so orderFlag stays 0 and the button can be tapped again.
     */
    public final void urgeUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("combId", combDetail.getCombId());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(params));
        RequestHelper.requestSimple("/simulationComb/doUrgeUpdate.do", paramMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleUrgeResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String reason = volleyError.getMessage();
            }
        });
    }
}
