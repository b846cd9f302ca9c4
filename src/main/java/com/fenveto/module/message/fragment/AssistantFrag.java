/*
 * Shows a paged list of notices of one type, fetched 20 at a time from the notify-list endpoint.
 * It supports pull-to-refresh, loads more when the list is scrolled to the bottom, and opens a
 * notice's link when the notice is tapped. initAfterCreate builds the views and starts the first
 * request; requestNotices posts the page, and parseNotices or handleRequestError then settles the
 * list, the footer and the empty view. The loadEnabled flag lets only one request run at a time:
 * requestNotices clears it and the response and error paths set it again. The page and hasMore
 * fields carry the paging state between responses and the scroll listener.
 */
package com.fenveto.module.message.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.NoticeListInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.feed.adapter.NoticeListAdapter;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AssistantFrag extends ResearchBaseFragment {
    public SwipeRefreshLayout swipeRefreshLayout = null;
    public VRefreshListView listView = null;
    public DisplayMetrics displayMetrics;

    public NoticeListAdapter adapter = null;

    /**
     * The adapter is built over this list, so parseNotices fills it and then calls
     * notifyDataSetChanged to redraw.
     */
    public List<NoticeListInfo> notices = new LinkedList<>();
    /**
     * page is the next page to request; parseNotices moves it forward only when a full page of 20
     * comes back, and hasMore records that case.
     */
    public boolean hasMore = false;
    public int page = 0;

    @BindView(R.id.ll_no_data)
    public LinearLayout ll_no_data;

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Id and type are sent with each request; restorePendingLogs can replace them from the saved
     * bundle, and noticeType also chooses the title.
     */
    public long noticeId = 0;
    public boolean loadEnabled = true;
    public int noticeType = 1;

    /**
     * Used by the loading view's retry button; it asks again for the current page without
     * resetting it.
     */
    private void onDelayedInit() {
        requestNotices(page);
    }

    @Override
    public void initViews() {
        // The content must be inflated before ButterKnife.bind, since binding looks up ll_no_data
        // and loading_view inside contentView.
        inflateContent(R.layout.notice_list_layout);
        ButterKnife.bind(this, contentView);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedState) {
        // Without a saved bundle the defaults stay in force (id 0, type 1) and lastKey is left
        // unset.
        if (savedState == null)
            return;
        if (savedState.containsKey("id")) {
            noticeId = savedState.getLong("id");
        }
        if (savedState.containsKey("key_notice_type")) {
            noticeType = savedState.getInt("key_notice_type");
        }

        // For example, user id 42 and notice id 7 give the key 42_assistant_msg_list_7.
        lastKey = String.valueOf(AppUtils2.userInfo.getUserID()) + "_assistant_msg_list_" + noticeId;

        super.restorePendingLogs(savedState);
    }

    /**
     * Ends the list header's pull state and the swipe refresh animation; both the response path
     * and the error path call it.
     */
    @Override
    public void onListUpdated() {
        if (listView != null) {
            listView.resetHeader();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefresh();
        }
    }

    public void requestNotices(int page) {
        // Drops the call while a request is in flight; the guard is cleared again in parseNotices,
        // handleRequestError, onEnterPage, resetRequestFlags and the pull-to-refresh listener.
        if (!loadEnabled) {
            return;
        }
        loadEnabled = false;
        MeixApplication.removeFromStores(AppUtils2.volleyMessageTag);
        Map<String, Object> data = new HashMap();
        // A showNum of 20 matches the full-page test in parseNotices that decides whether more
        // pages exist.
        data.put("showNum", 20);
        data.put("currentPage", page);
        data.put("messageType", noticeType);
        data.put("id", noticeId);
        data.put("token", AppUtils2.token);
        Map<String, String> parameters = new HashMap();
        parameters.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
        parameters.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.ASSISTANT_MSG.requestActionCode);
        Map<String, Object> error = new HashMap();
        requestData("/app/message/getNotifyList.do", parameters, error, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                AssistantFrag.this.parseNotices(response);
                AssistantFrag.this.dataLoaded = false;
            }
        }, new ParamErrorListener(error) {
            @Override
            public void handleError(VolleyError error, Map<String, Object> exceptionMap) {
                AssistantFrag.this.handleRequestError(error, exceptionMap);
                AssistantFrag.this.dataLoaded = true;
            }
        });
    }

    public final void refreshFooter() {
        if (this.hasMore) {
            // A footer is shown while more pages remain and is removed once the last page has
            // arrived.
            this.listView.showFooterWithText((String)null, R.layout.fragment_assistant);
        } else {
            this.listView.removeFooter();
        }

    }

    public final void parseNotices(ConfirmRequest response) {
        // A clear requested through clearOnNextResponse empties the list once, before this
        // response is merged.
        if (clearOnNextResponse) {
            if (notices != null) {
                notices.clear();
            }
            clearOnNextResponse = false;
        }
        pauseFlag = true;
        try {

            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray dataArray = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (dataArray != null) {
                    // Page 0 is a fresh load, so earlier notices are dropped rather than appended
                    // to.
                    if (page == 0) {
                        if (notices != null) {
                            notices.clear();
                        } else {
                            notices = new ArrayList<NoticeListInfo>();
                        }
                    }
                    // A full page means more may follow. With 20 rows, page goes from 0 to 1 and
                    // the next scroll to the end asks for page 1. With 7 rows, hasMore turns false
                    // and page stays where it is.
                    if (dataArray.size() >= 20) {
                        hasMore = true;
                        page++;
                    } else {
                        hasMore = false;
                    }
                    notices.addAll(JsonUtils.fromJsonArray(dataArray, NoticeListInfo.class));
                    refreshList();
                }

                // The empty view and the list swap visibility, so an empty result shows ll_no_data
                // in place of the list.
                loading_view.hideLoadingWithAnimation();
                if (notices == null || notices.size() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtils2.showErrorMessage(jsonObject, "网络错误，请稍后重试！", "网络错误，请稍后重试！", 1);
                listView.removeFooter();
            }

        } catch (Exception e) {
            // Any failure while parsing lands here, including a response without a data field. The
            // error is logged, the progress indicator is hidden and the footer is removed.
            e.printStackTrace();
            AppLog.logInfo(hostResources.getString(R.string.request_fail) + e.getMessage(), true);
            AppUtils2.hideProgress(hostActivity);
            listView.removeFooter();
        }

        // Runs on every path through parseNotices, so the refresh indicators stop and the next
        // request is allowed.
        onListUpdated();
        loadEnabled = true;
    }

    public final void refreshList() {
        refreshFooter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles a network failure like the parse-failure path does, and re-enables loading so a
     * retry can run.
     */
    public final void handleRequestError(VolleyError error, final Map<String, Object> exceptionMap) {
        onListUpdated();
        AppUtils2.hideProgress(hostActivity);
        listView.removeFooter();
        loadEnabled = true;
        AppLog.logNetworkError(error, hostResources.getString(R.string.request_fail), true);
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.title_background_color));
            titleBar.setTitle("通知");
            // The default title is replaced for types 1 to 4; any other type keeps it.
            if (noticeType == 2) {
                titleBar.setTitle("组合通知");
            }
            if (noticeType == 3) {
                titleBar.setTitle("电话会议通知");
            }
            if (noticeType == 4) {
                titleBar.setTitle("订阅消息");
            }
            if (noticeType == 1) {
                titleBar.setTitle("系统公告");
            }
            titleBar.setTitleColor(hostResources.getColor(R.color.white));
            // The back arrow leaves the page the same way the back key does.
            titleBar.addTopTextView((String)null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AssistantFrag.this.resetMainTab();
                }
            });
        }

    }

    public final void setupViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh forces loadEnabled back on, so it can start a new first-page
                // load even while another request is pending.
                AssistantFrag.this.loadEnabled = true;
                AssistantFrag.this.page = 0;
                AssistantFrag.this.requestNotices(AssistantFrag.this.page);
            }
        });


        listView = (VRefreshListView) findViewInContent(R.id.notice_list_view);
        adapter = new NoticeListAdapter(this, hostActivity, notices);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastVisibleEdge = 0;
            public int totalCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, 8 rows visible from row 10 give 10 + 8 = 18; when totalCount is
                // also 18, the bottom has been reached.
                lastVisibleEdge = firstVisibleItem + visibleItemCount;
                totalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // reached the end of the list: load the next page
                        if (lastVisibleEdge == totalCount) {
                            // Once a short page has arrived, hasMore is false and no further page
                            // is requested.
                            if (hasMore) {
                                requestNotices(page);
                            }
                        }
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Touch scrolling refreshes the footer so that it matches hasMore while
                        // the user drags.
                        refreshFooter();
                        break;
                }
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one so that list position 1 maps to the first notice; rows whose link
                // is missing or empty do nothing.
                NoticeListInfo item = notices.get(position - 1);
                if (item != null && item.getFunctionUrl() != null && item.getFunctionUrl().length() > 0) {
                    AppRouter.openUrl(hostActivity, item.getFunctionUrl(), "");
                }
            }
        });

        requestNotices(page);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        displayMetrics = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        setupViews();
        // Five placeholder rows are shown until a successful response hides the loading view.
        loading_view.fillLoadingItems(R.layout.list_loaing_data_small_item, 5);
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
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

        // Closes the analytics page span opened in onEnterPage and logs the leave under the same
        // page code.
        com.umeng.analytics.MobclickAgent.onPageEnd("AssistantFrag");
        sendPageDisplayLog("H2");
        AppUtils2.logPageLeave("H2");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        com.umeng.analytics.MobclickAgent.onPageStart("AssistantFrag");
        AppUtils2.logPageEnter("H2");
        AppUtils2.logPageView(hostActivity, "H2");
        // Entering the page hides the bottom bar, rebuilds the shared title bar for this notice
        // type and re-enables loading.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setStatusBarDefault();
        setupTitleBar();
        loadEnabled = true;
        AppUtils2.refreshPending = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        loadEnabled = true;
    }

    /** Cache key of this notice list (user id and notice id). */
    public String lastKey;
    /** Set when the last load failed, so the next visit loads again. */
    public boolean dataLoaded;
    /** Set once a server answer has been merged into the list. */
    public boolean pauseFlag;
}
