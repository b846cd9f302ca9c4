/*
 * Shows a paged list of an index's constituent stocks, sorted by a field and direction that the
 * host passes in through setSort. innerCode has to be set with setInnerCode before onInitLoaded
 * sends the first request. requestList sends innerCode, the sort settings and the zero-based page.
 * parseResponse replaces stocks on page 0 and appends on later pages, then uses dataCount to
 * decide whether load-more stays on or a bottom footer is shown. Load-more advances currentPage
 * and calls reload, while setSort resets to page 0.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.IndexConstituentStockModel;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.IndexConstituentAdapter2;
import app.ui.popup.EmptyViewHelper;

public class SwConstituentStockFrag extends ResearchBaseFragment {
    @BindView(R.id.sw_container_recyclerView)
    public RecyclerView sw_container_recyclerView;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    public IndexConstituentAdapter2 adapter;
    /**
     * Handed to the adapter after each successful response, and it grows as pages are appended.
     */
    public List<IndexConstituentStockModel> stocks = new ArrayList<>();
    public String sortField = "";
    /**
     * pageCount starts at 10 until a response replaces it; the first request sends an empty
     * sortField and a sortType of 0 unless setSort runs first.
     */
    public int sortType = 0, currentPage = 0, pageSize = 20, pageCount = 10, innerCode = 0;
    /**
     * Bottom footer shown once the last page arrives, kept so it can be removed before the list
     * changes.
     */
    public View emptyView;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_sw_container);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initRecycler();
        loading_view.setOnRetryClickListener(() -> {
            onDelayedInit();
        });
    }

    private void onDelayedInit() {
        loading_view.showLoading();
        requestList();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    private void onRequestSuccess(ConfirmRequest confirmRequest) {
        parseResponse(confirmRequest);
    }

    /**
     * A failure on any page removes the footer, ends the load-more spinner and shows the error
     * view; currentPage keeps its advanced value, and retry requests that same page.
     */
    private void onRequestError(VolleyError requestError) {
        removeEmptyView();
        adapter.loadMoreComplete();
        loading_view.showError();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * Advances before requesting so the request carries the next page number.
     */
    private void loadMore() {
        currentPage++;
        reload();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestList();
    }

    public final void reload() {
        requestList();
    }

    public final void requestList() {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("token", AppUtils2.token);
        jsonObject.put("innerCode", innerCode);
        jsonObject.put("sortField", sortField);
        jsonObject.put("sortType", sortType);
        jsonObject.put("showNum", pageSize);
        jsonObject.put("currentPage", currentPage);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonObject));
        // Sent straight through RequestHelper with an empty header map and no action code entry.
        RequestHelper.sendRequest("/app/comb/getIndexComponentList.do", paramMap, new HashMap<>(),
                response -> onRequestSuccess(response),
                error -> onRequestError(error));
    }

    public final void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        adapter = new IndexConstituentAdapter2(R.layout.meix_sw_container_item, new ArrayList<>());
        sw_container_recyclerView.setLayoutManager(layoutManager);
        sw_container_recyclerView.setAdapter(adapter);
        sw_container_recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // item clicks are ignored
            }
        });
        adapter.setOnLoadMoreListener(this::loadMore, sw_container_recyclerView);
    }

    public final void parseResponse(ConfirmRequest response) {
        try {
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(data)) {
                JsonArray jaData = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jaData != null) {
                    int dataCount = data.get(AppUtils2.KEY_DATA_COUNT).getAsInt();
                    // Ceiling of dataCount / pageSize, so 45 rows give 3 pages.
                    pageCount = dataCount / pageSize;
                    if (dataCount % pageSize != 0) {
                        pageCount += 1;
                    }
                    if (currentPage == 0) {
                        stocks.clear();
                    } else {
                        adapter.loadMoreComplete();
                    }

                    jaData = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                    // Decided from the page count, not the page size: with 3 pages, pages 0 and 1
                    // keep load-more on and page 2 adds the footer.
                    boolean hasMore = currentPage < pageCount - 1;
                    stocks.addAll(JsonUtils.parseList(jaData, IndexConstituentStockModel.class));
                    adapter.setNewData(stocks);
                    // An empty list gets the adapter's empty view instead of the footer.
                    if (stocks.size() == 0) {
                        EmptyViewHelper.setEmptyView(adapter, sw_container_recyclerView);
                    } else {
                        // Removes the earlier footer first so two never stack.
                        removeEmptyView();
                        if (hasMore) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            addEmptyView();
                            adapter.setEnableLoadMore(false);
                        }
                    }
                } else {
                    EmptyViewHelper.setEmptyView(adapter, sw_container_recyclerView);
                }
                loading_view.hideLoadingWithAnimation();

            } else {
                loading_view.showError();
            }
        } catch (Exception e) {
            // Parse failures, such as a missing dataCount key, end here with the error view.
            loading_view.showError();
        }
    }

    public final void removeEmptyView(){
        if (emptyView != null) {
            adapter.removeFooterView(emptyView);
        }
    }

    public final void addEmptyView(){
        // Inflated with no parent, so the root's layout params from the XML are not applied; each
        // call makes a new view.
        emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.meix_empty_footview_general_bottom, null);
        adapter.addFooterView(emptyView);
    }

    /**
     * Resets to page 0 and requests at once, so the response replaces the current list under the
     * new sort.
     */
    public void setSort(String sortField, int sortType) {
        currentPage = 0;
        this.sortField = sortField;
        this.sortType = sortType;
        requestList();
    }

    /**
     * Only stores the code, which takes effect on the next request.
     */
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
}
