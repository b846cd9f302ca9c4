/*
 * Shows a paged list of hot albums that can be filtered by album type, with the types offered both
 * as a horizontal strip and as a four-column grid panel. Opening the screen requests the type list
 * and starts a pull-to-refresh whose listener loads page 0. Choosing a type, pulling down or
 * scrolling to the end then calls requestHotAlbums, which reads the shared fields currentPage,
 * pageSize and albumTypeCode. Replies go to handleAlbumsResponse, which rebuilds albumList,
 * switches load-more and the no-more footer, and stops the refresh indicator through
 * onListUpdated; failures go to rollBackFailedPage. Tapping an album puts its id in the host
 * activity's saved arguments and opens AlbumDetailFrag.
 */
package com.fenveto.module.album;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.AlbumEntity;
import com.fenveto.common.entity.AlbumTypeEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.home.adapter.AlbumAdapter;
import app.home.adapter.AlbumTypeAdapter;
import app.home.adapter.AlbumTypeAdapter2;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

public class AlbumHomeFrag extends ResearchBaseFragment {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_filter)
    public RecyclerView list_filter;
    @BindView(R.id.list_album_filter)
    public RecyclerView list_album_filter;

    @BindView(R.id.list_album)
    public RecyclerView list_album;

    @BindView(R.id.ll_filter)
    public LinearLayout ll_filter;

    @BindView(R.id.iv_album_filter)
    public ImageView iv_album_filter;


    /**
     * Horizontal manager of the type strip; scrollToFilterPosition and centerFilterItem read its
     * visible positions and scroll it.
     */
    public LinearLayoutManager layoutManager;
    public AlbumTypeAdapter2 filterAdapter;
    public  AlbumTypeAdapter albumFilterAdapter;
    public AlbumAdapter albumAdapter;
    public TextView footerView;
    /**
     * Filled by handleAlbumTypesResponse and handed to both filter adapters, so a grid position
     * and a strip position name the same type.
     */
    public List<AlbumTypeEntity> albumTypeList = new ArrayList<>();
    /**
     * Backing list for albumAdapter: it is cleared when page 0 arrives and appended to for later
     * pages.
     */
    public List<AlbumEntity> albumList = new ArrayList<>();
    /**
     * The reply to each request is compared with this size; a page shorter than pageSize is taken
     * as the last one.
     */
    public  int pageSize = 20;
    /**
     * Zero-based page index that is sent with each album request.
     */
    public int currentPage = 0;
    /**
     * Sent as the request's type filter. Code 0 is the type that is preselected when the type list
     * arrives.
     */
    public long albumTypeCode = 0;
    /**
     * Incremented for every album request; only the response of the latest request is handled.
     */
    private int hotAlbumsRequestSeq = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_album_home);
        // Binding has to follow inflation, because the bound fields are looked up in contentView.
        ButterKnife.bind(this, contentView);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A pull-down always restarts from the first page, so the reply replaces albumList
                // instead of appending to it.
                currentPage = 0;
                requestHotAlbums();
            }
        }); //设置下拉刷新监听器

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        list_filter.setLayoutManager(layoutManager);
        filterAdapter = new AlbumTypeAdapter2(R.layout.layout_chat_group_header_item, new ArrayList<AlbumTypeEntity>());
        list_filter.setAdapter(filterAdapter);

        list_album_filter.setLayoutManager(new GridLayoutManager(getContext(), 4));
        albumFilterAdapter = new AlbumTypeAdapter(R.layout.layout_chat_group_header_items, new ArrayList<AlbumTypeEntity>());
        list_album_filter.setAdapter(albumFilterAdapter);

        filterAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (filterAdapter.getData() != null && filterAdapter.getData().get(position) != null) {
                    AlbumTypeEntity albumTypeEntity = filterAdapter.getData().get(position);
                    // Single selection: the flags in the strip's data are cleared before the
                    // tapped type is marked.
                    for (AlbumTypeEntity entity: filterAdapter.getData()){
                        entity.setSelect(false);
                    }
                    albumTypeEntity.setSelect(true);
                    albumTypeCode = albumTypeEntity.getCode();
                    filterAdapter.notifyDataSetChanged();
                    albumFilterAdapter.notifyDataSetChanged();
                    // Turns load-more back on in case an earlier short page switched it off, then
                    // reloads page 0 for the new type.
                    refreshLayout.resetNoMoreData();
                    currentPage = 0;
                    requestHotAlbums();
                }
            }
        });
        albumFilterAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (albumFilterAdapter.getData() != null && albumFilterAdapter.getData().get(position) != null) {
                    AlbumTypeEntity albumTypeEntity = albumFilterAdapter.getData().get(position);
                    // Clears the selection flags in the strip's data before the tapped grid type
                    // is marked.
                    for (AlbumTypeEntity entity: filterAdapter.getData()){
                        entity.setSelect(false);
                    }
                    albumTypeEntity.setSelect(true);
                    albumTypeCode = albumTypeEntity.getCode();

                    // 自动滚动到对应的分类项，并居中
                    scrollToFilterPosition(position);
                    filterAdapter.notifyDataSetChanged();
                    albumFilterAdapter.notifyDataSetChanged();
                    // Picking a type in the grid also closes the panel and shows the button that
                    // opens it again.
                    ll_filter.setVisibility(View.GONE);
                    iv_album_filter.setVisibility(View.VISIBLE);
                    refreshLayout.resetNoMoreData();
                    currentPage = 0;
                    requestHotAlbums();
                }
            }
        });

        albumAdapter = new AlbumAdapter(R.layout.layout_item_album_home, albumList);
        list_album.setLayoutManager(new LinearLayoutManager(getContext()));
        list_album.setAdapter(albumAdapter);

        albumAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (albumAdapter.getData() != null && albumAdapter.getData().get(position) != null) {

                    AlbumEntity albumEntity = albumAdapter.getData().get(position);

                    Bundle args = new Bundle();
                    // The detail screen receives the album id through the host activity's saved
                    // arguments.
                    args.putLong("album_id", albumEntity.getAlbumId());
                    WYResearchActivity.instance.savedArgs.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumDetailFrag(), AppUtils2.defaultAnim);
                }
            }
        });

        //上拉加载更多操作
        albumAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is sent. If the request fails,
                // rollBackFailedPage steps it back, so a retry asks for the same page.
                currentPage++;
                requestHotAlbums();
            }
        },list_album);

        // The type list and the first album page are requested independently. autoRefresh fires
        // the refresh listener above, which loads page 0.
        requestAlbumTypes();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // unbind sets refreshLayout to null, so this check covers replies that arrive after the
        // views are gone.
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    public final void addNoMoreFooter() {
        // Builds a new footer on each call. Every caller in this class runs removeFooter first, so
        // the previous footer comes off before this one goes on.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15),
                0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);
        albumAdapter.addFooterView(footerView);
    }

    /**
     * 热门专题
     */
    public final void requestHotAlbums() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("type", albumTypeCode);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        // The pre-increment gives each request a number no earlier request had. For example, a
        // refresh gets 1 and a type tap right after it gets 2; when the refresh's reply arrives, 1
        // no longer matches 2, so that reply is dropped.
        final int requestSeq = ++hotAlbumsRequestSeq;
        requestData("/album/getHotAlbumList.do", requestParams, null,
                confirmRequest -> {
                    if (requestSeq == hotAlbumsRequestSeq) {
                        onHotAlbumsResponse(confirmRequest);
                    }
                }, error -> {
                    if (requestSeq == hotAlbumsRequestSeq) {
                        onHotAlbumsError(error);
                    }
                });
    }

    private void onHotAlbumsResponse(ConfirmRequest confirmRequest) {
        // If handleAlbumsResponse ends in its catch block it does not call onListUpdated, so
        // calling it here still stops the refresh indicator.
        handleAlbumsResponse(confirmRequest);
        onListUpdated();
    }

    /**
     * Stops the refresh indicator and marks a further page as failed so it can be retried; the
     * list keeps what it was already showing.
     */
    private void onHotAlbumsError(VolleyError error) {
        rollBackFailedPage();
        onListUpdated();
    }

    /**
     * A failed further page steps currentPage back and marks load-more as failed, so the same page
     * is requested again on retry. A failed first page changes nothing.
     */
    private void rollBackFailedPage() {
        // Page 0 has no earlier page to fall back to, so only later pages are rolled back. For
        // example, a failed page 2 sets currentPage back to 1, and the next load-more asks for
        // page 2 again.
        if (currentPage > 0) {
            currentPage--;
            albumAdapter.loadMoreFail();
        }
    }

    /**
     * 分类
     */
    public final void requestAlbumTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // The type list is requested with type 0, and errors are ignored, which leaves the strip
        // and the grid empty.
        params.put("type", 0);

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        requestData("/album/getAlbumTypeList.do", requestParams, null,
                confirmRequest -> onAlbumTypesResponse(confirmRequest), error -> {
                });
    }

    private void onAlbumTypesResponse(ConfirmRequest confirmRequest) {
        handleAlbumTypesResponse(confirmRequest);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Page tracking starts here and ends in onLeavePage under the same page code.
        AppUtils2.onPageStart("H228");
        setupTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // On leaving, one action log is sent, with this page as both the previous and the current
        // page.
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H228";
        actionLog.curPageNo = "H228";
        actionLog.compCode = "albumList";
        actionLog.clickElementStr = "album";
        sendActionLog(actionLog);
        AppUtils2.onPageEnd("H228");
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // The host activity's title bar is shared, so it is cleared first; otherwise views
                // left by the previous page would stack with the ones added here.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.color_primary));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon,(View view) -> onTitleBackClick(view));
                titleBar.setTitle("热门专题");
                titleBar.setTitleColor(hostResources.getColor(R.color.white));
            }
        }
    }

    private void onTitleBackClick(View view) {
        resetMainTab();
    }

    @OnClick
    public void onClick(View view){
        // These two ids toggle the grid panel: the button opens the panel and hides itself, and
        // the close control hides the panel and shows the button again.
        switch(view.getId()){
            case R.id.iv_album_filter:
                ll_filter.setVisibility(View.VISIBLE);
                iv_album_filter.setVisibility(View.GONE);
                break;
            case R.id.filter_close:

                ll_filter.setVisibility(View.GONE);
                iv_album_filter.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed here and returns to the main tab. Other keys return false so
        // that default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public final void handleAlbumsResponse(ConfirmRequest confirmRequest) {
        try {
            // A malformed body or a missing list key throws here and ends up in the catch block.
            JsonObject jsonResp = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonResp)) {
                JsonArray dataArray = jsonResp.get(AppUtils2.dataListKey).getAsJsonArray();
                if (dataArray == null) {
                    // An empty reply on page 0 means there are no albums, so the empty view is
                    // shown. On a later page it only means the list has ended.
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(albumAdapter, list_album);
                    } else {
                        removeFooter();
                        albumAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<AlbumEntity> list = JsonUtils.parseList(dataArray, AlbumEntity.class);
                if (list == null || list.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(albumAdapter, list_album);
                    } else {
                        removeFooter();
                        albumAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Page 0 replaces the list and later pages append, so a refresh that returns 5
                // albums leaves exactly those 5.
                if (currentPage == 0) {
                    albumList.clear();
                }
                albumList.addAll(list);
                albumAdapter.loadMoreComplete();

                // 更新适配器数据
                albumAdapter.setNewData(albumList);
                removeFooter();
                // A short page marks the end. With pageSize 20, a reply of 7 turns load-more off
                // and adds the footer, while a reply of 20 keeps load-more on.
                if (list.size() < pageSize) {
                    albumAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    albumAdapter.setEnableLoadMore(true);
                }
                if (albumList.size() == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmpty(albumAdapter, list_album);
                }
            } else {
                // A non-success reply is handled the same way as an empty one.
                if (currentPage == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmpty(albumAdapter, list_album);
                } else {
                    removeFooter();
                    albumAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed parse of a later page is rolled back like a network error, so that page can
            // be retried.
            rollBackFailedPage();
        }
    }

    public final void handleAlbumTypesResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonResp = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonResp)) {
                JsonArray dataArray = jsonResp.get(AppUtils2.dataListKey).getAsJsonArray();
                if (dataArray == null) {
                    return;
                }
                List<AlbumTypeEntity> list = JsonUtils.parseList(dataArray, AlbumTypeEntity.class);
                if (list == null || list.size() == 0) {
                    return;
                }
                // The list is replaced only when a non-empty type list arrives, so a bad reply
                // keeps the earlier types.
                albumTypeList.clear();
                albumTypeList.addAll(list);
                for (AlbumTypeEntity entity: albumTypeList){
                    // The type with code 0 starts selected, which matches the initial
                    // albumTypeCode.
                    if(entity.getCode() == 0){
                        entity.setSelect(true);
                    }else{
                        entity.setSelect(false);
                    }
                }
                filterAdapter.setNewData(albumTypeList);
                albumFilterAdapter.setNewData(albumTypeList);
            }
        } catch (Exception e) {
        }
    }

    public final void removeFooter() {
        // Before the first footer is built there is nothing to remove.
        if (footerView != null) {
            albumAdapter.removeFooterView(footerView);
        }
    }

    // 自动滚动到对应的分类位置
    public final void scrollToFilterPosition(int position) {
        // 检查项是否已经可见
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // 如果项不可见，先滚动到该项
        if (position < firstVisiblePosition || position > lastVisiblePosition) {
            list_filter.scrollToPosition(position);
        }

        // 延迟一段时间，等视图完成布局后再进行居中处理
        list_filter.postDelayed(() -> {
            centerFilterItem(position);
        }, 100);
    }

    private void centerFilterItem(int position) {
        // 获取目标项的视图
        if (layoutManager.findViewByPosition(position) != null) {
            View targetView = layoutManager.findViewByPosition(position);
            int itemWidth = targetView.getWidth();

            // 计算居中所需的偏移量
            int recyclerViewWidth = DensityUtils.getScreenWidth(getContext());
            // Centring uses the screen width. On a 1080 px screen, an item 200 px wide gets an
            // offset of 440, which puts its centre at 540.
            int offset = (recyclerViewWidth - itemWidth) / 2;

            // 使用scrollToPositionWithOffset实现居中效果
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
    }
}
