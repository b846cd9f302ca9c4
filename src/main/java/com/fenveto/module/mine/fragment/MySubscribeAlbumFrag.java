/*
 * Shows the user's subscribed albums as a paged list with pull-to-refresh and load-more.
 * setupList, run from initAfterCreate, wires the adapter and listeners, then calls autoRefresh;
 * the refresh listener resets page to 0 and calls requestAlbums, while load-more raises page
 * before requesting. Each reply goes to handleAlbumResponse, which replaces or appends to
 * albumList and chooses between more loading, an end-of-list label and the empty view. page is
 * shared between these paths: it is raised before a load-more request and lowered again by
 * onRequestError, so the next attempt asks for the same page.
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SubscribeAlbumInfo;
import com.fenveto.module.album.AlbumDetailFrag;
import com.fenveto.module.album.AlbumHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.adapter2.SubscribeAlbumAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MySubscribeAlbumFrag extends ResearchBaseFragment {
    @BindView(R.id.list_album)
    public RecyclerView list_album;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    public SubscribeAlbumAdapter adapter;
    /**
     * Backing list handed to the adapter at construction and again through setNewData. A page-0
     * reply clears it, and later pages append to it.
     */
    public List<SubscribeAlbumInfo> albumList = new ArrayList<>();
    /**
     * Null until the first end-of-list label is built. showNoMoreFooter replaces it with a new
     * TextView each time, so removeFooter can only detach the most recent label.
     */
    public TextView footerView;
    /**
     * Zero-based page index, sent as currentPage.
     */
    public int page = 0;
    /**
     * Sent as showNum. A page that returns fewer items than this, such as 7 of 20, is taken as the
     * last page.
     */
    public int pageSize = 20;

    @Override
    public void initViews() {
        super.initViews();
        setContentLayout(R.layout.frag_mysubscribe_album);
        // Fills list_album and refreshLayout from contentView. setupList dereferences both without
        // a null check.
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Builds a new centred end-of-list label on each call. Callers run removeFooter first so that
     * an older label is not left attached.
     */
    public final void showNoMoreFooter() {
        this.footerView = new TextView(hostActivity);
        this.footerView.setGravity(Gravity.CENTER);
        this.footerView.setText("-数据已全部加载完毕-");
        // Adds 15dp of vertical padding, converted to pixels for the host screen's density.
        this.footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0f), 0, DensityUtils.dp2px(hostActivity, 15.0f));
        this.footerView.setTextSize(12.0f);
        this.adapter.addFooterView(this.footerView);
    }

    /**
     * The body is a single form field whose value is JSON text, such as
     * {"token":…,"currentPage":2,"showNum":20} for the third page.
     */
    public final void requestAlbums() {
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("token", AppUtils2.token);
        paramMap.addProperty("currentPage", Integer.valueOf(page));
        paramMap.addProperty("showNum", Integer.valueOf(pageSize));
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(paramMap));
        // Success goes through onAlbumsResponse to handleAlbumResponse. Network or HTTP failures
        // go to onRequestError.
        postRequest("/album/getMySubscribeAlbum.do", postMap, null,
                response -> {
                    onAlbumsResponse(response);
                },
                error -> {
                    onRequestError(error);
                }
                );
    }

    /**
     * After a failed load-more, page is rolled back (for example from 3 to 2) so the retry fetches
     * the page that failed, and the adapter's load-more is marked failed. A failed page-0 request
     * only stops the refresh indicator.
     */
    private void onRequestError(VolleyError err) {
        if (page > 0) {
            page--;
            adapter.loadMoreFail();
        }
        onListUpdated();
    }

    @Override
    public void onListUpdated() {
        // Runs after every reply, error included, so the pull-to-refresh animation always ends.
        // The null check covers calls made before the view is bound.
        super.onListUpdated();
        if (this.refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void setupList() {
        this.list_album.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter = new SubscribeAlbumAdapter(R.layout.item_subscribe_album, this.albumList);
        this.list_album.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh drops paging progress. handleAlbumResponse then clears albumList
                // because page is 0.
                page = 0;
                requestAlbums();
            }
        });
        this.adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises page before the request. onRequestError undoes this if the request fails.
                page++;
                requestAlbums();
            }
        }, list_album);
        // Starts the first load through the refresh listener set above, so page 0 needs no
        // separate request call.
        refreshLayout.autoRefresh();
        this.adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Skips clicks whose position no longer indexes the adapter's current data.
                if (MySubscribeAlbumFrag.this.adapter.getData() != null && MySubscribeAlbumFrag.this.adapter.getData().size() > position) {
                    SubscribeAlbumInfo subscribeAlbumInfo = MySubscribeAlbumFrag.this.adapter.getData().get(position);
                    Bundle mArg = new Bundle();
                    mArg.putLong("album_id", subscribeAlbumInfo.getAlbumId());
                    // Stores the chosen album id as saved args on the activity's current fragment
                    // before the detail page replaces it.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(mArg);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumDetailFrag(), AppUtils2.pageTransition);
                }
            }
        });
    }

    //解析json
    public final void handleAlbumResponse(ConfirmRequest success) {
        // Failed, empty and unparsable-to-empty responses all share one rule. On page 0 the empty
        // view is shown, and on later pages the end footer is shown. Any exception is printed and
        // then follows the same rule.
        try {
            // Anything that throws from here on, such as a body that is not a JSON object, ends in
            // the catch branch, which applies the same empty/end rule.
            JsonObject jo = JsonUtils.getGson().fromJson(success.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jo)) {
                final JsonArray ja = jo.get(AppUtils2.dataKey).getAsJsonArray();
                if (ja == null) {
                    //空数据
                    if (page == 0) {
                        removeFooter();
                        this.showEmptyView();
                    } else {
                        removeFooter();
                        this.adapter.setEnableLoadMore(false);
                        this.showNoMoreFooter();
                    }
                    this.onListUpdated();
                    return;
                }
                // A list that is null or empty after parsing is handled the same way as missing
                // data.
                List<SubscribeAlbumInfo> newList = JsonUtils.parseList(ja, SubscribeAlbumInfo.class);
                if (newList == null || newList.size() == 0) {
                    // On page 0, an empty reply means there are no subscriptions at all. On a
                    // later page it means the previous page happened to be exactly full and the
                    // list has ended.
                    if (page == 0) {
                        removeFooter();
                        this.showEmptyView();
                    } else {
                        removeFooter();
                        this.adapter.setEnableLoadMore(false);
                        this.showNoMoreFooter();
                    }
                    this.onListUpdated();
                    return;
                }
                //刷新数据
                if (page == 0) {
                    // Clearing only on page 0 makes a refresh replace the list, while load-more
                    // appends to it.
                    albumList.clear();
                }
                albumList.addAll(newList);
                // Ends the load-more spinner before the data is replaced.
                adapter.loadMoreComplete();
                adapter.setNewData(albumList);
                // The old label is removed before the choice below, so at most one end label is
                // shown.
                removeFooter();
                // With pageSize 20, a full 20 items keeps load-more on. A reply of 13 items turns
                // it off and shows the end label.
                if (newList.size() < pageSize) {
                    this.adapter.setEnableLoadMore(false);
                    this.showNoMoreFooter();
                } else {
                    this.adapter.setEnableLoadMore(true);
                }
                if (albumList.size() == 0) {
                    removeFooter();
                    this.showEmptyView();
                }
            } else {
                // The server reported failure. This follows the same page-0 versus later-page rule
                // as empty data.
                if (page == 0) {
                    removeFooter();
                    this.showEmptyView();
                } else {
                    removeFooter();
                    this.adapter.setEnableLoadMore(false);
                    this.showNoMoreFooter();
                }
            }
            this.onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            if (page == 0) {
                removeFooter();
                this.showEmptyView();
            } else {
                removeFooter();
                this.adapter.setEnableLoadMore(false);
                this.showNoMoreFooter();
            }
            this.onListUpdated();
        }
    }

    /**
     * footerView keeps its reference after removal, and only that one view is detached.
     */
    public final void removeFooter() {
        if (this.footerView != null) {
            this.adapter.removeFooterView(this.footerView);
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
    }

    public final void showEmptyView() {
        // Swaps the list for the empty-subscription layout. Its go_subscribe link, when present,
        // opens the album home page.
        EmptyViewHelper.setEmptyView(this.adapter, this.list_album, R.layout.layout_empty_subscribe_album);
        View emptyView = EmptyViewHelper.getEmptyView();
        TextView go_subscribe = emptyView.findViewById(R.id.go_subscribe);
        if (go_subscribe != null) {
            go_subscribe.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumHomeFrag(), AppUtils2.pageTransition);
                        }
                    }
            );
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The list is set up here, and its autoRefresh triggers the first request.
        this.setupList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed here and resets the main tab instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    private void onAlbumsResponse(ConfirmRequest success) {
        handleAlbumResponse(success);
    }
}
