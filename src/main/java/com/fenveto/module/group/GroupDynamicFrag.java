/*
 * Shows a paged, pull-to-refresh list of dynamics for one combination, with a header view built
 * from it. The combination comes from saved state. initAfterCreate builds the list and sends the
 * first request. Pull-to-refresh and load-more both call loadDynamics, with currentPage reset or
 * advanced first. Each response goes through parseDynamics, which replaces or appends rows,
 * toggles load-more and switches between an empty view and a closing footer. The back button and
 * the back key both return to the main tab.
 */
package com.fenveto.module.group;

import com.fenveto.R;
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
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.TrendCombInfo;
import com.fenveto.module.group.view.GroupDynamicHeadView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.combination.adapter.TrendCombAdapter;
import app.report.ui.ReportDetailFragment;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GroupDynamicFrag extends ResearchBaseFragment {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list)
    public RecyclerView list;

    /**
     * Backing list shared with the adapter: page 0 results replace its contents and later pages
     * append.
     */
    public List<TrendCombInfo> dynamicList = new ArrayList<>();
    /**
     * Zero-based page index sent to the server. It is advanced before a load-more request and
     * stepped back if that request fails.
     */
    public int currentPage = 0;
    /**
     * The page size is sent as showNum, and a page shorter than this ends paging.
     */
    public int pageSize = 10;
    public SimulationCombInfo combInfo;
    public GroupDynamicHeadView headView;
    public TrendCombAdapter dynamicAdapter;
    /**
     * Only the most recently created footer is tracked, so removeEmptyFooter must run before each
     * addEmptyFooter to keep at most one footer on the adapter.
     */
    public TextView emptyFooterView;

    @Override
    public void initViews() {
        super.initViews();
        // Binding must follow inflation because ButterKnife searches contentView for
        // refresh_layout and list.
        inflateContent(R.layout.layout_list);
        ButterKnife.bind(this, contentView);
    }

    /**
     * 显示 没有更多了的footer
     */
    public final void addEmptyFooter() {
        // A new TextView is built on each call, with 12dp top and bottom padding and 12sp text;
        // every caller removes the previous footer first.
        emptyFooterView = new TextView(hostActivity);
        emptyFooterView.setGravity(Gravity.CENTER);
        emptyFooterView.setText("仅展示近1年动态，更多记录可前往组合详情查看");
        emptyFooterView.setPadding(0, DensityUtils.dp2px(hostActivity, 12.0F), 0, DensityUtils.dp2px(hostActivity, 12.0F));
        emptyFooterView.setTextSize(12);
        emptyFooterView.setTextColor(hostActivity.getResources().getColor(R.color._a9a8b4));
        dynamicAdapter.addFooterView(emptyFooterView);
    }


    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // combInfo is replaced only when the bundle carries it. Otherwise the earlier value stays,
        // and loadDynamics does nothing while that value is null.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_COMB_INFO")) {
            combInfo = (SimulationCombInfo) savedInstanceState.getSerializable("key_COMB_INFO");
        }
    }

    public final void initListView() {

        // A refresh restarts from page 0, which makes parseDynamics clear the list before adding
        // the new rows.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 0;
                loadDynamics();
            }
        });
        // The header receives combInfo as it stands at this point, null included.
        headView = new GroupDynamicHeadView(hostActivity);
        headView.setInfo(combInfo);
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        dynamicAdapter = new TrendCombAdapter(R.layout.item_comb_trend,dynamicList);
        dynamicAdapter.addHeaderView(headView);
        list.setAdapter(dynamicAdapter);
        // The first page is requested before the load-more listener is set.
        loadDynamics();
        // Load-more advances the page before requesting. For example, after page 0 returns 10
        // rows, the next scroll asks for page 1; if that fails, currentPage goes back to 0.
        dynamicAdapter.setOnLoadMoreListener(() -> {
            currentPage ++;
            loadDynamics();
        }, list);
        // An item tap opens the stock detail for that row's inner code, read from dynamicList at
        // the tapped position.
        dynamicAdapter.setOnItemClickListener((adapter, view1, position) -> AppUtils2.openStockDetail(dynamicList.get(position).getInnerCode()));
        dynamicAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The size check guards the index before the row is read. Only a tap on
            // ll_report_Title with a non-zero report id opens the report. The id is handed over
            // through the current fragment's saved args before the new fragment replaces it.
            if (dynamicAdapter.getData().size() > position) {
                TrendCombInfo info = dynamicAdapter.getData().get(position);
                if (view1.getId() == R.id.ll_report_Title && info.getRid() != 0) {
                    Bundle args = new Bundle();
                    args.putLong(ReportDetailFragment.KEY_REPORT_ID, info.getRid());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.PAGE_ANIM);
                }
            }
        });
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The null check makes a call without a bound refresh layout do nothing; finishRefresh
        // stops the pull-to-refresh indicator.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * 加载组合动态
     */
    public final void loadDynamics() {
        // Without a combination, no request is sent and onListUpdated is not called.
        if (combInfo == null) {
            return;
        }
        // The token, combination id and paging values travel as one JSON string under
        // AppUtils2.PARAMS_KEY.
        Map headerMe = new HashMap<>();
        headerMe.put("token", AppUtils2.token);
        headerMe.put("combId", combInfo.getId());
        headerMe.put("currentPage", currentPage);
        headerMe.put("showNum", pageSize);
        Map<String, String> paramsMe = new HashMap<>();
        paramsMe.put(AppUtils2.PARAMS_KEY, JsonUtils.getGson().toJson(headerMe));
        requestData("/app/comb/getCombDynamics.do", paramsMe, new HashMap<>(), new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseDynamics(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError t1) {
                t1.printStackTrace();
                // Only a failed load-more is undone: the page is stepped back and the adapter
                // shows its failure state. A failed first page just ends the refresh.
                if (currentPage > 0) {
                    currentPage--;
                    dynamicAdapter.loadMoreFail();
                }
                onListUpdated();
            }
        });
    }

    public final void parseDynamics(ConfirmRequest response) {
        try {
            JsonObject rsp = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rsp)) {
                // A missing or non-array data field is handled the same as an empty page.
                JsonArray dataArray = rsp.has(AppUtils2.DATA_KEY) && rsp.get(AppUtils2.DATA_KEY).isJsonArray() ? rsp.getAsJsonArray(AppUtils2.DATA_KEY) : null;
                if (dataArray == null) {
                    // On page 0 nothing was loaded, so the empty view is shown. On a later page
                    // the earlier rows stay, paging stops and the closing footer is added.
                    if(currentPage == 0) {
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyView(dynamicAdapter, list);
                    }else {
                        removeEmptyFooter();
                        dynamicAdapter.setEnableLoadMore(false);
                        addEmptyFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<TrendCombInfo> nList = JsonUtils.parseList(dataArray, TrendCombInfo.class);
                if (nList == null || nList.size() == 0) {
                    if(currentPage == 0) {
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyView(dynamicAdapter, list);
                    }else {
                        removeEmptyFooter();
                        dynamicAdapter.setEnableLoadMore(false);
                        addEmptyFooter();
                    }
                    onListUpdated();
                    return;

                }
                // With pageSize 10: page 0 gives 10 rows and load-more stays on. Page 1 then gives
                // 4 rows, so the list holds 14, load-more turns off and the footer appears.
                if (currentPage == 0) {
                    dynamicList.clear();
                }
                dynamicList.addAll(nList);
                // loadMoreComplete ends the load-more state before setNewData redraws the adapter
                // with the whole accumulated list.
                dynamicAdapter.loadMoreComplete();
                dynamicAdapter.setNewData(dynamicList);
                // The footer is removed first and re-added only when this page came back short.
                removeEmptyFooter();
                if (nList.size() < pageSize) {
                    dynamicAdapter.setEnableLoadMore(false);
                    addEmptyFooter();
                } else
                    dynamicAdapter.setEnableLoadMore(true);

                if (dynamicList.size() == 0) {
                    removeEmptyFooter();
                    EmptyViewHelper.showEmptyView(dynamicAdapter, list);
                }
            } else {
                // A response rejected by the success check is treated the same as an empty page.
                if(currentPage == 0) {
                    removeEmptyFooter();
                    EmptyViewHelper.showEmptyView(dynamicAdapter, list);
                }else {
                    removeEmptyFooter();
                    dynamicAdapter.setEnableLoadMore(false);
                    addEmptyFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception at page 0 only the footer is removed, and no empty view is shown,
            // unlike the other empty-page paths.
            if(currentPage == 0) {
                removeEmptyFooter();
            }else {
                removeEmptyFooter();
                dynamicAdapter.setEnableLoadMore(false);
                addEmptyFooter();
            }
            onListUpdated();
        }

    }

    public final void removeEmptyFooter() {
        // The null check makes a call before any footer exists do nothing.
        if(emptyFooterView != null) {
            dynamicAdapter.removeFooterView(emptyFooterView);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // List setup, and with it the first request, happens here after creation.
        initListView();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            resetMainTab();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and, like the back button, returns to the main tab; any other
        // key returns false.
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
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Entering the page hides the main tab bar and applies the default status bar.
        hideMainTabView();
        setStatusBarDefault();
    }
}
