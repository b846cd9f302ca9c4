/*
 * Shows album collections in a two-column grid with swipe-to-refresh and load-more, requested by
 * title with an empty title. currentPage names the next page to request: a refresh sets it to 0,
 * and parseCollections increments it after each page it accepts, so load-more fetches without
 * changing it. The refresh listener is attached in onEnterPage, not in initViews, and
 * onListUpdated stops the spinner.
 */
package com.fenveto.module.calendar.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.R;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.MeetingAlbumList;
import com.fenveto.module.calendar.view.SelectPopupWindow;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.meeting.SelectListener;
import app.classroom.adapter.AlbumListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingCollectionListFlag extends ResearchBaseFragment implements SelectListener {

    @BindView(R.id.meeting_collection_list)
    public RecyclerView mMeetingCollectionList;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public AlbumListAdapter collectionAdapter;

    /**
     * Accumulates accepted pages; it is created lazily and cleared by a page-0 response.
     */
    public List<MeetingAlbumList.Data> collectionList;
    public int pageSize = 20;
    /**
     * Raised only after a page is accepted, so a failed request leaves it pointing at the same
     * page.
     */
    public int currentPage = 0;
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_meeting_collection_list);
        ButterKnife.bind(this, contentView);
        // Starts the spinner that onListUpdated stops once a response is handled.
        mSwipeRefreshLayout.startRefreshing();
        // Guards keep an existing list and adapter when initViews runs again on the same fragment.
        if (null == collectionList) {
            collectionList = new ArrayList<>();
        }
        if (collectionAdapter == null) {
            collectionAdapter = new AlbumListAdapter(R.layout.item_album_collection, collectionList);
        }
        // No page change happens here, because the previous successful parse already advanced
        // currentPage.
        collectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchCollections();
            }
        });
        mMeetingCollectionList.setAdapter(collectionAdapter);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mMeetingCollectionList.setLayoutManager(mGridLayoutManager);

    }

    /**
     * Sends an empty title and appViewFlag 1 along with the page and page size, as one JSON string
     * under PARAMS_KEY.
     */
    public final void fetchCollections() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils.token);
        params.put("title", "");
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("appViewFlag", 1);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils.PARAMS_KEY, gson.toJson(params));
        requestData("/album/getAlbumListByTitle.do", requestParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseCollections(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only a pending load-more is marked failed; onListUpdated is not called
                // on this path.
                if (currentPage > 0) {
                    collectionAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onListUpdated() {

        if (mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.stopRefreshing();
    }

    @Override
    public void onItemSelected(SelectPopupWindow.FilterSelection filterSelection) {

    }

    public final void parseCollections(ConfirmRequest response) {
        try {
            // A null result or null data throws inside this block; the exception is printed and no
            // further list or spinner update happens.
            MeetingAlbumList result = gson.fromJson(response.getResponseBody(), MeetingAlbumList.class);
            // Only messageCode 1008 is applied. Any other code leaves the list and the page
            // unchanged, and ends the refresh and a pending load-more as a failed request does.
            if (result.getMessageCode() == 1008) {
                if (collectionList == null) {
                    collectionList = new ArrayList<>();
                }
                // A first-page response replaces earlier items instead of appending to them.
                if (currentPage == 0) {
                    collectionList.clear();
                }
                collectionList.addAll(result.getData());
                if (currentPage == 0) {
                    if (collectionAdapter == null) {
                        collectionAdapter = new AlbumListAdapter(R.layout.item_album_collection, collectionList);
                    }
                    // The first page re-attaches the adapter and a new two-column grid manager
                    // before the page advances.
                    mMeetingCollectionList.setAdapter(collectionAdapter);

                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
                    mMeetingCollectionList.setLayoutManager(mGridLayoutManager);
                    currentPage++;
                } else {
                    // Later pages end the load-more state and redraw the grown list.
                    collectionAdapter.loadMoreComplete();
                    collectionAdapter.notifyDataSetChanged();
                    currentPage++;
                }
                // Example: with pageSize 20, a reply of 12 items ends load-more with the end view
                // hidden, while a full page of 20 enables it again.
                if (result.getData().size() < pageSize) {
                    collectionAdapter.loadMoreEnd(true);
                } else {
                    collectionAdapter.setEnableLoadMore(true);
                }

                onListUpdated();
            } else {
                if (currentPage > 0) {
                    collectionAdapter.loadMoreFail();
                }
                onListUpdated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        // Set each time the page is entered, which replaces any earlier listener; a refresh resets
        // paging and fetches the first page again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                fetchCollections();
            }
        });
    }

    @OnClick({R.id.back_iv})
    public void onClick(View view) {
        // The only bound click id is back_iv, which also returns to the main tab.
        if (view.getId() == R.id.back_iv) {
            resetMainTab();
        }
    }
}
