/*
 * Shows one portfolio's yield card: a yield chart, a two-line comparison chart, a fixed legend, a
 * floating legend and a help dialog. setCombDetail stores a GroupDetailNewInfo and starts the
 * chart requests, or shows the empty message when its comb id is 0. The chart then reports back
 * through the overridden listener methods, which write signed, colored percentages and names into
 * the legends. Pressing the double-line chart swaps in the floating legend, filled from the
 * touched point, and a tap-up swaps the fixed legend back. A ChatLoadView mirrors the chart's load
 * state, and its retry reloads with the stored detail and chartPeriod.
 */
package com.fenveto.module.researchValue.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.CtrlDoubleLineChartArea;
import com.fenveto.common.ctrl.CtrlShouYiChartView;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.widget.ChatLoadView;

import app.parser.AppUtils2;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

/**
 * Registers itself as the listener of both chart components, so their data callbacks arrive in the
 * overridden methods below.
 */
public class BestGroupView extends LinearLayout implements CtrlDoubleLineChartArea.HS300StrListener, CtrlShouYiChartView.ShouYiDataListener {

    /**
     * Kept for the help dialog and for the dp and screen-width conversions in
     * onOptimizedFlagChanged.
     */
    public Context context;
    public CtrlShouYiChartView shouYiChartView;
    public CtrlDoubleLineChartArea doubleLineChartArea;
    @BindView(R.id.ll_chat_legend)
    public LinearLayout ll_chat_legend;
    @BindView(R.id.ll_chat_legend_float)
    public LinearLayout ll_chat_legend_float;
    @BindView(R.id.tv_index_one_value)
    public TextView tv_index_one_value;
    @BindView(R.id.tv_index_two_value)
    public TextView tv_index_two_value;
    @BindView(R.id.tv_optimize_rate)
    public TextView tv_optimize_rate;
    @BindView(R.id.tv_position_float)
    public TextView tv_position_float;
    @BindView(R.id.tv_point_date)
    public TextView tv_point_date;
    @BindView(R.id.tv_index_one_value_float)
    public TextView tv_index_one_value_float;
    @BindView(R.id.tv_index_two_value_float)
    public TextView tv_index_two_value_float;
    @BindView(R.id.tv_empty) public TextView tv_empty;
    @BindView(R.id.ll_content) public LinearLayout ll_content;
    @BindView(R.id.tv_index_two) public TextView tv_index_two;
    @BindView(R.id.tv_index_two_float) public TextView tv_index_two_float;
    @BindView(R.id.ll_optimize) public LinearLayout ll_optimize;
    @BindView(R.id.ll_optimize_float) public LinearLayout ll_optimize_float;
    @BindView(R.id.tv_optimize_name) public TextView tv_optimize_name;
    @BindView(R.id.tv_optimize_name_float) public TextView tv_optimize_name_float;
    @BindView(R.id.tv_optimize_rate_float) public TextView tv_optimize_rate_float;
    @BindView(R.id.tv_group_name) public TextView tv_group_name;
    @BindView(R.id.ll_second_legend_float) public LinearLayout ll_second_legend_float;
    @BindView(R.id.iv_best_group) public ImageView iv_best_group;

    /**
     * Passed as the last argument of every chart request, both in setCombDetail and in reloadData,
     * so a retry uses the same period.
     */
    public int chartPeriod = 5;
    /**
     * Null until setCombDetail gets a non-zero comb id, and reloadData sends whatever is stored
     * here.
     */
    public GroupDetailNewInfo groupDetail;
    /**
     * Looked up by id in bindViews rather than bound by annotation, and written only by
     * onMarketNameChanged.
     */
    public TextView tvTip;
    /**
     * Message of the help dialog, and null unless setDesc was called before the icon is tapped.
     */
    public String desc;

    public BestGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BestGroupView(Context context) {
        super(context);
        initView(context);
    }

