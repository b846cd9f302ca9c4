/*
 * Shows a combination's performance card: a yield chart, a two-line chart, summary legends, rates
 * and a rank, all filled in by callbacks. Setting a nonzero authorId starts the load on the yield
 * chart view. That view's data listener (this view) then receives the combination name, yields and
 * ranks, and the double-line chart reports index names, the optimize flag and the pressed point.
 * The card starts hidden, and onCombName decides whether it appears and whether the data or the
 * empty panel shows. combId and combName, set by that callback, gate every click that opens the
 * combination detail, and pressing a chart point swaps the fixed legend for a floating one until a
 * tap switches it back.
 */
package com.fenveto.module.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.CtrlDoubleLineChartArea;
import com.fenveto.common.ctrl.CtrlShouYiChartView;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;
import com.fenveto.widget.ChatLoadView;

import app.parser.AppUtils2;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class NewPersonCenterPerformanceTrendView extends LinearLayout implements CtrlDoubleLineChartArea.HS300StrListener, CtrlShouYiChartView.ShouYiDataListener {
    /**
     * Bound fields are filled by ButterKnife.bind in init, so they stay null until init has run,
     * and each id must exist in the inflated layout.
     */
    @BindView(R.id.ctrl_shou_yi_chart_view)
    public CtrlShouYiChartView mCtrlShouYiChartView;

    @BindView(R.id.ctrl_double_line_chart_area)
    public CtrlDoubleLineChartArea mCtrlDoubleLineChartArea;

    @BindView(R.id.loading_view)
    public ChatLoadView loading_view;

    @BindView(R.id.tv_comb_name)
    public TextView tv_comb_name;

    @BindView(R.id.tv_near_year_income)
    public TextView tv_near_year_income;
    @BindView(R.id.ll_no_data)
    public LinearLayout ll_no_data;
    @BindView(R.id.ll_data)
    public LinearLayout ll_data;
    @BindView(R.id.tv_index_two)
    public TextView tv_index_two;
    @BindView(R.id.tv_super_income_field)
    public TextView tv_super_income_field;
    @BindView(R.id.tv_index_one_value)
    public TextView tv_index_one_value;
    @BindView(R.id.tv_index_two_value)
    public TextView tv_index_two_value;
    @BindView(R.id.tv_win_group_num)
    public TextView tv_win_group_num;
    @BindView(R.id.ll_chat_legend)
    public LinearLayout ll_chat_legend;

    @BindView(R.id.tv_point_date)
    public TextView tv_point_date;
    @BindView(R.id.tv_index_one_value_float)
    public TextView tv_index_one_value_float;
    @BindView(R.id.tv_index_two_float)
    public TextView tv_index_two_float;
    @BindView(R.id.tv_index_two_value_float)
    public TextView tv_index_two_value_float;
    @BindView(R.id.tv_optimize_rate_float)
    public TextView tv_optimize_rate_float;
    @BindView(R.id.tv_optimize_name_float)
    public TextView tv_optimize_name_float;
    @BindView(R.id.tv_position_float)
    public TextView tv_position_float;
    @BindView(R.id.tv_optimize_name)
    public TextView tv_optimize_name;
    @BindView(R.id.tv_optimize_rate)
    public TextView tv_optimize_rate;
    @BindView(R.id.ll_optimize)
    public LinearLayout ll_optimize;
    @BindView(R.id.ll_optimize_float)
    public LinearLayout ll_optimize_float;
    @BindView(R.id.ll_second_legend_float)
    public LinearLayout ll_second_legend_float;
    @BindView(R.id.ll_chat_legend_float)
    public LinearLayout ll_chat_legend_float;

    /**
     * Context passed to the constructor, used to read the screen width and convert dp in
     * onMflagChanged.
     */
    public Context context;

    /**
     * Set only by onCombName; while it is 0 every handler that opens the combination detail does
     * nothing.
     */
    public long combId;
    public String combName;

    public NewPersonCenterPerformanceTrendView(Context context) {
        this(context, null);
    }

    public NewPersonCenterPerformanceTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so inflation and listener wiring happen once per instance
     * however the view is created; the two shorter constructors pass null attrs and a defStyleAttr
     * of -1.
     */
    public NewPersonCenterPerformanceTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view with attachToRoot true, binds the fields and hides the
     * card until onCombName decides whether to show it. Binding has to come before the listener
     * setup below, which uses the bound fields.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_new_person_center_performance_trend_view, this, true);
        ButterKnife.bind(this);
        setVisibility(GONE);
        // Retry from the error state goes through loadChart, which reloads for the current
        // authorId.
        loading_view.setOnClickChatLoadRetryListener(() -> loadChart());
        // Mirrors the yield chart's load state onto the loading overlay: loading, error with
        // retry, or success.
        mCtrlShouYiChartView.setOnLoadDataStatusListener(new CtrlShouYiChartView.LoadStatusListener() {
            @Override
            public void onLoadStart() {
                loading_view.showLoading();
            }

            @Override
            public void onLoadError() {
                loading_view.showLoadError();
            }

            @Override
            public void onSuccess() {
                loading_view.showLoadSuccess();
            }
        });
        // The double-line chart reports index names and the optimize flag to this view, and sends
        // pressed points and taps to the legend handlers below.
        mCtrlDoubleLineChartArea.setIsNeedDrawCheck(true);
        mCtrlDoubleLineChartArea.setOnGetHS300StrListener(this);
        mCtrlDoubleLineChartArea.setIsNeedDrawBottomText(false);
        mCtrlDoubleLineChartArea.setOnPressedGetPointListener((point, goShouYiDetail) -> {
            showPointInfo(point, goShouYiDetail);
        });
        mCtrlDoubleLineChartArea.setOnTapUpListener((tv_index_one_value, tv_index_two_value, pressed) -> {
            switchLegendMode(tv_index_one_value, tv_index_two_value, pressed);
        });
        mCtrlShouYiChartView.setOnGetDataSuccessListener(this);
        // A light tap on the yield chart, a click on the card and a click on the name row all open
        // the same combination detail, and only once combId is nonzero.
        mCtrlShouYiChartView.setLightTapUpCallback(new CtrlShouYiChartView.LightTapUpListener() {
            @Override
            public void onLightTapUp() {
                if (combId != 0) {
                    AppUtils2.openCombDetail(combId, combName);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (combId != 0) {
                    AppUtils2.openCombDetail(combId, combName);
                }
            }
        });
    }

    /**
     * Restores the fixed legend after a tap on the line chart, undoing the floating legend that
     * showPointInfo shows.
     */
    private void switchLegendMode(String indexOne, String indexTwo, boolean pressed) {
        ll_chat_legend_float.setVisibility(GONE);
        ll_chat_legend.setVisibility(VISIBLE);
    }

    /**
     * Fills the floating legend from the pressed point. The index, benchmark and optimized-excess
     * values are divided by 10000 before percent formatting, so a raw 1250 becomes 0.125.
     */
    private void showPointInfo(StockGroupTwoLineData point, boolean goShouYiDetail) {
        ll_chat_legend_float.setVisibility(VISIBLE);
        ll_chat_legend.setVisibility(GONE);
        tv_index_one_value_float.setText(NumberFormatter.formatPercentWithSizes(point.mSGPiont / 10000f, 10, 10));
        tv_index_two_value_float.setText(NumberFormatter.formatPercentWithSizes(point.mHS300Point / 10000f, 10, 10));
        tv_optimize_rate_float.setText(NumberFormatter.formatPercentWithSizes(point.mOptimizedExcessRate / 10000f, 10, 10));
        // Position rate uses two-decimal formatting plus a literal percent sign, without the 10000
        // scaling used above.
        tv_position_float.setText(NumberFormatter.formatFloat2(point.mSGPositionRate) + "%");
        // Needs mSGMarketDate to hold at least ten characters; the first ten are kept and slashes
        // become dashes, so a yyyy/MM/dd value followed by a time shows as yyyy-MM-dd.
        tv_point_date.setText(point.mSGMarketDate.substring(0, 10).replaceAll("/", "-"));
    }

    /**
     * Shows the loading state first; while authorId is still 0 no request is made.
     */
    private void loadChart() {
        loading_view.showLoading();
        if (authorId != 0) {
            mCtrlShouYiChartView.loadCombTrendInfo(authorId);
        }
    }

    /**
     * Opens the add-combination screen through the static activity instance, which must be set
     * when the button is clicked.
     */
    @OnClick(R.id.ll_add_comb)
    public void onAddCombClick() {
        WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
    }

    @OnClick(R.id.cl_comb_name)
    public void onCombClick() {
        if (combId != 0) {
            AppUtils2.openCombDetail(combId, combName);
        }
    }

    /**
     * Author whose combination trend is loaded; onCombName compares it with the logged-in user's
     * id to decide whether to show the empty panel.
     */
    public long authorId;

    /**
     * Stores the author and starts the load at once when it is nonzero; all data then comes back
     * through the listener callbacks.
     */
    public void setAuthorId(long authorId) {
        this.authorId = authorId;
        if (authorId != 0) {
            mCtrlShouYiChartView.loadCombTrendInfo(authorId);
        }
    }

    /**
     * Same reload as setAuthorId without changing the author, skipped while authorId is 0.
     */
    public void reloadChart() {
        if (authorId != 0 && mCtrlShouYiChartView != null) {
            mCtrlShouYiChartView.loadCombTrendInfo(authorId);
        }
    }

    /**
     * With flag 1 the optimize rows show and the floating second legend spans the screen width
     * minus 52dp, with no right margin on the position text. Any other value hides those rows,
     * halves that width and adds a 28dp margin. On a 1080px screen where 52dp comes to 156px, the
     * width is 924px or 462px.
     */
    @Override
    public void onMflagChanged(int mFlag) {
        if (mFlag == 1) {
            ll_optimize.setVisibility(View.VISIBLE);
            ll_optimize_float.setVisibility(View.VISIBLE);
            // The cast resolves to LinearLayout.LayoutParams, so ll_second_legend_float's parent
            // must be a LinearLayout.
            LinearLayout.LayoutParams legendParams = (LayoutParams) ll_second_legend_float.getLayoutParams();
            legendParams.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 52.0F);
            ll_second_legend_float.setLayoutParams(legendParams);
            LinearLayout.LayoutParams positionParams = (LayoutParams) tv_position_float.getLayoutParams();
            positionParams.rightMargin = 0;
            tv_position_float.setLayoutParams(positionParams);
        } else {
            ll_optimize.setVisibility(View.GONE);
            ll_optimize_float.setVisibility(View.GONE);
            LinearLayout.LayoutParams legendParams = (LayoutParams) ll_second_legend_float.getLayoutParams();
            legendParams.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 52.0F)) / 2;
            ll_second_legend_float.setLayoutParams(legendParams);
            LinearLayout.LayoutParams positionParams = (LayoutParams) tv_position_float.getLayoutParams();
            positionParams.rightMargin = DensityUtils.dp2px(context, 28.0F);
            tv_position_float.setLayoutParams(positionParams);
        }
    }

    @Override
    public void onMarketNameChanged(String marketName) {
    }

    /**
     * Puts the benchmark name on both index labels and cuts any name longer than six characters to
     * its first six plus "...". An eight-character name shows six characters and the ellipsis, and
     * only the fixed label is null-checked.
     */
    @Override
    public void onHs300NameChanged(String hs300Name) {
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

    /**
     * The same optimized-strategy name goes on both the fixed and floating legends.
     */
    @Override
    public void onOptimizedNameChanged(String optimizedName) {
        tv_optimize_name.setText(optimizedName);
        tv_optimize_name_float.setText(optimizedName);
    }

    @Override
    public void onTotalRank(int winGroupNum, int totalGroupNum) {

    }

    @Override
    public void onOptimizedFlagChanged(int index) {

    }

    public int winGroupCount;
    public int totalGroupCount;

    @Override
    public void onIndustryRank(int winGroupNum, int totalGroupNum) {
        // Counts are kept in fields; the label shows the part of totalGroupCount that is not
        // winGroupCount, as a percentage.
        this.winGroupCount = winGroupNum;
        this.totalGroupCount = totalGroupNum;
        // This is float division, so a zero total throws nothing. Example: win 30 of total 120
        // gives (120 - 30) / 120 * 100 = 75, shown as "75%". A total of 0 produces NaN or
        // infinity, so that case is formatted as 0 instead.
        String winGroupNumStr = NumberFormatter.formatFloat0(totalGroupCount == 0 ? 0f : (float) (totalGroupCount - winGroupCount) / totalGroupCount * 100) + "%";
        tv_win_group_num.setText(winGroupNumStr);
    }

    /**
     * Records the combination that clicks open and picks what the card shows. A nonzero id shows
     * the data panel. An id of 0 shows the empty panel with its add button only when the logged-in
     * user is authorId; otherwise, including when no user is logged in, the whole card is hidden.
     */
    @Override
    public void onCombName(long combId, String combName) {
        tv_comb_name.setText(combName);
        this.combId = combId;
        this.combName = combName;
        if (combId == 0) {
            UserInfo userInfo = AppUtils2.userInfo;
            if (userInfo != null && userInfo.getUserID() == authorId) {
                setVisibility(View.VISIBLE);
                ll_no_data.setVisibility(View.VISIBLE);
                ll_data.setVisibility(View.GONE);
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExcessYieldName(String excessYieldName) {
        tv_super_income_field.setText(excessYieldName);
    }

    /**
     * The sign picks the text and color: a positive value is multiplied by 100 (0.1234 becomes
     * 12.34), formatted and prefixed with a plus in the positive color. A negative value keeps its
     * own minus sign and takes another color, and exactly 0 shows the fixed 0.00% text.
     */
    @Override
    public void onCombExcessYield(float combExcessYield) {
        //超额收益
        if (combExcessYield > 0) {
            tv_near_year_income.setText("+" + NumberFormatter.formatFloat2(combExcessYield * 100) + "%");
            tv_near_year_income.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.tv_near_year_income_text_color));
        } else if (combExcessYield < 0) {
            tv_near_year_income.setText(NumberFormatter.formatFloat2(combExcessYield * 100) + "%");
            tv_near_year_income.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_5));
        } else {
            tv_near_year_income.setText("0.00%");
            tv_near_year_income.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_7));
        }
    }

    /**
     * Same sign rules as onCombExcessYield, applied to the combination's own yield in the first
     * legend value.
     */
    @Override
    public void onCombYield(float combYield) {
        //组合收益
        if (combYield > 0) {
            tv_index_one_value.setText("+" + NumberFormatter.formatFloat2(combYield * 100) + "%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.tv_near_year_income_text_color));
        } else if (combYield < 0) {
            tv_index_one_value.setText(NumberFormatter.formatFloat2(combYield * 100) + "%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_5));
        } else {
            tv_index_one_value.setText("0.00%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_7));
        }
    }

    /**
     * Same sign rules, for the benchmark yield shown as the second legend value.
     */
    @Override
    public void onBenchmarkYield(float benchmarkYield) {
        //基准收益（沪深300）
        if (benchmarkYield > 0) {
            tv_index_two_value.setText("+" + NumberFormatter.formatFloat2(benchmarkYield * 100) + "%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.tv_near_year_income_text_color));
        } else if (benchmarkYield < 0) {
            tv_index_two_value.setText(NumberFormatter.formatFloat2(benchmarkYield * 100) + "%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_5));
        } else {
            tv_index_two_value.setText("0.00%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_7));
        }
    }

    /**
     * Same sign rules for the optimized excess yield; its row is visible only while onMflagChanged
     * last received 1.
     */
    @Override
    public void onOptimizedExcessYield(float optimizedExcessYield) {
        if (optimizedExcessYield > 0) {
            tv_optimize_rate.setText("+" + NumberFormatter.formatFloat2(optimizedExcessYield * 100) + "%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.tv_near_year_income_text_color));
        } else if (optimizedExcessYield < 0) {
            tv_optimize_rate.setText(NumberFormatter.formatFloat2(optimizedExcessYield * 100) + "%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_5));
        } else {
            tv_optimize_rate.setText("0.00%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(NewPersonCenterPerformanceTrendView.this.getContext(), R.color.common_text_color_7));
        }
    }
}
