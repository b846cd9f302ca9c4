/*
 * Loads a paged list of transaction-dynamic entries for one innerCode into a RecyclerView through
 * IncomeRankAdapter. requestDynamics posts the filter fields and currentPage as JSON;
 * handleResponse recomputes totalPages, replaces the rows on page 0 or appends them otherwise, and
 * sets a footer depending on whether a full page came back. reloadWithFilter resets to page 0 with
 * new filters, and loadNextPage moves forward while pages remain. A row click opens the
 * combination trend detail; clicks on the head or the name open a follow dialog or a detail page.
 * setInnerCode must be called before onInitData sends the first request, or innerCode stays 0.
 */
package com.fenveto.module.newselfstock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.rank.adapter.IncomeRankAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import com.app.widget.FollowConfirmDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

/**
 * 交易动态列表
 */
public class DealDynamicFrag extends ResearchBaseFragment {


    @BindView(R.id.recycler_view_group)
    public RecyclerView recycler_view_group;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Starts at 0; a response for page 0 clears the existing rows before new ones are added.
     */
    public int currentPage;                // 当前页码
    /**
     * Ceiling of dataCount / pageSize, recomputed from every successful response.
     */
    public int totalPages;                 // 总页数
    public int pageSize;                   // 每页数据条数
    public List<IncomeRankInfo> incomeRankList;
    public IncomeRankAdapter adapter;
    /**
     * The row last clicked; both click handlers overwrite it before reading it.
     */
    public IncomeRankInfo selectedInfo;
    public int innerCode;
    public int scope;
    public int profit;
    public int identityType;
    public List<String> positions;
    public SuccessCallback successCallback;


    /**
     * Defaults are scope 11, page size 10, and profit and identityType 0; positions stays empty
     * until onInitData adds "0".
     */
    public DealDynamicFrag() {
        incomeRankList = new ArrayList<>();
        currentPage = 0;
        totalPages = 0;
        pageSize = 10;
        scope = 11;
        profit = 0;
        identityType = 0;
        positions = new ArrayList<>();
    }

    @Override
    public void initContentView() {
        super.initContentView();
        setContentLayout(R.layout.fragment_deal_dynamic);
        ButterKnife.bind(this, this.contentView);
    }


    @Override
    public void onInitData() {
        super.onInitData();
        // "0" becomes the default position filter sent with the first request.
        positions.add("0");

        recycler_view_group.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new IncomeRankAdapter(R.layout.item_income_rank_2, new ArrayList<>());
        recycler_view_group.setAdapter(adapter);
        // 点击item
        adapter.setOnItemClickListener((adapter, view, position) -> openCombTrend(adapter, view, position));

        // 点击关注跟关注组合
        adapter.setOnItemChildClickListener((adapter, view, position) -> onFollowClick(adapter, view, position));


        // Retry shows the spinner again and re-sends the same query with the current page and
        // filters.
        loading_view.setOnRetryClickListener(this::retryLoad);

        // The first request uses whatever innerCode was set before this point.
        requestDynamics();
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        refreshPage();
        resumePageTracking();
    }

    /**
     * 打开组合动态
     */
    private void openCombTrend(BaseQuickAdapter adapter, View view, int position) {
        // position indexes incomeRankList directly; this works because the adapter was given that
        // same list object in handleResponse.
        selectedInfo = incomeRankList.get(position);
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H267";
        logInfo.curPageNo = "H268";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        // Built as innerCode_combId, for example innerCode 600 and combId 12 give "600_12".
        logInfo.resourceId = innerCode + "_" + incomeRankList.get(position).getCombId();
        logInfo.compCode = "combTrendDetail";
        logInfo.clickElementStr = "comb";

        String socialMessage = "";
        // Each label name is wrapped in quotes and joined, so labels A and B give “A”“B”; with no
        // labels the message stays empty and is passed on as "".
        if (selectedInfo.getLabels().size() != 0) {
            for (int k = 0; k < selectedInfo.getLabels().size(); k++) {
                socialMessage += "“" + selectedInfo.getLabels().get(k).getLabelName() + "”";
            }
        }
        if (!TextUtils.isEmpty(socialMessage)) {
            socialMessage = "通过" + socialMessage + "发现您的组合，想进一步了解您的组合动态";
        }

        AppUtils2.openCombTrendDetail(
                selectedInfo.getCombId(),
                selectedInfo.getInnerCode(),
                selectedInfo.isAuthFlag(),
                socialMessage,
                logInfo
        );


    }

    /**
     * 关注
     */