    public BestGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. Inflating with this as root puts the layout's children
     * directly under this LinearLayout, and binding must follow the inflate because it looks the
     * ids up among those children.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_best_group, this);
        ButterKnife.bind(this);
        bindViews();
    }

    /**
     * The chart views and the load view come from findViewById instead of the annotation binding,
     * and the listeners set here carry chart events back into this view.
     */
    public final void bindViews() {
        chatLoadView = findViewById(R.id.chatloadView);
        // Retry resends the request with the last stored groupDetail. Before setCombDetail has
        // run, that value is null.
        chatLoadView.setOnClickChatLoadRetryListener(() -> reloadData());
        shouYiChartView = findViewById(R.id.ctrlShouYiChartView);
        doubleLineChartArea = findViewById(R.id.ctrl_double_layer_area_group);
        tvTip = findViewById(R.id.tv_hs300_code);
        // Maps the chart's load lifecycle one to one onto the load view's loading, error and
        // content states.
        shouYiChartView.setOnLoadDataStatusListener(new CtrlShouYiChartView.LoadStatusListener() {
            @Override
            public void onLoadStart() {
                chatLoadView.showLoading();
            }

            @Override
            public void onLoadError() {
                chatLoadView.showError();
            }

            @Override
            public void onSuccess() {
                chatLoadView.showContent();
            }
        });
        doubleLineChartArea.setIsNeedDrawCheck(true);
        doubleLineChartArea.setOnGetHS300StrListener(this);
        doubleLineChartArea.setIsNeedDrawBottomText(false);
        // A press on a chart point replaces the fixed legend with the floating one, filled from
        // that point's data.
        doubleLineChartArea.setOnPressedGetPointListener((stockGroupTwoLineData, isKill) -> {
            updateFloatLegend(stockGroupTwoLineData, isKill);
        });
        // Lifting the finger restores the fixed legend. The three callback arguments are passed
        // through but not read.
        doubleLineChartArea.setOnTapUpListener((left, hs300Str, isHandSetDirection) -> {
            showLegend(left, hs300Str, isHandSetDirection);
        });
        shouYiChartView.setOnGetDataSuccessListener(this);
    }

    /**
     * Bound to the tip icon. It shows a dialog whose body is desc and whose only button just
     * dismisses it.
     */
    @OnClick(R.id.iv_best_group) public void clickBestGroupTip() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("说明");
        builder.setMessage(desc);
        builder.setNegativeButton("我已经了解", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the rest of the header does not shift.
     */
    public void setBestIconVisible(boolean isShow) {
        iv_best_group.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public void setOnTapUpListener(GroupShouYiAreaView.TapUpListener listener) {
    }

    public void setOnPressedGetPointListener(GroupShouYiAreaView.PressedPointListener listener) {
    }

    /**
     * Shows loading at once instead of waiting for onLoadStart, then repeats the loadWithInfo call
     * made by setCombDetail.
     */
    private void reloadData() {
        chatLoadView.showLoading();
        shouYiChartView.loadWithInfo(groupDetail, 0, chartPeriod);
    }

    /**
     * Point values arrive scaled by 10000 and are divided before formatting, e.g. mSGPiont 1234
     * becomes 0.1234f. The position rate is formatted unscaled with a literal % appended. The date
     * needs at least 10 characters: its first 10 are kept and slashes become dashes, so yyyy/MM/dd
     * HH:mm shows as yyyy-MM-dd.
     */
    private void updateFloatLegend(StockGroupTwoLineData stockGroupTwoLineData, boolean isKill) {
        ll_chat_legend_float.setVisibility(View.VISIBLE);
        ll_chat_legend.setVisibility(View.GONE);
        tv_index_one_value_float.setText(NumberFormatter.formatPercentWithSizes(stockGroupTwoLineData.mSGPiont / 10000f, 10, 10));
        tv_index_two_value_float.setText(NumberFormatter.formatPercentWithSizes(stockGroupTwoLineData.mHS300Point / 10000f, 10, 10));
        tv_optimize_rate_float.setText(NumberFormatter.formatPercentWithSizes(stockGroupTwoLineData.mOptimizedExcessRate / 10000f, 10, 10));
        tv_position_float.setText(NumberFormatter.formatFloat2(stockGroupTwoLineData.mSGPositionRate) + "%");
        tv_point_date.setText(stockGroupTwoLineData.mSGMarketDate.substring(0, 10).replaceAll("/", "-"));
    }

    /**
     * Undoes updateFloatLegend's swap by hiding the floating legend and showing the fixed one.
     */
    private void showLegend(String left, String hs300Str, boolean isHandSetDirection) {
        ll_chat_legend_float.setVisibility(View.GONE);
        ll_chat_legend.setVisibility(View.VISIBLE);
    }

    /**
     * A null argument is replaced by a fresh GroupDetailNewInfo, and the comb id then picks the
     * branch. With id 0 the method shows the empty message and returns before storing anything or
     * requesting data.
     */
    public void setCombDetail(GroupDetailNewInfo infoRet) {
        if (infoRet == null) {
            infoRet = new GroupDetailNewInfo();
        }
        if (infoRet.getCombId() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            return;
        } else {
            tv_empty.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
        // Effectively final copy captured by both click listeners, so they open the comb this call
        // was given.
        final GroupDetailNewInfo detail = infoRet;
        // A click anywhere on the card opens the comb detail screen.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                AppUtils2.openCombDetail(detail.getCombId(), detail.getCombName());
            }
        });
        // Stored before the requests so that a retry through reloadData resends this same detail.
        groupDetail = infoRet;
        // Type flags are reset before requestByType, and loadWithInfo runs after it, so each new
        // comb starts its chart from a clean state.
        shouYiChartView.resetTypeFlags();
        shouYiChartView.requestByType(groupDetail, infoRet.getCombId(), infoRet.getIndustryCode(), chartPeriod);
        shouYiChartView.loadWithInfo(groupDetail, 0, chartPeriod);
        // A light tap on the yield chart opens the same detail screen as a click on the card.
        shouYiChartView.setLightTapUpCallback(new CtrlShouYiChartView.LightTapUpListener() {
            @Override public void onLightTapUp() {
                AppUtils2.openCombDetail(detail.getCombId(), detail.getCombName());
            }
        });
        showGroupName(infoRet.getCombName(), infoRet.getIndustryName());
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Builds combName(industryName) and colors the comb name and the parenthesized part
     * differently. For combName AB and industryName X the text is AB(X), with span 0 to 2 for the
     * name and 2 to 5 for the rest. combName must be non-null because its length sets the span
     * bounds.
     */
    public final void showGroupName(String combName, String industryName) {
        String fullName = combName + "(" + industryName + ")";
        SpannableString sp = new SpannableString(fullName);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, combName.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), combName.length(), sp.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_group_name.setText(sp);
    }

    @Override public void onCombName(long combId, String combName) {
    }

    /**
     * The yield is a fraction multiplied by 100, and its sign picks both prefix and color. For
     * 0.0523 the text is + followed by formatFloat2(5.23) and %. A negative value keeps its own
     * minus sign and gets the second color, and exactly 0 shows 0.00% in the third.
     */
    @Override public void onCombYield(float combYield) {
        if (combYield > 0) {
            tv_index_one_value.setText("+" + NumberFormatter.formatFloat2(combYield * 100) + "%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_one));
        } else if (combYield < 0) {
            tv_index_one_value.setText(NumberFormatter.formatFloat2(combYield * 100) + "%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_two));
        } else {
            tv_index_one_value.setText("0.00%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_three));
        }
    }

    /**
     * Same sign rules as onCombYield, applied to the benchmark value in the second legend column.
     */
    @Override public void onBenchmarkYield(float benchmarkYield) {
        if (benchmarkYield > 0) {
            tv_index_two_value.setText("+" + NumberFormatter.formatFloat2(benchmarkYield * 100) + "%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_one));
        } else if (benchmarkYield < 0) {
            tv_index_two_value.setText(NumberFormatter.formatFloat2(benchmarkYield * 100) + "%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_two));
        } else {
            tv_index_two_value.setText("0.00%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_three));
        }
    }

    @Override public void onCombExcessYield(float yield) {
    }

    /**
     * Same sign rules as onCombYield, applied to the optimized excess yield.
     */
    @Override public void onOptimizedExcessYield(float optimizedExcessYield) {
        if (optimizedExcessYield > 0) {
            tv_optimize_rate.setText("+" + NumberFormatter.formatFloat2(optimizedExcessYield * 100) + "%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_one));
        } else if (optimizedExcessYield < 0) {
            tv_optimize_rate.setText(NumberFormatter.formatFloat2(optimizedExcessYield * 100) + "%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_two));
        } else {
            tv_optimize_rate.setText("0.00%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.best_group_text_color_three));
        }
    }

    @Override public void onIndustryRank(int ranking, int industryCount) {
    }

    @Override public void onTotalRank(int ranking, int secuCount) {
    }

    /**
     * Names longer than 6 characters are cut to their first 6 plus ..., so ABCDEFGH shows as
     * ABCDEF..., in both the fixed and the floating legend.
     */
    @Override public void onHs300NameChanged(String hs300Name) {
        if (tv_index_two != null) {
            tv_index_two.setText(hs300Name);
            if (!TextUtils.isEmpty(hs300Name) && hs300Name.length() > 6) {
                tv_index_two.setText(hs300Name.substring(0, 6) + "...");
            }
        }
        tv_index_two_float.setText(hs300Name);
        if (!TextUtils.isEmpty(hs300Name) && hs300Name.length() > 6) {
            tv_index_two_float.setText(hs300Name.substring(0, 6) + "...");
        }
    }

    @Override public void onExcessYieldName(String excessYieldName) {
    }

    @Override public void onMflagChanged(int mFlag) {
    }

    /**
     * The fixed and floating legends show the same label, so they stay consistent when the legends
     * swap.
     */
    @Override public void onOptimizedNameChanged(String optimizedName) {
        tv_optimize_name.setText(optimizedName);
        tv_optimize_name_float.setText(optimizedName);
    }

    @Override public void onMarketNameChanged(String marketName) {
        if (tvTip != null) {
            tvTip.setText(marketName);
        }
    }

    /**
     * Set in bindViews and driven both by the chart's LoadStatusListener and by reloadData.
     */
    public ChatLoadView chatLoadView;

    /**
     * Only flag 1 shows the optimized column. The floating second legend is then the screen width
     * minus 52dp, or half of that otherwise. On a 1080px-wide screen at density 3 this gives 924px
     * or 462px. The position text's right margin is 0 or 28dp. The casts require both views to sit
     * inside a LinearLayout.
     */
    @Override public void onOptimizedFlagChanged(int optimizedFlag) {
        if (optimizedFlag == 1) {
            ll_optimize.setVisibility(View.VISIBLE);
            ll_optimize_float.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LayoutParams) ll_second_legend_float.getLayoutParams();
            lp.width = DensityUtils.getScreenWidth(context)
                    - DensityUtils.dp2px(context, 52f);
            ll_second_legend_float.setLayoutParams(lp);
            LinearLayout.LayoutParams lpFloat = (LayoutParams) tv_position_float.getLayoutParams();
            lpFloat.rightMargin = 0;
            tv_position_float.setLayoutParams(lpFloat);
        } else {
            ll_optimize.setVisibility(View.GONE);
            ll_optimize_float.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LayoutParams) ll_second_legend_float.getLayoutParams();
            lp.width = (DensityUtils.getScreenWidth(context)
                    - DensityUtils.dp2px(context, 52f)) / 2;
            ll_second_legend_float.setLayoutParams(lp);
            LinearLayout.LayoutParams lpFloat = (LayoutParams) tv_position_float.getLayoutParams();
            lpFloat.rightMargin = DensityUtils.dp2px(context, 28f);
            tv_position_float.setLayoutParams(lpFloat);
        }
    }

}
