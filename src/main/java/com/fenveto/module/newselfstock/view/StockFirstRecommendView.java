/*
 * Shows one recommendation card: a header with avatar, name, organization and date, then either a
 * stock position change or an activity title, chosen by the data type. The view starts hidden and
 * setData decides its visibility: it stores the info and period text, fills the header through
 * bindUserInfo, then calls showPositionInfo or showActivityInfo. The click listeners set in those
 * methods read recommendInfo when clicked, so they use the info from the latest setData call.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockFirstRecommendInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.component.FollowButton;

import app.ui.NumberFormatter;
import app.parser.AppRouter;
import app.parser.AppUtils2;

public class StockFirstRecommendView extends LinearLayout {
    @BindView(R.id.my_comb_user_head_view)
    public MeixUserHeadView my_comb_user_head_view;
    @BindView(R.id.tv_function)
    public FollowButton tv_function;
    @BindView(R.id.tv_first_rec)
    public TextView tv_first_rec;
    @BindView(R.id.tv_activity_info)
    public TextView tv_activity_info;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;
    @BindView(R.id.tv_update_date)
    public TextView tv_update_date;
    @BindView(R.id.ll_position_info)
    public LinearLayout ll_position_info;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code)
    public TextView tv_stock_code;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    @BindView(R.id.tv_start_position)
    public TextView tv_start_position;
    @BindView(R.id.tv_end_position)
    public TextView tv_end_position;

    public StockFirstRecommendInfo recommendInfo;
    public String periodText;

    public StockFirstRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public StockFirstRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockFirstRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stock_first_recommend_view_layout, this);
        ButterKnife.bind(this);
        // Stays hidden until setData receives info with a supported type.
        setVisibility(GONE);
    }

    public void setData(StockFirstRecommendInfo info, String periodText) {
        recommendInfo = info;
        this.periodText = periodText;
        if (recommendInfo != null) {
            setVisibility(VISIBLE);
            // The header is filled before the type check, so for a type other than 1 or 8 its
            // fields are still set while the card stays hidden.
            bindUserInfo();
            if (info.getDataType() == 1) {
                //持仓组合
                showPositionInfo();
            } else if (info.getDataType() == 8) {
                //活动组合
                showActivityInfo();
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public final void bindUserInfo() {
        // periodText is placed in front of a fixed suffix.
        tv_first_rec.setText(periodText + "近一年");
        my_comb_user_head_view.setHeadPendantDelayed(recommendInfo.getHeadUrl(), recommendInfo.getVuserFlag(), recommendInfo.getPendantUrl());
        tv_user_name.setText(recommendInfo.getUserName());
        String companyAbbr = recommendInfo.getCompanyAbbr();
        tv_function.updateFollowState(recommendInfo.getFollowFlag(), recommendInfo.getUid());
        // Organization line traced: with both values, each part longer than 8 characters is cut to
        // 8 plus "...", so a 10-character abbreviation shows its first 8 then "..."; an empty
        // position shows the abbreviation uncut; an empty abbreviation leaves the line unchanged.
        if (!TextUtils.isEmpty(companyAbbr)) {
            String position = recommendInfo.getPosition();
            if (!TextUtils.isEmpty(position)) {
                if (companyAbbr.length() > 8) {
                    companyAbbr = companyAbbr.substring(0, 8) + "...";
                }
                if (position.length() > 8) {
                    position = position.substring(0, 8) + "...";
                }
                tv_org_position.setText(companyAbbr + " | " + position);
            } else {
                tv_org_position.setText(companyAbbr);
            }
        }
        if (!TextUtils.isEmpty(recommendInfo.getDate())) {
            // Keeps the first 10 characters, so the date text must have at least that many.
            tv_update_date.setText(recommendInfo.getDate().substring(0, 10));
        }
    }

    public final void showActivityInfo() {
        tv_activity_info.setVisibility(VISIBLE);
        ll_position_info.setVisibility(GONE);
        tv_activity_info.setText(recommendInfo.getTitle());
        // The listener is replaced on each call, so only one handler stays attached.
        tv_activity_info.setOnClickListener(v -> onActivityClick(v));
    }

    public final void showPositionInfo() {
        tv_activity_info.setVisibility(GONE);
        ll_position_info.setVisibility(VISIBLE);
        tv_stock_name.setText(recommendInfo.getSecuAbbr());
        tv_stock_code.setText(recommendInfo.getSecuCode());
        // orderFlag -1 gets the blue text, background and icon; every other value gets the orange
        // set.
        if (recommendInfo.getOrderFlag() == -1) {
            tv_type.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
            tv_type.setBackgroundResource(R.drawable.bg_49abff_alpha_15);
            iv_type.setImageResource(R.drawable.ic_simulation_pos_blue);
        } else {
            tv_type.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange));
            tv_type.setBackgroundResource(R.drawable.bg_a0eb4822);
            iv_type.setImageResource(R.drawable.ic_simulation_pos_red);
        }
        tv_type.setText(recommendInfo.getOrderVolumeDesc());
        // Positions are scaled by 100 before formatFloat2 formats them, so a stored 0.25 is shown
        // as 25 followed by a percent sign.
        tv_start_position.setText(NumberFormatter.formatFloat2(recommendInfo.getStartPosition() * 100) + "%");
        tv_end_position.setText(NumberFormatter.formatFloat2(recommendInfo.getEndPosition() * 100) + "%");
        ll_position_info.setOnClickListener(v -> onPositionClick(v));
    }

    private void onActivityClick(View view) {
        Bundle bundle = new Bundle();
        // The activity id goes in the bundle for the activity detail page named by the string
        // resource.
        bundle.putLong("key_my_activity_activity_id", recommendInfo.getActivityId());//活动id
        AppRouter.startPage(
                WYResearchActivity.instance,
                WYResearchActivity.instance.getString(R.string.string_my_comb_activity_detail_page),
                "", bundle);
    }

    private void onPositionClick(View view) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        // The action log is passed with none of its fields set.
        AppUtils2.openCombDetail(recommendInfo.getCombId(), pageActionLogInfo);
    }
}
