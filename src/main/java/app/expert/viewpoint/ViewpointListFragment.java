/*
 * A paged list of expert comments loaded from the server, filtered by searchType, condition,
 * innerCode and two sort values taken from the saved-state Bundle. The first load starts from an
 * idle handler through autoRefresh. Pull-to-refresh reloads from page 0, and stopping the scroll
 * at the bottom while hasMore is set loads the next page. The loading flag stops requests from
 * overlapping. onLoadSuccess replaces or appends to comments and refreshList shows the result.
 * Tapping a row stores its ids and opens ViewpointDetailFragment.
 */
package app.expert.viewpoint;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.viewpoint.adapter.ExpertCommentAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ViewpointListFragment extends ResearchBaseFragment {
    public ExpertCommentAdapter adapter;
    /**
     * The adapter is built on this same list, so clear and add here change what it shows after
     * notifyDataSetChanged.
     */
    public ArrayList<ExpertCommentInfo> comments = new ArrayList();
    public String condition = "";
    /**
     * True when the last page came back full; it shows the footer and allows loading on scroll.
     */
    public boolean hasMore = false;
    public String logTag = "ExpertCommentStockFrag";
    public VRefreshListView listView;
    /**
     * Set by loadPage and cleared in both response callbacks and in resetRequestFlags; while it is
     * true, new loads are ignored.
     */
    public boolean loading = false;
    /**
     * Zero-based page to request next; it advances only when a full page arrives, and refresh
     * resets it to 0.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Sent as searchType; the value 6 also adds innerCode to the request.
     */
    public int searchType = 1;
    public String title = "相关专家点评";
    public int innerCode;
    public int authorTypeSort;
    public long authorSort;

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H158");
        AppUtils2.logPageEnd("H158");
        com.umeng.analytics.MobclickAgent.onPageEnd(this.logTag);
    }

    public final void findViews() {
        this.refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.viewpoint_list_frag_refresh_layout);
        this.listView = (VRefreshListView) findViewInContent(R.id.viewpoint_list_frag_list);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        findViews();
        bindListeners();
        // Start the first load once the UI thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                ViewpointListFragment.this.refreshLayout.autoRefresh();
                // Returning false removes the idle handler after one run, so the automatic refresh
                // happens once.
                return false;
            }
        });
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(this.title);
                titleBar.addTopTextView(null, R.drawable.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewpointListFragment.this.resetMainTab();
                    }
                });
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.layout_viewpoint_list);
    }

    @Override
    public void restorePendingLogs(Bundle savedState) {
        super.restorePendingLogs(savedState);
        if (savedState != null) {
            if (savedState.containsKey("key_viewpoint_searchtype")) {
                this.searchType = savedState.getInt("key_viewpoint_searchtype");
            }
            if (savedState.containsKey("key_viewpoint_condition")) {
                this.condition = savedState.getString("key_viewpoint_condition");
            }
            if (savedState.containsKey("key_viewpoint_innercode")) {
                this.innerCode = savedState.getInt("key_viewpoint_innercode");
            }
            if (savedState.containsKey("key_viewpoint_title")) {
                this.title = savedState.getString("key_viewpoint_title");
            }
            if (savedState.containsKey("key_viewpoint_authorsort")) {
                this.authorSort = savedState.getLong("key_viewpoint_authorsort");
            }
            if (savedState.containsKey("key_viewpoint_authortypesort")) {
                this.authorTypeSort = savedState.getInt("key_viewpoint_authortypesort");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageStart("H158");
        com.umeng.analytics.MobclickAgent.onPageStart(this.logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    /**
     * Stops the refresh spinner; it is called after both success and error.
     */
    @Override
    public void onListUpdated() {
        if (this.refreshLayout != null) {
            this.refreshLayout.stopRefreshing();
        }
    }

    /**
     * Hides progress, logs the network error with the list hint and passes the failure to the
     * shared request error handler.
     */
    public void onLoadError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, this.hostResources.getString(R.string.viewpointlist_load_error_hint), true);
        AppUtils2.handleRequestError(this.hostActivity);
    }

    public void onLoadSuccess(ConfirmRequest reqAgent) {
        try {
            JsonObject _obj = this.gson.fromJson(reqAgent.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(_obj)) {
                // A missing or non-array data member throws here and is handled by the catch
                // below.
                JsonArray _array = _obj.get(AppUtils2.dataKey).getAsJsonArray();
                if (_array != null) {
                    // Page 0 replaces the list; later pages append to it.
                    if (this.pageIndex == 0) {
                        if (this.comments != null) {
                            this.comments.clear();
                        } else {
                            this.comments = new ArrayList();
                        }
                    }
                    // Example with pageSize 20: 20 items set hasMore and move pageIndex from 0 to
                    // 1; 7 items clear hasMore and leave pageIndex as is.
                    if (_array.size() >= this.pageSize) {
                        this.hasMore = true;
                        this.pageIndex++;
                    } else {
                        this.hasMore = false;
                    }
                    // Each item is parsed together with the request time and appended after the
                    // existing comments.
                    for (int i = 0; i < _array.size(); i++) {
                        this.comments.add(JsonEntityParser.getInstance().parseExpertComment((JsonObject) _array.get(i), reqAgent.getRequestTime()));
                    }
                }
            } else {
                AppUtils2.showResponseError(_obj, "网络错误，请稍后重试！", this.hostResources.getString(R.string.viewpointlist_load_error_hint), 0);
            }
        } catch (Exception e) {
            Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.viewpointlist_load_error_hint) + e.getMessage(), e, true);
        }
        // Runs on every path, including parse errors, so the list and header are always reset.
        hideProgress();
        refreshList();
    }

    public void loadPage() {
        // A call made while a request is in flight is dropped, not queued.
        if (!this.loading) {
            this.loading = true;
            onDismissCallback(this, this.hostResources.getString(R.string.progress_loading), true);
            Map<String, Object> form = new HashMap();
            form.put("token", AppUtils2.token);
            form.put("showNum", this.pageSize);
            form.put("currentPage", this.pageIndex);
            form.put("searchType", this.searchType);
            form.put("condition", this.condition);
            // innerCode is only sent for searchType 6.
            if (this.searchType == 6) {
                form.put("innerCode", this.innerCode);
            }
            form.put("authorSort", this.authorSort);
            form.put("authorTypeSort", this.authorTypeSort);
            Map<String, String> _bodyMap = new HashMap();
            // Unlike saveComment, the list form goes under AppUtils2.paramsKey.
            _bodyMap.put(AppUtils2.paramsKey, this.gson.toJson(form));
            requestData("/pointView/getPointViewList.do", _bodyMap, null, new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest reqAgent) {
                    // The response is processed before loading is cleared, so no second request
                    // can start while comments are being rebuilt.
                    ViewpointListFragment.this.onLoadSuccess(reqAgent);
                    ViewpointListFragment.this.loading = false;
                    ViewpointListFragment.this.onListUpdated();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ViewpointListFragment.this.onLoadError(error);
                    ViewpointListFragment.this.loading = false;
                    ViewpointListFragment.this.onListUpdated();
                }
            });
        }
    }

    @Override
    public boolean onKeyEvent(int code, KeyEvent event) {
        if (code != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        resetMainTab();
        return true;
    }

    /**
     * Clears loading so that later refresh or scroll loads are not blocked.
     */
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        this.loading = false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    public final void bindListeners() {
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load is ignored; otherwise loading restarts from page 0.
                if (!ViewpointListFragment.this.loading) {
                    ViewpointListFragment.this.pageIndex = 0;
                    ViewpointListFragment.this.loadPage();
                }
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // lastVisible is one past the last visible row and totalCount is the adapter row
            // count, both updated on each scroll.
            public int lastVisible = 0;
            public int totalCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is the idle state. Example: first row 5 with 10 visible gives
                // lastVisible 15; with 15 rows the list is at the bottom and the next page loads.
                if (scrollState == 0 && this.lastVisible == this.totalCount && ViewpointListFragment.this.hasMore) {
                    ViewpointListFragment.this.loadPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.lastVisible = firstVisibleItem + visibleItemCount;
                this.totalCount = totalItemCount;
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions run one ahead of comments, so row p maps to comments[p - 1]; the
                // size check keeps that index inside the list. Example: p = 3 with 3 comments
                // reads index 2.
                if (ViewpointListFragment.this.comments != null && ViewpointListFragment.this.comments.size() >= position) {
                    Bundle args = new Bundle();
                    args.putLong("key_viewpoint_id", ViewpointListFragment.this.comments.get(position - 1).getId());
                    args.putLong("webview_author_id", ViewpointListFragment.this.comments.get(position - 1).getAuthorCode());
                    // The id and author code go under the keys that ViewpointDetailFragment reads
                    // in restorePendingLogs.
                    ViewpointListFragment.this.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ViewpointDetailFragment(), AppUtils2.pageAnimation);
                }
            }
        });
    }

    public final void refreshList() {
        this.listView.resetHeader();
        if (this.comments != null) {
            if (this.hasMore) {
                this.listView.showFooter();
            } else {
                this.listView.removeFooter();
            }
            // The adapter is created once on the shared list; later loads only notify it.
            if (this.adapter == null) {
                this.adapter = new ExpertCommentAdapter(WYResearchActivity.instance, this.comments);
                this.listView.setAdapter(this.adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }
            this.listView.showEmptyWithText(this.hostActivity.getString(R.string.no_content), null);
        }
    }
}
