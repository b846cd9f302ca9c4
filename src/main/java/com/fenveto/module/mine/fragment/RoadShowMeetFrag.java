/*
 * Lists meeting activities page by page from /activity/console/getMyActivityList.do, with a search
 * box, pull-to-refresh and load-more in a RecyclerView. pageType is sent as searchType and picks
 * the title-bar text; it defaults to 1 and can be restored from a bundle. pageIndex, searchKeyword
 * and meetList are shared by every path. Refresh, retry and a changed keyword reset pageIndex to
 * 0, while load-more keeps it. Each successful reply appends its page and advances pageIndex. A
 * reply whose keyword or page no longer matches the live fields is dropped, so only the latest
 * request changes the list.
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.CustomMeetInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter2.MeetingSubscribeAdapter;
import app.core.widget.loading.OnRetryClickListener;
import com.android.volley.VolleyError;

public class RoadShowMeetFrag extends ResearchBaseFragment {

    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.iv_data_empty_2)
    public ImageView iv_data_empty;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.refresh_layout_5)
    public SwipeRefreshLayout refresh_layout;

    @BindView(R.id.customListview)
    public RecyclerView customListview;
    @BindView(R.id.edit_query)
    public ClearEditText edit_query;

    /**
     * Created only when null, so it survives view re-creation. It wraps meetList directly, so the
     * rows change by editing meetList and then notifying the adapter.
     */
    public MeetingSubscribeAdapter meetAdapter;
    public List<CustomMeetInfo> meetList = new ArrayList<>();
    /**
     * Zero-based page sent as currentPage. Only parseMeetList increments it, and only after a
     * successful page.
     */
    public int pageIndex = 0;
    /**
     * Rows requested per page, sent as showNum. A page shorter than this marks the end of the
     * list.
     */
    public int pageSize = 20;

    public String searchKeyword = "";
    /**
     * Sent as searchType. setupTitleBar has titles for 0, 1 and 2 only.
     */
    public int pageType = 1;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_road_show_meet_inflate_content);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // The stored value replaces pageType only when the bundle exists and holds the key;
        // otherwise the current value stays.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_page_Type")) {
                pageType = savedInstanceState.getInt("key_page_Type");
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initKeyboardListener(ll_root);
        loading_view.setLoadingLayout(R.layout.fragment_road_show_meet);
        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry restarts from page 0, so the reply replaces whatever rows remain instead
                // of appending to them.
                pageIndex = 0;
                loadMeetList();
            }
        });

        if (meetAdapter == null) {
            meetAdapter = new MeetingSubscribeAdapter(R.layout.item_meeting_subscribe, meetList);
        }
        // Load-more goes through onDelayedInit, which requests the current pageIndex: the page
        // after the last one loaded.
        meetAdapter.setOnLoadMoreListener(() -> onDelayedInit(), customListview);
        customListview.setAdapter(meetAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        customListview.setLayoutManager(layoutManager);

        refresh_layout.setOnRefreshListener(() -> onPullRefresh());

        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compared after trimming, so adding or removing only leading or trailing spaces
                // sends no request. A real change clears the shown rows at once and fetches page 0
                // for the new keyword.
                if (!searchKeyword.equals(s.toString().trim())) {
                    searchKeyword = s.toString().trim();
                    pageIndex = 0;
                    meetList.clear();
                    meetAdapter.notifyDataSetChanged();
                    loadMeetList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows the refresh state for the first load; onListUpdated stops it once a reply or error
        // has been handled.
        refresh_layout.startRefresh();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        AppUtils2.logPageEnter("H230");
        setStatusBarDefault();
    }

    public final void setupTitleBar() {
        if (null != WYResearchActivity.instance) {
            WYResearchActivity host = WYResearchActivity.instance;
            VTitleBar titleBar = host.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            // Each check is separate. A pageType outside 0 to 2 leaves the title empty after
            // clearTitle.
            if (pageType == 0) {
                titleBar.setTitle("路演会议");
            }
            if (pageType == 1) {
                titleBar.setTitle("我的预约");
            }
            if (pageType == 2) {
                titleBar.setTitle("观看历史");
            }
            titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, this::onBackClick);
        }
    }

    /**
     * 顶部工具栏 返回点击
     */
    private void onBackClick(View v) {
        resetMainTab();
    }

    private void onPullRefresh() {
        pageIndex = 0;
        loadMeetList();
    }

    @Override
    public void onListUpdated() {
        // Does nothing while refresh_layout has not been bound.
        if (null != refresh_layout) {
            refresh_layout.stopRefresh();
        }
    }

    private void onDelayedInit() {
        loadMeetList();
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        edit_query.clearFocus();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and goes back to the main tab instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Paging and filter values are serialized to JSON and sent as a single value under
     * AppUtils2.paramKey.
     */
    public final void loadMeetList() {
        Map map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("showNum", pageSize);
        map.put("currentPage", pageIndex);
        map.put("condition", searchKeyword);
        map.put("searchType", pageType);
        Map params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(map));
        // Keyword and page are captured when the request is sent. Both callbacks compare them with
        // the live fields and ignore the result on a mismatch. Example: typing "a" sends page 0
        // for "a". Typing "ab" before that reply arrives sends page 0 for "ab", so the "a" reply
        // fails the keyword check and is dropped.
        final String requestKeyword = searchKeyword;
        final int requestPage = pageIndex;
        requestData("/activity/console/getMyActivityList.do", params, null,
                response -> {
                    if (requestKeyword.equals(searchKeyword) && requestPage == pageIndex) {
                        onMeetListLoaded(response);
                    }
                },
                response2 -> {
                    if (requestKeyword.equals(searchKeyword) && requestPage == pageIndex) {
                        onMeetListError(response2);
                    }
                });
    }

    private void onMeetListLoaded(ConfirmRequest response) {
        parseMeetList(response);
    }

    public final void parseMeetList(ConfirmRequest response) {
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(object)) {
                loading_view.hideLoading();
                // A first-page reply replaces the list rather than appending to it, which is how
                // refresh and a new keyword discard the old rows.
                if (pageIndex == 0) {
                    meetList.clear();
                }

                JsonArray array = object.get(AppUtils2.dataKey).getAsJsonArray();
                List<CustomMeetInfo> tempList = JsonUtils.parseList(array, CustomMeetInfo.class);
                meetList.addAll(tempList);
                meetAdapter.loadMoreComplete();
                meetAdapter.notifyDataSetChanged();
                // Advanced only here, so a failed load-more leaves it unchanged and a retry
                // requests the same page again.
                pageIndex++;

                // Footers are removed first so that repeated end pages never stack more than one
                // end footer.
                finishLoadMore();
                // Example: with 45 matches, pages 0 and 1 return 20 rows each and keep load-more
                // on. Page 2 returns 5 rows, fewer than pageSize 20, so load-more ends and the end
                // footer is added.
                if (tempList.size() < pageSize) {//load finish
                    meetAdapter.loadMoreEnd(true);
                    addEmptyView();
                } else {//has more
                    meetAdapter.setEnableLoadMore(true);
                }

                // An empty list after a page of zero rows shows the empty image; any rows hide it
                // again.
                if (meetList.size() == 0) {//如果没有数据，则显示加载data为空
                    finishLoadMore();
                    iv_data_empty.setVisibility(View.VISIBLE);
                } else {
                    iv_data_empty.setVisibility(View.GONE);
                }

                onListUpdated();
            } else {
                // A failure on the first page puts the whole view into its retry state. On later
                // pages only the load-more footer reports the failure, and the loaded rows stay.
                if (pageIndex == 0) {
                    loading_view.showError();
                } else {
                    meetAdapter.loadMoreFail();
                }
            }

        } catch (Exception e) {
            if (pageIndex == 0) {
                loading_view.showError();
            } else {
                meetAdapter.loadMoreFail();
            }
            e.printStackTrace();
        }
        onListUpdated();
    }

    public final void finishLoadMore() {
        meetAdapter.removeAllFooterView();
    }

    /**
     * Inflated without a parent and set as the adapter footer after the last row; finishLoadMore
     * removes it again.
     */
    public final void addEmptyView() {
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        meetAdapter.setFooterView(emptyView);
    }

    private void onMeetListError(VolleyError error) {
        error.getMessage();

        // Network failures are split by page the same way as rejected responses. onListUpdated
        // runs in every case so the refresh state stops.
        if (pageIndex > 0) {
            meetAdapter.loadMoreFail();
        }

        if (pageIndex == 0) {
            loading_view.showError();
        }
        onListUpdated();
    }


    /**
     * Sends the display log and the leave log for the same page code that onEnterPage logs on
     * entry.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H230");
        AppUtils2.logPageLeave("H230");
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }
}
