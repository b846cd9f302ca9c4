/*
 * Shows a paged list of viewpoint posts in a RecyclerView, fetching one of three server lists
 * chosen by listType: an author's points, a stock's points, or all points optionally filtered by
 * company and search text. The host sets listType, authorId, innerCode, pointTab and companyCode
 * through the setters before initAfterCreate, which configures the adapter from those values, and
 * onInitLoaded then starts the first load. Every request goes through loadPoints and every success
 * through handlePointsResponse, which owns pointList, totalPages and the footer state. EventBus
 * events reload the list after a new post or patch follow, like and comment state on matching rows
 * in place.
 */
package com.fenveto.module.main;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SaveUserRecordStatusLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.module.orghomepage.NewOrgHomePage;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.team.home.TabSelectListener;
import app.stock.adapter.ViewPointListAdapter;
import app.ui.popup.EmptyViewHelper;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomViewPointListFrag extends ResearchBaseFragment {

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    /**
     * Backing list for the rows; a page 0 response replaces it and later pages append, and item
     * positions from the adapter and layout manager are used directly as indexes into it.
     */
    public List<ViewPointInfo> pointList = new ArrayList<>();
    public ViewPointListAdapter adapter;
    public int listType = 6;           // 6：个人观点；7：个股观点；8、9：全部观点
    /**
     * Zero-based page index sent as currentPage; load-more paths increment it before requesting,
     * and the all-points error handler rolls it back.
     */
    public int currentPage = 0;
    /**
     * Sent as pointTab for the author list and as pickedFlag for the stock list; at init, 1 calls
     * setHasShowChoice(false) and any value other than 2 enables setHasShowDeepTag.
     */
    public int pointTab = 2;
    public long authorId = 0;
    public int innerCode = 0;
    public int companyCode;
    /**
     * Page count derived from the server total at 20 rows per page; loadMore stops once
     * currentPage reaches the last index.
     */
    public int totalPages = 0;
    public String searchCondition;
    /**
     * Set true at the end of initAfterCreate, so setSearchCondition touches the adapter only after
     * it exists.
     */
    public boolean initialized = false;
    /**
     * Receives the server total of each successful response, on every page.
     */
    public TabSelectListener callback;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.custom_view_point_list_frag);
        // Must follow inflateContent because the bound views are looked up in contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Guarded because EventBus rejects a second registration of the same subscriber; undone in
        // releaseOnDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Retry reloads the current page with the loading view shown, without resetting
        // currentPage.
        loading_view.setOnRetryClickListener(() -> onDelayedInit());

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        custom_recycler_view.setLayoutManager(layoutManager);
        adapter = new ViewPointListAdapter(R.layout.view_point_list_fragment_item, new ArrayList<>());
        custom_recycler_view.setAdapter(adapter);
        // listType, innerCode and pointTab are read into the adapter only here, so their setters
        // must run before this method to take effect.
        adapter.setPageType(listType);
        adapter.setInnerCode(innerCode);
        adapter.setOnItemClickListener((adapter, view, position) -> onPointItemClick(adapter, view, position));
        // Only type 9 pages automatically: reaching the end bumps currentPage and requests the
        // next all-points page with no totalPages check here, and handlePointsResponse turns load
        // more off once no page follows.
        if (listType == 9) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    currentPage ++;
                    requestAllPoints();
                }
            }, custom_recycler_view);
        }
        // Type 1 only changes adapter flags; loadPoints sends no request for it.
        if (listType == 1) {
            adapter.setHasShowAttend(false);
        }
        if (pointTab == 1) {
            adapter.setHasShowChoice(false);
        }
        if (pointTab != 2) {
            adapter.setHasShowDeepTag(true);
        } else {
            adapter.setHasShowDeepTag(false);
        }
        custom_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change, not only when scrolling stops.
                WYResearchActivity.instance.restoreAnimView();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null && pointList != null) {
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        // When the footer below the last row is visible its position equals the
                        // list size, so it is stepped back to a valid index; for example 20 rows
                        // plus a footer give lastPosition 20, reduced to 19.
                        if (lastPosition == pointList.size()){
                            lastPosition--;
                        }
                        if (firstPosition <= lastPosition) {
                            // 记录停止滚动时可见的观点
                            List<SaveUserRecordStatusLogInfo> recordInfos = new ArrayList<>();
                            for (int i = firstPosition; i <= lastPosition; i++) {
                                SaveUserRecordStatusLogInfo recordInfo = new SaveUserRecordStatusLogInfo();
                                recordInfo.setDataId(pointList.get(i).getPointId());
                                recordInfos.add(recordInfo);
                            }
                            // Reports the visible point ids under record code 511 each time
                            // scrolling settles.
                            saveUserRecordLog(511, recordInfos);
                        }
                        Log.i("onScrollStateChanged", "firstPosition:" + firstPosition + "lastPosition:" + lastPosition);

                    }
                }
            }

        });
        custom_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                // Returning false leaves the touch unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                return false;
            }
        });
        initialized = true;
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // First load once the base class reports the page ready, using whatever currentPage holds.
        loadPoints();
    }

    private void onDelayedInit() {
        loading_view.showLoading();
        loadPoints();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isLogPageEnabled() {
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Only the author list restores a white status bar when leaving.
        if (listType == 6) {
            setStatusBarWhite();
        }
    }

    public void loadPoints() {
        // Routes by listType to the matching request; any other value, including 1, sends nothing
        // and leaves the loading view as it is.
        switch (listType) {
            case 6:
                requestPersonPoints();
                break;
            case 7:
                requestStockPoints();
                break;
            case 8:
            case 9:
                requestAllPoints();
                break;
            default:
                break;
        }
    }

    public void loadMore() {
        // Paging for types without the load-more listener: with totalPages 3 and currentPage 1 it
        // loads page 2, and at page 2 the guard stops; with totalPages 0 nothing loads.
        if (currentPage < totalPages - 1) {
            currentPage = currentPage + 1;
            loadPoints();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
    }

    public void refresh(){
        // Page 0 makes handlePointsResponse replace pointList instead of appending.
        currentPage = 0;
        loadPoints();
    }

    public void setSearchCondition(String searchCondition){
        this.searchCondition = searchCondition;
        // Before init the value is only stored for the first load; afterwards the old rows are
        // cleared at once and page 0 is fetched with the new condition.
        if (initialized){
            this.currentPage = 0;
            pointList.clear();
            adapter.notifyDataSetChanged();
            loadPoints();
        }
    }

    public void setAuthorId(long uid) {
        this.authorId = uid;
    }

    public void setCompanyCode(int companyCode){
        this.companyCode = companyCode;
    }

    public void setPointTab(int tab) {
        this.pointTab = tab;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setCallback(TabSelectListener callback) {
        this.callback = callback;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * 获取全部观点
     */
    public final void requestAllPoints() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("currentPage", this.currentPage);
        // showNum 20 must match the page size of 20 assumed in handlePointsResponse; the same
        // holds for the other two requests.
        paramsMap.put("showNum", 20);
        paramsMap.put("industryCode", 0);
        paramsMap.put("tab", 0);
        // companyCode 0 means no company filter, so the key is left out.
        if (companyCode != 0) {
            paramsMap.put("companyCode", companyCode);
        }
        paramsMap.put("condition", searchCondition);
        Map params = new HashMap<>();
        // The server takes the inner parameters as one JSON string under KEY_PARAMS plus an action
        // code; all three requests send the same action code.
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/point/getAllPointList.do", params, null, (ConfirmRequest response) -> onAllPointsResponse(response), (VolleyError error) -> onAllPointsError(error));
    }

    public final void requestPersonPoints() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        // Sends 0 when setAuthorId was never called.
        paramsMap.put("authorId", this.authorId);
        paramsMap.put("currentPage", this.currentPage);
        paramsMap.put("showNum", 20);
        paramsMap.put("pointTab", this.pointTab);
        Map params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/point/getPersonAllPoint.do", params, null, (ConfirmRequest response) -> onPersonPointsResponse(response), (VolleyError error) -> onPersonPointsError(error));
    }

    // 个股观点
    public final void requestStockPoints() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("innerCode", this.innerCode);
        paramsMap.put("currentPage", this.currentPage);
        paramsMap.put("showNum", 20);
        // The stock list receives pointTab under the name pickedFlag.
        paramsMap.put("pickedFlag", this.pointTab);
        Map params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/point/getStockAllPoint.do", params, null, (ConfirmRequest response) -> onStockPointsResponse(response), (VolleyError error) -> onStockPointsError(error));
    }

    private void onAllPointsResponse(ConfirmRequest response) {
        handlePointsResponse(response);
    }

    private void onAllPointsError(VolleyError error) {
        // A failed later page rolls currentPage back so the next load more retries the same page
        // and loaded rows stay; only a first-page failure shows the full error view.
        if (currentPage > 0) {
            currentPage--;
            adapter.loadMoreFail();
        } else {
            loading_view.showError();
        }
    }

    private void onPersonPointsResponse(ConfirmRequest response) {
        handlePointsResponse(response);
    }

    private void onPersonPointsError(VolleyError error) {
        // Shows the full error view for any page, even when earlier pages are already listed.
        loading_view.showError();
    }

    private void onStockPointsResponse(ConfirmRequest response) {
        handlePointsResponse(response);
    }

    private void onStockPointsError(VolleyError error) {
        loading_view.showError();
    }

    public final void handlePointsResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_LIST).getAsJsonArray();
                int totalNum = jsonObject.get(AppUtils2.KEY_TOTAL).getAsInt();
                // Ceiling division by the page size: total 45 gives 2, then the remainder 5 raises
                // it to 3; total 40 stays 2.
                totalPages = totalNum / 20;
                if (totalNum % 20 != 0) {
                    totalPages = totalPages + 1;
                }
                // The callback gets the full server total, not the size of this page.
                if (callback != null) {
                    callback.onTabSelected(totalNum);
                }
                if (jsonArray != null) {
                    // Another page is assumed only when this page came back full and the total
                    // spans a page after the current one.
                    boolean hasNext = jsonArray.size() >= 20 && currentPage + 1 < totalPages;
                    // Page 0 replaces earlier rows, so refreshes and new searches do not duplicate
                    // entries.
                    if (currentPage == 0) {
                        pointList.clear();
                    }
                    pointList.addAll(JsonUtils.parseList(jsonArray, ViewPointInfo.class));
                    adapter.setNewData(pointList);
                    // An empty result after merging shows the adapter's empty view instead of a
                    // footer.
                    if (pointList.size() == 0) {
                        EmptyViewHelper.showEmpty(adapter, R.string.connect_server_fail_tip);
                    } else {
                        adapter.loadMoreComplete();
                        // With total 45, page 1 returns 20 rows and 2 < 3, so more follow; page 2
                        // returns 5 rows, so the no-more footer shows and load more is turned off.
                        if (hasNext) {
                            // Type 9 relies on the adapter's load-more callback; other types get
                            // the empty-hint footer and page only through loadMore.
                            if (listType == 9) {
                                adapter.setEnableLoadMore(true);
                            } else {
                                setEmptyHintView();
                            }
                        } else {
                            setNoMoreView();
                            adapter.setEnableLoadMore(false);
                        }
                    }
                } else {
                    EmptyViewHelper.showEmpty(adapter, R.string.connect_server_fail_tip);
                }
                // Reached on every successful body, empty lists included, so the loading overlay
                // clears here.
                loading_view.hideLoadingWithAnimation();
                onListUpdated();
            } else {
                // A body that fails AppUtils2.isSuccess shows the error view and the server's
                // message.
                loading_view.showError();
                AppUtils2.showServerError(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.network_retry_for_error), 0);
            }
        } catch (Exception e) {
            // Any exception, such as a missing list or total key making get return null, lands
            // here with the error view shown and the cause logged.
            loading_view.showError();
            AppLog.logError(hostResources.getString(R.string.network_retry_for_error) + e.getMessage(), e, true);
        }
    }

    public final void setEmptyHintView() {
        // Inflated with a null parent, so layout attributes on the footer's XML root are not
        // applied.
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.common_list_empty_footer, null);
        adapter.setFooterView(emptyView);
    }

    public final void setNoMoreView() {
        View noMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.common_list_nomore_footer, null);
        adapter.setFooterView(noMoreView);
    }

    private void onPointItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used as a pointList index, matching the adapter rows.
        ViewPointInfo viewPointInfo = pointList.get(position);
        PageActionLogInfo actionLogInfo;
        // All-points types log under one fixed page pair; the author and stock lists pick page id,
        // data id and data type by listType.
        if (listType == 8 || listType == 9) {
            actionLogInfo = AppUtils2.buildActionLog("H292", "H357", viewPointInfo.getPointId() + "", "pointInfo", "companyHome");
        } else {
            String pageId = (listType == 6) ? "H22" : "H267";
            // The stock list's data id joins innerCode and point id, so innerCode 600 and point 42
            // give 600_42.
            String dataId = (listType == 6) ? viewPointInfo.getPointId() + "" : innerCode + "_" + viewPointInfo.getPointId();
            String dataType = (listType == 6) ? "user" : "stock";
            actionLogInfo = AppUtils2.buildActionLog("H227", pageId, dataId, "pointDetailBtn", dataType);
        }
        AppUtils2.reportPageAction(actionLogInfo, viewPointInfo.getPointId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder stockHolder) {
        if (stockHolder.getCode().equals(EventKeys.publishPointSuccessEvent)) {
            // A newly published point reloads page 0, which replaces the list.
            currentPage = 0;
            loadPoints();
        }
        if (stockHolder.getCode().equals(EventKeys.peopleAttendSuccessEvent)) {
            // Skipped while the person center or stock detail page is current; the return also
            // ends the whole method.
            if (WYResearchActivity.instance != null) {
                if (WYResearchActivity.instance.currentFragment instanceof PersonCenterFrag) {
                    return;
                }
                if (WYResearchActivity.instance.currentFragment instanceof SelfStockDetailNewFrag) {
                    return;
                }
            }

            // The event's timestamp field carries the followed user's id; every row by that author
            // flips isFocus between 0 and 1, not just the first.
            long uid = stockHolder.getTimestamp();
            if (pointList != null && pointList.size() > 0) {
                for (int i = 0; i < pointList.size(); i++) {
                    ViewPointInfo pointInfo = pointList.get(i);
                    if (pointInfo.getUid() == uid) {
                        pointInfo.setIsFocus(pointInfo.getIsFocus() == 1 ? 0 : 1);
                        pointList.set(i, pointInfo);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
        if (stockHolder.getCode().equals(EventKeys.praiseCommentSuccessEvent)) {
            if (WYResearchActivity.instance != null) {
                if (WYResearchActivity.instance.currentFragment instanceof PersonCenterFrag) {
                    return;
                }
                if (WYResearchActivity.instance.currentFragment instanceof SelfStockDetailNewFrag) {
                    return;
                }

                if (WYResearchActivity.instance.currentFragment instanceof NewOrgHomePage) {
                    return;
                }
            }

            // The title carries the point id; a non-numeric title makes Long.parseLong throw
            // NumberFormatException.
            long pointId = Long.parseLong(stockHolder.getTitle());
            int index = stockHolder.getIndex();
            if (pointList != null && pointList.size() > 0) {
                for (int i = 0; i < pointList.size(); i++) {
                    ViewPointInfo pointInfo = pointList.get(i);
                    if (pointInfo.getPointId() == pointId) {
                        // Index 1 toggles the like flag and moves favCount one step the same way,
                        // so favFlag 0 with favCount 4 becomes 1 and 5; index 2 adds a comment,
                        // index 3 removes one, and any other index only redraws the row.
                        if (index == 1) {
                            pointInfo.setFavFlag((pointInfo.getFavFlag() == 1) ? 0 : 1);
                            if (pointInfo.getFavFlag() == 1) {
                                pointInfo.setFavCount(pointInfo.getFavCount() + 1);
                            } else {
                                pointInfo.setFavCount(pointInfo.getFavCount() - 1);
                            }
                        }
                        if (index == 2) {
                            pointInfo.setCommentCount(pointInfo.getCommentCount() + 1);
                        }
                        if (index == 3) {
                            pointInfo.setCommentCount(pointInfo.getCommentCount() - 1);
                        }
                        pointList.set(i, pointInfo);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public int getFirstItemsHeight() {
        // Sums the heights of up to the first 5 rows that are laid out; rows off screen have no
        // view and add 0, so rows of 100, 120 and 80 pixels return 300, and an adapter with no
        // data returns 0.
        if (adapter != null && adapter.getData().size() > 0 && custom_recycler_view.getLayoutManager() != null) {
            int total = 0;
            int size = Math.min(5, adapter.getData().size());
            for (int i = 0; i < size; i++) {
                View view = custom_recycler_view.getLayoutManager().findViewByPosition(i);
                if (view != null) {
                    total += view.getHeight();
                }
            }
            return total;
        }
        return 0;
    }
}
