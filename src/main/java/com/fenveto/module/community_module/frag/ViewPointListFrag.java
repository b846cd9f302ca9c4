/*
 * Shows a paged, pull-to-refresh list of view points fetched from the server, filtered by
 * industryCode, tabIndex and searchCondition, with behaviour switched by pageType.
 * requestPointList sends the filters and the zero-based currentPage. handlePointListResponse
 * replaces pointList on page 0 or appends to it on later pages, and since pointList is also the
 * adapter's data, adapter positions index it directly. Load-more advances currentPage before
 * requesting, and onPageLoadFailed rolls it back. An EventBus subscription reloads the list after
 * a publish and patches follow, favourite and comment state in place. Views are usable only after
 * initViews binds them and initAfterCreate builds the adapter.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SaveUserRecordStatusLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.adapter.ViewPointListAdapter;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ViewPointListFrag extends ResearchBaseFragment {
    /**
     * Zero-based page index sent to the server. Every full reload resets it to 0, and only
     * loadNextPage advances it.
     */
    public int currentPage = 0;
    /**
     * Holds the tab number sent to the server, which is one more than the index the setters
     * receive. It stays 0 until a setter runs.
     */
    public int tabIndex = 0;
    public ListCallback listCallback;
    public List<ViewPointInfo> pointList = new ArrayList<>();
    /**
     * Read by onInitLoaded, onEnterPage and getPageActionCode. It defaults to 1 and is replaced by
     * the key_page_type argument or by setPageType.
     */
    public int pageType = 1;
    /**
     * Ceiling of the server total over pageSize; for example 61 rows at 30 per page gives 3.
     * Load-more decides from the returned row count instead.
     */
    public int totalPages = 0;
    public int pageSize = 30;
    public ViewPointListAdapter pointAdapter;
    /**
     * Set by setRefreshPending and consumed by the next onEnterPage, which reloads from page 0 and
     * clears it.
     */
    public boolean pendingRefresh = false;
    public int industryCode;
    public String searchCondition = "";
    /**
     * The latest end-of-list footer added to the adapter, kept so removeEndOfListFooter can take
     * it off again.
     */
    public TextView endFooterView;
    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    @Override
    public boolean isLogPageEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_viewpoint_list);
        // Binds the @BindView fields against contentView. initAfterCreate dereferences them, so it
        // needs this to have run first.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // EventBus throws on a second registration of the same subscriber, so the check lets
        // repeated init calls pass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loading_view.setOnRetryClickListener(this::onDelayedInit);
        refresh_layout.setOnRefreshListener(this::onRefreshRequested);

        // Returning false leaves the touch unconsumed, so the list still scrolls. The listener
        // only closes the keyboard.
        custom_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
        LinearLayoutManager layourManager = new LinearLayoutManager(hostActivity);
        custom_recycler_view.setLayoutManager(layourManager);
        pointAdapter = new ViewPointListAdapter(R.layout.cell_viewpoint_list, new ArrayList<>());
        custom_recycler_view.setAdapter(pointAdapter);
        // Must follow the adapter's creation because it configures pointAdapter. It applies the
        // flags for whatever tabIndex is set at this point.
        updateAdapterFlags();
        pointAdapter.setPageType(pageType);
        pointAdapter.setOnItemClickListener(this::onPointItemClick);
        // The adapter fires load-more when the list nears its end. handlePointListResponse
        // switches it on or off through setEnableLoadMore.
        pointAdapter.setOnLoadMoreListener(this::loadNextPage, custom_recycler_view);
        custom_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                WYResearchActivity.instance.restoreAnimView();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layourManager != null) {
                        if (pointList == null) {
                            return;
                        }
                        int firstPosition = layourManager.findFirstCompletelyVisibleItemPosition();
                        int lastPosition = layourManager.findLastCompletelyVisibleItemPosition();
                        // A footer (the end-of-list text or the load-more view) sits after the
                        // last data row, so the last fully visible position can be one past
                        // pointList. For example, with 30 rows and the footer showing, 30 becomes
                        // 29.
                        if (lastPosition == pointList.size()) {
                            lastPosition -= 1;
                        }
                        // The completely-visible lookups return -1 when no row is fully on screen,
                        // which skips logging.
                        if (firstPosition >= 0 && lastPosition >= 0) {
                            if (firstPosition <= lastPosition) {
                                // Any exception while collecting ids is swallowed, so this logging
                                // does not interrupt scrolling.
                                try {
                                    List<SaveUserRecordStatusLogInfo> points = new ArrayList<>();
                                    for (int i = firstPosition; i <= lastPosition; i++) {
                                        SaveUserRecordStatusLogInfo recordStatusLogInfo = new SaveUserRecordStatusLogInfo();
                                        recordStatusLogInfo.setDataId(pointList.get(i).getPointId());
                                        points.add(recordStatusLogInfo);
                                    }
                                    // Logs the id of each row that ended the scroll fully on
                                    // screen.
                                    saveUserRecordLog(511, points);
                                } catch (Exception e) {
                                }
                            }
                            Log.i("onScrollStateChanged", "firstPosition:" + firstPosition + "lastPosition:" + lastPosition);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // pageType 2 sends no request here and only hides the loader. Its list stays empty until
        // setSearchCondition or another trigger calls requestPointList.
        if (pageType != 2) {
            requestPointList();
        } else {
            loading_view.hideLoading();
        }
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        if (bundle != null && bundle.containsKey("key_page_type")) {
            pageType = bundle.getInt("key_page_type");
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Every mode except 1 hides the main tab bar on entry. Mode 8 also resets the status bar
        // and shows the bottom bar.
        if (pageType != 1) {
            hideMainTabView();
        }
        if (pageType == 8) {
            setStatusBarDefault();
            WYResearchActivity.instance.setBottomBarVisible(true);
        }
        if (pendingRefresh) {
            currentPage = 0;
            requestPointList();
            pendingRefresh = false;
        }
    }

    public void setRefreshPending() {
        pendingRefresh = true;
    }

    /**
     * Retry handler for the loading view: shows the loader again and re-requests the current page.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestPointList();
    }

    /**
     * Pull-to-refresh restarts from page 0, so the response replaces pointList. onListUpdated
     * stops the spinner once the request ends, whatever the outcome.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        currentPage = 0;
        custom_recycler_view.smoothScrollToPosition(0);
        requestPointList();
    }

    private void onPointItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes pointList directly because the adapter's data is pointList and no
        // header rows precede it.
        ViewPointInfo pointInfo = pointList.get(position);
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        // The previous page code comes from pageType via getPageActionCode. The resource id is the
        // point id as text.
        pageActionLogInfo.prevPageNo = getPageActionCode();
        pageActionLogInfo.curPageNo = "H292";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.compCode = "pointDetailBtn";
        pageActionLogInfo.clickElementStr = "point";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        pageActionLogInfo.resourceId = pointInfo.getPointId() + "";
        AppUtils2.openViewPointDetail(pageActionLogInfo, pointInfo.getPointId());
    }

    /**
     * Maps pageType to a page code for action logs. Types without a case, such as 2 or 5, give an
     * empty string.
     */
    public final String getPageActionCode() {
        if (pageType == 1) {
            return "H291";
        } else if (pageType == 3) {
            return "H295";
        } else if (pageType == 4) {
            return "H292";
        } else if (pageType == 6) {
            return "H22";
        } else if (pageType == 7) {
            return "H267";
        } else if (pageType == 8) {
            return "H314";
        }
        return "";
    }

    private void loadNextPage() {
        // The page advances before the request, and a failure rolls it back in onPageLoadFailed.
        // For example, a failing page 2 returns currentPage to 1, so the next load-more asks for 2
        // again.
        currentPage += 1;
        requestPointList();
    }

    private void onPointListResponse(ConfirmRequest r) {
        handlePointListResponse(r);
    }

    private void onPageLoadFailed() {
        // A failed later page keeps the loaded rows and rolls the page back for a retry.
        if (currentPage > 0) {
            currentPage -= 1;
            pointAdapter.loadMoreFail();
        } else {
            // On the first page there are no rows to keep, so the loading view's full-screen error
            // is shown instead.
            loading_view.showError();
        }
    }

    /**
     * Network failure path. Besides rolling back the page, it drops any end footer and stops the
     * refresh spinner before telling the callback.
     */
    private void onPointListError(VolleyError e) {
        onPageLoadFailed();
        removeEndOfListFooter();
        onListUpdated();
        if (listCallback != null) {
            listCallback.onLoadFailed();
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        refresh_layout.finishRefresh();
    }

    public final void handlePointListResponse(ConfirmRequest r) {
        try {
            JsonObject retCode;
            // Any parse or field error below jumps to the catch, which treats it as a failed page.
            retCode = gson.fromJson(r.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(retCode)) {
                JsonArray jsonArray = retCode.get(AppUtils2.dataKey).getAsJsonArray();//新观点列表
                int totalNumber = retCode.get(AppUtils2.totalKey).getAsInt();
                // Ceiling division: a total of 61 gives 61 / 30 = 2 with remainder 1, so 3 pages.
                totalPages = totalNumber / pageSize;
                if (totalNumber % pageSize != 0) {
                    totalPages += 1;
                }
                // More pages are assumed whenever a full page came back: 30 rows enables
                // load-more, 29 ends the list. When the total is an exact multiple of 30, the last
                // full page still enables load-more, and the empty page that follows adds the end
                // footer.
                boolean hasNextPage = jsonArray != null && jsonArray.size() >= pageSize;
                if (jsonArray != null) {
                    // Page 0 replaces the list. Later pages append, after first closing the
                    // adapter's load-more state.
                    if (currentPage == 0) {
                        pointList.clear();
                    } else {
                        pointAdapter.loadMoreComplete();
                    }
                    pointList.addAll(JsonUtils.parseList(jsonArray, ViewPointInfo.class));
                    // setNewData receives pointList itself, so the field and the adapter's data
                    // stay the same list.
                    pointAdapter.setNewData(pointList);
                    if (pointList.size() == 0) {
                        EmptyViewHelper.showEmptyView(pointAdapter, custom_recycler_view);
                    } else {
                        // The old footer comes off first, so at most one end footer exists after
                        // each response.
                        removeEndOfListFooter();
                        if (hasNextPage) {
                            pointAdapter.setEnableLoadMore(true);
                        } else {
                            pointAdapter.setEnableLoadMore(false);
                            addEndOfListFooter();
                        }
                    }
                } else {
                    EmptyViewHelper.showEmptyView(pointAdapter, custom_recycler_view);
                }
                // Runs for both empty and filled results, and shows the list again if
                // hideRecyclerView hid it.
                loading_view.hideLoadingWithAnimation();
                custom_recycler_view.setVisibility(View.VISIBLE);
                if (listCallback != null) {
                    listCallback.onLoadSuccess();
                }
            } else {
                // A response that parses but is not a success rolls back the page just like a
                // network failure.
                onPageLoadFailed();
                if (listCallback != null) {
                    listCallback.onLoadFailed();
                }
                AppUtils2.showErrorMessage(retCode, "网络错误，请稍后重试！", hostResources.getString(R.string.loading_server_data_error), 0);
            }
        } catch (Exception e) {
            if (listCallback != null) {
                listCallback.onLoadFailed();
            }
            onPageLoadFailed();
            AppLog.logError(hostResources.getString(R.string.loading_server_data_error) + e.getMessage(), e, true);
        }
        // Always reached, so the refresh spinner stops after a success, a server error or an
        // exception alike.
        onListUpdated();
    }

    public final void addEndOfListFooter() {
        // Each call builds a new TextView and replaces the stored reference.
        endFooterView = new TextView(hostActivity);
        endFooterView.setGravity(Gravity.CENTER);
        endFooterView.setText("-数据已全部加载完毕-");
        // Vertical padding of 15 dp, converted to pixels for the current screen density.
        endFooterView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        endFooterView.setTextSize(12);
        pointAdapter.addFooterView(endFooterView);
    }

    public final void removeEndOfListFooter() {
        if (endFooterView != null) {
            pointAdapter.removeFooterView(endFooterView);
        }
    }

    /* 隐藏 RecyclerView */
    public void hideRecyclerView() {
        custom_recycler_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the visible rows at once, then reloads page 0 with the new condition. pointAdapter
     * must already exist.
     */
    public void setSearchCondition(String searchCondition) {
        this.searchCondition = searchCondition;
        pointList.clear();
        pointAdapter.setNewData(pointList);
        currentPage = 0;
        requestPointList();
    }

    /**
     * Stores the index plus one, so tab index 0 is sent as tab 1. Unlike setTabAndRefresh, it
     * neither updates adapter flags nor reloads.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex + 1;
    }

    public final void requestPointList() {
        // Filters and paging are packed into one JSON string under paramsKey, next to a fixed
        // action code. The reply goes to onPointListResponse or onPointListError.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("industryCode", industryCode);
        map.put("tab", tabIndex);
        map.put("condition", searchCondition);
        map.put("currentPage", currentPage);
        map.put("showNum", pageSize);//每页显示的行数
        Map<String, Object> userActionCodes = new HashMap<>();
        userActionCodes.put(AppUtils2.paramsKey, gson.toJson(map));
        userActionCodes.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/point/getAllPointList.do", userActionCodes, null, this::onPointListResponse, this::onPointListError);
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Pairs with the registration in initAfterCreate, so events stop reaching the fragment
        // after destruction.
        EventBus.getDefault().unregister(this);
    }

    public void setListCallback(ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    public void setTabAndRefresh(int tabIndex) {
        this.tabIndex = tabIndex + 1;
        updateAdapterFlags();
        // autoRefresh runs the refresh listener, which resets to page 0 and requests with the new
        // tab.
        refresh_layout.autoRefresh();
    }

    public final void updateAdapterFlags() {
        // Tab 1 turns HasShowAttend off, tab 2 turns HasShowChoice off, and tab 4 turns
        // HasShowDeepTag off. Every other value leaves all three on.
        if (tabIndex == 2) {
            pointAdapter.setHasShowChoice(false);
        } else {
            pointAdapter.setHasShowChoice(true);
        }
        if (tabIndex == 1) {
            pointAdapter.setHasShowAttend(false);
        } else {
            pointAdapter.setHasShowAttend(true);
        }
        if (tabIndex != 4) {
            pointAdapter.setHasShowDeepTag(true);
        } else {
            pointAdapter.setHasShowDeepTag(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final StockHolder entity) {
        // After a publish, the list reloads from page 0 through the refresh listener.
        if (entity.getCode().equals(EventKeys.publishPointSuccessEvent)) {
            refresh_layout.autoRefresh();
        }
        if (entity.getCode().equals(EventKeys.peopleAttendSuccessEvent)) {
            // Skipped while AllViewPointFrag or SearchViewPointFrag is the current fragment.
            if (WYResearchActivity.instance != null) {
                if (WYResearchActivity.instance.currentFragment instanceof AllViewPointFrag) {
                    return;
                }
                if (WYResearchActivity.instance.currentFragment instanceof SearchViewPointFrag) {
                    return;
                }
            }
            // The user id arrives in the event's timestamp field. Every row by that user has its
            // follow flag toggled between 0 and 1.
            long uid = entity.getTimestamp();
            if (pointList != null && pointList.size() > 0) {
                for (int i = 0; i < pointList.size(); i++) {
                    ViewPointInfo viewPointInfo = pointList.get(i);
                    if (viewPointInfo.getUid() == uid) {
                        viewPointInfo.setIsFocus(viewPointInfo.getIsFocus() == 1 ? 0 : 1);
                        pointList.set(i, viewPointInfo);
                        pointAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
        if (entity.getCode().equals(EventKeys.praiseCommentSuccessEvent)) {
            if (WYResearchActivity.instance != null) {
                if (WYResearchActivity.instance.currentFragment instanceof AllViewPointFrag) {
                    return;
                }
                if (WYResearchActivity.instance.currentFragment instanceof SearchViewPointFrag) {
                    return;
                }
            }
            // The point id arrives as the title text. Long.parseLong throws NumberFormatException
            // if it is not numeric.
            long pointId = Long.parseLong(entity.getTitle());
            int type = entity.getIndex();//1.收藏 2.评论添加 3.评论删除
            if (pointList != null && pointList.size() > 0) {
                for (int i = 0; i < pointList.size(); i++) {
                    ViewPointInfo viewPointInfo = pointList.get(i);
                    if (viewPointInfo.getPointId() == pointId) {
                        // Toggles the favourite flag and moves the count with it: flag 0 with
                        // count 5 becomes flag 1 with count 6.
                        if (type == 1) {
                            viewPointInfo.setFavFlag(viewPointInfo.getFavFlag() == 1 ? 0 : 1);
                            if (viewPointInfo.getFavFlag() == 1) {
                                viewPointInfo.setFavCount(viewPointInfo.getFavCount() + 1);
                            } else {
                                viewPointInfo.setFavCount(viewPointInfo.getFavCount() - 1);
                            }
                        }
                        if (type == 2) {
                            viewPointInfo.setCommentCount(viewPointInfo.getCommentCount() + 1);
                        }
                        if (type == 3) {
                            viewPointInfo.setCommentCount(viewPointInfo.getCommentCount() - 1);
                        }
                        pointList.set(i, viewPointInfo);
                        pointAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Lets a host learn whether each load finished or failed. A failure on page 0 and a failure on
     * a later page both call onLoadFailed.
     */
    public interface ListCallback {
        void onLoadSuccess();

        void onLoadFailed();
    }

}
