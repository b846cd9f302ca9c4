/*
 * Shows a portfolio's return charts with range tabs and a legend of portfolio, benchmark,
 * optimized and excess yields plus a run-win ranking. setCombDetail, or loadProfitData, stores the
 * detail and asks shouYiChart for data in the current rangeType. The two chart views then report
 * back through the listener callbacks below. Those callbacks turn yields into signed, colored
 * percentages and turn rank pairs into run-win rates. Tab clicks change rangeType, recolor the
 * tabs, log a page action and request again. For industry users, the self-income row opens either
 * a benchmark-factor dialog or a dialog that sends an authorization request with a remark.
 */
package com.fenveto.module.simulationcomb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CtrlDoubleLineChartArea;
import com.fenveto.common.ctrl.CtrlShouYiChartView;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.IndustryDetailInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.belsavan.dialog.CustomBenchDialog;
import com.fenveto.widget.ChatLoadView;
import com.fenveto.widget.CustomBottomDescDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Registered on doubleLineChart and shouYiChart in findViews, so the overridden callbacks below
 * run when those chart views deliver names, yields, ranks and flags.
 */
public class GroupShouYiAreaView extends LinearLayout implements CtrlDoubleLineChartArea.HS300StrListener, CtrlShouYiChartView.ShouYiDataListener {

    /**
     * Kept from the constructor and used for dialogs, density conversions, colors and page logs.
     */
    public Context context;
    public Resources resources;
    public GroupDetailNewInfo groupDetail;
    public TextView weekTv;/*周*/
    public TextView monthTv;/*月*/
    public TextView yearTv;/*一年*/
    public TextView sinceTv;/*成立以来*/
    /**
     * Chart range code sent with every request: 1 for yearTv (the default and the tab highlighted
     * at start), 2 for sinceTv, 3 for weekTv, 4 for monthTv, 5 for today_year_tv and 10 for
     * current_season_tv.
     */
    public int rangeType = 1;
    public String resourceId;
    /**
     * Created lazily on the first authorized self-income click. It is set back to null when the
     * factor request or its parsing fails, so that the next click builds it again.
     */
    public CustomBenchDialog benchDialog;
    public Gson gson = new Gson();

    @BindView (R.id.current_season_tv)
    public TextView current_season_tv;

    @BindView (R.id.today_year_tv)
    public TextView today_year_tv;

    @BindView (R.id.iv_help)
    public ImageView iv_help;

    @BindView(R.id.iv_super_rate_help)
    public ImageView iv_super_rate_help;

    public CtrlDoubleLineChartArea doubleLineChart;
    public CtrlShouYiChartView shouYiChart;
    public TextView tvChartTitle;
    public long combId = 0;
    public ChatLoadView loadView;
    /**
     * Passed unchanged as the start index of every requestByType call.
     */
    public int dataStartIndex;
    /**
     * Total rank pair from onTotalRank, used for the market run-win rate and the "(first/last)"
     * text in market mode.
     */
    public int baseFirst;
    public int baseLast;
    /**
     * Preformatted percentages built in onIndustryRank. clickRunWinIndustry switches the displayed
     * value between them without recomputing.
     */
    public String runWinRateMarket;
    public String runWinRateIndustry;
    /**
     * Industry rank pair from onIndustryRank, shown as "(first/last)" in industry mode.
     */
    public int currentFirst;
    public int currentLast;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Single empower dialog, created from dialogBuilder on first use and reused afterwards.
     */
    public AlertDialog dialog = null;

    @BindView(R.id.ll_optimize)
    public LinearLayout ll_optimize;

    @BindView(R.id.ll_self_income)
    public LinearLayout ll_self_income;

    @BindView(R.id.ll_second_legend_float)
    public LinearLayout ll_second_legend_float;

    @BindView(R.id.view_current_season)
    public View view_current_season;

    @BindView(R.id.ll_optimize_float)
    public LinearLayout ll_optimize_float;

    @BindView(R.id.tv_optimize_name)
    public TextView tv_optimize_name;

    @BindView(R.id.tv_optimize_name_float)
    public TextView tv_optimize_name_float;

