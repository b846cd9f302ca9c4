/*
 * Shows a paged, sortable list of index constituent stocks as two side-by-side lists that share
 * one data list: a fixed left column and a right part that scrolls sideways, linked to an outside
 * scroll view. requestStockList sends the index code, sort field, sort type, page size and current
 * page. A generation counter drops any response whose request has been replaced by a newer one.
 * parseStockList derives the page count from the total, clears the list on page 0, appends the new
 * rows, advances currentPage and switches between the load-more, no-more and empty footers.
 * Reaching the bottom of the vertical scroll view asks for the next page unless a request is
 * pending or every page is loaded.
 */
package com.fenveto.module.group;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IndexConstituentStockModel;
import com.fenveto.widget.MyHorizontalScrollView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.IndexConstituentAdapter;
import app.combination.adapter.IndexConstituentDetailAdapter;

public class MsConstituentStockFrag extends ResearchBaseFragment{
    @BindView(R.id.load_more)
    public RelativeLayout load_more;
    @BindView(R.id.no_more_data)
    public RelativeLayout no_more_data;
    @BindView(R.id.ll_empty_data)
    public LinearLayout ll_empty_data;
    @BindView(R.id.content_scrollview)
    public MyHorizontalScrollView mContentScrollview;
    @BindView(R.id.left_container_recyclerview)
    public RecyclerView mLeftContainerRecyclerview;
    @BindView(R.id.right_container_recyclerview)
    public RecyclerView mRightContainerRecyclerview;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.nested_scroll_view_ms)
    public NestedScrollView nested_scroll_view_ms;
    @BindView(R.id.card_view)
    public CardView mCardView;
    public List<IndexConstituentStockModel> stockList = new ArrayList<>();
    /**
     * Must be set through setLinkedScrollView before initAfterCreate, which passes it to
     * bindScrollViews.
     */
    public MyHorizontalScrollView linkedScrollView;//水平关联ScrollView
    public IndexConstituentAdapter leftAdapter;
    public IndexConstituentDetailAdapter rightAdapter;
    /**
     * Optional; when set, it receives the right part's horizontal offset on each scroll change.
     */
    public ScrollOffsetListener scrollListener;
    public String sortField = "";//排序字段
    public int sortType = 0;//排序方式
    /**
     * Zero-based index of the next page to request; each parsed page increments it and
     * setSortAndReload resets it.
     */
    public int currentPage = 0;
    public int pageSize = 20;
    /**
     * Recomputed from the total on every response; the starting 10 matters only to loadNextPage
     * before the first response.
     */
    public int pageCount = 10;
    public int innerCode = 0;
    /**
     * Passed to the right adapter's setDisplayMode in initRightList, so it must be set before
     * initAfterCreate.
     */
    public int spanCount = 2;
    /**
     * Bumped on each request; a callback whose captured value no longer matches belongs to a
     * replaced request and is ignored.
     */
    private int requestGeneration = 0;
    /**
     * True from sending until the latest request answers or fails; loadNextPage checks it to avoid
     * overlapping page requests.
     */
    private boolean isRequesting = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.ms_constituent_stock_frag);
        ButterKnife.bind(this,contentView);

    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestStockList();
    }

    public final void requestStockList(){
        Map<String,Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("innerCode", innerCode);
        map.put("sortField", sortField);
        map.put("sortType", sortType);
        map.put("showNum", pageSize);
        map.put("currentPage", currentPage);
        Map<String,String>  params = new HashMap<>();
        // All query values travel as one JSON string under the shared parameter key.
        params.put(AppUtils2.paramKey, gson.toJson(map));
        // Example: a sort change sends request 3 while request 2 is still pending; the late reply
        // to 2 sees 2 != 3 and is dropped, so its rows never mix into the re-sorted list.
        final int generation = ++requestGeneration;
        isRequesting = true;
        RequestHelper.requestSimple("/app/comb/getIndexComponentList.do", params, new HashMap<>(), response -> {
            if (generation == requestGeneration) {
                isRequesting = false;
                onStockListResponse(response);
            }
        }, error -> {
            if (generation == requestGeneration) {
                isRequesting = false;
                onLoadError(error);
            }
        });
    }

    public final void initRightList() {
        LinearLayoutManager rightManager = new LinearLayoutManager(hostActivity);
        mRightContainerRecyclerview.setHasFixedSize(true);
        // Nested scrolling is off so both lists move with the outer NestedScrollView, whose bottom
        // triggers paging.
        mRightContainerRecyclerview.setNestedScrollingEnabled(false);
        rightAdapter = new IndexConstituentDetailAdapter(R.layout.item_constructure_detail, new ArrayList<>());
        mRightContainerRecyclerview.setLayoutManager(rightManager);
        rightAdapter.setDisplayMode(spanCount);
        mRightContainerRecyclerview.setAdapter(rightAdapter);
        // The tapped position indexes stockList directly, which holds because both adapters are
        // given that same list.
        mRightContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppUtils2.openStockDetail(stockList.get(i).getInnerCode(), null);
            }
        });

        // Scroll-change listeners on views need API 23; below that, neither the card shadow nor
        // the offset listener is updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentScrollview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onHorizontalScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    private void onHorizontalScrolled(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Any horizontal offset above 0 counts as scrolled and raises the card's shadow.
        updateCardShadow(scrollX > 0);
        if (scrollListener != null) {
            scrollListener.onOffsetChanged(scrollX);
        }
    }

    public final void updateCardShadow(boolean isScrolled) {
        // 10dp converted to pixels while scrolled and 0 otherwise, followed by a layout request.
        mCardView.setCardElevation(isScrolled? DensityUtils.dp2px(hostActivity, 10f) : 0);
        mCardView.requestLayout();
    }


    public final void initLeftList() {
        leftAdapter = new IndexConstituentAdapter(R.layout.item_constructure_detail_left, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        mLeftContainerRecyclerview.setLayoutManager(linearLayoutManager);
        mLeftContainerRecyclerview.setNestedScrollingEnabled(false);
        mLeftContainerRecyclerview.setHasFixedSize(true);
        mLeftContainerRecyclerview.setAdapter(leftAdapter);
        mLeftContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppUtils2.openStockDetail(stockList.get(i).getInnerCode(), null);
            }
        });
    }

    public final void bindScrollViews(MyHorizontalScrollView myScrollView){
        // Links the two horizontal scroll views to each other in both directions.
        myScrollView.setScrollView(mContentScrollview);
        mContentScrollview.setScrollView(myScrollView);
    }


    public void setSortAndReload(String field, int order) {
        // Going back to page 0 makes the next response clear the old rows instead of appending to
        // them.
        currentPage = 0;
        sortField = field;
        sortType = order;
        requestStockList();
    }


    public void setInnerCode(int innerCode) {
        // Read on every request, so a new code applies from the next request on.
        this.innerCode = innerCode;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    private void onStockListResponse(ConfirmRequest confirmRequest) {
        parseStockList(confirmRequest);
    }

    public final void parseStockList(ConfirmRequest confirmRequest){
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(jsonObject)){
                if(jsonObject.get(AppUtils2.dataKey).getAsJsonArray() != null){
                    int totalCount = jsonObject.get(AppUtils2.totalKey).getAsInt();
                    // Example: a total of 45 with page size 20 gives 45 / 20 = 2 with remainder 5,
                    // so pageCount becomes 3.
                    pageCount = totalCount / pageSize;
                    if (totalCount % pageSize != 0) {
                        //计算总页数
                        pageCount = pageCount + 1;
                    }
                    // Page 0 replaces the rows; later pages add to them.
                    if(currentPage == 0) {
                        stockList.clear();
                    }
                    currentPage++;
                    JsonArray infoArr = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                    boolean hasNext = false;
                    // The check runs after the increment. With pageCount 3, the first response
                    // gives 1 < 3 (true), the second 2 < 3 (true) and the third 3 < 3 (false).
                    if (currentPage < pageCount) {
                        hasNext = true;
                    }

                    stockList.addAll(JsonUtils.fromJsonArray(infoArr, IndexConstituentStockModel.class));
                    // The empty state hides both footers and shows the empty layout.
                    if(stockList.size() == 0){
                        showEmptyState();
                    }else {
                        ll_empty_data.setVisibility(View.GONE);
                        if(hasNext){
                            showLoadMore();
                        }else {
                            load_more.setVisibility(View.GONE);
                            no_more_data.setVisibility(View.VISIBLE);
                        }
                    }
                    // Both adapters get the same list instance, which keeps left and right rows
                    // aligned by position.
                    leftAdapter.setNewData(stockList);
                    rightAdapter.setNewData(stockList);
                    loading_view.hideLoading();
                }

            }else {
                // A non-success body, or any exception while parsing such as a missing total,
                // shows the error view.
                loading_view.showError();
            }
        }catch (Exception e){
            loading_view.showError();
        }
    }

    public final void showLoadMore() {
       load_more.setVisibility(View.VISIBLE);
       no_more_data.setVisibility(View.GONE);
    }

    public final void showEmptyState() {
        load_more.setVisibility(View.GONE);
        no_more_data.setVisibility(View.GONE);
        ll_empty_data.setVisibility(View.VISIBLE);
    }

    private void onLoadError(VolleyError e){
       loading_view.showError();
    }

    private void onDelayedInit() {
        loading_view.showLoading();
        requestStockList();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setOnRetryClickListener(this::onDelayedInit);
        // bindScrollViews calls setScrollView on this view, so setLinkedScrollView has to come
        // first.
        bindScrollViews(linkedScrollView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast picks NestedScrollView's own listener type for the method reference.
            nested_scroll_view_ms.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onNestedScrolled);
        }
        // parseStockList calls setNewData on both adapters, so they must exist before the first
        // response arrives.
        initLeftList();
        initRightList();
    }

    private void onNestedScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Fires only at the exact bottom, where scrollY equals content height minus viewport
        // height; a 2000px content in an 800px viewport fires at 1200.
        if(scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
            loadNextPage();
        }
    }

    public final void loadNextPage() {
        // Example: after three responses with pageCount 3, currentPage is 3 and no further request
        // goes out.
        if (isRequesting || currentPage >= pageCount) {
            return;
        }
        showLoadMore();
        requestStockList();
    }

    public void setLinkedScrollView(MyHorizontalScrollView linkedScrollView) {
        this.linkedScrollView = linkedScrollView;
    }

    /**
     * Receives the right part's horizontal scroll offset in pixels from onHorizontalScrolled.
     */
    public interface ScrollOffsetListener {
        void onOffsetChanged(int offset);
    }
}
