/*
 * The fragment takes stockInfo and userInfo from saved args in restorePendingLogs. initAfterCreate
 * then feeds them to the head view and K-line chart and builds the reason adapter, and
 * onInitLoaded requests the first page of reasons. Pages come from
 * "/simulationComb/getSimulationCombReasonDetailList.do" and are merged into incomeList until the
 * server reports no next page. initAfterCreate and requestReasonDetail both read stockInfo's
 * times, ids and codes, so the args need to be restored before either runs. The title bar is set
 * on entering the page, and the back key and the title back button both call resetMainTab.
 */
package com.fenveto.module.researchValue.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PushLorbeTroListInfo;
import com.fenveto.common.entity.PushLorbeTroUserInfo;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchValue.view.KLineChartView;
import com.fenveto.module.researchValue.view.PushStockDetailHeadView;
import com.fenveto.module.selfstock.model.SelfStockIncomeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.adapter2.SelfStockIncomeAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Detail page for one pushed stock note. It shows a head view, a K-line chart and a paged list of
 * reasons. stockInfo and userInfo are filled from the saved args that PushLorbeTroTab puts under
 * "key_push_user_info" and "key_push_stock_info".
 */
public class PushStockDetailFrag extends ResearchBaseFragment {

    /**
     * Replaced in restorePendingLogs when the matching key is present; otherwise these default
     * objects remain.
     */
    public PushLorbeTroListInfo stockInfo=new PushLorbeTroListInfo();
    public PushLorbeTroUserInfo userInfo=new PushLorbeTroUserInfo();
    @BindView(R.id.view_detail_head)
    public PushStockDetailHeadView view_detail_head;
    @BindView(R.id.kline_view_2)
    public KLineChartView kline_view;
    @BindView(R.id.recycler_view_self_income)
    public RecyclerView recyclerViewSelfIncome;
    /**
     * Built in initAfterCreate, but attached to recyclerViewSelfIncome only when the first page
     * parses, or when the first page fails with nothing loaded.
     */
    public SelfStockIncomeAdapter adapter;
    /**
     * Accumulates all loaded pages. Page 0 clears it first.
     */
    public List<SelfStockIncomeModel> incomeList=new ArrayList<>();
    public int currentPage=0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_push_stock_detail);
        ButterKnife.bind(this,contentView);
    }

    /**
     * Dispatches on the child view's id, and position indexes incomeList. extra is passed on
     * empty.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SelfStockIncomeModel model = incomeList.get(position);
        Bundle extra = new Bundle();
        switch (view.getId()) {
            case R.id.tv_order_reason:
            case R.id.model_self_stock_down_time_moreTv:
                // expand or collapse reasons longer than three lines
                if (model.getReasonLineCount() > 3) {
                    model.setHasExpand(!model.isHasExpand());
                    this.adapter.notifyDataSetChanged();
                }
                break;
            case R.id.linear_title:
                // For account type 3, the report does not open if the current fragment shows the
                // audit dialog.
                if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null
                        && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                    return;
                }
                ReportInfo reportInfo = new ReportInfo();
                reportInfo.id = model.getDataId();
                reportInfo.message = model.getTitle();
                AppUtils2.openReportDetail(reportInfo, extra);
                break;
        }
    }

    /**
     * Called by the load-more listener. The page is advanced first and stepped back in
     * onReasonListFailed if the request fails.
     */
    private void loadNextPage() {
        currentPage++;
        requestReasonDetail();
    }

    public void requestReasonDetail(){
        JsonObject param = new JsonObject();
        param.addProperty("token", AppUtils2.token);
        // Dates go out with '/' replaced by '-', so "a/b/c" becomes "a-b-c". An empty or "--" end
        // time becomes an empty endDate.
        param.addProperty("startDate", stockInfo.getStartTime().replaceAll("/", "-"));
        param.addProperty("endDate", TextUtils.isEmpty(stockInfo.getEndTime()) || stockInfo.getEndTime().equals("--") ? "" : stockInfo.getEndTime().replaceAll("/", "-"));
        param.addProperty("currentPage", currentPage);
        param.addProperty("showNum", 10);
        param.addProperty("delReportActivity", 1);
        param.addProperty("combId", stockInfo.getCombId());
        param.addProperty("innerCode", stockInfo.getInnerCode());
        Map<String, String> requestParams = new HashMap();
        Map<String, String> loadingMap = new HashMap();
        requestParams.put(AppUtils2.paramsKey, JsonUtils.toJson(param));
        requestParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        requestData("/simulationComb/getSimulationCombReasonDetailList.do", requestParams, loadingMap,response -> handleDetailResponse(response),error -> onReasonListFailed());
    }

    private void handleDetailResponse(ConfirmRequest response) {
        parseReasonList(response);
    }

    /**
     * A failed load-more is stepped back and marked failed. A failed first page with nothing
     * loaded attaches the adapter and shows the empty view. A failed first page with existing rows
     * changes nothing.
     */
    private void onReasonListFailed() {
        if (currentPage > 0) {
            currentPage--;
            adapter.loadMoreFail();
        } else if (incomeList.isEmpty()) {
            recyclerViewSelfIncome.setAdapter(this.adapter);
            EmptyViewHelper.showEmptyView(this.adapter, recyclerViewSelfIncome);
        }
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();

        requestReasonDetail();
    }

    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        super.restorePendingLogs(savedArgs);
        // Each key is read only if present, so a bundle missing one key keeps that field's
        // default.
        if (savedArgs != null) {
            if (savedArgs.containsKey("key_push_user_info")) {
                userInfo = (PushLorbeTroUserInfo) savedArgs.get("key_push_user_info");
            }
            if (savedArgs.containsKey("key_push_stock_info")) {
                stockInfo = (PushLorbeTroListInfo) savedArgs.get("key_push_stock_info");
            }
        }
    }

    /**
     * hasNextPage counts as true only when the page object has the field, it is not JSON null, and
     * it equals 1. Any exception ends parsing at the point where it is thrown and is handled as a
     * failed page.
     */
    public void parseReasonList(ConfirmRequest request) {
        try {
            JsonObject resultObj = JsonUtils.fromJson(request.getResponseBody(), JsonObject.class);
            // Unlike the list tab, a non-success result here also goes through the failure path.
            if (AppUtils2.isSuccess(resultObj)) {
                JsonArray dataResult = resultObj.get(AppUtils2.dataKey).getAsJsonArray();
                JsonObject pageResult = resultObj.get(AppUtils2.pageKey).getAsJsonObject();
                boolean iHasNextPage = pageResult != null && pageResult.has("hasNextPage") && !pageResult.get("hasNextPage").isJsonNull() && pageResult.get("hasNextPage").getAsInt() == 1;
                if (currentPage == 0) {
                    incomeList.clear();
                }
                if (dataResult != null) {
                    List<SelfStockIncomeModel> list = JsonUtils.parseList(dataResult, SelfStockIncomeModel.class);
                    incomeList.addAll(list);
                    if (currentPage == 0) {
                        // The adapter is attached to the list here on the first page, not in
                        // initAfterCreate.
                        recyclerViewSelfIncome.setAdapter(this.adapter);
                        adapter.setNewData(incomeList);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.setNewData(incomeList);
                    }
                    // Load-more stops when there is no next page. The end tip is added only when
                    // this page returned items, so an empty page shows no tip.
                    if (!iHasNextPage) {
                        removeEndTip();
                        adapter.setEnableLoadMore(false);
                        if (!list.isEmpty()) {
                            addEndTip();
                        }
                    } else {
                        removeEndTip();
                        adapter.setEnableLoadMore(true);
                    }
                    if (incomeList.isEmpty()) {
                        EmptyViewHelper.showEmptyView(this.adapter, recyclerViewSelfIncome);
                    }
                }

            } else {
                onReasonListFailed();
            }
        } catch (Exception e) {
            onReasonListFailed();
        }
    }

    /**
     * Holds the single footer so that removeEndTip can take it off before a new one is added.
     */
    public TextView endTipView;
    public final void addEndTip() {
        endTipView = new TextView(hostActivity);
        endTipView.setGravity(Gravity.CENTER);
        endTipView.setText("-数据已全部加载完毕-");
        endTipView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        endTipView.setTextSize(12);
        adapter.addFooterView(endTipView);
    }

    public final void removeEndTip() {
        if (endTipView != null) {
            adapter.removeFooterView(endTipView);
        }
    }

    /**
     * Resets the left, centre and right sections first so nothing from the previous page stays,
     * then sets the colours, the title and a back button that calls resetMainTab.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.resetLeft();
                titleBar.resetCenter();
                titleBar.resetRight();
                titleBar.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
                titleBar.setTitle("推票详情");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.setLeftButton(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        view_detail_head.setUserInfo(userInfo);
        view_detail_head.setPushInfo(stockInfo);

        kline_view.setInnerCode(stockInfo.getInnerCode());
        kline_view.setSecuClass(stockInfo.getSecuClass());
        // The chart gets the same '/' to '-' conversion and "--" to empty mapping as the request.
        kline_view.setSecuInfo(stockInfo.getStartTime().replaceAll("/", "-"), stockInfo.getEndTime().equals("--") ? "" : stockInfo.getEndTime().replaceAll("/", "-"));
        kline_view.setCombId(stockInfo.getCombId());
        kline_view.loadChartData(1);

        // Load-more calls loadNextPage. The adapter stays unattached until the first result
        // arrives.
        adapter = new SelfStockIncomeAdapter(new ArrayList());
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.hostActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewSelfIncome.setLayoutManager(linearLayoutManager);
        adapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, this.recyclerViewSelfIncome);
    }

    @Override
    public boolean onKeyEvent(int keyCode,KeyEvent event) {
        // Back is consumed by returning true after resetMainTab; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Logs a view action for page H354 with the stock's inner code as a string, or an empty
        // string if stockInfo is null. onPageEnd closes the onPageStart call made in onEnterPage.
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H354";
        info.curPageNo = "H354";
        info.compCode = "view";
        info.clickElementStr = "researchUserSecuDetail";
        info.resourceId = stockInfo != null ? stockInfo.getInnerCode() + "" : "";
        sendActionLog(info);
        AppUtils2.onPageEnd("H354");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        initTitleBar();
        AppUtils2.onPageStart("H354");
    }
}