    private void onFollowClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the head (ic_auth) and the portfolio name (tv_comb_name) react. Without authFlag a FollowConfirmDialog is
        // built for the uid and combId. With it, the user home or the comb detail opens.
        selectedInfo = incomeRankList.get(position);
        if (view.getId() == R.id.ic_auth) {
            if (!selectedInfo.isAuthFlag()) {
                // Both dialog callbacks here are empty, so confirming or cancelling triggers
                // nothing further in this fragment.
                FollowConfirmDialog sureFlowPopup = new FollowConfirmDialog(hostActivity, selectedInfo.getUid(), selectedInfo.getCombId(), "");
                sureFlowPopup.setCallback(new FollowConfirmDialog.Callback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                sureFlowPopup.show();
            } else {
                AppUtils2.openUserHome(selectedInfo.getUid());
            }
        }

        if (view.getId() == R.id.tv_comb_name) {
            if (!selectedInfo.isAuthFlag()) {
                FollowConfirmDialog sureFlowPopup = new FollowConfirmDialog(hostActivity, selectedInfo.getUid(), selectedInfo.getCombId(), "");
                sureFlowPopup.setCallback(new FollowConfirmDialog.Callback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                sureFlowPopup.show();
            } else {
                AppUtils2.openCombDetail(selectedInfo.getCombId(), selectedInfo.getCombName());
            }

        }


    }

    /**
     * 重新加载
     */
    private void retryLoad() {
        // The spinner is shown again before the request, because a failure left the loading view
        // in its error state.
        loading_view.showLoading();
        requestDynamics();
    }

    /**
     * Fired after each successful response, including one whose data array was null.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    private void onDataLoaded(ConfirmRequest response) {
        handleResponse(response);
    }

    private void onLoadFailed(VolleyError error) {
        loading_view.showError();
    }

    /**
     * Sets the footer shown after a full page; each call inflates a new view.
     */
    public final void showEmptyView() {
        View empty_view = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article, null);
        adapter.setFooterView(empty_view);
    }

    public final void showErrorView() {
        View error_view = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(error_view);
    }

    /**
     * 请求接口
     */
    public final void requestDynamics() {
        // The filters are serialized into one JSON string under requestParamsKey, next to the
        // action code under actionCodeKey.
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("innerCode", innerCode);
        queryParams.put("scope", scope);
        queryParams.put("identityType", identityType);
        queryParams.put("profit", profit);
        // Sent as a list, so Gson writes it as a JSON array.
        queryParams.put("position", positions);
        queryParams.put("token", AppUtils2.token);
        queryParams.put("currentPage", currentPage);
        queryParams.put("showNum", pageSize);
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.requestParamsKey, gson.toJson(queryParams));
        bodyParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        postRequest("/app/stock/getTransactionDynamics.do", bodyParams, null, response -> onDataLoaded(response), error -> onLoadFailed(error));
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Does nothing until a response has set totalPages above currentPage; otherwise it
        // advances one page and requests it.
        if (currentPage < totalPages) {
            currentPage += 1;
            requestDynamics();
        }
    }


    /**
     * 解析请求数据
     */
    public final void handleResponse(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonArray jsonArray = result.get(AppUtils2.dataKey).getAsJsonArray();
                int dataCount = result.get("dataCount").getAsInt();
                // Ceiling division: dataCount 23 with pageSize 10 gives 2 + 1 = 3 pages, and
                // dataCount 0 gives 0.
                totalPages = (dataCount / pageSize);
                if (dataCount % pageSize != 0) {
                    totalPages += 1;
                }

                if (jsonArray != null) {
                    // A full page, for example 10 rows of 10, means more rows may follow; 7 rows
                    // means this is the last page.
                    boolean isFullPage = (jsonArray.size() >= pageSize);
                    if (currentPage == 0) {
                        incomeRankList.clear();
                    }
                    incomeRankList.addAll(JsonUtils.parseList(jsonArray, IncomeRankInfo.class));
                    // Hands the adapter the fragment's own list, which keeps click positions lined
                    // up with incomeRankList.
                    adapter.setNewData(incomeRankList);
                    // 添加空view
                    if (incomeRankList.size() == 0) {
                        // Shown when the combined list has no rows even after this page was added.
                        EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                    } else {
                        if (isFullPage) {// 取回来的数据 代表还有可以加载的数据
                            // 设置加载更多
                            showEmptyView();
                        } else {
                            // 加载完毕
                            showErrorView();
                        }

                    }
                } else {
                    // A success result with no data array shows the error state, yet the callback
                    // below still runs.
                    loading_view.showError();
                }

                if (successCallback != null) {
                    successCallback.onSuccess();
                }
                // The loading view is hidden on every success path, also after the error branch
                // above.
                loading_view.hideLoadingWithAnimation();

            } else {
                loading_view.showError();
                // The server's message is shown if the result has one, else the given
                // network-error text.
                AppUtils2.showErrorToast(result, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_2), 0);
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing dataCount, lands here and shows both the error
            // state and the empty view.
            loading_view.showError();
            EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
            AppLog.logError(hostResources.getString(R.string.common_log_error_2) + e.getMessage(), e, true);
        }
    }

    /**
     * 搜索过滤后的重新加载
     */

    public void reloadWithFilter(int scope, int identityType, int profit, List<String> positions) {
        // Stores the caller's positions list itself, so changes the caller makes later show up in
        // later requests.
        this.scope = scope;
        this.identityType = identityType;
        this.profit = profit;
        this.positions = positions;
        // Resetting to page 0 makes handleResponse clear the old rows instead of appending to
        // them.
        currentPage = 0;
        loading_view.showLoading();
        requestDynamics();
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }
}
