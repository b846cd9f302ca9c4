/*
 * Shows a paged list of research reports fetched from /report/getReportAllList.do, filtered by
 * search type, condition, author, company and custom query restored from saved arguments.
 * Pull-to-refresh resets to page 0 and raises a generation counter, stopping at the end of the
 * list loads the next page, and parseReportList appends results, advances currentPage and sets
 * hasMore. The isLoading flag and requestGeneration together keep one request in flight and drop
 * responses a refresh has outdated. A title bar with back and share actions is built on page
 * entry, and the first refresh is started once the main queue goes idle.
 */
package app.report.ui;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.login.ShareBaseActivity;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import report.adapter.ReportInfoListAdapter;

public class ReportListFragment extends ShareBaseActivity {

    protected SwipeRefreshLayout refreshLayout;
    protected VRefreshListView reportListView;
    /**
     * Tag passed to MobclickAgent page start and end.
     */
    protected String listTag = "ReportListFrag";

    /**
     * Page 0 clears this list before adding; later pages append to it. It is replaced only when
     * null, so the instance given to the adapter in refreshList stays the one being filled.
     */
    protected List<ReportInfo> reportList = new ArrayList<>();
    private ReportInfoListAdapter reportAdapter;

    private int searchType = 0;
    private String condition = "";
    private long authorCode;
    private long companyCode;
    private String title = "研报列表";
    private String customQuery = "";

    /**
     * Zero-based page index sent as currentPage; advanced only after a full page arrives.
     */
    private int currentPage = 0;
    private int pageSize = 20;
    /**
     * Set to false once a page returns fewer than pageSize items; gates the scroll-triggered load
     * and the list footer.
     */
    private boolean hasMore = true;
    /**
     * Blocks overlapping requests. It is cleared in the callbacks of the current request, on
     * refresh and in resetRequestFlags, so a dropped request cannot block later loads.
     */
    private boolean isLoading = false;
    /**
     * Raised on refresh; responses of requests started before it are ignored.
     */
    private int requestGeneration = 0;

