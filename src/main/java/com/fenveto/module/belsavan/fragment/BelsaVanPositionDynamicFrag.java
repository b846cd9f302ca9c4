/*
 * Shows a paged list of StockRelationData records for one group, fetched from
 * /simulationComb/getCombsOrders.do. Two tabs set combPrivilege and a checkbox sets autoOrder.
 * Each change resets currentPage to 0 and calls loadData, and the page-0 reply replaces the list
 * instead of appending to it. Each request carries a sequence number, and only the reply to the
 * most recent request updates state, so a slow earlier reply cannot overwrite newer results.
 * setGroupDetailInfo must be called before initAfterCreate, because loadData reads the group id
 * from it.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.common.entity.StockRelationData;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.group.adapter.StockRelationAdapter;
import app.picker.ResearchBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

public class BelsaVanPositionDynamicFrag extends ResearchBaseFragment {
    @BindView(R.id.cb_only_system)
    public CheckBox mCbOnlySystem;
    @BindView(R.id.iv_data_empty)
    public ImageView mIvDataEmpty;
    @BindView(R.id.load_more)
    public RelativeLayout load_more;
    @BindView(R.id.no_more_data)
    public RelativeLayout no_more_data;
    @BindView(R.id.recyclerview_dynamic)
    public RecyclerView mRecyclerviewDynamic;
    @BindView(R.id.tv_all)
    public TextView mTvAll;
    @BindView(R.id.tv_permission)
    public TextView mTvPermission;
    /**
     * Sent as autoOrder: 1 while the checkbox is checked, 0 otherwise, and 1 before any change.
     */
    public int autoOrder = 1;
    /**
     * 0 selects the tv_all tab and 1 the tv_permission tab; the value is sent unchanged.
     */
    public int combPrivilege = 0;
    /**
     * Zero-based index of the next page to request; each successful reply increments it, and 0
     * tells onOrdersResponse to clear the list first.
     */
    public int currentPage = 0;
    public StockRelationAdapter adapter;
    public BelsaVanDetailInfo groupDetailInfo;
    public List<StockRelationData> relationList = new ArrayList<>();
    public int pageSize = 15;
    public int totalPages = 0;
    /**
     * True from loadData until its matching reply or error; tab clicks are ignored meanwhile, but
     * checkbox changes are not.
     */
    public boolean loading = false;
    /**
     * Incremented once per request; callbacks compare their captured value with it and drop any
     * reply that is no longer the latest.
     */
    private int requestSeq = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_self_group_position_dynamic);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Requests the next page only while pages remain: with totalPages 3 and currentPage 1 after
     * the first reply, two calls fetch pages 1 and 2, and a third does nothing.
     */
    public void loadMoreIfNeeded() {

        if (currentPage < totalPages) {
            loadData();
        }
    }

    public final void showEmptyState() {

        mIvDataEmpty.setVisibility(View.VISIBLE);
        mRecyclerviewDynamic.setVisibility(View.GONE);
        load_more.setVisibility(View.GONE);
        no_more_data.setVisibility(View.GONE);
    }

    public final void showLoadMore() {

        load_more.setVisibility(View.VISIBLE);
    }

    public final void showNoMoreData() {

        load_more.setVisibility(View.GONE);
        no_more_data.setVisibility(View.VISIBLE);
    }

    /**
     * Update tab highlight colors based on combPrivilege.
     */
    public final void updateTabColors() {

        // The active tab gets color_2595FF and the other gets color_2878FF; a combPrivilege other
        // than 0 or 1 leaves both colors as they were.
        switch (combPrivilege) {
            case 0:
                mTvAll.setTextColor(hostResources.getColor(R.color.color_2595FF));
                mTvPermission.setTextColor(hostResources.getColor(R.color.color_2878FF));
                break;
            case 1:
                mTvAll.setTextColor(hostResources.getColor(R.color.color_2878FF));
                mTvPermission.setTextColor(hostResources.getColor(R.color.color_2595FF));
                break;
            default:
                break;
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        no_more_data.setBackgroundColor(hostResources.getColor(R.color.color_f7f8fa));
        load_more.setBackgroundColor(hostResources.getColor(R.color.color_f7f8fa));
        adapter = new StockRelationAdapter(R.layout.self_group_position_dyna_item, new ArrayList<>());
        mRecyclerviewDynamic.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRecyclerviewDynamic.setNestedScrollingEnabled(false);

        mRecyclerviewDynamic.setAdapter(adapter);
        // A tap on a row's iv_head opens the author page, and a tap on ll_no_permission opens that
        // entry's detail; both look the entry up in relationList by the clicked position.
        mRecyclerviewDynamic.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_head) {
                    AppUtils2.openAuthorPage(relationList.get(position).getAuthorCode());
                }
                if (view.getId() == R.id.ll_no_permission) {
                    AppUtils2.openCombDetail(relationList.get(position).getCombId(), relationList.get(position).getCombName());
                }
            }
        });
        mCbOnlySystem.setOnCheckedChangeListener((buttonView, isChecked) -> onOnlySystemChecked(buttonView, isChecked));
        updateTabColors();
        loadData();

    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick(R.id.tv_all)
    public void clickAll() {

        // While a request is pending the click does nothing, so the tab and its highlight stay as
        // they were.
        if (loading) return;
        combPrivilege = 0;
        currentPage = 0;
        updateTabColors();
        loadData();
    }

    @OnClick(R.id.tv_permission)
    public void clickPermission() {

        if (loading) return;
        combPrivilege = 1;
        currentPage = 0;
        updateTabColors();
        loadData();
    }

    private void onOnlySystemChecked(CompoundButton buttonView, boolean isChecked) {

        // There is no loading check here; the sequence guard in loadData makes the earlier
        // request's reply be ignored instead.
        autoOrder = isChecked ? 1 : 0;
        currentPage = 0;
        loadData();
    }

    public final void loadData() {

        loading = true;
        final int seq = ++requestSeq;
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("currentPage", currentPage);
        jsonMap.put("showNum", pageSize);
        jsonMap.put("combPrivilege", combPrivilege);
        jsonMap.put("autoOrder", autoOrder);
        jsonMap.put("groupId", groupDetailInfo.getId());
        Map<String, String> myParamsMap = new HashMap<>();
        myParamsMap.put(AppUtils2.paramsKey, gson.toJson(jsonMap));
        Map<String, String> headerMap = new HashMap<>();
        RequestHelper.request("/simulationComb/getCombsOrders.do", myParamsMap, headerMap,
            response -> {
                // A stale reply is dropped without clearing loading; the newer request's own reply
                // clears it.
                if (seq == requestSeq) onOrdersLoaded(response);
            }, error -> {
                if (seq == requestSeq) onOrdersError(error);
            });
    }

    private void onOrdersLoaded(ConfirmRequest response) {
        loading = false;
        onOrdersResponse(response);
    }

    private void onOrdersError(VolleyError error) {

        // On error the list and currentPage stay as they were, so the next loadData asks for the
        // same page again.
        load_more.setVisibility(View.GONE);
        loading = false;
    }

    public final void onOrdersResponse(ConfirmRequest response) {
        String result = response.getResponseBody();
        JsonObject jsonObject;
        JsonArray jsonArray;
        jsonObject = gson.fromJson(result, JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            if (!jsonObject.get(AppUtils2.dataKey).isJsonNull()) {
                jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    int total = jsonObject.get(AppUtils2.countKey).getAsInt();
                    // Page count, rounded up
                    totalPages = total / pageSize;

                    if (total % pageSize != 0) {
                        totalPages++;
                    }
                    // Page 0 means a first load or a filter change, so the old rows are discarded
                    // before the new ones are appended.
                    if (currentPage == 0) {
                        relationList.clear();
                    }
                    currentPage++;
                    // Tested after the increment: with 3 pages, the replies for pages 0 and 1 show
                    // load-more, and the reply for page 2 shows no-more.
                    boolean hasMore = currentPage < totalPages;

                    List<StockRelationData> list = JsonUtils.parseList(jsonArray, StockRelationData.class);
                    relationList.addAll(list);
                    // A count of 0 gives totalPages 0 and, on page 0, an empty list, which lands
                    // here.
                    if (relationList.size() == 0) {
                        showEmptyState();
                    } else {
                        mRecyclerviewDynamic.setVisibility(View.VISIBLE);
                        mIvDataEmpty.setVisibility(View.GONE);
                        if (hasMore) {
                            showLoadMore();
                        } else {
                            showNoMoreData();
                        }
                    }
                    adapter.setNewData(relationList);
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        } else {
            // A reply without the success flag only hides the load-more row; the list and the page
            // index are left alone.
            load_more.setVisibility(View.GONE);
        }
    }

    public void setGroupDetailInfo(BelsaVanDetailInfo groupDetailInfo) {
        this.groupDetailInfo = groupDetailInfo;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }
}
