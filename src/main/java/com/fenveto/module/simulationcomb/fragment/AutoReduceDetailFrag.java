/*
 * Shows the paged history of one automatic position-reduction order for a single stock (innerCode)
 * in a simulated portfolio (combId). It lets the user keep the reduced position, restore it, or
 * restore it and then open the buy or sell tuning page. The ids come from the arguments bundle,
 * initAfterCreate loads the portfolio's holdings and cash and builds the list, and the auto
 * refresh in onEnterPage fetches page 0. A detail response stores orderId and reveals the action
 * buttons. Those buttons open a dialog only once combComponentLoaded is true; otherwise they
 * reload holdings first.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AutoReduceDetailEntity;
import com.fenveto.common.entity.GroupPositionData;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.dialog.OtherOrderTipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.group.adapter2.AutoReduceDetailAdapter;
import app.research.fragment.GroupStockSearchFrag;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;

public class AutoReduceDetailFrag extends ResearchBaseFragment {
    @BindView(R.id.list)
    public RecyclerView list;

    @BindView(R.id.ll_button)
    public LinearLayout ll_button;

    /**
     * Accumulated rows across loaded pages; cleared only when a page-0 response arrives, and
     * handed to the adapter as its data list after each append.
     */
    public List<AutoReduceDetailEntity> detailEntities = new ArrayList<>();
    public long combId;
    /**
     * Stock inner code from the arguments; it filters the detail request and picks the holding in
     * positionDetails that the tune pages act on.
     */
    public int innerCode;
    /**
     * Rows per request, sent as showNum; a page shorter than this ends paging.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index; the refresh listener and the confirm and delete handlers reset it to
     * 0, and loadNextPage increments it before requesting.
     */
    public int currentPage = 0;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Advances the page before requesting; if parsing that page throws, the catch in
     * handleDetailListResponse steps it back so the next load-more retries the same page.
     */
    private void loadNextPage() {
        this.currentPage += 1;
        requestDetailList();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding so ButterKnife can find list, ll_button,
        // refreshLayout and tv_keep_order in contentView.
        inflateContent(R.layout.confirm_auto_reduce_detail_frag);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // Missing keys leave combId and innerCode at 0, and that value then goes into every
        // request unchanged.
        if (bundle != null) {
            if (bundle.containsKey("key_comb_id")) {
                // 组合id
                this.combId = bundle.getLong("key_comb_id");
            }
            if (bundle.containsKey("key_stock_inner_code")) {
                this.innerCode = bundle.getInt("key_stock_inner_code");
            }
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // refreshLayout is null until ButterKnife binds it; the list, confirm and delete requests
        // call this on both success and error so the pull-to-refresh spinner stops.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Created in initRecyclerView; the footer helpers and the list response handler use it without
     * a null check.
     */
    public AutoReduceDetailAdapter detailAdapter;
    public TextView loadedAllFooter;

    /**
     * Builds a new footer TextView on each call and keeps only the latest one in loadedAllFooter;
     * every caller removes the previous footer first, so at most one is attached.
     */
    public final void showLoadedAllFooter() {
        this.loadedAllFooter = new TextView(this.hostActivity);
        this.loadedAllFooter.setGravity(Gravity.CENTER);
        this.loadedAllFooter.setText("-数据已全部加载完毕-");
        this.loadedAllFooter.setPadding(0, DensityUtils.dp2px(this.hostActivity, 15.0f), 0, DensityUtils.dp2px(this.hostActivity, 15.0f));
        this.loadedAllFooter.setTextSize(12.0f);
        this.detailAdapter.addFooterView(this.loadedAllFooter);
    }

    public final void removeLoadedAllFooter() {
        // Only the most recently created footer can be removed; a null field means none has been
        // shown yet.
        if (this.loadedAllFooter != null) {
            this.detailAdapter.removeFooterView(this.loadedAllFooter);
        }
    }

    public String combIndustryName;

    public final void openBuyTuneFrag() {
        GroupPositionDetailData theData = null;
        // Scans all holdings without breaking, so if several share innerCode the last one wins; no
        // match, for example when holdings never loaded, returns silently.
        for (GroupPositionDetailData data : positionDetails) {
            if (data.getInnerCode() == innerCode) {
                theData = data;
            }
        }
        if (null == theData) {
            return;
        }
        // Checks run in the order ban flag, cash, per-stock weight, buyable value; the first
        // failure shows a message and stops navigation.
        if (theData.getBanFlag() == 1) { // 禁止加仓
            CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
            builder.setTitle(this.hostResources.getString(R.string.fail_to_buy_forbidden));
            builder.setMessage(this.hostResources.getString(R.string.cannot_buy_forbidden_stock));
            builder.setPositiveButton(this.hostResources.getString(R.string.i_get_it),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            trackDialog(builder.showDialog());
            return;
        }
        // cashMarketValue here already includes sellMarketValue minus buyMarketValue, added in
        // handleCombComponentResponse.
        if (this.cashMarketValue <= 0) {
            // 可用资金不足
            Toast.makeText(hostActivity, R.string.toast_no_enough_money, Toast.LENGTH_SHORT).show();
            return;
        }
        // The weight cap depends on portfolio type: 0.2 for non-industry and 0.30 for industry
        // portfolios. Example: a holding at 0.25 is blocked in the first and allowed in the
        // second.
        if (!AppUtils2.isIndustryComb(this.combIndustryCode)) {
            // 单个个股占比不得超过N%
            if (theData.getPositionRate() >= 0.2) {
                Toast.makeText(this.hostActivity, R.string.toast_over_max_buy_percent, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // 单个个股占比不得超过N%
            if (theData.getPositionRate() >= 0.30) {
                Toast.makeText(this.hostActivity, R.string.toast_over_max_buy_percent_increase, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (theData.getBuyValue() <= 0) {
            // 可买参考市值不足
            Toast.makeText(hostActivity, R.string.toast_over_max_buy_percent_ref_value, Toast.LENGTH_SHORT).show();
            return;
        }

        // The tune page reads these arguments; change type 1 marks a buy, while openSellTuneFrag
        // passes -1. Display values are sent as strings by concatenation, so 11500.0 becomes
        // "11500.0".
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", this.pendingActionLog);
        bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, this.combId);
        bundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, theData);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionChangeType, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionIsFromSearch, 0);
        bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + totalMarketValueDisplay);
        bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + stockMarketValueDisplay);
        bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + cashMarketValueDisplay);
        bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, positionRateDisplay);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionIsHadPosition, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, this.isExcellentComb);
        bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, combIndustryCode);
        bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, combIndustryName);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, checkFlag);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, theData.getMarketType());
        bundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, theData.getExpiringDate());
        bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, combIndustryName);
        // Weight already held outside the portfolio's own industry, as computed by
        // sumOtherPositionRate.
        bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, sumOtherPositionRate());
        bundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, industryType);
        bundle.putDouble(GroupStockTunePositionFrag.keyGroupMaxPosition, maxPosition);
        bundle.putDouble(GroupStockTunePositionFrag.keyGroupFreezeValue, freezeCombCapital);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSellingFlag);

        // Arguments are stored before the new fragment is created and swapped in through the
        // activity's static instance.
        setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.pageAnimType);
    }

    /**
     * Id of the pending auto-reduce order, taken from the detail response's data field; confirm
     * and delete both send it, and it stays 0 until a response supplies one.
     */
    public long orderId;

    /**
     * 确认 自动减仓单子
     */
    public final void confirmAutoReduceOrder() {
        // Confirm and delete send the same body, token plus orderId, serialized to JSON under a
        // single query key.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("token", AppUtils2.token);
        bodyMap.put("orderId", orderId);

        Map<String, String> queryMap = new HashMap<>();
        queryMap.put(AppUtils2.keyParmas_json, gson.toJson(bodyMap));

        // Success first processes the reply, then stops the refresh spinner; failure only stops
        // the spinner, leaving the list and buttons as they were.
        requestData("/simulationComb/confirmAutoReduceOrder.do", queryMap, null, new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleConfirmResponse(response);
                        onListUpdated();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        onListUpdated();
                    }
                });
    }

    /**
     * freezeCombCapital and maxPosition come from the holdings response and are passed only to the
     * buy tune page.
     */
    public double freezeCombCapital;

    public double maxPosition;

    /**
     * isTune chooses between reloading the list (false) and opening a tune page after deletion
     * (true); action 0 picks the sell page and any other value the buy page. Both are only
     * forwarded to handleDeleteResponse.
     */
    public final void deleteAutoReduceOrder(boolean isTune, int action) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("token", AppUtils2.token);
        bodyMap.put("orderId", orderId);

        Map<String, String> queryMap = new HashMap<>();
        queryMap.put(AppUtils2.keyParmas_json, gson.toJson(bodyMap));

        requestData("/simulationComb/deleteAutoReduceOrder.do", queryMap, null, new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleDeleteResponse(response, isTune, action);
                        onListUpdated();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        onListUpdated();
                    }
                });
    }

    /**
     * 获取调仓历史详情list
     */
    public final void requestDetailList() {
        // Uses the current page and pageSize, so callers set currentPage before calling; combId
        // and innerCode select the order's rows.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("token", AppUtils2.token);
        bodyMap.put("showNum", pageSize);
        bodyMap.put("currentPage", currentPage);
        bodyMap.put("combId", combId);
        bodyMap.put("innerCode", innerCode);

        Map<String, String> queryMap = new HashMap<>();
        queryMap.put(AppUtils2.keyParmas_json, gson.toJson(bodyMap));

        requestData("/simulationComb/getAutoReduceDetailList.do", queryMap, null, new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleDetailListResponse(response);
                        onListUpdated();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onListUpdated();
                    }
                });
    }


    /**
     * 查询当前仓位
     */
    public final void loadCombComponent(boolean isShowDialog) {
        // Invoked with the loading-positions string before the request is sent.
        this.onDismissCallback(this, this.hostResources.getString(R.string.loading_position_data), true);
        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("combId", combId);
        paramsObj.addProperty("token", AppUtils2.token);

        Map<String, String> queryMap = new HashMap<>();
        queryMap.put(AppUtils2.keyParmas_json, gson.toJson(paramsObj));
        // Besides the JSON params, this request carries an action code that the other requests in
        // this class do not.
        queryMap.put(AppUtils2.keyRequestActionCode_json, UserActionCode.RequestActionCode.GET_GROUP_POSITION_INFO_GROUP_POSITION_DETAIL_FRAG.requestActionCode);

        // isShowDialog is forwarded so that a load started by a button tap opens that button's
        // dialog once the data arrives; the initial load passes false.
        requestData("/simulationComb/getSimulationCombComponent.do", queryMap, null, new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleCombComponentResponse(response, isShowDialog);
                    }
                },
                new Response.ErrorListener() {

                    // Errors are ignored, so combComponentLoaded stays false and the next button
                    // tap triggers another load.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * Returns 0 unless the portfolio is an industry one with a code other than 510000. Otherwise
     * it adds the position rates of items in groups whose industry differs from the portfolio's,
     * skipping market types 4, 5 and 7. Example: other-industry items at 0.05 (type 1) and 0.03
     * (type 4), plus any same-industry items, give 0.05.
     */
    public final float sumOtherPositionRate() {
        float sumOtherRate = 0;
        for (int i = 0; i < groupPositionList.size(); i++) { // 累计其他行业的持仓占比
            GroupPositionData groupPositionData = this.groupPositionList.get(i);
            if (AppUtils2.isIndustryComb(combIndustryCode) && combIndustryCode != 510000) {
                if (groupPositionData.getIndustryCode() != combIndustryCode) {
                    for (int k = 0; k < groupPositionData.getItems().size(); k++) {
                        GroupPositionDetailData itemData = groupPositionData.getItems().get(k);
                        if (itemData.getMarketType() == 4 || itemData.getMarketType() == 5 || itemData.getMarketType() == 7) {
                            // 这几类市场类型不计入
                        } else {
                            sumOtherRate += itemData.getPositionRate();
                        }
                    }
                }
            }
        }
        return sumOtherRate;
    }

    /**
     * Raw values parsed from the holdings response; each keeps its previous value when the field
     * is absent or null in a later response.
     */
    public double totalMarketValue = 0.0D;

    public double cashMarketValue = 0.0D;

    public double stockMarketValue = 0.0D;

    public double positionRate = 0.0D;

    public double sellMarketValue = 0.0D;

    public double buyMarketValue = 0.0D;

    /**
     * Flattened items of all holding groups, rebuilt by collectDetailItems; the tune pages pick
     * the innerCode match from it.
     */
    public ArrayList<GroupPositionDetailData> positionDetails = new ArrayList<>();

    public ArrayList<GroupPositionData> groupPositionList = new ArrayList<>();

    /**
     * Copies of the raw values taken after each accepted holdings response; these, not the raw
     * fields, are sent to the tune pages.
     */
    public double totalMarketValueDisplay = 0.0D;

    public double cashMarketValueDisplay = 0.0D;

    public double stockMarketValueDisplay = 0.0D;

    public double positionRateDisplay = 0.0D;

    /**
     * Gates the action buttons: while false, a tap reloads holdings instead of opening a dialog.
     */
    public boolean combComponentLoaded = false;

    /**
     * The button tapped while holdings were not loaded; handleCombComponentResponse uses it to
     * open the matching dialog.
     */
    private View pendingActionView;

    /**
     * Portfolio attributes parsed from the holdings response; combIndustryCode decides the weight
     * cap in openBuyTuneFrag and whether sumOtherPositionRate sums anything.
     */
    public int combIndustryCode;
    public int isExcellentComb;
    public int industryType;
    public int shortSellingFlag;

    public int checkFlag;

    /**
     * A null argument leaves positionDetails untouched; groups with null items are skipped, and
     * the result keeps group order and then item order.
     */
    public final void collectDetailItems(ArrayList<GroupPositionData> groupPositionList) {
        if (groupPositionList != null) {
            if (this.positionDetails != null) {
                positionDetails.clear();
            } else {
                this.positionDetails = new ArrayList<>();
            }

            for (int i = 0; i < groupPositionList.size(); i++) {
                if ((groupPositionList.get(i).getItems()) != null) {
                    positionDetails.addAll(groupPositionList.get(i).getItems());
                }
            }
        }
    }

    public final void initRecyclerView() {
        this.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; rows arrive through setNewData in handleDetailListResponse.
        this.detailAdapter = new AutoReduceDetailAdapter(R.layout.item_auto_reduce_detail, new ArrayList<>());
        list.setAdapter(this.detailAdapter);

        // Pull-to-refresh, including the autoRefresh in onEnterPage, restarts from page 0; the old
        // rows are cleared only when that page's response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                currentPage = 0;
                requestDetailList();
            }
        });
        // handleDetailListResponse enables or disables load-more after each page.
        this.detailAdapter.setOnLoadMoreListener(() -> loadNextPage(), list);
    }

    /**
     * 处理调仓历史详情list response
     *
     * @param response
     */
    public final void handleDetailListResponse(ConfirmRequest response) {
        try {
            final JsonObject returnObj = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            // A rejected reply shows the empty view whatever the page, and leaves the earlier rows
            // in detailEntities.
            if (!AppUtils2.isResponseOk(returnObj)) {
                removeLoadedAllFooter();
                EmptyViewHelper.showEmptyView(detailAdapter, this.list);
                onListUpdated();
                return;
            }
            // A non-null data field is the pending order's id, and its presence alone decides
            // whether the action buttons show.
            if (returnObj.has(AppUtils2.keyData) && !returnObj.get(AppUtils2.keyData).isJsonNull()) {
                orderId = returnObj.get(AppUtils2.keyData).getAsLong();
                ll_button.setVisibility(View.VISIBLE);
            } else {
                ll_button.setVisibility(View.GONE);
            }

            // A missing or JSON-null list field makes this chained call throw, which lands in the
            // catch below.
            JsonArray settleUserlist = returnObj.get(AppUtils2.keyList).getAsJsonArray();
            if (settleUserlist == null) {
                // An empty first page shows the empty view; an empty later page means the previous
                // page was the last, so load-more stops and the end footer shows.
                if (currentPage == 0) {
                    removeLoadedAllFooter();
                    EmptyViewHelper.showEmptyView(detailAdapter, this.list);
                } else {
                    removeLoadedAllFooter();

                    detailAdapter.setEnableLoadMore(false);
                    showLoadedAllFooter();
                }
                onListUpdated();
                return;
            }
            List<AutoReduceDetailEntity> rtnList = JsonUtils.parseList(settleUserlist, AutoReduceDetailEntity.class);
            if (rtnList == null || rtnList.size() == 0) {
                if (currentPage == 0) {
                    removeLoadedAllFooter();
                    EmptyViewHelper.showEmptyView(detailAdapter, this.list);
                } else {
                    removeLoadedAllFooter();

                    detailAdapter.setEnableLoadMore(false);
                    showLoadedAllFooter();
                }
                onListUpdated();
                return;
            }
            // Clearing only here keeps the old rows on screen until fresh page-0 data is in hand.
            if (currentPage == 0) {
                detailEntities.clear();

            }

            // The restore and keep dialogs show these values, taken from the first row of the
            // latest page; each page overwrites them. Example: a startPosition of 0.45 shows as
            // 45%.
            startPosition = rtnList.get(0).getStartPosition();
            endPosition = rtnList.get(0).getEndPosition();
            detailEntities.addAll(rtnList);
            detailAdapter.loadMoreComplete();
            detailAdapter.setNewData(detailEntities);

            removeLoadedAllFooter();
            // A short page marks the end. Example: with pageSize 20, a page of 20 rows keeps
            // load-more on, while 12 rows disables it and shows the footer.
            if (rtnList.size() < pageSize) {
                detailAdapter.setEnableLoadMore(false);
                showLoadedAllFooter();
            } else {
                detailAdapter.setEnableLoadMore(true);
            }
            if (detailEntities.size() == 0) {
                removeLoadedAllFooter();
                EmptyViewHelper.showEmptyView(detailAdapter, this.list);
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failed load-more is rolled back; a failed page-0 parse leaves the current
            // rows and shows no error.
            if (currentPage > 0) {
                currentPage--;
                detailAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 处理获取模拟炒股目前持仓组合的返回结果
     *
     * @param response
     */
    public void handleCombComponentResponse(ConfirmRequest response, boolean isShowDialog) {
        try {
            final JsonObject returnObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(returnObj)) {
                // The group list is rebuilt from scratch on each accepted response, one
                // GroupPositionData per array element, and then flattened into positionDetails.
                JsonArray itemsArray = returnObj.get(AppUtils2.keyList).getAsJsonArray();
                if (null != itemsArray) {
                    if (this.groupPositionList == null) {
                        this.groupPositionList = new ArrayList<GroupPositionData>();
                    } else {
                        this.groupPositionList.clear();
                    }

                    for (int i = 0; i < itemsArray.size(); i++) {
                        JsonObject groupPositionData = itemsArray.get(i).getAsJsonObject();

                        // The request URL is passed to the parser along with each element, or an
                        // empty string when there is no response.
                        GroupPositionData groupPositionInfo = JsonEntityParser.getInstance().parseGroupPosition(groupPositionData, response != null ? response.getRequestUrl() : "");

                        this.groupPositionList.add(groupPositionInfo);
                    }
                    if (this.positionDetails != null) {
                        positionDetails.clear();
                    } else {
                        this.positionDetails = new ArrayList<>();
                    }
                    collectDetailItems(this.groupPositionList);
                }
                JsonObject usersInfo = returnObj.get(AppUtils2.keyData).getAsJsonObject();
                if (null != usersInfo) {
                    if (usersInfo.has("totalMarketValue") && !usersInfo.get("totalMarketValue").isJsonNull()) {
                        this.totalMarketValue = usersInfo.get("totalMarketValue").getAsDouble();
                    }

                    if (usersInfo.has("cashMarketValue") && !usersInfo.get("cashMarketValue").isJsonNull()) {
                        this.cashMarketValue = usersInfo.get("cashMarketValue").getAsDouble();
                    }

                    if (usersInfo.has("stockMarketValue") && !usersInfo.get("stockMarketValue").isJsonNull()) {
                        this.stockMarketValue = usersInfo.get("stockMarketValue").getAsDouble();
                    }

                    if (usersInfo.has("sellMarketValue") && !usersInfo.get("sellMarketValue").isJsonNull()) {
                        this.sellMarketValue = usersInfo.get("sellMarketValue").getAsDouble();
                    }

                    if (usersInfo.has("noSettleNum") && !usersInfo.get("noSettleNum").isJsonNull()) {
                        int noSettleNum = usersInfo.get("noSettleNum").getAsInt();
                    }

                    if (usersInfo.has("noDealNum") && !usersInfo.get("noDealNum").isJsonNull()) {
                        int noDealNum = usersInfo.get("noDealNum").getAsInt();
                    }

                    if (usersInfo.has("buyMarketValue") && !usersInfo.get("buyMarketValue").isJsonNull()) {
                        this.buyMarketValue = usersInfo.get("buyMarketValue").getAsDouble();
                    }

                    if (usersInfo.has("positionRate") && !usersInfo.get("positionRate").isJsonNull()) {
                        this.positionRate = usersInfo.get("positionRate").getAsDouble();
                    }
                    if (usersInfo.has("industryType") && !usersInfo.get("industryType").isJsonNull()) {
                        industryType = usersInfo.get("industryType").getAsInt();
                    }
                    if (usersInfo.has("ableCombCapital") && !usersInfo.get("ableCombCapital").isJsonNull()) { // 可用资金
                        double ableCombCapital = usersInfo.get("ableCombCapital").getAsDouble();
                    }
                    if (usersInfo.has("freezeCombCapital") && !usersInfo.get("freezeCombCapital").isJsonNull()) { // 冻结资金
                        freezeCombCapital = usersInfo.get("freezeCombCapital").getAsDouble();
                    }
                    if (usersInfo.has("maxPosition") && !usersInfo.get("maxPosition").isJsonNull()) { // 组合仓位上限
                        maxPosition = usersInfo.get("maxPosition").getAsDouble();
                    }
                    if (usersInfo.has("floatContributeRate") && !usersInfo.get("floatContributeRate").isJsonNull()) { // 浮动贡献率
                        double floatContributeRate = usersInfo.get("floatContributeRate").getAsDouble();
                    }
                    if (usersInfo.has("floatContributeRateType") && !usersInfo.get("floatContributeRateType").isJsonNull()) { // 浮动贡献率类型
                        int floatContributeRateType = usersInfo.get("floatContributeRateType").getAsInt();
                    }
                    if (usersInfo.has("autoReduceOrderNum") && !usersInfo.get("autoReduceOrderNum").isJsonNull()) { // 自动减仓订单数
                        int autoReduceOrderNum = usersInfo.get("autoReduceOrderNum").getAsInt();
                    }
                    if (usersInfo.has("isExcellentComb") && !usersInfo.get("isExcellentComb").isJsonNull()) { // 是否是行业优质组合
                        isExcellentComb = usersInfo.get("isExcellentComb").getAsInt();
                    }
                    if (usersInfo.has("combIndustry") && !usersInfo.get("combIndustry").isJsonNull()) { // 组合行业code
                        combIndustryCode = usersInfo.get("combIndustry").getAsInt();
                    }
                    if (usersInfo.has("combIndustryName") && !usersInfo.get("combIndustryName").isJsonNull()) { // 组合行业名称
                        combIndustryName = usersInfo.get("combIndustryName").getAsString();
                    }
                    if (usersInfo.has("checkFlag") && !usersInfo.get("checkFlag").isJsonNull()) {
                        checkFlag = usersInfo.get("checkFlag").getAsInt();
                    }
                    if (usersInfo.has("shortSelling") && !usersInfo.get("shortSelling").isJsonNull()) {
                        shortSellingFlag = usersInfo.get("shortSelling").getAsInt();
                    }

                    // Cash is adjusted by pending sells minus pending buys. Example: cash 10000,
                    // sell 2000 and buy 500 give 11500.
                    this.cashMarketValue += this.sellMarketValue - this.buyMarketValue;
                }
                // Snapshot of the values that the tune pages receive as arguments.
                this.cashMarketValueDisplay = this.cashMarketValue;
                this.totalMarketValueDisplay = this.totalMarketValue;
                this.stockMarketValueDisplay = this.stockMarketValue;
                this.positionRateDisplay = this.positionRate;
                // This is set only after a parsed, accepted response, so a rejected or malformed
                // one makes the next button tap reload.
                this.combComponentLoaded = true;

                if (isShowDialog) {
                    // The dialog opened after a retried load is the one for the button that
                    // started the retry.
                    showActionDialog(pendingActionView != null ? pendingActionView : tv_keep_order);
                }
            } else {
                // A rejected reply leaves combComponentLoaded unchanged and opens no dialog.
                AppUtils2.handleResponseError(returnObj, "网络错误，请稍后重试！",
                        this.hostResources.getString(R.string.obtain_mist), 0);
            }
        } catch (Exception e) {
            // A parse failure shows a generic network-error toast and is logged; the loaded flag
            // is not set.
            Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.obtain_mist) + e.getMessage(), e, true);
        }
    }

    /**
     * 处理确认自动减仓单子的返回结果
     *
     * @param response
     */
    public final void handleConfirmResponse(ConfirmRequest response) {
        try {
            final JsonObject returnObj = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            // A rejected reply shows nothing here; the caller still stops the spinner.
            if (!AppUtils2.isResponseOk(returnObj)) {
                return;
            }
            // The server's message is shown for 3000 ms, other screens are notified through
            // EventBus, and the list reloads from page 0 so the buttons reflect the order's new
            // state.
            ToastHelper.showToast(getContext(), returnObj.get("message").getAsString(), 3000);
            currentPage = 0;
            EventBus.getDefault().post(new StockHolder(EventKeys.refreshAutoReduceEvent));
            requestDetailList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理删除自动减仓单子的返回结果
     *
     * @param response
     */
    public final void handleDeleteResponse(ConfirmRequest response, boolean isOpenTune, int tuneType) {
        try {
            final JsonObject returnObj = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isResponseOk(returnObj)) {
                return;
            }
            // Deletion succeeded, so the tune page opens with positionDetails from the last
            // holdings load; if that load never succeeded, no page opens, but the event below is
            // still posted.
            if (isOpenTune) {
                if (tuneType == 0) {
                    // 打开减仓
                    openSellTuneFrag();
                } else {
                    openBuyTuneFrag();
                }
            } else {
                ToastHelper.showToast(getContext(), returnObj.get("message").getAsString(), 3000);
                currentPage = 0;
                requestDetailList();
            }
            // Posted after either branch so that listeners refresh their auto-reduce state.
            EventBus.getDefault().post(new StockHolder(EventKeys.refreshAutoReduceEvent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Holdings load without a dialog here; the list and the refresh listener are set up right
        // after the request is issued.
        loadCombComponent(false);
        this.initRecyclerView();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed: it calls resetMainTab instead of letting the default back
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Only the sellable value is checked. Unlike the buy path, no action log, industry type, max
     * position or freeze value is passed.
     */
    public final void openSellTuneFrag() {
        Bundle bundle = new Bundle();
        GroupPositionDetailData theData = null;
        for (GroupPositionDetailData data : positionDetails) {
            if (data.getInnerCode() == innerCode) {
                theData = data;
            }
        }
        if (null == theData) {
            return;
        }
        if (theData.getSellValue() <= 0) {
            // 可卖参考市值不足
            Toast.makeText(this.hostActivity, R.string.group_position_detail_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, this.combId);
        bundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, theData);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionChangeType, -1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionIsFromSearch, 0);
        bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, "" + totalMarketValueDisplay);
        bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, "" + stockMarketValueDisplay);
        bundle.putString(GroupStockTunePositionFrag.keyPositionCash, "" + cashMarketValueDisplay);
        bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, positionRateDisplay);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionIsHadPosition, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, this.isExcellentComb);
        bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, combIndustryCode);
        bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, combIndustryName);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, checkFlag);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, theData.getMarketType());
        bundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, theData.getExpiringDate());
        bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, combIndustryName);
        bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, sumOtherPositionRate());
        bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSellingFlag);

        setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.pageAnimType);
    }

    /**
     * Restore target and current position, shown in the dialogs as percentages; 0.45 and 0 remain
     * until a detail page arrives.
     */
    public double startPosition = 0.45;
    public double endPosition = 0;

    @BindView(R.id.tv_keep_order)
    public TextView tv_keep_order;

    @OnClick({R.id.tv_keep_order, R.id.tv_other_order, R.id.tv_recover_position, R.id.iv_back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Keep, other and restore share one path: open the dialog if holdings are loaded,
            // otherwise remember the button and reload with isShowDialog true.
            case R.id.tv_keep_order:
                // 维持
            case R.id.tv_other_order:
            case R.id.tv_recover_position:
                // 恢复仓位
                if (combComponentLoaded) {
                    showActionDialog(view);
                } else { // 没有打开成功 重新打开一次
                    pendingActionView = view;
                    loadCombComponent(true);
                }

                break;
            case R.id.iv_back_btn:
                resetMainTab(); // 返回
                break;
            default:
                break;
        }
    }

    /**
     * 显示恢复仓位、维持仓位或其他交易的确认dialog
     *
     * @param view
     */
    public final void showActionDialog(View view) {
        // In both custom dialogs the negative button, labelled 确定, carries the action, and the
        // positive button, labelled 取消, only dismisses.
        if(view.getId()==R.id.tv_recover_position) // 恢复仓位
        {
            int size = detailEntities.size();

            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("确定恢复仓位至" + NumberFormatter.format(startPosition * 100) + "%吗？，恢复后将重新清算组合");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Restoring deletes the order with isTune false, so the list reloads
                    // afterwards.
                    deleteAutoReduceOrder(false, 0); // 调删除接口
                    dialog.dismiss();

                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.showDialog();

        }else if(view.getId()==R.id.tv_keep_order){ // 维持

            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("确定维持当前仓位" + NumberFormatter.format(endPosition * 100) + "%吗？确认后将释放该笔调仓已占用的现金");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Keeping confirms the order, and handleConfirmResponse then reloads page 0.
                    confirmAutoReduceOrder();
                    dialog.dismiss();

                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.showDialog();

        }else if(view.getId()==R.id.tv_other_order) { // 其他

            OtherOrderTipDialog dialog = new OtherOrderTipDialog(getContext());
            dialog.setText("确定恢复仓位至" +  NumberFormatter.format(startPosition * 100) + "%并进行其他加仓或减仓交易吗？");
            // onConfirm deletes the order and then opens the sell page (tuneType 0); onCancel
            // deletes it and then opens the buy page (1).
            dialog.setListener(new OtherOrderTipDialog.OnOrderTipClickListener() {
                @Override
                public void onConfirm() {
                    deleteAutoReduceOrder(true, 0); // 删除后跳转到正常的调仓操作
                }

                @Override
                public void onCancel() { // 其他交易
                    deleteAutoReduceOrder(true, 1); // 删除后跳转到正常的调仓操作
                }
            });
            dialog.show();
        }
    }

    /**
     * 进入页面时隐藏主界面页签并设置状态栏
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
        this.setStatusBarDefault();
        // Triggers the refresh listener set in initRecyclerView, which loads page 0; hiding the
        // main tab here pairs with the resetMainTab call on back.
        refreshLayout.autoRefresh();
    }
}
