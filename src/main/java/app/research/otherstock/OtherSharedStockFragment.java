/*
 * Shows a paged list of shared stock categories with pull-to-refresh and load-on-scroll. On the
 * first idle moment after creation it starts the refresh layout; a refresh resets pageIndex to 0
 * and calls requestSharedStockPage, which sends token, currentPage and showNum. canRequest blocks
 * overlapping requests until the response or error callback runs. handleStockPageResponse replaces
 * the list on page 0 and appends otherwise, moving pageIndex forward only when a full page
 * arrived, and scrolling to the end while hasMore requests the next page. Tapping a row stores a
 * title and category id as saved args and opens OtherStockDetailFrag.
 */
package app.research.otherstock;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.SharedStockInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.stock.adapter2.SharedStockAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OtherSharedStockFragment extends ResearchBaseFragment {
    public String pageName = "OtherSharedStockFrag";
    public LinearLayout listContainer;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    public SharedStockAdapter adapter;
    //接口请求相关
    public String loadingMessage = "";
    /**
     * A page of exactly this many items, or more, is taken to mean more pages may follow.
     */
    public int pageSize = 20;
    public ArrayList<SharedStockInfo> stockList = new ArrayList<>();
    /**
     * Index of the next page to request; a response for page 0 replaces the list instead of
     * appending.
     */
    public int pageIndex = 0;
    public boolean hasMore = false;
    /**
     * Re-entry guard: cleared when a request is sent, restored in both callbacks and in
     * resetRequestFlags.
     */
    public boolean canRequest = true;

    @Override
    public void initViews() {
        inflateContent(R.layout.other_stock_panel);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void onListUpdated() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void requestSharedStockPage() {
        // A refresh or scroll load that arrives while a request is in flight is dropped, not
        // queued.
        if (!canRequest) {
            return;
        }
        canRequest = false;
        onDismissCallback(OtherSharedStockFragment.this,
            hostResources.getString(R.string.handlingTip),
            true);

        Map params = new HashMap();
        params.put("token", AppUtils.token);
        params.put("currentPage", pageIndex);
        params.put("showNum", pageSize);

        Map<String, String> map = new HashMap<String, String>();
        String jsonStr = gson.toJson(params);
        map.put(AppUtils.requestDataKey, jsonStr);

        requestData("/selfStock/getSharedStockCategory.do", map, null,
            new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest response) {
                    // The response is applied before the guard is reopened, so a scroll event in
                    // between cannot send a request with a stale pageIndex.
                    handleStockPageResponse(response);
                    canRequest = true;
                    onListUpdated();
                    hideProgress();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleStockPageError(error);
                    canRequest = true;
                    onListUpdated();
                    hideProgress();
                }
            });
    }

    public final void setupListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Checking the guard here keeps pageIndex from being reset to 0 while a load-more
                // request is in flight.
                if (!canRequest) {
                    return;
                }
                pageIndex = 0;
                requestSharedStockPage();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int totalItems;
            public int lastVisibleIndex = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // One past the last visible row; it equals totalItemCount when the end is on
                // screen, e.g. first 15 + visible 5 = 20 of 20 rows.
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisibleIndex == totalItems) {
                    if (hasMore) {
                        requestSharedStockPage();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: position 1 reads stockList.get(0).
                if (stockList == null || stockList.size() < position) {
                    return;
                }
                //这里需要调整索引-1
                SharedStockInfo stockInfo = stockList.get(position - 1);
                if (stockInfo == null) {
                    return;
                }
                // Message state is changed on the object the adapter also holds, so the list shows
                // the change when it is next redrawn.
                stockInfo.setMessageState(0);

                // The title joins the author name and the category name; it is passed on with the
                // category id in saved args.
                String saveTitle = stockInfo.getAuthorName() + "的" + stockInfo.getCategoryName();
                Bundle saveBundle = new Bundle();
                saveBundle.putString("other_stock_detail_title", saveTitle);
                saveBundle.putLong("other_stock_detail_category_id", stockInfo.getCategoryId());
                setSavedArgs(saveBundle);

                WYResearchActivity.instance.replaceFragmentWithAnim(new OtherStockDetailFrag(),
                    AppUtils.ANIM_SLIDE_IN);
            }
        });
    }

    public final void handleStockPageError(VolleyError error) {
        // An error keeps the current list and page index; refreshListView only redraws it.
        AppLog.logNetworkError(error, loadingMessage, true);
        AppUtils.dismissLoading(hostActivity);
        refreshListView();
    }

    public final void handleStockPageResponse(ConfirmRequest request) {
        try {
            JsonObject responseObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(responseObj)) {
                JsonArray contentArray = responseObj.get(AppUtils.listKey).getAsJsonArray();
                if (contentArray != null) {
                    // Only a first-page response clears the list, so pull-to-refresh replaces the
                    // content while scroll loads append to it.
                    if (pageIndex == 0) {
                        if (stockList != null) {
                            stockList.clear();
                        } else {
                            stockList = new ArrayList<>();
                        }
                    }
                    // A full page of 20 sets hasMore and advances pageIndex from 0 to 1; a page of
                    // 7 clears hasMore and leaves pageIndex as it was.
                    if (contentArray.size() >= pageSize) {
                        hasMore = true;
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < contentArray.size(); i++) {
                        JsonObject subObj = (JsonObject) contentArray.get(i);
                        SharedStockInfo stockInfo = JsonEntityParser
                            .parseSharedStockInfo(subObj, request.getRequestTag());
                        stockList.add(stockInfo);
                    }
                }
            } else {
                // A server-reported failure shows the error message and leaves the list unchanged.
                AppUtils.showErrorMessage(responseObj,
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                    loadingMessage, 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                Toast.LENGTH_SHORT)
                .show();
            AppLog.logError(loadingMessage + e.getMessage(),
                e, true);
        }
        // Redraws after every outcome, including the exception path.
        refreshListView();
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance == null) {
            return;
        }
        VTitleBar tmpTitle = WYResearchActivity.instance.getTitleBar();
        if (tmpTitle == null) {
            return;
        }
        tmpTitle.clearTopViews();
        tmpTitle.clearTitle();
        tmpTitle.clearBottomViews();
        tmpTitle.addTopTextView(null, R.drawable.back_drawable,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSavedArgs(null);
                    resetMainTab();
                }
            });
        tmpTitle.setTitle(hostResources.getString(R.string.otherSharedStockFragTitle));
    }

    public final void refreshListView() {
        // A null list hides the container and returns before touching the footer or the adapter.
        if (stockList == null) {
            listContainer.setVisibility(View.GONE);
            return;
        } else if (stockList.size() <= 0) {
            listContainer.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
        }
        // The empty text is set on every redraw; the container itself is hidden while the list has
        // no items.
        String emptyMsg = hostActivity.getString(R.string.showEmptyOtherStockFragTip);
        listView.showEmptyWithText(emptyMsg, null);
        // The footer follows hasMore, so it disappears once a short page has been received.
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }

        // The adapter is built on the stockList object present at its first redraw; the handler
        // clears and appends to that same object, so later notifications show new rows.
        if (adapter == null) {
            adapter = new SharedStockAdapter(hostActivity, stockList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initAfterCreate() {
        listContainer = (LinearLayout) findViewInContent(R.id.shared_stock_container);
        titleView = (TextView) findViewInContent(R.id.shared_stock_title);
        subtitleView = (TextView) findViewInContent(R.id.shared_stock_subtitle);
        countView = (TextView) findViewInContent(R.id.stock_total_count);
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.shared_stock_refresh);
        listView = (VRefreshListView) findViewInContent(R.id.shared_stock_listview);

        titleView.setText(R.string.otherStockSubtitle);
        subtitleView.setText(R.string.otherSharedStockFragSubtitle);
        // The total count view is hidden on this page.
        countView.setVisibility(View.GONE);

        loadingMessage = hostResources.getString(R.string.stockTip);

        setupListeners();

        // Runs once when the main queue is idle; returning false removes the handler.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshLayout.startRefresh();
                return false;
            }
        });
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and stores null saved args before returning to the main tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // Drops the adapter reference so a later redraw would build and bind a new one.
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog("H123");
        AppUtils.logPageLeave("H123");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Analytics page timing is paired with onPageEnd in onLeavePage under the same pageName.
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils.logPageEnter("H123");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Reopens the request guard, so a new page request can be sent even if an earlier callback
        // never ran.
        canRequest = true;
    }
}
