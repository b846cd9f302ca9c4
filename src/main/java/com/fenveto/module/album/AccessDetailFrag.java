/*
 * Shows a paged list of visits for one content item, identified by ipContentId and targetId from
 * the arguments bundle. initList connects both the adapter's load-more and the refresh layout to
 * requestVisitDetail, then starts an auto refresh that loads the first page. pageIndex is shared
 * state: refresh resets it to 0, load-more raises it, and a network failure on a later page lowers
 * it again. Each response goes through parseVisitDetail. It replaces or appends rows, recomputes
 * date headers, and shows either the empty view or a single no-more footer.
 */
package com.fenveto.module.album;

import com.fenveto.R;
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
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.IpVisitDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.home.adapter.IpVisitAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.ShareBaseActivity;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 文件名：AccessDetailFrag
 * 描述：访问详情页
 */

public class AccessDetailFrag extends ShareBaseActivity {

    public long ipContentId;
    public String targetId;
    public IpVisitAdapter adapter;
    public TextView noMoreView;
    @BindView(R.id.list_data)
    public RecyclerView list_data;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page index sent as currentPage. pageSize 20 is both the number of rows asked for
     * and the threshold that decides whether more pages exist.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    public List<IpVisitDetailInfo> visitList = new ArrayList<>();
    /**
     * Numbers each request so that only the callback of the most recent one is handled.
     */
    private int requestSeq = 0;


