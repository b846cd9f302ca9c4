/*
 * Shows profit analysis rows and a total yield for the combination whose id is combId, for a
 * chosen month, a chosen year or the whole span since creation, switched by three tabs. Each tab
 * change or picker selection sets selectedDate and calls autoRefresh on the swipe layout, whose
 * refresh listener calls requestProfitAnalysis; that posts token, combId and selectedDate as
 * interval. The response is parsed into profitList, maxAbsYield and the total text, then handed to
 * ProfitAnalysisAdapter. initViews33 runs from initAfterCreate and must look up the views before
 * any tab, text or refresh method runs; the first load starts in onInitLoaded.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ProfitAnalysisInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.DateSelectDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.group.adapter2.ProfitAnalysisAdapter;
import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.umeng.analytics.MobclickAgent;

public class GroupProfitAnalysisFrag extends ResearchBaseFragment
{
    /**
     * Page name passed to MobclickAgent when the page starts and when it ends.
     */
    public String logTag = "GroupProfitAnalysisFrag";
    public long combId;
    /**
     * True while a profit request is pending; requestProfitAnalysis returns at once while it is
     * set, and both response callbacks clear it.
     */
    public boolean loading = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public VRefreshListView listView;
    public TextView totalYieldText;
    public double totalYield;
    public ArrayList<ProfitAnalysisInfo> profitList = new ArrayList<>();
    public ProfitAnalysisAdapter adapter;
    /**
     * Yield (ljgx) of the entry with the largest absolute value in the last parsed list, handed to
     * the adapter; 0 when no entry had a numeric yield.
     */
    public double maxAbsYield = 0;
    /**
     * Passed to the date dialog as its query type and shown, with '-' turned into '/', in
     * since-creation mode; replaced by key_create_time when that argument is present.
     */
    public String createTime = "2023-01";
    /**
     * defaultMonth and defaultYear keep the last month and year strings, so switching back to a
     * tab restores that tab's choice.
     */
    public String defaultMonth;
    public String defaultYear;
    /**
     * Sent as interval: defaultMonth in month mode, defaultYear in year mode, and an empty string
     * in since-creation mode.
     */
    public String selectedDate;
    /**
     * Picker indices returned by the date dialog; -1 means nothing has been picked yet, so the
     * dialog starts from the selectedDate string instead.
     */
    public int selectedYear = -1;
    public int selectedMonth = -1;
    public int selectedYearOnly = -1;
    public int tabMode = 0;//0：按月；1：按年；2：创建以来
    /**
     * Mode shown before the latest updateTabUi; tab clicks compare against it to decide whether to
     * reload, and updateTabUi uses it to pick which tabs to animate.
     */
    public int lastTabMode = 0;
    public TextView dateText;
    public TextView yearSuffixText;
    public ImageView dateArrow;
    public TextView pickModeText;
    public TextView monthTab;
    public TextView yearTab;
    public TextView sinceCreateTab;
    public LinearLayout dateLayout;
    public View indicatorView;
    /**
     * Indicator heights in pixels (0, 88dp or 176dp by mode); the last one is the start height of
     * the next animation.
     */
    public int lastIndicatorHeight = 0;
    public int indicatorHeight = 0;

    /**
     * Same action the back key takes in onKeyEvent.
     */
    @OnClick({R.id.btn_back})
    public void clickBack()
    {
        resetMainTab();
    }

    @Override
    public void restorePendingLogs(Bundle args){
        // Reads the combination id, creation time and preselected interval from the arguments; an
        // absent key leaves the field default (combId 0, selectedDate null).
        super.restorePendingLogs(args);
        if(args == null) return;

        if (args.containsKey(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY)) {
            combId = args.getLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY);
        }
        if (args.containsKey("key_create_time")) {
            createTime = args.getString("key_create_time");
        }
        if (args.containsKey("key_select_date")) {
            selectedDate = args.getString("key_select_date");
        }
    }

    @Override
    public void initViews()
    {
        super.initViews();
        // The layout must be inflated before ButterKnife binds this fragment to contentView.
        inflateContent(R.layout.fragment_group_profit_analysis);
        ButterKnife.bind(GroupProfitAnalysisFrag.this, contentView);
    }

    /**
     * Looks up every view the fragment uses, wires the tab, date and refresh listeners, and
     * derives the starting month and year strings.
     */
    public final void initViews33()
    {
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewInContent(R.id.swipe_refresh_layout);

        listView = (VRefreshListView) this.findViewInContent(R.id.lv_profit_analysis_view);
        totalYieldText = (TextView) this.findViewInContent(R.id.tv_total_yield);
        dateArrow = (ImageView) this.findViewInContent(R.id.iv_next);
        pickModeText = (TextView) this.findViewInContent(R.id.time_pick_mode);
        dateText = (TextView) this.findViewInContent(R.id.tv_date);
        yearSuffixText = (TextView) this.findViewInContent(R.id.tv_year);
        dateLayout = (LinearLayout) this.findViewInContent(R.id.ll_date);
        monthTab = (TextView) this.findViewInContent(R.id.tv_month);
        yearTab = (TextView) this.findViewInContent(R.id.tv_year1);
        sinceCreateTab = (TextView) this.findViewInContent(R.id.tv_after_create);
        indicatorView = this.findViewInContent(R.id.view_indicator);

        dateLayout.setOnClickListener(v -> {
            onDateLayoutClick(v);
        });
        monthTab.setOnClickListener(v -> {
            onMonthTabClick(v);
        });
        yearTab.setOnClickListener(v -> {
            onYearTabClick(v);
        });
        sinceCreateTab.setOnClickListener(v -> {
            onSinceCreateTabClick(v);
        });
        // Each refresh, including those started by autoRefresh elsewhere, issues one request with
        // the current selectedDate.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh6());

        dateArrow.setColorFilter(resources.getColor(R.color.date_arrow_set_color_filter));

        // A preselected value becomes the month string, and its text before the first '-' becomes
        // the year; without a '-' the whole string is taken as the year.
        if (!TextUtils.isEmpty(selectedDate)) {
            defaultMonth = selectedDate;
            String[] stringDate = defaultMonth.split("-");
            defaultYear = stringDate[0];
        } else {
            defaultMonth = DateUtils.getCurrentMonth();
            defaultYear = DateUtils.getCurrentYear();
        }
        // The fragment starts in month mode, so the first interval is the month string.
        selectedDate = defaultMonth;
        updateMonthText();
    }

    @Override
    public void onInitLoaded()
    {
        super.onInitLoaded();
        swipeRefreshLayout.autoRefresh();
    }

    private void onDateLayoutClick(View v) {
        // Only month and year modes open the picker; in since-creation mode the date row does
        // nothing and its arrow is hidden.
        if (tabMode == 0) {
            DateSelectDialog dateSelectDialog = new DateSelectDialog(context);
            dateSelectDialog.setQueryType(createTime);
            // Before any pick the dialog is seeded from the date string; after one it gets an
            // empty string and reopens on the stored indices.
            if (selectedYear == -1 && selectedMonth == -1)
                dateSelectDialog.setInitialDate(selectedDate);// 当前主动设置的时间
            else dateSelectDialog.setInitialDate("");
            dateSelectDialog.setYearIndex(selectedYear);
            dateSelectDialog.setMonthIndex(selectedMonth);
            dateSelectDialog.show();
            dateSelectDialog.setListener((fullDateString, year, month) -> {
                applyMonthSelection(fullDateString, year, month);
            });
        } else if (tabMode == 1) {
            DateSelectDialog dateSelectDialog = new DateSelectDialog(context);
            dateSelectDialog.setQueryType(createTime);
            if (selectedYearOnly == -1)
                dateSelectDialog.setInitialDate(selectedDate);// 当前主动设置的时间
            else dateSelectDialog.setInitialDate("");
            dateSelectDialog.setYearIndex(selectedYearOnly);
            // Mode 1 makes the dialog choose a year only; its result goes to applyYearSelection.
            dateSelectDialog.setMode(1);
            dateSelectDialog.show();
            dateSelectDialog.setListener((fullDateString, year, month) -> {
                applyYearSelection(fullDateString, year, month);
            });
        }
    }

    private void applyMonthSelection(String fullDateString, int year, int month) {
        // Stores the pick as both the month-tab default and the current interval, keeps the
        // indices for reopening the dialog, and reloads.
        defaultMonth = fullDateString;
        selectedYear = year;
        selectedMonth = month;
        selectedDate = fullDateString;
        updateMonthText();
        swipeRefreshLayout.autoRefresh();
    }

    private void applyYearSelection(String fullDateString, int year, int month) {
        // Same as the month case, but the result becomes the year-tab default and only the year
        // index is kept.
        defaultYear = fullDateString;
        selectedYearOnly = year;
        selectedDate = fullDateString;
        updateYearText();
        swipeRefreshLayout.autoRefresh();
    }

    /**
     * Each tab handler sets tabMode and the interval, reloads only when the mode differs from
     * lastTabMode, and only then calls updateTabUi, which overwrites lastTabMode; reversing the
     * order would make every real switch skip its reload.
     */
    private void onMonthTabClick(View v) {
        tabMode = 0;
        selectedDate = defaultMonth;
        if (0 != lastTabMode) {
            swipeRefreshLayout.autoRefresh();
        }
        updateTabUi();
    }

    private void onYearTabClick(View v) {
        tabMode = 1;
        selectedDate = defaultYear;
        if (1 != lastTabMode) {
            swipeRefreshLayout.autoRefresh();
        }
        updateTabUi();
    }

    private void onSinceCreateTabClick(View v) {
        selectedDate = "";
        tabMode = 2;
        if (2 != lastTabMode) {
            swipeRefreshLayout.autoRefresh();
        }
        updateTabUi();
    }

    private void onRefresh6() {
        requestProfitAnalysis();
    }

    public final void updateMonthText() {
        // A month string is split at '-': the second part plus the month suffix goes to dateText
        // and '/' plus the first part plus the year suffix goes to yearSuffixText; a string
        // without '-' leaves both texts unchanged.
        if (!TextUtils.isEmpty(defaultMonth) && defaultMonth.contains("-")) {
            String[] dates = defaultMonth.split("-");
            dateText.setText(dates[1] + "月");
            yearSuffixText.setText("/" + dates[0] + "年");
        }
    }

    public final void updateYearText() {
        // An empty year string leaves the previous text in place.
        if (!TextUtils.isEmpty(defaultYear)) {
            dateText.setText(defaultYear + "年");
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateSinceCreateText() {
        // Every '-' becomes '/', the result is cut to its first ten characters (shorter strings
        // stay whole), and '~至今' is appended.
        String date = createTime.replaceAll("-", "/");
        dateText.setText(date.substring(0, Math.min(10, date.length())) + "~至今");
    }

    @SuppressLint("SetTextI18n")
    public final void updateTabUi() {
        LinearLayout.LayoutParams monthParams = (LinearLayout.LayoutParams) monthTab.getLayoutParams();
        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearTab.getLayoutParams();
        LinearLayout.LayoutParams sinceCreateParams = (LinearLayout.LayoutParams) sinceCreateTab.getLayoutParams();

        // Slide distance for the tabs: 6dp converted to pixels.
        int length = DensityUtils.dpToPx(context, 6f);
        // The selected tab gets the highlight color and selected background and the other two the
        // normal ones; the date row then shows the month text with its year suffix, the year text,
        // or the creation text.
        if (tabMode == 0) {
            yearSuffixText.setVisibility(View.VISIBLE);
            dateArrow.setVisibility(View.VISIBLE);
            dateText.setTextSize(20);
            pickModeText.setText("按月选择");
            monthTab.setTextColor(resources.getColor(R.color.common_text_color_13));
            yearTab.setTextColor(resources.getColor(R.color.common_bg_color_2));
            sinceCreateTab.setTextColor(resources.getColor(R.color.common_bg_color_2));
            monthTab.setBackgroundResource(R.drawable.analysis_tab_select);
            yearTab.setBackgroundResource(R.drawable.analysis_tab_normal);
            sinceCreateTab.setBackgroundResource(R.drawable.analysis_tab_normal);
            // Slides run only when the mode changed: the month tab rests one slide distance to the
            // right while another tab is selected, and the year and since-creation tabs shift one
            // slide distance left while selected, each with a duration of 300.
            if (lastTabMode != 0) {
                AnimUtil.animateTranslationX(monthTab, length, 0, 300);
                if (lastTabMode == 1) {
                    AnimUtil.animateTranslationX(yearTab, -length, 0, 300);
                }
                if (lastTabMode == 2) {
                    AnimUtil.animateTranslationX(sinceCreateTab, -length, 0, 300);
                }
            }
            updateMonthText();
        } else if (tabMode == 1) {
            dateArrow.setVisibility(View.VISIBLE);
            yearSuffixText.setVisibility(View.GONE);
            dateText.setTextSize(20);
            pickModeText.setText("按年选择");
            monthTab.setTextColor(resources.getColor(R.color.common_bg_color_2));
            yearTab.setTextColor(resources.getColor(R.color.common_text_color_13));
            sinceCreateTab.setTextColor(resources.getColor(R.color.common_bg_color_2));
            monthTab.setBackgroundResource(R.drawable.analysis_tab_normal);
            yearTab.setBackgroundResource(R.drawable.analysis_tab_select);
            sinceCreateTab.setBackgroundResource(R.drawable.analysis_tab_normal);
            if (lastTabMode != 1) {
                AnimUtil.animateTranslationX(yearTab, 0, -length, 300);
                if (lastTabMode == 0) {
                    AnimUtil.animateTranslationX(monthTab, 0, length, 300);
                }
                if (lastTabMode == 2) {
                    AnimUtil.animateTranslationX(sinceCreateTab, -length, 0, 300);
                }
            }
            updateYearText();
        } else {
            yearSuffixText.setVisibility(View.GONE);
            dateArrow.setVisibility(View.GONE);
            dateText.setTextSize(16);
            pickModeText.setText("创建以来");
            monthTab.setTextColor(resources.getColor(R.color.common_bg_color_2));
            yearTab.setTextColor(resources.getColor(R.color.common_bg_color_2));
            sinceCreateTab.setTextColor(resources.getColor(R.color.common_text_color_13));
            monthTab.setBackgroundResource(R.drawable.analysis_tab_normal);
            yearTab.setBackgroundResource(R.drawable.analysis_tab_normal);
            sinceCreateTab.setBackgroundResource(R.drawable.analysis_tab_select);
            if (lastTabMode != 2) {
                AnimUtil.animateTranslationX(sinceCreateTab, 0, -length, 300);
                if (lastTabMode == 0) {
                    AnimUtil.animateTranslationX(monthTab, 0, length, 300);
                }
                if (lastTabMode == 1) {
                    AnimUtil.animateTranslationX(yearTab, -length, 0, 300);
                }
            }
            updateSinceCreateText();
        }
        // Recorded only after the animations above, which read the previous mode.
        lastTabMode = tabMode;

        // Setting the unchanged params back requests a new layout pass for each tab.
        monthTab.setLayoutParams(monthParams);
        yearTab.setLayoutParams(yearParams);
        sinceCreateTab.setLayoutParams(sinceCreateParams);
        animateIndicator();
    }

    @Override
    public void resetRequestFlags()
    {
        super.resetRequestFlags();
    }

    @Override
    public void initAfterCreate()
    {
        super.initAfterCreate();
        // Views are looked up after the base class finishes its own creation steps.
        this.initViews33();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event){
        // The back key is consumed and returns to the main tab; any other key returns false and is
        // not consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.resetMainTab();
            return true;
        }
        return false;
    }

    public final void requestProfitAnalysis()
    {
        // A refresh that arrives while a request is pending starts no second request; the pending
        // request's callback stops the refresh indicator.
        if(loading){
            return;
        }

        loading = true;

        // The token, combId and interval go as one JSON string under AppUtils2.KEY_PARAMS.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("token", AppUtils2.token);
        data.put("combId", combId);
        data.put("interval", selectedDate);

        String json = gson.toJson(data);

        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.KEY_PARAMS, json);

        // On success the body is parsed before loading is cleared and the refresh indicator
        // stopped; on error the same two steps follow logging.
        this.requestData("/simulationComb/simulationCombProfitAnalysis.do",
                params, null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        parseProfitResponse(response);
                        loading = false;
                        onListUpdated();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showRequestError(error);
                        loading = false;
                        onListUpdated();
                    }
                });
    }

    @Override
    public void onEnterPage(){
        super.onEnterPage();

        MobclickAgent.onPageStart(this.logTag);
        AppUtils2.sendPageEnterLog("H287");

        // While this page is visible the activity's bottom bar and the main tab view are hidden
        // and the status bar uses the white style.
        WYResearchActivity.instance.setBottomBarVisible(false);

        this.hideMainTabView();
        this.setStatusBarColor2(R.color.set_status_bar_color2_3, ResearchBaseFragment.StatusBarStyle.WHITE);
    }

    @Override
    public void onLeavePage(){
        super.onLeavePage();

        MobclickAgent.onPageEnd(this.logTag);
        AppUtils2.sendPageLeaveLog("H287");

        // Leave log: the same page code as previous and current page, enter and leave times,
        // action code 12, a read time formatted from lastVisitDuration, and combId as a string.
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H287";
        info.curPageNo = "H287";
        info.cellDisplayStartFm = this.enterTime;
        info.cellDisplayEndFm = this.leaveTime;
        info.actionCode = 12;
        info.readTime = DateUtils.formatReadTime(new Date(ResearchBaseFragment.lastVisitDuration));
        info.timestamp = System.currentTimeMillis();

        info.resourceId = combId + "";
        info.compCode = "comb";

        AppUtils2.sendPageActionLog(this.context, info);
    }

    @Override
    public void onListUpdated(){
        // Stops the refresh animation; skipped when the layout has not been looked up yet.
        if(this.swipeRefreshLayout != null){
            this.swipeRefreshLayout.finishRefresh();
        }
    }

    public final void showRequestError(VolleyError error){
        // Logs the failure and dismisses any progress dialog; the rows and total stay as they
        // were.
        AppLog.logNetworkError(error, this.resources.getString(R.string.log_network_error_3), true);
        AppUtils2.dismissProgress(this.context);
    }

    public final void parseProfitResponse(ConfirmRequest response) {
        try {
            JsonObject mainObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A failure response shows an error dialog and leaves profitList and the total
            // untouched, but refreshListView still runs.
            if (AppUtils2.isSuccess(mainObj)) {
                JsonArray infoArr = mainObj.get(AppUtils2.KEY_LIST).getAsJsonArray();

                if (infoArr != null) {
                    ProfitAnalysisInfo info = null;

                    // The list is cleared and maxAbsYield reset only once a list array arrives, so
                    // each response replaces the previous rows instead of appending.
                    if (this.profitList != null && this.profitList.size() > 0) {
                        this.profitList.clear();
                    }
                    maxAbsYield = 0;

                    for (int i = 0; i < infoArr.size(); i++) {
                        info = JsonEntityParser.getInstance().parseProfitAnalysisInfo
                                ((JsonObject) infoArr.get(i), response.getRequestUrl());

                        // Entries with a null or '--' yield stay in the list but are skipped for
                        // the maximum; e.g. yields 3.5 then -7.2 leave -7.2. A non-numeric yield
                        // throws, the catch shows the toast, and the list keeps only the entries
                        // added before it.
                        if (info.ljgx != null && !info.ljgx.equals("--") && (Math.abs(Double.parseDouble(info.ljgx)) > Math.abs(maxAbsYield))) {
                            // maxAbsYield is reset for each loaded list, so it holds the largest
                            // magnitude in this list.
                            maxAbsYield = Double.parseDouble(info.ljgx);
                        }
                        this.profitList.add(info);
                    }
                }
                // The total changes only when the data object has a non-null totalYieldValue,
                // otherwise the old text stays; it is divided by 10000 before formatting, so 25000
                // is formatted from 2.5.
                if (mainObj.has(AppUtils2.KEY_DATA) && !mainObj.get(AppUtils2.KEY_DATA).isJsonNull()) {
                    JsonObject allObject = mainObj.get(AppUtils2.KEY_DATA).getAsJsonObject();
                    if (allObject != null && allObject.has("totalYieldValue") && !allObject.get("totalYieldValue").isJsonNull()) {
                        totalYield = allObject.get("totalYieldValue").getAsDouble();
                        totalYieldText.setText(NumberFormatter.formatDouble2(totalYield / 10000.00));
                    }
                }
            } else {
                AppUtils2.showErrorDialog(mainObj, "网络错误，请稍后重试！",
                        this.resources.getString(R.string.log_network_error_3), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(context, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.resources.getString(R.string.log_network_error_3) +
                    e.getMessage(), e, true);
        }

        // Runs on every outcome, so the adapter reflects whatever profitList now holds.
        refreshListView();
    }

    public final void refreshListView() {
        if (this.profitList == null) {
            return;
        }

        // The first call creates the adapter with the list and the maximum; later calls pass only
        // the new maximum and notify the adapter of the changed list.
        if (this.adapter == null) {
            adapter = new ProfitAnalysisAdapter(context, profitList, maxAbsYield, combId);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.setMaxValue(maxAbsYield);
            this.adapter.notifyDataSetChanged();
        }
        // Sets the empty-state text after every refresh.
        listView.showEmptyWithText(context.getString(R.string.group_profit_analysis_list_view_empty), null);
    }

    public final void animateIndicator() {
        // Heights by mode are 0, 88dp and 176dp; e.g. month to year animates from 0 to the 88dp
        // pixel value, and lastIndicatorHeight keeps the end value for the next switch.
        if (tabMode == 0)
            indicatorHeight = 0;
        else if (tabMode == 1)
            indicatorHeight = DensityUtils.dpToPx(context, 88f);
        else
            indicatorHeight = DensityUtils.dpToPx(context, 176f);
        AnimUtil.animateHeight(indicatorView, lastIndicatorHeight, indicatorHeight, 300);
        lastIndicatorHeight = indicatorHeight;
    }

    @Override
    public void releaseOnDestroy()
    {
        super.releaseOnDestroy();
    }
}
