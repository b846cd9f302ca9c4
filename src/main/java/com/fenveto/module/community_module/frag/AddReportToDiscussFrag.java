/*
 * Lets the user search reports by keyword and pick one to attach to a discussion. Each edit of the
 * search box resets to page 0 and calls requestReportList, and scrolling to the end of the list
 * asks for the next page through the adapter's load-more hook. parseReportResponse fills
 * reportList, which the adapter shows, and moves currentPage forward only when a full page
 * arrives. Tapping a row passes the report in a Bundle to WYResearchActivity's current fragment
 * and leaves through resetMainTab, as do the title-bar back icon and the back key.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import report.adapter.ReportInfoAdapter;
import app.ui.popup.EmptyViewHelper;

public class AddReportToDiscussFrag extends ResearchBaseFragment {
    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;
    @BindView(R.id.rlv_report)
    public RecyclerView mRecyclerViewReport;

    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * Holds every page loaded for the current keyword. It is handed to the adapter with
     * setNewData, and onReportClick reads it by the adapter's row position, so the two must hold
     * the same rows in the same order.
     */
    public List<ReportInfoNew> reportList = new ArrayList<ReportInfoNew>();
    public ReportInfoAdapter reportAdapter;
    public String searchKeyword;           //搜索关键字
    /**
     * Page index sent with the next request; set back to 0 on every keyword change and raised by
     * one only after a full page of 20 arrives.
     */
    public int currentPage = 0;//当前请求页数

    @Override
    public void initViews() {
        super.initViews();
        // The layout has to be inflated first, because ButterKnife.bind looks the annotated views
        // up inside contentView.
        inflateContent(R.layout.fragment_add_report_to_discuss);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        AppUtils2.onPageStart("H299");
    }

    /**
     * Rebuilds the shared title bar of WYResearchActivity for this page; nothing happens when the
     * activity instance or its title bar is null.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("添加研报");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, v -> resetMainTab());
            }
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H299");
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H299";
        pageActionLogInfo.curPageNo = "H299";
        pageActionLogInfo.compCode = "SpointRReport";
        pageActionLogInfo.clickElementStr = "point";
        sendActionLog(pageActionLogInfo);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Uses the view fields bound in initViews directly, so those must already be set when this
        // runs.
        mRecyclerViewReport.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRecyclerViewReport.setNestedScrollingEnabled(false);
        mRecyclerViewReport.setHasFixedSize(true);
        reportAdapter = new ReportInfoAdapter(R.layout.item_report_info, new ArrayList<ReportInfoNew>());
        // Fires when the list is scrolled to its end and requests the page held in currentPage,
        // which parseReportResponse has already advanced.
        reportAdapter.setOnLoadMoreListener(() -> onDelayedInit(), mRecyclerViewReport);
        mRecyclerViewReport.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener((adapter, view, position) -> onReportClick(adapter, view, position));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the box, resets the keyword and page and hides
                // the list. Only a non-empty keyword clears the old rows and starts a request; an
                // emptied box leaves the list hidden and makes no request.
                searchKeyword = s.toString();
                currentPage = 0;
                mRecyclerViewReport.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(searchKeyword)) {
                    ll_loading.setVisibility(View.VISIBLE);
                    reportList.clear();
                    reportAdapter.setNewData(reportList);
                    requestReportList();
                } else {
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Plays the animated image inside ll_loading, which is visible while a request is in
        // flight.
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_3).into(loading);
        showKeyboardDelayed(mEtSearch);
    }

    private void onDelayedInit() {
        requestReportList();
    }

    // Hands the chosen report back to the current page and closes this one
    private void onReportClick(BaseQuickAdapter adapter, View view, int position) {
        ReportInfoNew dbReportInfo = reportList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_select_report", dbReportInfo);
        // The bundle is attached before resetMainTab runs, so it goes to whichever fragment is
        // current at the moment of the tap.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        resetMainTab();
    }

    /**
     * Posts one page query for searchKeyword, with the JSON body serialized into a single form
     * parameter under AppUtils2.paramKey. showNum 20 is the page size that parseReportResponse
     * compares against to decide whether more pages exist.
     */
    public final void requestReportList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("showNum", 20);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("condition", searchKeyword);
        jsonObject.addProperty("searchType", 0);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.paramKey, gson.toJson(jsonObject));
        // Keyword and page as they were at send time, compared in the callback with the live
        // fields.
        final String requestKeyword = searchKeyword;
        final int requestPage = currentPage;
        requestData("/report/getReportList.do", paramMap, null, response -> {
            // A response for an older keyword or page no longer matches the list shown
            if (TextUtils.equals(requestKeyword, searchKeyword) && requestPage == currentPage) {
                onReportResponse(response);
            }
        }, error -> onReportError(error));
    }

    /**
     * Errors are not matched against keyword or page, so any failed request, even an outdated one,
     * shows the network error and hides the loader.
     */
    private void onReportError(VolleyError error) {
        showReportError(error);
    }

    public final void showReportError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_error_message), true);
        AppUtils2.showNetworkError(hostActivity);
        // The list's visibility is left as it was, so after a failed first page it stays hidden.
        ll_loading.setVisibility(View.GONE);
    }

    private void onReportResponse(ConfirmRequest response) {
        parseReportResponse(response);
    }

    /**
     * Merges one page into reportList: page 0 replaces the rows, later pages append. Example: page
     * 0 returns 20 items, so currentPage becomes 1 and load-more stays on; page 1 then returns 7,
     * leaving 27 rows, ending load-more and keeping currentPage at 1.
     */
    public final void parseReportResponse(ConfirmRequest response) {
        try {
            JsonObject resultData = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultData)) {
                // A missing or JSON-null data value makes this line throw, and the catch below
                // logs it.
                JsonArray resultArray = resultData.get(AppUtils2.dataKey).getAsJsonArray();
                if (resultArray != null) {
                    if (currentPage == 0) {
                        if (reportList == null) {
                            reportList = new ArrayList<ReportInfoNew>();
                        } else {
                            reportList.clear();
                        }
                    }
                    reportList.addAll(JsonUtils.parseList(resultArray, ReportInfoNew.class));
                    reportAdapter.setNewData(reportList);
                    // 20 equals showNum: a full page means more may follow, a shorter one means
                    // the last page was reached.
                    if (resultArray.size() >= 20) {
                        currentPage++;
                        reportAdapter.setEnableLoadMore(true);
                    } else {
                        reportAdapter.loadMoreComplete();
                        reportAdapter.loadMoreEnd();
                        reportAdapter.notifyDataSetChanged();
                    }
                    // Shows the empty view only when page 0 returns nothing, because later pages
                    // add to rows already present.
                    if (reportList.size() == 0) {
                        EmptyViewHelper.showEmptyView(reportAdapter, mRecyclerViewReport);
                    }
                    mRecyclerViewReport.setVisibility(View.VISIBLE);
                }
            } else {
                EmptyViewHelper.showEmptyView(reportAdapter, mRecyclerViewReport);
                mRecyclerViewReport.setVisibility(View.VISIBLE);
                String errorMsg = resultData.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.common_log_error_message) + errorMsg, true);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.common_log_error_message) + errMsg, e, true);
        }
        // Runs after success, server failure and caught exceptions alike, so the loader is hidden
        // once a matching response is handled.
        ll_loading.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back leaves the page like the title-bar icon and is consumed by returning true; any
        // other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }
}