    @BindView(R.id.tv_optimize_rate)
    public TextView tv_optimize_rate;

    @BindView(R.id.tv_optimize_rate_float)
    public TextView tv_optimize_rate_float;

    @BindView(R.id.tv_index_two_value)
    public TextView tv_index_two_value;

    @BindView(R.id.tv_position_float)
    public TextView tv_position_float;

    @BindView(R.id.tv_index_two)
    public TextView tv_index_two;

    @BindView(R.id.tv_index_two_float)
    public TextView tv_index_two_float;

    @BindView(R.id.tv_index_one_value)
    public TextView tv_index_one_value;

    @BindView(R.id.tv_index_one_value_float)
    public TextView tv_index_one_value_float;

    @BindView(R.id.tv_index_two_value_float)
    public TextView tv_index_two_value_float;

    @BindView(R.id.tv_run_win_value)
    public TextView tv_run_win_value;

    @BindView(R.id.tv_run_win_txt)
    public TextView tv_run_win_txt;

    @BindView(R.id.tv_point_date)
    public TextView tv_point_date;

    @BindView(R.id.tv_near_year_income)
    public TextView tv_near_year_income;

    @BindView(R.id.tv_win_group_num)
    public TextView tv_win_group_num;

    @BindView(R.id.tv_position_update_date)
    public TextView tv_position_update_date;

    @BindView(R.id.tv_super_income_field)
    public TextView tv_super_income_field;

    @BindView(R.id.ll_chat_legend)
    public LinearLayout ll_chat_legend;

    @BindView(R.id.ll_chat_legend_float)
    public LinearLayout ll_chat_legend_float;

    /**
     * Selects which run-win figure is shown. clickRunWinIndustry flips it between 1 and 2, and
     * onIndustryRank reads it to choose what to display.
     */
    public int runWinMode = 1;/*1--跑赢行业,2--跑赢全市场*/


    /**
     * All three constructors end in initView, so the layout and listeners exist however the view
     * is created.
     */
    public GroupShouYiAreaView(Context context) {
        super(context);
        initView(context);
    }

    public GroupShouYiAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupShouYiAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view, binds the annotated fields, then runs findViews and bindTabClicks.
     * The order matters: findViews uses the bound current_season_tv and view_current_season, and
     * bindTabClicks needs the tab views that findViews assigns.
     */
    public final void initView(Context context) {
        this.context = context;
        resources = context.getResources();
        dialogBuilder = new AlertDialog.Builder(this.context);
        LayoutInflater.from(this.context).inflate(R.layout.simulationcomb_layout_shouyiarea, this);
        ButterKnife.bind(this);
        findViews();
        bindTabClicks();
    }

    /**
     * One shared listener handles all six tabs and tells them apart by view id.
     */
    public final void bindTabClicks() {
        RangeTabClickListener listener = new RangeTabClickListener();
        weekTv.setOnClickListener(listener);
        monthTv.setOnClickListener(listener);
        yearTv.setOnClickListener(listener);
        sinceTv.setOnClickListener(listener);
        today_year_tv.setOnClickListener(listener);
        current_season_tv.setOnClickListener(listener);
    }

