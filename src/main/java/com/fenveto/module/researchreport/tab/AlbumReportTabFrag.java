/*
 * Shows report albums in pages of 20, with a horizontal row of album-type filters above the list.
 * Choosing a type, either in that row or through the filter popup (the types go out as a sticky
 * EventBus map and the choice comes back as a StockHolder event), sets typeCode and starts a
 * refresh. A pull refresh resets currentPage to 0 and loads the first page, and load-more
 * increments the page before loading. Each parsed page replaces albums on page 0 or is appended to
 * it, after which the empty view, the no-more footer and the load-more state are updated, and
 * onListUpdated stops the refresh spinner. EventBus registration in initViews is paired with
 * unregistration in onViewReleased.
 */
package com.fenveto.module.researchreport.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AlbumEntity;
import com.fenveto.common.entity.AlbumTypeEntity;
import com.fenveto.module.album.AlbumDetailFrag;
import com.fenveto.module.calendar.view.AlbumFilterPopupView;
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
import app.home.adapter.AlbumAdapter;
import app.classroom.adapter.AlbumTypeAdapter;
import app.ui.popup.EmptyViewHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class AlbumReportTabFrag extends ResearchBaseFragment {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.list_filter)
    public RecyclerView list_filter;

    public AlbumAdapter albumAdapter;
    /**
     * Shared with albumAdapter, which is built on this list, so changes here are what the list
     * shows.
     */
    public List<AlbumEntity> albums = new ArrayList<>();
    public List<AlbumTypeEntity> albumTypes = new ArrayList<>();
    /**
     * Zero-based page index sent with each album request; page 0 replaces the list and any later
     * page appends to it.
     */
    public int currentPage = 0;
    public int pageSize = 20;
    public TextView footerView;
    public AlbumTypeAdapter albumTypeAdapter;
    /**
     * Sent as the type of every album request; it starts at 0, the same code parseAlbumTypes marks
     * as selected.
     */
    public long typeCode;
    /**
     * When true, entering the page makes the bottom bar visible.
     */
    public boolean needRefresh = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.album_report_list);
        // Binding must follow inflateContent because the bound views are looked up inside
        // contentView.
        ButterKnife.bind(this, contentView);
        EventBus.getDefault().register(this);
        list_filter.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        albumTypeAdapter = new AlbumTypeAdapter(R.layout.filter_text_item, new ArrayList<>());
        list_filter.setAdapter(albumTypeAdapter);
        albumTypeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every type is cleared and then only the tapped one is
                // marked.
                if (albumTypeAdapter.getData() != null && albumTypeAdapter.getData().get(position) != null) {
                    AlbumTypeEntity select = albumTypeAdapter.getData().get(position);
                    for (AlbumTypeEntity entity : albumTypeAdapter.getData()) {
                        entity.setSelect(false);
                    }
                    select.setSelect(true);
                    // Set before refreshLayout.autoRefresh() so that any album request after it carries the
                    // new type.
                    typeCode = select.getCode();
                    albumTypeAdapter.notifyDataSetChanged();
                    // autoRefresh runs the refresh listener, which resets currentPage to 0 and
                    // loads the first page of the new type.
                    refreshLayout.autoRefresh();
                }
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> onPullRefresh(refreshLayout));
        albumAdapter = new AlbumAdapter(R.layout.album_report_list_item,albums);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (albumAdapter.getData() != null && albumAdapter.getData().get(position) != null) {
                    AlbumEntity albumEntity = albumAdapter.getData().get(position);
                    Bundle albumBundle = new Bundle();
                    albumBundle.putLong("album_id", albumEntity.getAlbumId());

                    // The album id reaches the detail page through the saved arguments of the
                    // current fragment, which are set before the replacement.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(albumBundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumDetailFrag(),  AppUtils2.ALBUM_DETAIL_PAGE);
                }
            }
        });
        albumAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented first because loadAlbums reads currentPage when it
                // builds the request.
                currentPage++;
                loadAlbums();
            }
        }, list);
        // The type request and the first album refresh run side by side, and either response may
        // arrive first.
        loadAlbumTypes();
        refreshLayout.autoRefresh();
    }

    private void onPullRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        currentPage = 0;
        // Types are requested again only when earlier loads left the filter list empty.
        if (albumTypes == null || albumTypes.size() == 0) {
            loadAlbumTypes();
        }
        loadAlbums();
    }

    public final void loadAlbums() {
        // The parameters are serialised to JSON under DATA_KEY; for example, the third page of
        // type 5 sends currentPage 2, showNum 20 and type 5.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("currentPage", currentPage);
        requestMap.put("showNum", pageSize);
        requestMap.put("type", typeCode);

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put(AppUtils2.DATA_KEY, JsonUtils.getGson().toJson(requestMap));
        this.requestData(
                "/album/getReportAlbumList.do",
                stringMap,
                null,
                this::onAlbumResponse,
                this::onAlbumError);
    }

    private void onAlbumResponse(ConfirmRequest response) {
        parseAlbumList(response);
        onListUpdated();
    }

    private void onAlbumError(VolleyError error) {
        // A failed first page shows the empty view, while a failed later page stops load-more and
        // shows the no-more footer.
        if(currentPage == 0){
            removeFooter();
            EmptyViewHelper.showEmpty(albumAdapter, list);
        }else {
            removeFooter();
            albumAdapter.setEnableLoadMore(false);
            addNoMoreFooter();
        }
        onListUpdated();
    }

    public final void loadAlbumTypes() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("type", 2);

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put(AppUtils2.DATA_KEY, JsonUtils.getGson().toJson(requestMap));
        this.requestData(
                "/album/getAlbumTypeList.do",
                stringMap,
                null,
                this::onTypeResponse,
                error -> error.getMessage());
    }

    private void onTypeResponse(ConfirmRequest response) {
        parseAlbumTypes(response);
    }


    public final void parseAlbumTypes(ConfirmRequest response) {
        try {
            Gson gson = JsonUtils.getGson();
            JsonObject rootJsonElement = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rootJsonElement)) {
                JsonArray dataJsonArray = rootJsonElement.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (dataJsonArray == null) {
                    return;
                }
                List<AlbumTypeEntity> types = JsonUtils.parseList(dataJsonArray, AlbumTypeEntity.class);
                // The existing types are replaced only when a non-empty list parses, so an empty
                // reply keeps the old filter row.
                if (types != null && types.size() != 0) {
                    albumTypes.clear();
                    albumTypes.addAll(types);
                    for (AlbumTypeEntity albumTypeEntity : albumTypes) {
                        // On each reload the selection goes back to the type with code 0.
                        if (albumTypeEntity.getCode() == 0) {
                            albumTypeEntity.setSelect(true);
                        } else {
                            albumTypeEntity.setSelect(false);
                        }
                    }
                    albumTypeAdapter.setNewData(albumTypes);
                }
            }
        } catch (Exception e) {

        }
    }

    public final void parseAlbumList(ConfirmRequest response) {
        try {
            Gson gson = JsonUtils.getGson();
            JsonObject rootJsonElement = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rootJsonElement)) {
                JsonArray dataJsonArray = rootJsonElement.get(AppUtils2.LIST_KEY).getAsJsonArray();
                // A missing list is handled the same way as an empty one.
                if (dataJsonArray == null) {
                    if(currentPage == 0){
                        removeFooter();
                        EmptyViewHelper.showEmpty(albumAdapter, list);
                    }else {
                        removeFooter();
                        albumAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<AlbumEntity> myAlbums = JsonUtils.parseList(dataJsonArray, AlbumEntity.class);
                if (myAlbums == null || myAlbums.size() == 0) {
                    if(currentPage == 0){
                        removeFooter();
                        EmptyViewHelper.showEmpty(albumAdapter, list);
                    }else {
                        removeFooter();
                        albumAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // On page 0 the old albums are cleared so that a refresh or a type change starts
                // from a fresh list.
                if (currentPage == 0) {
                    albums.clear();
                }
                albums.addAll(myAlbums);
                albumAdapter.loadMoreComplete();
                albumAdapter.setNewData(albums);
                removeFooter();
                // A page shorter than pageSize is taken as the last one; a full 20 keeps load-more
                // on, while 13 items turn it off and add the footer.
                if (myAlbums.size() < pageSize) {
                    albumAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    albumAdapter.setEnableLoadMore(true);
                }
                if(albums.size() == 0){
                    removeFooter();
                    EmptyViewHelper.showEmpty(albumAdapter, list);
                }
            } else {
                if(currentPage == 0){
                    removeFooter();
                    EmptyViewHelper.showEmpty(albumAdapter, list);
                }else {
                    removeFooter();
                    albumAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Removes only the footer created last, so callers remove it before adding a new one to keep
     * more than one from stacking up.
     */
    public final void removeFooter() {
        if (null != footerView) {
            albumAdapter.removeFooterView(footerView);
        }
    }

    public final void addNoMoreFooter() {
        // Each call builds a new TextView and overwrites the stored reference.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        // The 15 dp of top and bottom padding is converted to pixels for setPadding.
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);
        albumAdapter.addFooterView(footerView);
    }

    @Override
    public void onViewReleased() {
        super.onViewReleased();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back resets the main tab and is consumed; every other key is passed on by returning
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // A refresh on entry happens only when no album has been loaded yet.
        if (albums == null || albums.size() == 0) {
            refreshLayout.autoRefresh();
        }
        hideMainTabView();
        setStatusBarDefault();
        if (needRefresh) {
            WYResearchActivity.instance.setBottomBarVisible(true);
        }
    }

    @OnClick(R.id.filterImgView)
    public void onFilterClick(View v) {
        List<AlbumTypeEntity> types = this.albumTypes;
        // The popup opens only after the types have loaded, since it receives them as its data.
        if (types == null || types.size() == 0) {
            return;
        }
        Intent mIntent3 = new Intent(getContext(), AlbumFilterPopupView.class);
        Map<String, Object> map = new HashMap<>();
        map.put("data", this.albumTypes);
        // Posted as sticky so the popup activity can still receive the map after it starts and
        // registers.
        EventBus.getDefault().postSticky(map);
        startActivity(mIntent3);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StockHolder strModle) {
        if (strModle != null) {
            if (TextUtils.equals(strModle.getCode(), EventKeys.albumFilterSelectEvent)) {
                // The title carries the chosen code as a decimal string; Long.parseLong throws if
                // it is not numeric, and if no type matches, index stays 0 and nothing is marked.
                typeCode = Long.parseLong(strModle.getTitle());
                int index = 0;
                for (int i = 0; i < albumTypeAdapter.getData().size(); i++) {
                    AlbumTypeEntity albumTypeBean = albumTypeAdapter.getData().get(i);
                    if (albumTypeBean.getCode() == typeCode) {
                        albumTypeBean.setSelect(true);
                        index = i;
                    } else {
                        albumTypeBean.setSelect(false);
                    }
                }
                list_filter.scrollToPosition(index);
                albumTypeAdapter.notifyDataSetChanged();
                refreshLayout.autoRefresh();
            }
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /** Set when the page is a tab of the research root rather than a page of its own. */
    public boolean inResearchTab;

    public void setInResearchTab(boolean inResearchTab) {
        this.inResearchTab = inResearchTab;
    }
}
