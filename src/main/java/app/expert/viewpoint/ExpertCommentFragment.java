/*
 * Shows a four-tab, paged list of expert comments below a rotating ad strip, inside a scrollable
 * header layout with pull-to-refresh. Each tab index 0–3 has its own list, adapter, page counter
 * and more-pages flag, and the shared currentTab field decides which set requestViewPoints,
 * onRequestSuccess and the refreshList methods work on. Requests go out through requestData with
 * the tab captured at send time, and responses for a tab that is no longer current are dropped.
 * The first page of each tab is saved in UserPrefs and read back to fill an empty tab before the
 * network answers. onStart inflates the layout, and onActivityCreated must look up the views
 * before the ad, listener and cache steps use them.
 */
package app.expert.viewpoint;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.ctrl.RollAdsView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.scrollableview.ScollableListView;
import com.fenveto.common.ctrl.scrollableview.ScrollableLayout;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.MediaInfo;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.UserPrefs;
import app.login.WebViewFrag;
import report.adapter.ViewPagerAdapter;
import app.viewpoint.adapter.ExpertCommentAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ExpertCommentFragment extends ResearchBaseFragment {
    private RollAdsView adsView;
    private LinearLayout headerLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NoScrollViewPager viewPager;
    private View tabBackground0, tabBackground1, tabBackground2, tabBackground3;
    private RelativeLayout tabButton0, tabButton1, tabButton2, tabButton3;
    private TextView tabTitle0, tabTitle1, tabTitle2, tabTitle3;
    private TextView emptyText;
    private ScrollableLayout scrollableLayout;
    private ScollableListView tabListView0,tabListView1,tabListView2,tabListView3;
    private boolean initialLoaded;
    /**
     * Page name passed to the analytics agent in onResume and onPause, so the start and end events
     * pair up under the same key.
     */
    private String logTag="LightAskFrag";
    /**
     * Title set on the host title bar by setupTitleBar on every resume.
     */
    private String titleText="市场最热事件的专家点评";
    private ExpertCommentAdapter adapter0,adapter1,adapter2,adapter3;
    /**
     * Index 0–3 of the selected tab; every per-tab switch in this class reads it, so it must be
     * set before any of them runs.
     */
    private int currentTab = 0;
    /**
     * Sent as showNum, and also the threshold in updatePageState: a response with at least this
     * many items counts as a full page and means another page may exist.
     */
    private int pageSize = 20;
    /**
     * Page number sent as currentPage for tab 0. It starts at 0, goes up only after a full page
     * arrives, and is reset to 0 by pull-to-refresh.
     */
    private int pageIndex0 = 0;
    private int pageIndex1 = 0;
    private int pageIndex2 = 0;
    private int pageIndex3 = 0;
    /**
     * hasMoreN holds whether tab N's last response was a full page. isLoading blocks a second
     * requestViewPoints until a response, an error or a tab switch clears it.
     */
    private boolean hasMore0 = false,hasMore1=false,hasMore2=false,hasMore3=false,isLoading=false;
    /**
     * Items shown by tab 0. The same list object is handed to adapter0 and refilled in place, and
     * it is only replaced if it is null.
     */
    private ArrayList<ExpertCommentInfo> comments0 = new ArrayList<ExpertCommentInfo>();
    private ArrayList<ExpertCommentInfo> comments1 = new ArrayList<ExpertCommentInfo>();
    private ArrayList<ExpertCommentInfo> comments2 = new ArrayList<ExpertCommentInfo>();
    private ArrayList<ExpertCommentInfo> comments3 = new ArrayList<ExpertCommentInfo>();
    /**
     * The four tab list views, in tab order; the pager adapter and tabHandler both index this list
     * by tab number.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Ad entries built by initAds from the cached media list and passed to the ad view.
     */
    private ArrayList<HorizontalListInfo> adsInfos=new ArrayList<HorizontalListInfo>();
    /**
     * Last message posted to tabHandler from a tab click; what holds the tab index.
     */
    private Message pendingMessage;
    /**
     * Handles the page switch for a tab click later on the message queue, not inside the click.
     * No-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the empty text and shows the pager, undoing a hidden pager left by an empty
            // tab.
            emptyText.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // Moves the pager without animation and points the scrollable layout's scroll target
            // at the new tab's list, so header collapse follows that list; a what outside 0–3
            // changes only the visibility above.
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem(0, false);
                    scrollableLayout.getHelper().setScrollTarget(pageViews.get(0));
                    break;
                case 1:
                    viewPager.setCurrentItem(1, false);
                    scrollableLayout.getHelper().setScrollTarget(pageViews.get(1));
                    break;
                case 2:
                    viewPager.setCurrentItem(2, false);
                    scrollableLayout.getHelper().setScrollTarget(pageViews.get(2));
                    break;
                case 3:
                    viewPager.setCurrentItem(3, false);
                    scrollableLayout.getHelper().setScrollTarget(pageViews.get(3));
                    break;
            }

        }
    };

    /**
     * Inflates the content layout on each start; initViews in onActivityCreated depends on it
     * being present.
     */
    @Override
    public void onStart() {
        super.onStart();
        inflateContent(R.layout.layout_expert_viewpoint_list_fragment);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters: initViews fills the view fields that initAds, bindListeners and
     * restoreCachedState all dereference.
     */
    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        initViews();
        initAds();
        bindListeners();
        restoreCachedState();
        // Runs once, when the main message queue first goes idle after setup; returning false
        // removes the idle handler.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Starts the refresh indicator and selects page 0 with the first list as scroll
                // target.
                swipeRefreshLayout.setRefreshing();
                initialLoaded = false;
                viewPager.setCurrentItem(0, false);
                scrollableLayout.getHelper().setScrollTarget(pageViews.get(0));
                return false;
            }
        });
    }
    /**
     * Builds the ad strip from a serialized media list stored in UserPrefs; with no list, or an
     * empty one, the ad view is hidden and nothing else is set up.
     */
    public final void initAds() {
        ArrayList<MediaInfo> adsList = (ArrayList<MediaInfo>) UserPrefs.readSerializedObject(hostActivity, "key_m_user_info", "viewpoint_info");
        if (adsList == null || adsList.size() < 1) {
            adsView.setVisibility(View.GONE);
            return;
        }
        // Copies only function URL, resource URL and title from each media entry into the type the
        // ad view takes.
        for (MediaInfo info : adsList) {
            HorizontalListInfo hListInfo = new HorizontalListInfo();
            hListInfo.setFunctionUrl(info.functionUrl);
            hListInfo.setResourceUrl(info.resourceUrl);
            hListInfo.setTitle(info.title);
            adsInfos.add(hListInfo);
        }
        adsView.setAdsInfos(adsInfos);
        adsView.refreshAds();
    }
    /**
     * Applies the selected tab's styling and fills the tab 0 list from the cache, so content shows
     * before any request returns.
     */
    public final void restoreCachedState() {
        updateTabStyles(currentTab);
        loadCachedComments(currentTab, comments0);
    }
    /**
     * Title bar and ad rolling are set up here rather than once, so they come back each time the
     * fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        AppUtils2.markPageStart("H159");
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        // adsView is assigned in initViews; the null check covers a resume that comes before it
        // runs.
        if (adsView != null) {
            adsView.startRoll();
        }
    }
    /**
     * Mirrors onResume: closes the page-timing markers opened there and stops the ad rotation.
     */
    @Override
    public void onPause() {
        super.onPause();
        recordPageLeave("H159");
        AppUtils2.markPageEnd("H159");
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
        if (adsView != null) {
            adsView.stopRoll();
        }
    }
    /**
     * Only ends the pull-to-refresh animation; the request callbacks and isStaleResponse also call
     * this method for that purpose.
     */
    @Override
    public void onDestroyView() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.refreshComplete();
        }
    }
    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the in-flight flag so a later request is not blocked.
        isLoading=false;
    }
    @Override
    public void onHiddenChanged(boolean isHide) {
        super.onHiddenChanged(isHide);
    }

    /**
     * Back is consumed here: it calls resetMainTab and returns true, so the key is not handled
     * further. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }
    /**
     * Looks up all header and pager views, builds one list page per tab and attaches them to the
     * pager in tab order.
     */
    public final void initViews() {
        adsView = (RollAdsView) findViewInContent(R.id.news_ad);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.srl);
        headerLayout = (LinearLayout) findViewInContent(R.id.top);
        headerLayout.setVisibility(View.VISIBLE);
        emptyText = (TextView) findViewInContent(R.id.empty);
        scrollableLayout = (ScrollableLayout) findViewInContent(R.id.scrollableLayout);
        tabBackground0 = headerLayout.findViewById(R.id.tab_background0);
        tabBackground1 = headerLayout.findViewById(R.id.tab_background1);
        tabBackground2 = headerLayout.findViewById(R.id.tab_background2);
        tabBackground3 = headerLayout.findViewById(R.id.tab_background3);
        tabTitle0 = (TextView) headerLayout.findViewById(R.id.tab_button0_tv);
        tabTitle1 = (TextView) headerLayout.findViewById(R.id.tab_button1_tv);
        tabTitle2 = (TextView) headerLayout.findViewById(R.id.tab_button2_tv);
        tabTitle3 = (TextView) headerLayout.findViewById(R.id.tab_button3_tv);
        tabButton0 = (RelativeLayout) headerLayout.findViewById(R.id.tab_button0);
        tabButton1 = (RelativeLayout) headerLayout.findViewById(R.id.tab_button1);
        tabButton2 = (RelativeLayout) headerLayout.findViewById(R.id.tab_button2);
        tabButton3 = (RelativeLayout) headerLayout.findViewById(R.id.tab_button3);
        viewPager = (NoScrollViewPager) findViewInContent(R.id.main_viewflipper);
        // Each tab inflates the same page layout; only its list view is kept, and it becomes the
        // pager page.
        LayoutInflater mInflater = LayoutInflater.from(hostActivity);
        View view0 = mInflater.inflate(R.layout.layout_expert_viewpoint_quotation_tab_viewpager, null);
        View view1 = mInflater.inflate(R.layout.layout_expert_viewpoint_quotation_tab_viewpager, null);
        View view2 = mInflater.inflate(R.layout.layout_expert_viewpoint_quotation_tab_viewpager, null);
        View view3 = mInflater.inflate(R.layout.layout_expert_viewpoint_quotation_tab_viewpager, null);

        tabListView0 = (ScollableListView) view0.findViewById(R.id.listview);
        tabListView1 = (ScollableListView) view1.findViewById(R.id.listview);
        tabListView2 = (ScollableListView) view2.findViewById(R.id.listview);
        tabListView3 = (ScollableListView) view3.findViewById(R.id.listview);
        // Each tab gets its own empty-state text, matching the text refreshListN shows when the
        // tab has no items.
        tabListView0.setEmptyTip(hostActivity.getString(R.string.viewpoint_list_empty));
        tabListView1.setEmptyTip(hostActivity.getString(R.string.viewpoint_list_empty1));
        tabListView2.setEmptyTip(hostActivity.getString(R.string.viewpoint_list_empty2));
        tabListView3.setEmptyTip(hostActivity.getString(R.string.viewpoint_list_empty3));
        pageViews.add(tabListView0);
        pageViews.add(tabListView1);
        pageViews.add(tabListView2);
        pageViews.add(tabListView3);
        viewPager.setAdapter(new ViewPagerAdapter(hostActivity, pageViews));
        // When this user flag equals 1, the buttons for tabs 1 and 3 are hidden; their pager pages
        // and lists are still created.
        if (AppUtils2.userInfo.dpqx == 1) {
            tabButton1.setVisibility(View.GONE);
            tabButton3.setVisibility(View.GONE);
        }
    }
    /**
     * Wires pull-to-refresh, the four tab buttons and the list item and scroll listeners. It needs
     * the fields from initViews.
     */
    public final void bindListeners() {
        // Pull-to-refresh restarts the current tab at page 0; the first successful response then
        // clears the old list before adding.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPageIndex(currentTab);
                requestViewPoints();
            }
        });
        tabButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab switch: styles the tab, clears isLoading so the new tab can request even
                // while another tab's request is still pending, then posts the page change to
                // tabHandler.
                currentTab = 0;
                updateTabStyles(currentTab);
                isLoading = false;
                pendingMessage = new Message();
                pendingMessage.what = currentTab;
                tabHandler.sendMessage(pendingMessage);
                // A tab that already holds items keeps them and sends no request; an empty tab is
                // filled from the cache and then fetched.
                if (comments0 == null || comments0.size() == 0) {
                    loadCachedComments(currentTab, comments0);
                    requestViewPoints();
                }
            }
        });
        tabButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 1;
                updateTabStyles(currentTab);
                isLoading = false;
                pendingMessage = new Message();
                pendingMessage.what = currentTab;
                tabHandler.sendMessage(pendingMessage);
                if (comments1 == null || comments1.size() == 0) {
                    loadCachedComments(currentTab, comments1);
                    requestViewPoints();
                }
            }
        });
        tabButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 2;
                updateTabStyles(currentTab);
                isLoading = false;
                pendingMessage = new Message();
                pendingMessage.what = currentTab;
                tabHandler.sendMessage(pendingMessage);
                if (comments2 == null || comments2.size() == 0) {
                    loadCachedComments(currentTab, comments2);
                    requestViewPoints();
                }
            }
        });
        tabButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 3;
                updateTabStyles(currentTab);
                isLoading = false;
                pendingMessage = new Message();
                pendingMessage.what = currentTab;
                tabHandler.sendMessage(pendingMessage);
                if (comments3 == null || comments3.size() == 0) {
                    loadCachedComments(currentTab, comments3);
                    requestViewPoints();
                }
            }
        });
        // Each list gets its own listener instances; both read currentTab, not the list they are
        // attached to.
        tabListView0.setOnItemClickListener(new ItemClickListener());
        tabListView1.setOnItemClickListener(new ItemClickListener());
        tabListView2.setOnItemClickListener(new ItemClickListener());
        tabListView3.setOnItemClickListener(new ItemClickListener());
        tabListView0.setOnScrollListener(new ScrollListener());
        tabListView1.setOnScrollListener(new ScrollListener());
        tabListView2.setOnScrollListener(new ScrollListener());
        tabListView3.setOnScrollListener(new ScrollListener());
    }
    // Fills an empty tab list from the local cache
    private void loadCachedComments(int tabIndex, ArrayList<ExpertCommentInfo> target) {
        if (target == null || target.size() <= 0) {
            if (UserPrefs.readSerializedObjectWithSuffix(hostActivity, "key_m_view_point_info_list",
                    "key_cache_view_point_info_list", "" + currentTab) != null) {
                target.clear();
                target.addAll((ArrayList<ExpertCommentInfo>) UserPrefs.readSerializedObjectWithSuffix(hostActivity, "key_m_view_point_info_list",
                        "key_cache_view_point_info_list", "" + tabIndex));
                switch (currentTab) {
                    case 0:
                        refreshList0();
                        break;
                    case 1:
                        refreshList1();
                        break;
                    case 2:
                        refreshList2();
                        break;
                    case 3:
                        refreshList3();
                        break;
                }
            }
        }
    }
    /**
     * Opens the detail screen for the tapped comment, passing its id and author code as saved
     * args.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            long viewPointId=0;
            long authorCode=0;
            // position is used directly as the index into the current tab's list.
            switch (currentTab) {
                case 0:
                    viewPointId=comments0.get(position).getId();
                    authorCode = comments0.get(position).getAuthorCode();
                    break;
                case 1:
                    viewPointId=comments1.get(position).getId();
                    authorCode = comments1.get(position).getAuthorCode();
                    break;
                case 2:
                    viewPointId=comments2.get(position).getId();
                    authorCode = comments2.get(position).getAuthorCode();
                    break;
                case 3:
                    viewPointId=comments3.get(position).getId();
                    authorCode = comments3.get(position).getAuthorCode();
                    break;
            }
            // Items with an id of 0 or less are ignored, and so are taps while currentTab is
            // outside 0–3, because the id stays 0.
            if(viewPointId>0){
                Bundle bundle=new Bundle();
                bundle.putLong("key_viewpoint_id",viewPointId);
                bundle.putLong("webview_author_id", authorCode);
                setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ViewpointDetailFragment(), AppUtils2.ANI_HORIZONTAL);
            }

        }
    }

    // Loads the next page when the list is scrolled to its end
    private class ScrollListener implements AbsListView.OnScrollListener {
        private int scrollEnd=0,totalCount;
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // One past the last visible position. Example: first visible 15, 5 visible, 20 total
            // gives 20, which equals totalCount, so the end has been reached.
            scrollEnd=firstVisibleItem+visibleItemCount;
            totalCount=totalItemCount;
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            boolean hasMore=false;
            switch(currentTab){
                case 0:
                    hasMore=hasMore0;
                    break;
                case 1:
                    hasMore=hasMore1;
                    break;
                case 2:
                    hasMore=hasMore2;
                    break;
                case 3:
                    hasMore=hasMore3;
                    break;
            }
            // Requests only when scrolling has stopped at the end and the current tab's last page
            // was full; requestViewPoints itself ignores the call while a load is running.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                    scrollEnd==totalCount) {
                if (hasMore) {
                    requestViewPoints();
                }
            }
        }
    }
    /**
     * Fetches one page for the current tab. Example: tab 2 after one full page sends showNum 20,
     * currentPage 1 and searchType 3, which is the tab index plus one.
     */
    public void requestViewPoints() {
        // Only one request may run; a second call while one is in flight returns without effect.
        if (isLoading) {
            return;
        }
        isLoading=true;
        // Captured so the callbacks can tell whether the user switched tabs while the request was
        // out.
        final int requestTab = currentTab;
        showProgress(this, hostResources.getString(R.string.tip_loading), true);
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("token",AppUtils2.token);
        reqMap.put("showNum", pageSize);
        switch (currentTab) {
            case 0:
                reqMap.put("currentPage", pageIndex0);
                reqMap.put("searchType", 1);
                break;
            case 1:
                reqMap.put("currentPage", pageIndex1);
                reqMap.put("searchType", 2);
                break;
            case 2:
                reqMap.put("currentPage", pageIndex2);
                reqMap.put("searchType", 3);
                break;
            case 3:
                reqMap.put("currentPage", pageIndex3);
                reqMap.put("searchType", 4);
                break;
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The whole request map goes to the server as one JSON string under a single parameter
        // key.
        paramsMap.put(AppUtils2.paramKey,gson.toJson(reqMap));
        requestData("/pointView/getPointViewList.do", paramsMap, null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // After this check currentTab equals requestTab, so onRequestSuccess and
                        // onRequestError, which read currentTab, act on the tab that sent the
                        // request.
                        if (isStaleResponse(requestTab)) {
                            return;
                        }
                        onRequestSuccess(response);
                        isLoading = false;
                        // Stops the pull-to-refresh animation once the response has been handled.
                        onDestroyView();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isStaleResponse(requestTab)) {
                            return;
                        }
                        onRequestError(error);
                        isLoading = false;
                        onDestroyView();
                    }
                });
    }
    // A response for a tab that is no longer current is dropped; progress ends if nothing else runs
    private boolean isStaleResponse(int requestTab) {
        if (requestTab == currentTab) {
            return false;
        }
        if (!isLoading) {
            hideProgress();
            onDestroyView();
        }
        return true;
    }
    /**
     * Reports the failure, then redraws the current tab from what it already holds, so a failed
     * refresh keeps the old items or shows the empty text.
     */
    public void onRequestError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.tip), true);
        AppUtils2.handleNetworkFailure(hostActivity);
        switch (currentTab) {
            case 0:
                refreshList0();
                break;
            case 1:
                refreshList1();
                break;
            case 2:
                refreshList2();
                break;
            case 3:
                refreshList3();
                break;
        }
    }
    /**
     * Parses the response, appends one page to the current tab's list, caches it when it is the
     * first page, and redraws the tab. Any exception here, such as a missing data field or a
     * non-object element, ends in a toast and a log entry; the redraw and hideProgress still run.
     */
    public void onRequestSuccess(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getContent(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray infoArray = json.get(AppUtils2.dataKey).getAsJsonArray();
                if (infoArray != null) {
                    // Must run before the items are added: at page 0 it empties the list, so a
                    // refresh replaces rather than appends; it also sets hasMore and moves the
                    // page counter.
                    updatePageState(currentTab, infoArray.size());
                    for (int i = 0; i < infoArray.size(); i++) {
                        ExpertCommentInfo info=JsonEntityParser.getInstance().parseExpertComment((JsonObject) infoArray.get(i), response.getRequestInfo());
                        switch (currentTab) {
                            case 0:
                                comments0.add(info);
                                break;
                            case 1:
                                comments1.add(info);
                                break;
                            case 2:
                                comments2.add(info);
                                break;
                            case 3:
                                comments3.add(info);
                                break;
                        }
                    }
                    // only the first page of a tab is cached
                    switch (currentTab) {
                        case 0:
                            if ((hasMore0&&pageIndex0==1)||pageIndex0 == 0) {
                                cacheComments(currentTab, comments0);
                            }
                            break;
                        case 1:
                            if ((hasMore1&&pageIndex1==1)||pageIndex1 == 0) {
                                cacheComments(currentTab, comments1);
                            }
                            break;
                        case 2:
                            if ((hasMore2&&pageIndex2==1)||pageIndex2 == 0) {
                                cacheComments(currentTab, comments2);
                            }
                            break;
                        case 3:
                            if ((hasMore3&&pageIndex3==1)||pageIndex3 == 0) {
                                cacheComments(currentTab, comments3);
                            }
                            break;
                    }
                }
            } else {

                // The server answered but did not report success; the list is left as it was and
                // redrawn below.
                AppUtils2.showServerError(json, "网络错误，请稍后重试！",
                        hostResources.getString(R.string.tip), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.tip) + e.getMessage(), e, true);
        }
        switch (currentTab) {
            case 0:
                refreshList0();
                break;
            case 1:
                refreshList1();
                break;
            case 2:
                refreshList2();
                break;
            case 3:
                refreshList3();
                break;
        }
        hideProgress();

    }
    /**
     * Page bookkeeping for one response. At page 0 it clears the tab's list in place, or creates
     * it if null. A full page sets hasMore and advances the counter: 20 items move page 0 to 1; 19
     * items set hasMore false and keep the counter.
     */
    public final void updatePageState(int tabIndex, int size) {
        switch (tabIndex) {
            case 0:
                if (pageIndex0 == 0) {
                    if (comments0 != null) {
                        comments0.clear();
                    } else {
                        comments0 = new ArrayList<ExpertCommentInfo>();
                    }
                }
                if (size >= pageSize) {
                    hasMore0 = true;
                    pageIndex0++;
                } else {
                    hasMore0 = false;
                }
                break;
            case 1:
                if (pageIndex1 == 0) {
                    if (comments1 != null) {
                        comments1.clear();
                    } else {
                        comments1 = new ArrayList<ExpertCommentInfo>();
                    }
                }
                if (size >= pageSize) {
                    hasMore1 = true;
                    pageIndex1++;
                } else {
                    hasMore1 = false;
                }
                break;
            case 2:
                if (pageIndex2 == 0) {
                    if (comments2 != null) {
                        comments2.clear();
                    } else {
                        comments2 = new ArrayList<ExpertCommentInfo>();
                    }
                }
                if (size >= pageSize) {
                    hasMore2 = true;
                    pageIndex2++;
                } else {
                    hasMore2 = false;
                }
                break;
            case 3:
                if (pageIndex3 == 0) {
                    if (comments3 != null) {
                        comments3.clear();
                    } else {
                        comments3 = new ArrayList<ExpertCommentInfo>();
                    }
                }
                if (size >= pageSize) {
                    hasMore3 = true;
                    pageIndex3++;
                } else {
                    hasMore3 = false;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Only moves the tab back to page 0; its items stay until the next successful response clears
     * them in updatePageState.
     */
    public void resetPageIndex(int tabIndex) {
        switch (tabIndex) {
            case 0:
                pageIndex0 = 0;
                break;
            case 1:
                pageIndex1 = 0;
                break;
            case 2:
                pageIndex2 = 0;
                break;
            case 3:
                pageIndex3 = 0;
                break;
            default:
                break;
        }
    }
    /**
     * Rebuilds the shared host title bar from scratch each time, since other fragments change it;
     * it does nothing if the activity or its title bar is missing.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.resetLeftArea();
                titleBar.resetCenterArea();
                titleBar.resetRightArea();
                titleBar.setTitle(titleText);
                titleBar.setLeftButton(null, R.drawable.title_icon_home, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                // The feedback button opens a web page whose query carries the JSON
                // {"deviceType":1}, URL-encoded so the braces and quotes survive in the URL.
                titleBar.setRightButton(hostResources.getString(R.string.feedback), -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        Map<String, Object> param = new HashMap<String, Object>();
                        param.put("deviceType",1);
                        String paramString = gson.toJson(param);
                        bundle.putString("url", AppUtils2.feedbackUrl + "?" + AppUtils2.paramKey + "=" + Uri.encode(paramString));
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                    }
                });
            }
        }
    }
    /**
     * Stores the whole list under the same key and tab suffix that loadCachedComments reads,
     * replacing any earlier entry for that tab.
     */
    public final void cacheComments(int tabIndex, ArrayList<ExpertCommentInfo> cache) {
        UserPrefs.putSerializedObjectWithSuffix(hostActivity,"key_m_view_point_info_list", "key_cache_view_point_info_list", "" + tabIndex, cache);
    }
    /**
     * Shows only the selected tab's background and bolds only its title; an index outside 0–3
     * leaves all styles as they were.
     */
    public void updateTabStyles(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                tabBackground0.setVisibility(View.VISIBLE);
                tabBackground1.setVisibility(View.GONE);
                tabBackground2.setVisibility(View.GONE);
                tabBackground3.setVisibility(View.GONE);
                tabTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                tabBackground0.setVisibility(View.GONE);
                tabBackground1.setVisibility(View.VISIBLE);
                tabBackground2.setVisibility(View.GONE);
                tabBackground3.setVisibility(View.GONE);
                tabTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                tabBackground0.setVisibility(View.GONE);
                tabBackground1.setVisibility(View.GONE);
                tabBackground2.setVisibility(View.VISIBLE);
                tabBackground3.setVisibility(View.GONE);
                tabTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 3:
                tabBackground0.setVisibility(View.GONE);
                tabBackground1.setVisibility(View.GONE);
                tabBackground2.setVisibility(View.GONE);
                tabBackground3.setVisibility(View.VISIBLE);
                tabTitle0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }
    /**
     * With no items, tab 0 hides the whole pager and shows its empty text. Otherwise it sets the
     * list footer from hasMore0 and either creates adapter0 on the first non-empty redraw or
     * notifies it of changes.
     */
    public final void refreshList0() {
        if (comments0 == null || comments0.size() <= 0) {
            viewPager.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.viewpoint_list_empty);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (hasMore0) {
                tabListView0.showLoadMore();
            } else {
                tabListView0.showNoMore();
            }
            // The adapter is built once over the comments0 object; later redraws only notify it,
            // which is why the list is refilled in place and not replaced.
            if (adapter0 == null) {
                adapter0 = new ExpertCommentAdapter(WYResearchActivity.instance, comments0);
                tabListView0.setAdapter(adapter0);
            } else {
                adapter0.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as refreshList0, for tab 1's list, flag, adapter and empty text.
     */
    public final void refreshList1() {
        if (comments1 == null || comments1.size() <= 0) {
            viewPager.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.viewpoint_list_empty1);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (hasMore1) {
                tabListView1.showLoadMore();
            } else {
                tabListView1.showNoMore();
            }
            if (adapter1 == null) {
                adapter1 = new ExpertCommentAdapter(WYResearchActivity.instance, comments1);
                tabListView1.setAdapter(adapter1);
            } else {
                adapter1.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as refreshList0, for tab 2's list, flag, adapter and empty text.
     */
    public final void refreshList2() {
        if (comments2 == null || comments2.size() <= 0) {
            viewPager.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.viewpoint_list_empty2);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (hasMore2) {
                tabListView2.showLoadMore();
            } else {
                tabListView2.showNoMore();
            }
            if (adapter2 == null) {
                adapter2 = new ExpertCommentAdapter(WYResearchActivity.instance, comments2);
                tabListView2.setAdapter(adapter2);
            } else {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as refreshList0, for tab 3's list, flag, adapter and empty text.
     */
    public final void refreshList3() {
        if (comments3 == null || comments3.size() <= 0) {
            viewPager.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.viewpoint_list_empty3);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (hasMore3) {
                tabListView3.showLoadMore();
            } else {
                tabListView3.showNoMore();
            }
            if (adapter3 == null) {
                adapter3 = new ExpertCommentAdapter(WYResearchActivity.instance, comments3);
                tabListView3.setAdapter(adapter3);
            } else {
                adapter3.notifyDataSetChanged();
            }
        }
    }
}