    /**
     * Wires the load indicator to shouYiChart's load states and the legend swap to
     * doubleLineChart's press and tap-up events. It ends by coloring the tabs for the initial
     * rangeType of 1.
     */
    public final void findViews() {
        loadView = (ChatLoadView) findViewById(R.id.chat_load_view);
        // The retry button reloads the chart through reloadChart with the current range.
        loadView.setOnClickChatLoadRetryListener(() -> reloadChart());
        weekTv = (TextView) findViewById(R.id.week_tv);
        monthTv = (TextView) findViewById(R.id.month_tv);
        yearTv = (TextView) findViewById(R.id.year_tv);
        sinceTv = (TextView) findViewById(R.id.since_tv);
        shouYiChart = (CtrlShouYiChartView) findViewById(R.id.shouyi_chart_area);
        doubleLineChart = (CtrlDoubleLineChartArea) findViewById(R.id.line_chart_area);
        weekTv.setTextSize(11);
        monthTv.setTextSize(11);
        yearTv.setTextSize(11);
        sinceTv.setTextSize(11);
        current_season_tv.setTextSize(11);
        tvChartTitle = (TextView) findViewById(R.id.tv_chart_title);
        view_current_season.setVisibility(View.VISIBLE);
        current_season_tv.setVisibility(View.VISIBLE);

        // Mirrors shouYiChart's loading lifecycle onto loadView: start shows the spinner, success
        // shows content, error shows the retry state.
        shouYiChart.setOnLoadDataStatusListener(new CtrlShouYiChartView.LoadStatusListener() {
            @Override
            public void onLoadError() {
                loadView.showLoadError();
            }

            @Override
            public void onLoadStart() {
                loadView.showLoading();
            }

            @Override
            public void onSuccess() {
                loadView.showContent();
            }
        });

        doubleLineChart.setIsNeedDrawCheck(true);
        doubleLineChart.setOnGetHS300StrListener(this);
        doubleLineChart.setIsNeedDrawBottomText(false);
        // A long press shows the floating legend with that point's values. Tap up in the next
        // listener restores the static legend.
        doubleLineChart.setOnPressedGetPointListener((stockGroupTwoLineData, isShowDate) -> {
            showPressedPoint(stockGroupTwoLineData,isShowDate);
        });
        doubleLineChart.setOnTapUpListener((s, s1, b) -> {
            showDefaultLegend(s,s1,b);
        });

        shouYiChart.setOnGetDataSuccessListener(this);
        // Runs before any detail is set, so the year tab starts highlighted.
        updateTabColors(rangeType);
    }

