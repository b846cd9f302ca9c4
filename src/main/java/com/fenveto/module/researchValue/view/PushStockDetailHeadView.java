/*
 * Header for one pushed stock's detail: combination name, security code and abbreviation, start
 * and end times, yield, holding period, score and a win/lose icon, plus the author block. initView
 * inflates and binds the layout, then splits the screen width between the combination and user
 * blocks. setPushInfo and setUserInfo fill the two blocks independently. Once layout has run,
 * setPushInfo also gives the start and end time views the same width.
 */
package com.fenveto.module.researchValue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PushLorbeTroListInfo;
import com.fenveto.common.entity.PushLorbeTroUserInfo;
import com.fenveto.widget.MeixUserHeadView;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.parser.AppUtils2;

public class PushStockDetailHeadView extends LinearLayout {

    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;

    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;

    @BindView(R.id.tv_second_code)
    public TextView tv_second_code;

    @BindView(R.id.tv_second_abbr)
    public TextView tv_second_abbr;

    @BindView(R.id.tv_start_time)
    public TextView tv_start_time;

    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;

    @BindView(R.id.tv_yield)
    public TextView tv_yield;

    @BindView(R.id.tv_period_date)
    public TextView tv_period_date;

    @BindView(R.id.ll_user_info)
    public LinearLayout ll_user_info;

    @BindView(R.id.tv_user_org)
    public TextView tv_user_org;

    @BindView(R.id.push_detail_head_view)
    public MeixUserHeadView push_detail_head_view;

    @BindView(R.id.ll_comb_info)
    public LinearLayout ll_comb_info;

    @BindView(R.id.tv_score)
    public TextView tv_score;

    @BindView(R.id.iv_win_lose)
    public ImageView iv_win_lose;

    public Context context;

    public PushStockDetailHeadView(Context context) {
        super(context);
        initView(context);
    }

    public PushStockDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushStockDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        this.context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.layout_push_stock_detail_head, this);
        ButterKnife.bind(this);

        adjustLayoutWidths();
    }

    public final void adjustLayoutWidths() {
        // The usable width is the screen width minus 52dp. The combination block takes 69% of it,
        // the group name may use 90% of that block, and the user block gets the rest. Example: a
        // 1080 px screen at density 3 gives 924 px, split into 637 and 287, with the name capped
        // at 573.
        int widthRegine = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 52);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_comb_info.getLayoutParams();
        layoutParams.width = (int) (widthRegine * 0.69);
        tv_group_name.setMaxWidth((int) (layoutParams.width * 0.9));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll_user_info.getLayoutParams();
        layoutParams1.width = widthRegine - layoutParams.width;
        // The widths only take effect once the changed params are set back on the views.
        ll_comb_info.setLayoutParams(layoutParams);
        ll_user_info.setLayoutParams(layoutParams1);
    }

    public void setPushInfo(PushLorbeTroListInfo info) {
        tv_group_name.setText(info.getCombName());
        tv_group_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.openCombDetail(info.getCombId(), "");
            }
        });
        tv_second_abbr.setText(info.getSecuAbbr());
        tv_second_code.setText(info.getSecuCode() + info.getSuffix());
        tv_start_time.setText(info.getStartTime());
        tv_end_time.setText(info.getEndTime());
        tv_yield.setText(NumberFormatter.formatPercentWithSizes(info.getYieldRate(), 14, 14));
        tv_period_date.setText(info.getDurationStr());
        // Only a positive yield gets the top icon; zero and negative yields get the bottom one.
        iv_win_lose.setImageResource(info.getYieldRate() > 0 ? R.mipmap.top_pushed : R.mipmap.bottom_pushed);
        // Positive scores get an explicit plus sign: 5 shows "+5", -3 shows "-3" and 0 shows "0".
        tv_score.setText(info.getSecuValue() > 0 ? "+" + info.getSecuValue() : String.valueOf(info.getSecuValue()));
        // Posted so the start time has been measured with its new text. Both time views are then
        // set to that width plus 2dp, so the two times line up in one column.
        tv_start_time.post(() -> {
            int startTimeWidth = tv_start_time.getMeasuredWidth();
            LayoutParams layoutParams = (LayoutParams) tv_end_time.getLayoutParams();
            layoutParams.width = startTimeWidth + DensityUtils.dip2px(context, 2);
            tv_end_time.setLayoutParams(layoutParams);
            layoutParams = (LayoutParams) tv_start_time.getLayoutParams();
            layoutParams.width = startTimeWidth + DensityUtils.dip2px(context, 2);
            tv_start_time.setLayoutParams(layoutParams);
        });
    }

    public void setUserInfo(PushLorbeTroUserInfo info) {
        push_detail_head_view.setHeadAndBigV(info.getAuthorHeadImgUrl(), 0);
        push_detail_head_view.setOnClickListener(view -> AppUtils2.openUserHome(info.getAuthorCode()));
        tv_user_name.setText(info.getAuthorName());
        tv_user_org.setText(info.getCompanyAbbr());
    }
}
