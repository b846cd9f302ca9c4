/*
 * Shows a list of portfolio monthly reports for a chosen month. Arguments may seed selectedDate,
 * and initAfterCreate wires the views, sets maxDate to the month of the date 30 days ago and
 * labels the date. onInitLoaded sends the first request. requestReportList posts the token and the
 * month; a successful response fills the adapter and the header texts, failures or an empty list
 * show the empty state, and both outcomes stop the loading and refresh indicators. The date dialog
 * picks a month between startDate, which the server can update, and maxDate, and then requests
 * again. Item clicks open portfolio detail or the profit-analysis page.
 */
package com.fenveto.module.group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.GroupMonthReportInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.module.simulationcomb.fragment.GroupProfitAnalysisFrag;
import com.fenveto.widget.DateSelectDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.combination.adapter.GroupMonthReportAdapter;
import app.ui.popup.EmptyViewHelper;

public class GroupMonthReportFrag extends ResearchBaseFragment {
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view_month_report)
    public RecyclerView recycler_view_month_report;
    @BindView(R.id.tv_ben_month_group_num)
    public TextView tv_ben_month_group_num;
    @BindView(R.id.tv_get_score_num)
    public TextView tv_get_score_num;
    @BindView(R.id.tv_select_date)
    public TextView tv_select_date;

    public GroupMonthReportAdapter reportAdapter;
    public List<GroupMonthReportInfo> reportList = new ArrayList<>();
    /**
     * A "yyyy-MM" month sent as the request interval; it stays null until passed in the arguments
     * or picked in the dialog.
     */
    public String selectedDate;
    /**
     * The latest month offered, set in initAfterCreate; clampStartDate needs it to be non-null.
     */
    public String maxDate;
    /**
     * The earliest month offered; it is replaced by the summary's startTime and clamped so it is
     * not later than maxDate.
     */
    public String startDate = "2023-01";
    /**
     * -1 in both indexes means the dialog has not been used yet; clickSelectDate uses this to
     * choose the initial date.
     */
    public int selectedYearIndex = -1;
    public int selectedMonthIndex = -1;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_group_month_report_detail);
        ButterKnife.bind(this, contentView);
    }

    /**
     * The parameters are serialized to a JSON string and sent under AppUtils2.requestParamKey.
     */
    public final void requestReportList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("interval", selectedDate);

        Map<String, Object> postParams = new HashMap<>();
        postParams.put(AppUtils2.requestParamKey, gson.toJson(params));
        requestData("/app/comb/getCombMonthlyReportList.do", postParams, null, this::onReportSuccess, this::onReportError);
    }

    private void onReportSuccess(ConfirmRequest confirmRequest) {
        // Both callbacks end by hiding the loading view and finishing the refresh, so
        // pull-to-refresh and retry always end.
        parseReportResponse(confirmRequest);
        loading_view.hideLoading();
        refresh_layout.finishRefresh();
    }

    private void onReportError(VolleyError requestError) {
        showEmptyState();
        loading_view.hideLoading();
        refresh_layout.finishRefresh();
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestReportList();
    }

    @Override
    public void restorePendingLogs(Bundle extraData) {
        super.restorePendingLogs(extraData);
        if (extraData == null) {
            return;
        }

        if (extraData.containsKey("key_select_date")) {
            selectedDate = extraData.getString("key_select_date");
        }
    }

    /**
     * Example: a summary {"earnScore":5,"combNum":0,"startTime":"2024-02"} shows "积分+5", hides the
     * count line and sets startDate to "2024-02" before clamping. Any exception, including one
     * from clampStartDate, ends in the empty state.
     */
    public final void parseReportResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject rootJson = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rootJson)) {
                // JsonObject.get returns null for a missing key, so a missing list or summary
                // makes the next call throw, and the catch turns that into the empty state.
                JsonArray listArray = rootJson.get(AppUtils2.listKey).getAsJsonArray();
                reportList = JsonUtils.parseList(listArray, GroupMonthReportInfo.class);
                // The adapter receives the parsed list even when it is empty, so old rows are
                // cleared before the empty view appears.
                reportAdapter.setNewData(reportList);

                if (reportList == null || reportList.size() == 0) {
                    showEmptyState();
                }

                JsonObject summaryJson = rootJson.get(AppUtils2.summaryKey).getAsJsonObject();
                if (summaryJson != null) {
                    // Each summary field is optional and may be JSON null; a skipped field leaves
                    // the text it had before.
                    if (summaryJson.has("earnScore")) {
                        if (!summaryJson.get("earnScore").isJsonNull()) {
                            int earnScore = summaryJson.get("earnScore").getAsInt();
                            tv_get_score_num.setText("积分+" + earnScore);
                        }
                    }

                    if (summaryJson.has("startTime")) {
                        if (!summaryJson.get("startTime").isJsonNull()) {
                            startDate = summaryJson.get("startTime").getAsString();
                            clampStartDate();
                        }
                    }

                    if (summaryJson.has("combNum")) {
                        if (!summaryJson.get("combNum").isJsonNull()) {
                            int combNum = summaryJson.get("combNum").getAsInt();
                            // A count of zero hides the line instead of showing "0".
                            if (combNum == 0) {
                                tv_ben_month_group_num.setVisibility(View.GONE);
                            } else {
                                tv_ben_month_group_num.setVisibility(View.VISIBLE);
                                tv_ben_month_group_num.setText("本月您有 " + combNum + " 个组合跑赢基准指数");
                            }
                        }
                    }
                }
            } else {
                showEmptyState();
            }

        } catch (Exception e) {
            showEmptyState();
        }
    }

    /**
     * Drops the dashes and compares the months as integers, which orders them correctly because
     * "yyyyMM" is zero-padded. Example: startDate "2024-03" gives 202403 and maxDate "2024-01"
     * gives 202401; since 202403 > 202401, startDate becomes "2024-01". A value in another format
     * makes parseInt throw.
     */
    public final void clampStartDate() {
        String minTime = startDate.replaceAll("-", "");
        String maxTime = maxDate.replaceAll("-", "");
        int startDateStamp = Integer.parseInt(minTime);
        int todayStamp = Integer.parseInt(maxTime);

        if (startDateStamp > todayStamp) {
            startDate = maxDate;
        }
    }

    /**
     * Rebuilds the activity's shared title bar on each entry, first clearing views other pages
     * left there; the back icon calls resetMainTab. It returns quietly if there is no activity or
     * title bar.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar == null) {
                return;
            }
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setVTitleBarBackground(getResources().getColor(R.color.white));
            titleBar.setTitle("组合月报详情");
            titleBar.setTitleColor(hostResources.getColor(R.color.black));
            titleBar.addTopTextView(null, R.mipmap.ic_back, v -> onBackClick(v));
        }
    }

    private void onBackClick(View v) {
        resetMainTab();
    }

    public final void showEmptyState() {
        // The score text is left unchanged; only the list and the count line change.
        EmptyViewHelper.showEmptyView(reportAdapter, recycler_view_month_report);
        tv_ben_month_group_num.setVisibility(View.GONE);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setOnRetryClickListener(() -> retryLoad());
        refresh_layout.setOnRefreshListener(layout -> onRefresh(layout));
        recycler_view_month_report.setLayoutManager(new LinearLayoutManager(hostActivity));
        reportAdapter = new GroupMonthReportAdapter(R.layout.item_group_month_report, new ArrayList<>());
        recycler_view_month_report.setAdapter(reportAdapter);
        // A tap on a row opens portfolio detail, while a tap on a child view goes to
        // onProfitButtonClick.
        reportAdapter.setOnItemClickListener((adapter, view, position) -> onCombItemClick(adapter, view, position));
        reportAdapter.setOnItemChildClickListener((adapter, view, position) -> onProfitButtonClick(adapter, view, position));

        Date currentDate = new Date();
        long currentTimeMillis = currentDate.getTime();
        // 30L keeps the product in long arithmetic, because 2,592,000,000 ms exceeds the int
        // range. Near the start of a month this lands in the previous month, while on the 31st of
        // a 31-day month it stays in the same month.
        long targetTimeMillis = currentTimeMillis - 30L * 24 * 60 * 60 * 1000;
        Date targetDate = new Date(targetTimeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // SimpleDateFormat uses the device's default time zone and locale.
        maxDate = sdf.format(targetDate);

        if (!TextUtils.isEmpty(selectedDate)) {
            // Turns "yyyy-MM" into "yyyy年MM月"; without a passed-in month the label shows maxDate.
            tv_select_date.setText(selectedDate.replaceAll("-", "年") + "月");
        } else {
            tv_select_date.setText(maxDate.replaceAll("-", "年") + "月");
        }

        // Loads a font from the app assets for the score text.
        Typeface fromAsset = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/level.ttf");
        tv_get_score_num.setTypeface(fromAsset);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestReportList();
    }

    private void onCombItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Positions index reportList, the same list given to the adapter by setNewData, so rows
        // and items line up.
        GroupMonthReportInfo item = reportList.get(position);
        AppUtils2.openCombDetail(item.getCombId(), "");
    }

    private void retryLoad() {
        loading_view.showLoading();
        requestReportList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through resetMainTab, the same path as the title bar's
        // back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            resetMainTab();
            return true;
        }
        return false;
    }

    private void onProfitButtonClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        GroupMonthReportInfo groupMonthReportInfo = reportList.get(position);
        // Only the ll_month_report child acts; it passes the portfolio id, the selected month and
        // the creation time, then slides in the profit-analysis page.
        switch (view.getId()) {
            case R.id.ll_month_report:

                Bundle bundle = new Bundle();
                bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, groupMonthReportInfo.getCombId());
                bundle.putString("key_select_date", selectedDate);
                bundle.putString("key_create_time", groupMonthReportInfo.getCreateTime());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                GroupProfitAnalysisFrag analysisFrag = new GroupProfitAnalysisFrag();
                WYResearchActivity.instance.replaceFragmentWithAnim(analysisFrag, AppUtils2.animSlide);
                break;
        }
    }

    /**
     * The binding class routes taps on tv_select_date here.
     */
    @OnClick
    public void clickSelectDate() {

        DateSelectDialog selectDialog = new DateSelectDialog(hostActivity);
        selectDialog.setQueryType(startDate);
        selectDialog.setToday(maxDate);
        // Until the first pick, the dialog starts from selectedDate; after that it gets an empty
        // date and the stored indexes instead.
        if (selectedYearIndex == -1 && selectedMonthIndex == -1) {
            selectDialog.setInitialDate(selectedDate);
        } else {
            selectDialog.setInitialDate("");
        }

        selectDialog.setYearIndex(selectedYearIndex);
        selectDialog.setMonthIndex(selectedMonthIndex);
        selectDialog.show();
        // The picked month, year index and month index are stored before the list is requested
        // again.
        selectDialog.setListener((date, yearIndex, monthIndex) -> onDateSelected(date, yearIndex, monthIndex));
    }

    private void onDateSelected(String date, int yearIndex, int monthIndex) {
        this.selectedDate = date;
        this.selectedYearIndex = yearIndex;
        this.selectedMonthIndex = monthIndex;
        // replace has the same effect as replaceAll here, since a "yyyy-MM" month holds a single
        // dash.
        tv_select_date.setText(selectedDate.replace("-", "年") + "月");
        requestReportList();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Each entry restores the status bar and this page's title bar, because other pages share
        // both.
        setStatusBarDefault();
        initTitleBar();
    }
}
