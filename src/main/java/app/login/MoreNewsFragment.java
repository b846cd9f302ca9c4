/*
 * Shows a paged news list filtered by typeCode, loading fifteen entries per request from the
 * resource type endpoint. Pull-to-refresh resets the page counter to zero. Stopping a scroll at
 * the bottom fetches the next page. Both paths go through requestNewsList, and the canRequest flag
 * allows only one request at a time. Each response is parsed into newsList, which also updates
 * hasMore and currentPage, and refreshView then rebinds the adapter and footer. Tapping a row
 * opens that entry's uri through the router.
 */
package app.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockNewsEntity;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.investment.list.StockNewsAdapter;
import com.android.volley.VolleyError;

public class MoreNewsFragment extends ResearchBaseFragment {

    /**
     * Filled page by page and cleared in place when a page-zero response arrives; row clicks index
     * it with an offset of one.
     */
    public List<StockNewsEntity> newsList = new ArrayList<>();
    public StockNewsAdapter newsAdapter;
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;

    /**
     * Sent as typeCode in every request; restorePendingLogs can overwrite it.
     */
    public int typeCode = 3;
    /**
     * Zero-based index of the next page to request; it advances only after a full page arrives.
     */
    public int currentPage = 0;
    public int pageSize = 15;

    public boolean hasMore = true;
    /**
     * Cleared when a request is sent and set again only in the success and failure callbacks.
     */
    public boolean canRequest = true;


    public final void requestNewsList() {
        if(!canRequest) {
            return;
        }
        // Set before the request is built, so a scroll and a refresh arriving together cannot both
        // send a request.
        canRequest = false;

        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("showNum", pageSize);
        params.addProperty("currentPage", currentPage);
        params.addProperty("typeCode", typeCode);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.REQUEST_PARAMS_KEY, JsonUtils.toJson(params));
        String url = "/index/getResourceTypeList.do";
        // Both handlers stop the refresh animation and re-enable loading once the list has been
        // updated.
        requestData(url, paramsMap,
                null,
                this::onNewsResponse,
                this::onNewsFailed);
    }

    private void onNewsResponse(ConfirmRequest request) {
        parseNewsResponse(request);

        // 更新列表控件
        onListUpdated();

        canRequest = true;
    }

    private void onNewsFailed(VolleyError error) {
        showError(error);

        // 更新列表控件
        onListUpdated();
        canRequest = true;
    }

    private void refreshNews() {
        // Checked here too, so a pull during a pending load does not reset currentPage while a
        // request is still in flight.
        if (!canRequest) {
            return;
        }
        currentPage = 0;
        requestNewsList();
    }

    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(() -> refreshNews());

        listView.setOnItemClickListener(this::onNewsItemClick);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastVisiblePosition = 0;
            public int totalItemCount;

            @Override
            public void onScroll(AbsListView view, int visibleItem, int count, int totalCount) {
                // First visible index plus visible count; for example, rows 10 to 15 on screen
                // give 10 + 6 = 16, which equals a total of 16 when the last row is visible.
                lastVisiblePosition = visibleItem + count;
                totalItemCount = totalCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has stopped with the last row visible
                // and the previous response was a full page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalItemCount) {
                    if (hasMore) {
                        requestNewsList();
                    }
                }
            }
        });
    }

    private void onNewsItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the row position, so row 1 reads newsList element 0.
        StockNewsEntity newsEntity = newsList.get(position - 1);

        Bundle args = new Bundle();
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H195";
        actionLogInfo.curPageNo = "H195";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.resourceId = newsEntity.getId() + "_" + "40";
        actionLogInfo.compCode = "MORE_NEWS_LIST_COMP";
        actionLogInfo.clickElementStr = "self";

        args.putSerializable("key_have_action_log_info", actionLogInfo);

        AppRouter.openUrl(hostActivity, newsEntity.getUri(), "");
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without it replaces the
            // default of 3.
            typeCode = bundle.getInt("key_type_code");
        }
    }

    @Override
    public void onListUpdated() {
        // 停止刷新动画
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    @Override
    public void initViews() {

        inflateContent(R.layout.activity_common_list);

        super.initViews();
    }

    public final void setupTitleBar() {
        // The title bar belongs to the shared activity, so it is cleared and rebuilt in white on
        // blue each time this page is entered.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle("更多资讯");
                titleBar.setTitleColor(hostResources.getColor(R.color.color_standard_white));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_standard_blue));

                titleBar.addTopTextView(null, R.mipmap.reaserch_icon_back, v ->
                        goBack()
                );
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // 初始化视图
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.activity_common_list_refresh_layout);
        listView = (VRefreshListView) findViewInContent(R.id.activity_common_lv_common);

        // 绑定数据项的点击处理器
        bindListeners();

        // Runs only after the views are looked up and the listeners attached, because
        // bindListeners dereferences both views.
        refreshLayout.autoRefresh();
    }

    public final void parseNewsResponse(ConfirmRequest request) {
        try {
            String result = request.getResponseBody();
            JsonObject response = JsonUtils.fromJson(result, JsonObject.class);
            if (AppUtils2.isResponseSuccess(response)) {
                // Needs both a success flag and a data array; anything thrown while reading them,
                // including a missing key, is caught below and only logged.
                JsonArray rows = response.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (rows != null) {
                    // A page-zero response replaces the list; any later page is appended to it.
                    if (currentPage == 0) {
                        if (newsList == null) {
                            newsList = new ArrayList<>();
                        } else {
                            newsList.clear();
                        }
                    }
                    // A short page ends paging: with 15 per page, 15 rows at page 0 move
                    // currentPage to 1, then 7 rows set hasMore to false and leave currentPage at
                    // 1.
                    if (rows.size() < pageSize) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                        currentPage++;
                    }
                    List<StockNewsEntity> currentList = JsonUtils.parseList(rows, StockNewsEntity.class);
                    newsList.addAll(currentList);
                }
            } else {
                // A non-success response logs the server message and leaves the list untouched.
                String errorMsg = response.get(AppUtils2.MSG_KEY).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.error_parse_response_message_prefix) + errorMsg, true);
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.error_parse_response_message_prefix) + errorMsg, e, true);
        }
        // Runs after every outcome, parse errors included, so the footer and adapter always
        // reflect the current list.
        refreshView();
    }

    public final void refreshView() {
        updateView(false);
    }

    public final void updateView(boolean isSearch) {
        if (newsList == null) {
            return;
        }
        // isSearch is always false when called through refreshView, so here the footer depends on
        // hasMore alone.
        if (hasMore && !isSearch) {
            listView.showFooter();
        } else {
            listView.removeFooter();
            listView.showNoMoreFooter();
        }
        // The adapter is created once, on the first data; after that it is handed the list again
        // and notified.
        if (newsAdapter != null) {
            newsAdapter.setItems(newsList);
            newsAdapter.notifyDataSetChanged();
        } else {
            newsAdapter = new StockNewsAdapter(hostActivity, newsList);
            listView.setAdapter(newsAdapter);
        }
        // The empty message appears only when no entries have been loaded.
        if (newsList == null || newsList.size() == 0) {
            listView.showEmptyWithText("无更多资讯", null);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and navigates back; other keys return false so they are not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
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

        // Leaving and entering report the same page code to tracking.
        sendPageDisplayLog("H195");

        AppUtils2.trackPageLeave("H195");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        AppUtils2.trackPageEnter("H195");

        setupTitleBar();
    }

    // 此页面不提示请求错误
    public final void showError(VolleyError error) {}
}
