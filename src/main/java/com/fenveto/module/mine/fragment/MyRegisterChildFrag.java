/*
 * Lists the user's event registrations for one condition value as a paged list, with
 * pull-to-refresh, load-more and a loading view that offers retry. The parent sets condition
 * first; initAfterCreate then connects the list and sends the first request. Each request sends
 * pageIndex, pageSize, searchType 3 and condition, and parseMeetingList adds the results to the
 * shared meetings list, clearing it on page 0. A failed page rolls pageIndex back, and on page 0
 * the loading view shows its error state, whose retry starts again at page 0.
 */
package com.fenveto.module.mine.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.CustomMeetInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter2.MeetingSubscribeAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.OnRetryClickListener;

/**
 * <p>Description: 我的报名子页面</p>
 */
public class MyRegisterChildFrag extends ResearchBaseFragment {


    @BindView(R.id.list_meeting)
    public RecyclerView list_meeting;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    public MeetingSubscribeAdapter adapter;
    public int pageIndex = 0;
    /**
     * A page shorter than 20 rows ends load-more.
     */
    public int pageSize = 20;
    /**
     * Rows gathered across all pages, handed to the adapter after each page arrives.
     */
    public List<CustomMeetInfo> meetings = new ArrayList<>();
    /**
     * Sent unchanged in every request and read at send time, so it must be set before initList
     * sends the first one.
     */
    public int condition = 0;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_my_register_child);
        ButterKnife.bind(this, contentView);
    }

    public void setCondition(int condition) {
        // A change after the first request only affects the next request.
        this.condition = condition;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initList();
    }

    public final void showEmptyFooter() {
        // Inflates a new footer on each call, with no parent, so the layout's root layout params
        // are not applied.
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_empty_list_footer, null);
        adapter.setFooterView(footerView);
    }

    /**
     * 从服务器获取会议列表
     */
    public final void requestMeetingList() {
        // pageIndex and condition are read here, so both must already hold the wanted values.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("showNum", pageSize);
        map.put("currentPage", pageIndex);

        map.put("searchType", 3);
        map.put("condition", condition);

        Map<String, String> datas = new HashMap<>();

        datas.put(AppUtils2.requestParamKey, gson.toJson(map));

        requestData("/activity/console/getMyActivityList.do", datas, null, response -> onListResponse(response), error -> onListError(error));
    }

    private void onListResponse(ConfirmRequest request) {
        parseMeetingList(request);
    }

    private void onListError(VolleyError error) {
        error.getMessage();
        // A failed load-more shows the adapter's retry state and steps pageIndex back, for example
        // from 3 to 2; on page 0 the loading view shows its error layout instead.
        if (pageIndex > 0) {
            adapter.loadMoreFail();
            pageIndex--;
        } else {
            loading_view.showError();
        }
        onListUpdated();
    }


    public final void initList() {

        refresh_layout.setOnRefreshListener(refreshLayout -> {
            // Refresh starts again from page 0; the old rows are cleared only when the new page
            // parses.
            pageIndex = 0;
            requestMeetingList();
        });

        list_meeting.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts empty, and parseMeetingList later gives it the meetings list.
        adapter = new MeetingSubscribeAdapter(R.layout.item_search_meeting, new ArrayList<>());
        list_meeting.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // Raised first so that the request asks for the next page.
            pageIndex++;
            requestMeetingList();
        }, list_meeting);

        // Sets the layouts the loading view swaps in, and a retry that reloads from page 0.
        loading_view.setLoadingLayout(R.layout.custom_error_layout);
        loading_view.setEmptyLayout(R.layout.layout_empty_view);
        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 0;
                requestMeetingList();
            }
        });


        // The first load is sent here, so condition must be set before the fragment is created.
        requestMeetingList();
    }

    @Override
    public void onListUpdated() {
        // Only stops the pull-to-refresh animation.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * 解析会议活动列表
     */
    public final void parseMeetingList(ConfirmRequest request) {

        // On success, page 0 clears the old rows, the new rows are appended and the paging state
        // is decided: with pageSize 20, a page of 12 rows ends load-more and shows the footer,
        // while 20 rows keeps it on. A reply that is not a success, or an exception, is handled
        // like a network failure.
        try {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(object)) {
                loading_view.hideLoading();
                if (pageIndex == 0) {
                    meetings.clear();
                }

                List<CustomMeetInfo> infos = JsonUtils.parseList(object.get(AppUtils2.dataKey).getAsJsonArray(), CustomMeetInfo.class);
                meetings.addAll(infos);
                adapter.loadMoreComplete();
                adapter.setNewData(meetings);
                // Removes every footer before deciding again whether this is the last page, so the
                // end footer never appears twice.
                hideLoadingMore();
                if (infos.size() < pageSize) {
                    // Passing true ends paging without the adapter's own end view; the inflated
                    // footer is shown instead.
                    this.adapter.loadMoreEnd(true);
                    showEmptyFooter();
                } else {
                    this.adapter.setEnableLoadMore(true);
                }
                // When nothing has loaded at all, the footer is removed and the shared empty view
                // takes its place.
                if (meetings.size() == 0) {
                    hideLoadingMore();
                    EmptyViewHelper.setEmptyView(adapter, list_meeting);
                }
                onListUpdated();

            } else {
                // A reply that is not a success is handled the same way as a network error.
                if (pageIndex == 0) {
                    loading_view.showError();
                } else {
                    adapter.loadMoreFail();
                    pageIndex--;
                }

            }
        } catch (Exception e) {
            if (pageIndex == 0) {
                loading_view.showError();
            } else {
                adapter.loadMoreFail();
                pageIndex--;
            }
            e.printStackTrace();
        }
        // Runs on every path, including after an exception, so the refresh always stops.
        onListUpdated();
    }

    public final void hideLoadingMore() {
        // Removes every footer from the adapter, including the end-of-list one.
        adapter.removeAllFooterView();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back closes this page and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
    }

}
