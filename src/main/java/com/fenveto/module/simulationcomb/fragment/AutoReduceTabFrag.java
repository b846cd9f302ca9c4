/*
 * Shows a paged, pull-to-refresh list of the auto-reduce stocks for one combination, and opens
 * AutoReduceDetailFrag when a child view in a row is tapped. A refresh sets currentPage to 0 and a
 * load-more raises it by one. Both then call loadStockList, whose response parseStockList merges
 * into stockList and hands to the adapter. Page 0 replaces the list and later pages append to it.
 * A page shorter than pageSize turns load-more off and adds an end-of-list footer. setCombId has
 * to be called before the first automatic refresh, because combId goes into each request and into
 * the detail page's bundle.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AutoReduceStockEntity;
import com.fenveto.module.homepage.dialog.AutoReduceRuleDialog;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.group.adapter2.AutoReduceStockAdapter;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AutoReduceTabFrag extends ResearchBaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * currentPage is the zero-based page index sent to the server. The failure paths move it back
     * one step so the same page can be asked for again.
     */
    private int pageSize = 20, currentPage;
    /**
     * Holds every loaded page in order. It is the list passed to the adapter after each non-empty
     * page.
     */
    private List<AutoReduceStockEntity> stockList = new ArrayList<>();
    private AutoReduceStockAdapter reduceAdapter;

    /**
     * Defaults to 0 until setCombId assigns it.
     */
    private long combId;
    /**
     * Keeps the most recent end-of-list footer so removeFooter can take it off before another one
     * is added.
     */
    private TextView footerView;

    @BindView(R.id.list_reduce)
    RecyclerView list_reduce;

    public void setCombId(long combId) {
        this.combId = combId;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The @BindView fields are set by this bind call, so views can only be used after
        // initViews has run.
        inflateContent(R.layout.content_auto_reduce_tab_frag);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
        // List setup needs the bound views, so it runs once the views are ready rather than in
        // initViews.
        initReduceList();
    }

    @Override
    public void onListUpdated() {
        // Stops the pull-to-refresh animation. The null check covers a call made when the layout
        // was never bound.
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void initReduceList() {
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Going back to page 0 makes the next successful parse clear stockList instead of
                // appending to it.
                currentPage = 0;
                loadStockList();
            }
        });

        list_reduce.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; parseStockList later hands it stockList through setNewData.
        reduceAdapter = new AutoReduceStockAdapter(R.layout.item_auto_reduce_stock, new ArrayList<>());
        list_reduce.setAdapter(reduceAdapter);

        reduceAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Bounds check on the tapped position, so a stale position after a refresh does
                // not index past the data.
                if (reduceAdapter.getData() != null && reduceAdapter.getData().size() > position) {
                    AutoReduceStockEntity stockEntity = reduceAdapter.getData().get(position);
                    Bundle bundle = new Bundle();

                    bundle.putLong("key_comb_id", combId);
                    bundle.putInt("key_stock_inner_code", stockEntity.getInnerCode());

                    // The bundle goes onto the activity's current fragment through setSavedArgs,
                    // not onto the new detail fragment. The detail fragment then replaces the
                    // current one using the shared page animation type.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AutoReduceDetailFrag(), AppUtils2.pageAnimType);
                }
            }
        });

        reduceAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request. If the request fails, the error
                // paths lower it again.
                currentPage++;
                loadStockList();
            }
        }, list_reduce);

        // autoRefresh fires the refresh listener above, so the first load follows the same page-0
        // path as a manual pull.
        refreshLayout.autoRefresh();
    }

    private void loadStockList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // Each request asks for pageSize rows (20) of page currentPage.
        params.put("showNum", pageSize);
        params.put("currentPage", currentPage);
        params.put("combId", combId);

        Map<String, String> requestMap = new HashMap<>();
        // All parameters travel as one JSON string under AppUtils2.paramsKey.
        requestMap.put(AppUtils2.paramsKey, gson.toJson(params));

        requestData("/simulationComb/getAutoReduceStockList.do", requestMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                parseStockList(confirmRequest);
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                // Only a failed load-more is rolled back, for example page 2 back to 1, and the
                // adapter is marked as failed. A failed page 0 only stops the refresh.
                if (currentPage > 0) {
                    currentPage--;
                    reduceAdapter.loadMoreFail();
                }
                onListUpdated();
            }
        });
    }

    private void parseStockList(ConfirmRequest responseData) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(responseData.getResponseBody(), JsonObject.class);

            // Rows are read only when the response envelope reports success; any other result
            // shows the empty view.
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray dataArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();

                // A missing array on page 0 means there are no stocks. On a later page it means
                // the list is complete, so load-more is switched off and the end footer is shown.
                if (dataArray == null) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(reduceAdapter, list_reduce);
                    } else {
                        removeFooter();
                        reduceAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }

                    onListUpdated();
                    return;
                }

                List<AutoReduceStockEntity> tabList = JsonUtils.parseList(dataArray, AutoReduceStockEntity.class);
                // An empty parsed page is handled the same way as a missing array.
                if (tabList == null || tabList.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(reduceAdapter, list_reduce);
                    } else {
                        removeFooter();
                        reduceAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }

                    onListUpdated();
                    return;
                }

                if (currentPage == 0) {
                    stockList.clear();
                }

                stockList.addAll(tabList);

                // Ends the adapter's loading state before the merged list is handed over.
                reduceAdapter.loadMoreComplete();
                reduceAdapter.setNewData(stockList);

                removeFooter();

                // A short page is the last page. With pageSize 20, a page of 7 rows disables
                // load-more and adds the footer, while a full page of 20 keeps load-more on.
                if (tabList.size() < pageSize) {
                    reduceAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    reduceAdapter.setEnableLoadMore(true);
                }

                if (stockList.size() == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmpty(reduceAdapter, list_reduce);
                }
            } else {
                removeFooter();
                EmptyViewHelper.showEmpty(reduceAdapter, list_reduce);
            }

            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // A parse exception on page 0 shows the empty view. On a later page it rolls
            // currentPage back and marks the load-more as failed.
            if (currentPage == 0) {
                removeFooter();
                EmptyViewHelper.showEmpty(reduceAdapter, list_reduce);
            } else {
                currentPage--;
                reduceAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Creates a new footer view on each call. Callers run removeFooter first, so only one footer
     * is attached at a time.
     */
    private void addNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");

        // 15dp of vertical padding, converted to pixels for the host activity's screen density.
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);

        reduceAdapter.addFooterView(footerView);
    }

    private void removeFooter() {
        if (footerView != null) {
            reduceAdapter.removeFooterView(footerView);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back returns to the main tab and consumes the key. Every other key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }

        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        // Hides the main tab bar while this page is showing.
        hideMainTabView();
    }

    /**
     * Opens the rule dialog. The binding class attaches this handler to the tv_help view.
     */
    @OnClick
    public void onHelpClick() {
        AutoReduceRuleDialog dialog = new AutoReduceRuleDialog(getContext());
        dialog.show();
    }
}