    @Override
    public void onOptimizedFlagChanged(int mflag) {
        if(mflag == 1){
            ll_optimize.setVisibility(View.VISIBLE);
            ll_optimize_float.setVisibility(View.VISIBLE);

            LayoutParams params = (LayoutParams) ll_second_legend_float.getLayoutParams();
            params.width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,52);
            ll_second_legend_float.setLayoutParams(params);

            LayoutParams params1 = (LayoutParams) tv_position_float.getLayoutParams();
            params1.rightMargin = 0;
            tv_position_float.setLayoutParams(params1);
        }else{
            ll_optimize.setVisibility(View.GONE);
            ll_optimize_float.setVisibility(View.GONE);
            LayoutParams params = (LayoutParams) ll_second_legend_float.getLayoutParams();
            params.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context,52)) / 2;
            ll_second_legend_float.setLayoutParams(params);

            LayoutParams params1 = (LayoutParams) tv_position_float.getLayoutParams();
            params1.rightMargin = DensityUtils.dpToPx(context,28);
            tv_position_float.setLayoutParams(params1);
        }
    }

    /**
     * Retry path from loadView. It reloads from index 0 in the current range. Without a detail it
     * only shows the loading state and starts no request.
     */
    private void reloadChart(){
        loadView.showLoading();
        if (groupDetail != null) {
            shouYiChart.loadWithInfo(groupDetail, 0, rangeType);
        }
    }

    /** Loads the charts of a portfolio known only by its id and industry (older detail page). */
    public void loadProfitData(long combId, int industryCode) {
        GroupDetailNewInfo detail = new GroupDetailNewInfo();
        detail.setCombId(combId);
        detail.setIndustryCode(industryCode);
        this.combId = combId;
        setCombDetail(detail);
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * A null detail is replaced by an empty GroupDetailNewInfo, so the requests and getters below
     * always have an object. The chart's type flags are reset before requesting, then both
     * requestByType and loadWithInfo run for the current rangeType.
     */
    public void setCombDetail(GroupDetailNewInfo groupDetail) {
        if (groupDetail == null) {
            groupDetail = new GroupDetailNewInfo();
        }
        this.groupDetail = groupDetail;
        // Assigned before the requests below, so they ask for this detail's combination. Later tab
        // clicks send this value.
        this.combId = groupDetail.getCombId();
        shouYiChart.resetTypeFlags();
        shouYiChart.requestByType(this.groupDetail, combId, dataStartIndex, rangeType);
        shouYiChart.loadWithInfo(this.groupDetail, 0, rangeType);
        // Shows the settle time in parentheses. A null settle time is concatenated as the text
        // "null".
        tv_position_update_date.setText("(" + groupDetail.getSettleTime() + ")");

        // Only a non-empty excess description makes the help icon visible. The icon's click opens
        // clickHelp with that text.
        if(!TextUtils.isEmpty(this.groupDetail.getExcessDesc())){
            iv_super_rate_help.setVisibility(View.VISIBLE);
        }

        // Industry user: checkFlag 1 and an industryCode above 1000000. Only then is the
        // self-income row made clickable. The else branch removes a listener set by an
        // earlier detail.
        if(this.groupDetail.getCheckFlag() == 1  && this.groupDetail.getIndustryCode() > 1000000){
            /*行业用户*/
            iv_help.setVisibility(View.VISIBLE);
            ll_self_income.setOnClickListener(this::onSelfIncomeClick);
        }else{
            iv_help.setVisibility(View.GONE);
            ll_self_income.setOnClickListener(null);
            ll_self_income.setClickable(false);
        }
    }

    @OnClick
    public void clickHelp(){
        // Shows the excess description in a bottom sheet titled with the fixed string. It reads
        // groupDetail, so it expects setCombDetail or loadProfitData to have run first.
        CustomBottomDescDialog dialog = new CustomBottomDescDialog(context);
        dialog.setTexts("说明",groupDetail.getExcessDesc());
        dialog.show();
    }

    @OnClick
    public void clickRunWinIndustry(){
        if(runWinMode == 1){
            tv_run_win_txt.setText("跑赢全市场");
            runWinMode = 2;
            tv_run_win_value.setText(runWinRateMarket);
            tv_win_group_num.setText("("+baseFirst+"/"+baseLast+")");
        }else{
            tv_run_win_txt.setText("跑赢行业");
            runWinMode = 1;
            tv_run_win_value.setText(runWinRateIndustry);
            tv_win_group_num.setText("("+currentFirst+"/"+currentLast+")");
        }
    }

    /**
     * Codes of 0 or less are ignored. With authFlag 1 the first click builds the dialog and
     * requests the factor list, and the dialog appears only when that list arrives. Later clicks
     * reshow the same dialog, unless the request failed, which lets the next click request again. Without authorization, the empower
     * dialog is shown instead.
     */
    private void onSelfIncomeClick(View view) {
        if (this.groupDetail.getIndustryCode() <= 0) return;

        if(this.groupDetail.getAuthFlag() == 1){
            if(benchDialog == null){
                benchDialog = new CustomBenchDialog(getContext());
                benchDialog.setIndustryCode(groupDetail.getIndustryCode());
                benchDialog.setIndustryName(this.groupDetail.getIndustryName());
                requestBenchmarkFactors();
            }else {
                if(!benchDialog.isShowing()){
                    benchDialog.show();
                }
            }
        }else{
            showEmpowerDialog();
        }
    }

    /**
     * The dialog is shown before its window content is set. Each call therefore replaces the
     * content with the empower layout and binds fresh listeners to the new views. Clearing
     * FLAG_ALT_FOCUSABLE_IM lets the remark EditText raise the soft keyboard.
     */
    public final void showEmpowerDialog() {
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setContentView(R.layout.simulation_trade_dialog_empower);
        dialogWindow.setGravity(Gravity.CENTER);
        bindDialogButtons(dialogWindow);
    }

    /**
     * Both buttons hide the keyboard, when some view in the dialog has focus, before dismissing.
     * If no remark field is found, editText is null, the instanceof test is false and the keyboard
     * step is skipped.
     */
    public final void bindDialogButtons(Window dialogWindow) {
        if (null != dialogWindow) {

            TextView tvCancel = (TextView) dialogWindow.findViewById(R.id.cancel);
            TextView tvConfirm = (TextView) dialogWindow.findViewById(R.id.edist_dialog_submit);
            EditText editText = (EditText) dialogWindow.findViewById(R.id.etRemark);
            tvCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (editText instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (!(dialog.getCurrentFocus() == null)) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            tvConfirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (editText instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (!(dialog.getCurrentFocus() == null)) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                    // Runs even when the dialog was no longer showing, so each confirm click sends
                    // one request.
                    submitEmpowerText(editText);
                }
            });
        }
    }

    public void setOnPressedGetPointListener(PressedPointListener pressedPointListener) {
    }

    public void setOnTapUpListener(TapUpListener tapUpListener) {
    }

    @Override
    public void onCombName(long combId, String combName) {
    }

    @Override
    public void onBenchmarkYield(float yield) {
        if(yield > 0){
            tv_index_two_value.setText("+"+ NumberFormatter.formatFloat2(yield*100) +"%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_up));
        }else if(yield < 0){
            tv_index_two_value.setText(NumberFormatter.formatFloat2(yield*100) +"%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_down));
        }else{
            tv_index_two_value.setText("0.00%");
            tv_index_two_value.setTextColor(ContextCompat.getColor(getContext(), R.color.my_text_color_9));
        }
    }

    @Override
    public void onCombYield(float yield) {
        if(yield > 0){
            tv_index_one_value.setText("+"+ NumberFormatter.formatFloat2(yield*100) +"%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_up));
        }else if(yield < 0){
            tv_index_one_value.setText(NumberFormatter.formatFloat2(yield*100) +"%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_down));
        }else{
            tv_index_one_value.setText("0.00%");
            tv_index_one_value.setTextColor(ContextCompat.getColor(getContext(), R.color.my_text_color_9));
        }
    }

    @Override
    public void onOptimizedExcessYield(float yield) {
        if(yield > 0){
            tv_optimize_rate.setText("+"+ NumberFormatter.formatFloat2(yield*100) +"%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_up));
        }else if(yield < 0){
            tv_optimize_rate.setText(NumberFormatter.formatFloat2(yield*100) +"%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_down));
        }else{
            tv_optimize_rate.setText("0.00%");
            tv_optimize_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.my_text_color_9));
        }
    }

    @Override
    public void onHs300NameChanged(String hs300Name) {
        if(tv_index_two!=null) {
            tv_index_two.setText(hs300Name);
            if(!TextUtils.isEmpty(hs300Name) && hs300Name.length() > 6){
                tv_index_two.setText(hs300Name.substring(0,6)+"...");
            }
        }
        tv_index_two_float.setText(hs300Name);
        if(!TextUtils.isEmpty(hs300Name) && hs300Name.length() > 6){
            tv_index_two_float.setText(hs300Name.substring(0,6)+"...");
        }
    }

    @Override
    public void onMflagChanged(int mflag) {
    }

    @Override
    public void onMarketNameChanged(String marketName) {
        if (tvChartTitle != null) {
            tvChartTitle.setText(marketName);
        }
    }

    @Override
    public void onOptimizedNameChanged(String optimizedName) {
        tv_optimize_name.setText(optimizedName);
        tv_optimize_name_float.setText(optimizedName);
    }

    @Override
    public void onTotalRank(int first,int last) {
        baseFirst = first;
        baseLast = last;
    }

    @Override
    public void onIndustryRank(int first, int last) {
        currentFirst = first;
        currentLast = last;
        runWinRateMarket = NumberFormatter.formatFloat0(((baseLast-baseFirst)*1.0f/baseLast)*100)+"%";
        runWinRateIndustry = NumberFormatter.formatFloat0(((last-first)*1.0f/last)*100)+"%";
        if(runWinMode == 1){
            tv_win_group_num.setText("("+first+"/"+last+")");
            tv_run_win_value.setText(runWinRateIndustry);
        }else{
            tv_win_group_num.setText("("+baseFirst+"/"+baseLast+")");
            tv_run_win_value.setText(runWinRateMarket);

        }
    }

    @Override
    public void onCombExcessYield(float excessYield) {
        if(excessYield > 0){
            tv_near_year_income.setText("+"+ NumberFormatter.formatFloat2(excessYield*100) +"%");
            tv_near_year_income.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_up));
        }else if(excessYield < 0){
            tv_near_year_income.setText(NumberFormatter.formatFloat2(excessYield*100) +"%");
            tv_near_year_income.setTextColor(ContextCompat.getColor(getContext(), R.color.stock_price_down));
        }else {
            tv_near_year_income.setText("0.00%");
            tv_near_year_income.setTextColor(ContextCompat.getColor(getContext(), R.color.my_text_color_9));
        }
    }

    @Override
    public void onExcessYieldName(String excessRateName) {
        tv_super_income_field.setText(excessRateName);
    }

    /**
     * The point's raw values are divided by 10000, so a raw 1250 reaches formatPercentWithSizes as
     * 0.125. The position rate is shown as a two-decimal percent. The date keeps its first 10
     * characters with slashes turned into dashes, so it must be at least 10 characters or
     * substring throws.
     */
    private void showPressedPoint(StockGroupTwoLineData stockGroupTwoLineData, boolean isShowDate){
        ll_chat_legend_float.setVisibility(View.VISIBLE);
        ll_chat_legend.setVisibility(View.GONE);

        tv_index_one_value_float.setText(NumberFormatter.formatPercentWithSizes(stockGroupTwoLineData.mSGPiont/10000f,10,10));
        tv_index_two_value_float.setText(NumberFormatter.formatPercentWithSizes(stockGroupTwoLineData.mHS300Point/10000f,10,10));
        tv_optimize_rate_float.setText(NumberFormatter.formatPercentWithSizes(stockGroupTwoLineData.mOptimizedExcessRate/10000f,10,10));
        tv_position_float.setText(NumberFormatter.formatFloat2(stockGroupTwoLineData.mSGPositionRate)+"%");
        tv_point_date.setText(stockGroupTwoLineData.mSGMarketDate.substring(0,10).replaceAll("/","-"));
    }

    /**
     * Only swaps the legends back. The strings and flag passed in are not used.
     */
    private void showDefaultLegend(String txt1,String txt2,boolean isNeedShowDate){
        ll_chat_legend_float.setVisibility(View.GONE);
        ll_chat_legend.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the clicked tab to its rangeType, recolors the tabs and logs a page action, then
     * requests data for the new range with the current combId. The season tab logs nothing, and
     * today_year_tv logs the same "yearCell" element as yearTv.
     */
    public class RangeTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.week_tv:
                    rangeType = 3;
                    updateTabColors(rangeType);
                    AppUtils2.logPageAction(context, buildPageLog("weekCell"));
                    break;
                case R.id.month_tv:
                    rangeType = 4;
                    updateTabColors(rangeType);
                    AppUtils2.logPageAction(context, buildPageLog("monthCell"));
                    break;
                case R.id.year_tv:
                    rangeType = 1;
                    updateTabColors(rangeType);
                    AppUtils2.logPageAction(context, buildPageLog("yearCell"));
                    break;
                case R.id.since_tv:
                    rangeType = 2;
                    updateTabColors(rangeType);
                    AppUtils2.logPageAction(context, buildPageLog("sinceCell"));
                    break;
                case R.id.today_year_tv:
                    rangeType = 5;
                    updateTabColors(rangeType);
                    AppUtils2.logPageAction(context, buildPageLog("yearCell"));
                    break;
                case R.id.current_season_tv:
                    rangeType = 10;
                    updateTabColors(rangeType);
                    break;
            }
            shouYiChart.requestByType(groupDetail, combId, dataStartIndex, rangeType);
        }
    }

    /**
     * Builds a click log with fixed page codes, cell type 3 and action code 2. resourceId is
     * whatever setResourceId stored, which is null if it was never called.
     */
    public final PageActionLogInfo buildPageLog(String clickElementStr) {
        PageActionLogInfo pageLog = new PageActionLogInfo();
        pageLog.prevPageNo = "H14";
        pageLog.curPageNo = "H14";
        pageLog.cellType = 3;
        pageLog.actionCode = 2;
        pageLog.compCode = "simulateComp";
        pageLog.resourceId = resourceId;
        pageLog.clickElementStr = clickElementStr;
        pageLog.timestamp = System.currentTimeMillis();
        return pageLog;
    }

    /**
     * The selected tab gets the stock_down_cell_bg background and stock_header_point_color text.
     * The other five get white with my_text_color_5. Codes other than the six listed leave all
     * colors unchanged.
     */
    public final void updateTabColors(int rangeType) {
        switch (rangeType) {
            case 1:
                weekTv.setBackgroundColor(resources.getColor(R.color.white));
                monthTv.setBackgroundColor(resources.getColor(R.color.white));

                yearTv.setBackgroundColor(resources.getColor(R.color.stock_down_cell_bg));
                sinceTv.setBackgroundColor(resources.getColor(R.color.white));

                weekTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                monthTv.setTextColor(resources.getColor(R.color.my_text_color_5));

                yearTv.setTextColor(resources.getColor(R.color.stock_header_point_color));
                sinceTv.setTextColor(resources.getColor(R.color.my_text_color_5));


                today_year_tv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setBackgroundColor(resources.getColor(R.color.white));

                current_season_tv.setBackgroundColor(resources.getColor(R.color.white));
                current_season_tv.setTextColor(resources.getColor(R.color.my_text_color_5));

                break;
            case 2:

                weekTv.setBackgroundColor(resources.getColor(R.color.white));
                monthTv.setBackgroundColor(resources.getColor(R.color.white));
                yearTv.setBackgroundColor(resources.getColor(R.color.white));

                sinceTv.setBackgroundColor(resources.getColor(R.color.stock_down_cell_bg));

                weekTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                monthTv.setTextColor(resources.getColor(R.color.my_text_color_5));

                yearTv.setTextColor(resources.getColor(R.color.my_text_color_5));

                sinceTv.setTextColor(resources.getColor(R.color.stock_header_point_color));

                today_year_tv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setBackgroundColor(resources.getColor(R.color.white));

                current_season_tv.setBackgroundColor(resources.getColor(R.color.white));
                current_season_tv.setTextColor(resources.getColor(R.color.my_text_color_5));

                break;
            case 3:

                weekTv.setBackgroundColor(resources.getColor(R.color.stock_down_cell_bg));
                monthTv.setBackgroundColor(resources.getColor(R.color.white));
                yearTv.setBackgroundColor(resources.getColor(R.color.white));
                sinceTv.setBackgroundColor(resources.getColor(R.color.white));

                weekTv.setTextColor(resources.getColor(R.color.stock_header_point_color));
                monthTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                yearTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                sinceTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setBackgroundColor(resources.getColor(R.color.white));

                current_season_tv.setBackgroundColor(resources.getColor(R.color.white));
                current_season_tv.setTextColor(resources.getColor(R.color.my_text_color_5));


                break;
            case 4:

                weekTv.setBackgroundColor(resources.getColor(R.color.white));
                monthTv.setBackgroundColor(resources.getColor(R.color.stock_down_cell_bg));
                yearTv.setBackgroundColor(resources.getColor(R.color.white));
                sinceTv.setBackgroundColor(resources.getColor(R.color.white));

                weekTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                monthTv.setTextColor(resources.getColor(R.color.stock_header_point_color));
                yearTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                sinceTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setBackgroundColor(resources.getColor(R.color.white));

                current_season_tv.setBackgroundColor(resources.getColor(R.color.white));
                current_season_tv.setTextColor(resources.getColor(R.color.my_text_color_5));

                break;
            case 5:
                weekTv.setBackgroundColor(resources.getColor(R.color.white));
                monthTv.setBackgroundColor(resources.getColor(R.color.white));

                yearTv.setBackgroundColor(resources.getColor(R.color.white));
                sinceTv.setBackgroundColor(resources.getColor(R.color.white));

                weekTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                monthTv.setTextColor(resources.getColor(R.color.my_text_color_5));

                yearTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                sinceTv.setTextColor(resources.getColor(R.color.my_text_color_5));


                today_year_tv.setTextColor(resources.getColor(R.color.stock_header_point_color));
                today_year_tv.setBackgroundColor(resources.getColor(R.color.stock_down_cell_bg));

                current_season_tv.setBackgroundColor(resources.getColor(R.color.white));
                current_season_tv.setTextColor(resources.getColor(R.color.my_text_color_5));
                break;
            case 10:
                weekTv.setBackgroundColor(resources.getColor(R.color.white));
                monthTv.setBackgroundColor(resources.getColor(R.color.white));
                yearTv.setBackgroundColor(resources.getColor(R.color.white));
                current_season_tv.setBackgroundColor(resources.getColor(R.color.stock_down_cell_bg));
                current_season_tv.setTextColor(resources.getColor(R.color.stock_header_point_color));
                sinceTv.setBackgroundColor(resources.getColor(R.color.white));

                weekTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                monthTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                yearTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setTextColor(resources.getColor(R.color.my_text_color_5));
                today_year_tv.setBackgroundColor(resources.getColor(R.color.white));

                sinceTv.setTextColor(resources.getColor(R.color.my_text_color_5));
                break;
        }
    }

    public interface PressedPointListener {
    }

    public interface TapUpListener {
    }

    /**
     * 收益按钮点击时调用的接口
     */
    public final void requestBenchmarkFactors() {
        // The body is a JSON string holding the token and industry code, sent under PARAMS_KEY. A
        // network error clears benchDialog, so the next self-income click builds it and requests
        // again.
        JsonObject reqJo = new JsonObject();
        reqJo.addProperty("token", AppUtils2.token);
        reqJo.addProperty("industryCode", this.groupDetail.getIndustryCode());

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, JsonUtils.getGson().toJson(reqJo));

        RequestHelper.requestSimple("/comb/benchmark/factor/list", params, null, response -> onBenchmarkFactorResult(response), error -> benchDialog = null);
    }

    // 基准因子列表解析
    private void onBenchmarkFactorResult(ConfirmRequest response) {
        showBenchmarkList(response);
    }

    /**
     * 弹出 dialog
     */
    public final void showBenchmarkList(ConfirmRequest response) {
        // The dialog is shown only for a success response whose data holds a non-empty list. Any
        // parsing exception is printed and the dialog is dropped so the next click requests again.
        try {
            JsonObject jo = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {

                // A missing or non-array data field throws here and is handled by the catch below.
                // A success response with an empty list keeps benchDialog without showing it, so
                // the next click goes to the reshow branch instead of requesting again.
                JsonElement jsonElement = jo.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if(jsonElement != null){
                    List<IndustryDetailInfo> list = JsonUtils.parseList(jsonElement.toString(), IndustryDetailInfo.class);
                    if (list != null && list.size() > 0) {
                        this.benchDialog.setIndustries(list);
                        this.benchDialog.show();//全部加载之后出弹窗
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            benchDialog = null;
        }
    }

    //----授权------------------------------------
    public final void submitEmpowerText(EditText text){
        if(text !=null){
            String remark = text.getText().toString().trim();
            if(remark.length() <= 0){
                remark = resources.getString(R.string.string_auth_default_desc_group);
            }
            requestEmpower(remark);
        }
    }

    /**
     * Sends the author uid, type 1, the combination id as dm, the remark and the token as one JSON
     * string under PARAMS_KEY, plus the fixed action code. Network errors are ignored, so they
     * give no feedback.
     */
    public final void requestEmpower(String ms) {
        if(groupDetail == null) return;
        Map<String, Object> authorizeLimitReqMap = new HashMap<>();
        authorizeLimitReqMap.put("authorId", groupDetail.getUid());
        authorizeLimitReqMap.put("type", 1);
        authorizeLimitReqMap.put("dm", groupDetail.getCombId());
        authorizeLimitReqMap.put("ms", ms);
        authorizeLimitReqMap.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        final String reqJson = gson.toJson(authorizeLimitReqMap);
        params.put(AppUtils2.PARAMS_KEY, reqJson);
        params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onEmpowerResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Feedback is a toast on success or with the server's message. Exceptions while parsing are printed.
     */
    public void onEmpowerResponse(ConfirmRequest response) {
        try {
            JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                ToastHelper.showShortToast(getContext(),"授权请求发送成功！");
            } else {
                // If the failure body has no message field, get returns null and getAsString
                // throws. The catch then prints the exception and no toast appears.
                String message = jo.get(AppUtils2.MESSAGE_KEY).getAsString();
                ToastHelper.showShortToast(getContext(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----授权结束------------------------------------
}