    private TextView moreButton;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_reportlist);
    }

    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        super.restorePendingLogs(savedArgs);
        if (savedArgs != null) {
            if (savedArgs.containsKey("key_title")) {
                title = savedArgs.getString("key_title");
            }

            if (savedArgs.containsKey("key_search_type")) {
                searchType = savedArgs.getInt("key_search_type");
            }

            if (savedArgs.containsKey("key_condition")) {
                condition = savedArgs.getString("key_condition");
            }

            if (savedArgs.containsKey("key_author_code")) {
                authorCode = savedArgs.getLong("key_author_code");
            }

            if (savedArgs.containsKey("key_company_code")) {
                companyCode = savedArgs.getLong("key_company_code");
            }
            if (savedArgs.containsKey(AppUtils2.KEY_CUSTOM_QUERY)) {
                customQuery = savedArgs.getString(AppUtils2.KEY_CUSTOM_QUERY);
            }
        }
    }

    /**
     * Sends one request for the current page unless one is already running. The generation
     * captured here lets both callbacks ignore a response once a refresh has raised
     * requestGeneration; such a stale callback leaves isLoading alone, since the refresh already
     * cleared it.
     */
    protected void loadReports() {
        if (isLoading) {
            return;
        }

        isLoading = true;
        final int generation = requestGeneration;
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("token", AppUtils2.token);
        paramsJson.addProperty("showNum", pageSize);
        paramsJson.addProperty("searchType", searchType);
        paramsJson.addProperty("currentPage", currentPage);
        // Author and company filters are sent only when positive, so the default 0 omits them.
        if (authorCode > 0) {
            paramsJson.addProperty("authorCode", authorCode);
        }

        if (companyCode > 0) {
            paramsJson.addProperty("companyCode", companyCode);
        }

        if (!TextUtils.isEmpty(customQuery)) {
            paramsJson.addProperty("customQuery", customQuery);
            // With search type 18 and no condition, the custom query also becomes the condition;
            // for customQuery "abc" both fields are sent as "abc". The field itself is changed, so
            // later requests and buildQueryJson send it too.
            if (searchType == 18 && TextUtils.isEmpty(condition)) {
                condition = customQuery;
            }
        }
        paramsJson.addProperty("condition", condition);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.REQUEST_PARAM_KEY, gson.toJson(paramsJson));
        requestData("/report/getReportAllList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Parse exceptions are caught inside parseReportList, so a bad body still reaches
                // the lines that clear isLoading and stop the refresh indicator.
                parseReportList(response);
                isLoading = false;
                onListUpdated();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (generation != requestGeneration) {
                    return;
                }
                showLoadError(error);
                isLoading = false;
                onListUpdated();
            }
        });
    }

    @Override
    public void onListUpdated() {
        // Guarded because the refresh layout is looked up only in initAfterCreate.
        if(refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds the same parameters as loadReports for the share action, from the current field
     * values; currentPage has already been advanced past every full page received.
     */
    private String buildQueryJson() {
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("token", AppUtils2.token);
        paramsJson.addProperty("showNum", pageSize);
        paramsJson.addProperty("condition", condition);
        paramsJson.addProperty("searchType", searchType);
        paramsJson.addProperty("currentPage", currentPage);
        if (authorCode > 0) {
            paramsJson.addProperty("authorCode", authorCode);
        }

        if (companyCode > 0) {
            paramsJson.addProperty("companyCode", companyCode);
        }
        if(!TextUtils.isEmpty(customQuery)) {
            paramsJson.addProperty("customQuery", customQuery);
        }
        return gson.toJson(paramsJson);
    }

    protected void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raising the generation makes any request still in flight stale, which is why
                // isLoading can be cleared here and a new page-0 request started at once.
                requestGeneration++;
                isLoading = false;
                currentPage = 0;
                loadReports();
            }
        });

        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks with no adapter or a position past the item count.
                if(parent == null || parent.getAdapter() == null || parent.getCount() <= position){
                    return;
                }
                ReportInfo reportInfo = (ReportInfo) parent.getAdapter().getItem(position);
                AppUtils2.openReportDetail(reportInfo);
            }
        });
        reportListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int visibleLastIndex = 0;
            private int visibleItemCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the index of the last visible row; compared with the total below.
                visibleLastIndex = firstVisibleItem + visibleItemCount;
                // Holds the total item count for the end-of-list check.
                this.visibleItemCount = totalItemCount;
            }

            // Load the next page once scrolling stops at the end of the list
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The last row is visible when first plus visible count equals the total; with 15
                // + 5 = 20 of 20 items the next page is requested, and loadReports itself drops
                // the call if a load is running.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && this.visibleLastIndex == this.visibleItemCount) {
                    if(hasMore) {
                        loadReports();
                    }
                }
            }
        });
    }

    private void showLoadError(VolleyError error){
        AppLog.logNetworkError(error, hostResources.getString(R.string.report_load_error), true);
        AppUtils2.handleRequestError(hostActivity);
        // Re-binds the unchanged list so the footer and empty text match hasMore after a failure.
        refreshListView();
    }

    private void parseReportList(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(result)) {
                JsonArray array = result.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (array != null) {
                    // The check runs before currentPage is advanced, so only first-page results
                    // replace the list.
                    if (currentPage == 0) {
                        if (reportList == null) {
                            reportList = new ArrayList<>();
                        } else {
                            reportList.clear();
                        }
                    }

                    // With pageSize 20, a first page of 20 items moves currentPage from 0 to 1 and
                    // keeps hasMore; a following page of 7 leaves currentPage at 1 and sets
                    // hasMore to false.
                    if (array.size() >= pageSize) {
                        hasMore = true;
                        currentPage++;
                    } else {
                        hasMore = false;
                    }

                    for (int i=0; i<array.size(); i++) {
                        JsonObject infoJson = array.get(i).getAsJsonObject();
                        ReportInfo reportInfo = JsonEntityParser.getInstance().parseReport(infoJson, response.getRequestKey());
                        reportList.add(reportInfo);
                    }
                }
            } else {
                String err = result.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.report_load_error) + err, true);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.report_load_error) + message, e, true);
        }

        // Runs after success and after any caught failure, so list, footer and share button
        // reflect the data as it now stands.
        refreshListView();

        updateMoreButton();
    }

    /**
     * Clears whatever the shared title bar held, then adds the title, a back button that calls
     * resetMainTab and a share button whose visibility follows the list. Does nothing if the
     * activity instance or its title bar is absent.
     */
    private void setupTitleBar(){
        if(WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(title);
                View.OnClickListener backListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                };
                titleBar.addTopTextView(null, R.drawable.backsearch, backListener);

                View.OnClickListener rightListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The query is built at click time, so it carries the filters and page as
                        // they are then, not as they were at setup.
                        showShareWithSuffix(v, 41, System.currentTimeMillis(), buildQueryJson());
                    }
                };
                moreButton = titleBar.addBottomTextView(null, R.drawable.icon_more, rightListener);

                updateMoreButton();
            }
        }
    }

    /**
     * Shows the share button only when there is at least one report.
     */
    private void updateMoreButton(){
        if(moreButton != null) {
            if (reportList != null && reportList.size() > 0) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }
    }
    private void refreshListView(){
        refreshList(false);
    }
    /**
     * With surpressEmptyInfo true, used before the first load, it removes the footer, binds a new
     * adapter and skips the empty text. With false it shows the footer only while hasMore, reuses
     * the adapter with notifyDataSetChanged and sets the empty text.
     */
    private void refreshList(boolean surpressEmptyInfo){
        if(reportList == null) {
            return;
        }

        if (hasMore && !surpressEmptyInfo) {
            reportListView.showFooter();
        } else {
            reportListView.removeFooter();
        }

        if(reportAdapter == null || surpressEmptyInfo) {
            reportAdapter = new ReportInfoListAdapter(hostActivity,  reportList);
            reportListView.setAdapter(reportAdapter);
        } else {
            reportAdapter.notifyDataSetChanged();
        }

        if(!surpressEmptyInfo) {
            reportListView.showEmptyWithText(hostActivity.getString(R.string.empty_info), null);
        }
    }
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.research_swiperefresh);
        reportListView = (VRefreshListView) findViewInContent(R.id.research_list);
        refreshList(true);
        setListeners();

        // Runs once when the main looper next has nothing queued, since returning false removes
        // the handler. Because shouldLoadOnIdle returns false here, the negated check passes and
        // autoRefresh is called.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if(!shouldLoadOnIdle()) {
                    refreshLayout.autoRefresh();
                }
                return false;
            }
        });

    }

    public boolean isSearchEnabled() {
        return true;
    }

    /**
     * Its result is negated in the idle handler, so returning false is what leads to autoRefresh.
     */
    public boolean shouldLoadOnIdle() {
        return false;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns to the main tab through resetMainTab and consumes the key.
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if(reportAdapter != null){
            reportAdapter = null;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H119");
        MobclickAgent.onPageEnd(listTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H119");
        MobclickAgent.onPageStart(listTag);
        // Hides the bottom bar; the title bar is rebuilt because isSearchEnabled returns true
        // here.
        WYResearchActivity.instance.setBottomBarVisible(false);
        if (isSearchEnabled()) {
            setupTitleBar();
        } else {
            WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        }
    }

    @Override
    public String getEntryClassName() {
        return ReportListFragment.class.getName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            sendPageDisplayLog("H119");
        }
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        isLoading = false;
    }
}