    @Override
    public void onInitView() {
        super.onInitView();
        setContentLayout(R.layout.fragment_access_detail);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initArguments(final Bundle bundle) {
        super.initArguments(bundle);
        if (bundle != null) {
            // Without the key, ipContentId stays 0; likewise targetId stays null.
            if (bundle.containsKey("ipContentId")) {
                ipContentId = bundle.getLong("ipContentId");
            }
            if (bundle.containsKey("targetId")) {
                targetId = bundle.getString("targetId");
            }
        }
    }

    @Override
    public String getEntryClassName() {
        return AccessDetailFrag.class.getSimpleName();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        initList();
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
        // Also ends the refresh layout's pull-to-refresh animation.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to goBack. Every other key returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        initTitleBar();
    }

    public final void initTitleBar() {
        // The bar belongs to WYResearchActivity.instance, so its left, right and center are reset
        // before this page's title and back button are set.
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(resources.getColor(R.color.color_white));
            titleBar.resetLeft();
            titleBar.resetRight();
            titleBar.resetCenter();
            titleBar.setTitle("访问详情");
            titleBar.setTitleColor(resources.getColor(R.color.color_text_1));
            titleBar.setLeftButton(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    public final void initList() {
        adapter = new IpVisitAdapter(R.layout.view_ip_visit_item, visitList);
        list_data.setLayoutManager(new LinearLayoutManager(getContext()));
        list_data.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is raised before the request; onRequestFailed2 lowers it again if the
                // request fails.
                pageIndex++;
                requestVisitDetail();
            }
        }, list_data);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                requestVisitDetail();
            }
        });
        // Fires onRefresh, which requests page 0 as the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取访问详情
     */
    public final void requestVisitDetail() {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("token", AppUtils2.token);
        jsonParams.addProperty("ipContentId", ipContentId);
        jsonParams.addProperty("currentPage", pageIndex);
        jsonParams.addProperty("showNum", pageSize);
        jsonParams.addProperty("targetId", targetId);
        Map<String, String> rawParams = new HashMap<>();
        // The parameters go as a single JSON string under AppUtils2.paramsKey, not as separate
        // form fields.
        rawParams.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(jsonParams));
        // Example: a load-more sends seq 3, then a pull-to-refresh sends seq 4. When the reply to
        // seq 3 arrives, requestSeq is already 4, so that reply is dropped and only the refresh
        // result is shown.
        final int seq = ++requestSeq;
        RequestHelper.requestSimple("/app/ipContent/queryUserVisitDetail.do", rawParams, new HashMap<>(),
                response -> {
                    if (seq == requestSeq) {
                        onRequestSuccess(response);
                    }
                }, error -> {
                    if (seq == requestSeq) {
                        onRequestFailed2(error);
                    }
                });
    }

    private void onRequestSuccess(ConfirmRequest response) {
        parseVisitDetail(response);
    }

    private void onRequestFailed2(VolleyError error) {
        // Rolling back the page lets the next load-more ask for it again. For example, page 2
        // fails, pageIndex returns to 1, and the next load-more requests page 2 again. A failed
        // first page only stops the loading indicators.
        if (pageIndex > 0) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        finishLoading();
    }

    public final void parseVisitDetail(ConfirmRequest response) {
        try {
            JsonObject jsonContent = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonContent)) {//返回值正常
                // A missing data key or a value that is not an array throws here and is handled by
                // the catch block below.
                JsonArray jsonArr = jsonContent.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArr != null) {
                    List<IpVisitDetailInfo> list = JsonUtils.parseList(jsonArr, IpVisitDetailInfo.class);
                    if (list != null && list.size() > 0) {
                        // Page 0 replaces the list; later pages append to it.
                        if (pageIndex == 0) {//刷新
                            visitList.clear();
                        }
                        visitList.addAll(list);
                        adapter.loadMoreComplete();
                        // Runs over the whole list after each page, so headers stay correct across
                        // page boundaries.
                        computeDateDisplay();
                        adapter.setNewData(visitList);
                        // Removing the footer first keeps at most one, since addNoMoreFooter
                        // always creates a new view.
                        removeNoMoreFooter();
                        // A short page ends paging: 13 rows with pageSize 20 disables load-more
                        // and adds the footer. Exactly 20 rows keep load-more on, and the next
                        // page may then come back empty.
                        if (list.size() < pageSize) {//没有更多数据
                            adapter.setEnableLoadMore(false);
                            addNoMoreFooter();
                        } else {
                            adapter.setEnableLoadMore(true);
                        }
                        if (visitList.size() == 0) {
                            removeNoMoreFooter();
                            EmptyViewHelper.showEmptyView(adapter, list_data);
                        }

                        finishLoading();
                    } else {
                        // An empty page 0 shows the empty view; an empty later page means the
                        // previous page was the last one.
                        if (pageIndex == 0) {
                            removeNoMoreFooter();
                            EmptyViewHelper.showEmptyView(adapter, list_data);
                        } else {
                            removeNoMoreFooter();
                            adapter.setEnableLoadMore(false);
                            addNoMoreFooter();
                        }
                        finishLoading();
                    }
                }
            } else {
                // A reply that is not a success is treated like an empty page, and pageIndex is
                // not rolled back here.
                if (pageIndex == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmptyView(adapter, list_data);
                } else {
                    removeNoMoreFooter();
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
                finishLoading();
            }
        } catch (Exception e) {
            if (pageIndex == 0) {
                removeNoMoreFooter();
                EmptyViewHelper.showEmptyView(adapter, list_data);
            } else {
                removeNoMoreFooter();
                adapter.setEnableLoadMore(false);
                addNoMoreFooter();
            }
            finishLoading();
        }
    }

    public final void computeDateDisplay() {
        // A row gets a date header only when it starts a new day. The first row always does; a
        // later row does when its formatDate differs from the row before. Example: visits on day
        // A, day A and day B show headers on rows 0 and 2.
        for (int i = 0; i < visitList.size(); i++) {
            IpVisitDetailInfo info = visitList.get(i);
            if (i == 0) {
                info.setShowDate(true);
                String today = DateUtils.today();
                // A header for today shows only the time; for any other day it shows the date.
                if (TextUtils.equals(DateUtils.formatDay(info.getVisitTime()), today)) {//今天
                    info.setDate(DateUtils.formatTime(info.getVisitTime()));
                } else {
                    info.setDate(DateUtils.formatDate(info.getVisitTime()));
                }
            } else {
                if (TextUtils.equals(DateUtils.formatDate(visitList.get(i - 1).getVisitTime()),
                        DateUtils.formatDate(info.getVisitTime()))) {//同一天
                    info.setShowDate(false);
                } else {
                    info.setShowDate(true);
                    String today = DateUtils.today();
                    if (TextUtils.equals(DateUtils.formatDay(info.getVisitTime()), today)) {//今天
                        info.setDate(DateUtils.formatTime(info.getVisitTime()));
                    } else {
                        info.setDate(DateUtils.formatDate(info.getVisitTime()));
                    }
                }
            }
        }
    }

    public final void removeNoMoreFooter() {
        // noMoreView holds only the footer created most recently, so only that one is removed.
        if (noMoreView != null) {
            adapter.removeFooterView(noMoreView);
        }
    }

    public final void addNoMoreFooter() {
        noMoreView = new TextView(context);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-没有更多了-");
        // 15 dp above and below, converted to pixels for this context; setTextSize(12) is in sp.
        noMoreView.setPadding(0, DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, 15));
        noMoreView.setTextSize(12);
        adapter.addFooterView(noMoreView);
    }
}
