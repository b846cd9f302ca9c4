/*
 * Shows a paged list of albums, narrowed by a horizontal row of album types, with both the types
 * and the albums loaded from the server. The types are fetched once into typeList. Picking a type,
 * either in the row or through a StockHolder event from the filter popup, stores its code in
 * albumType and starts a pull-to-refresh. That refresh resets currentPage to 0 and calls
 * loadAlbumList, whose response parseAlbumList merges into albumList. Load-more raises currentPage
 * before its request, and a failed request lowers it again. The first load waits until loadIfReady
 * sees both resumed and userVisible set, and it clears both once it runs.
 */
package com.fenveto.module.calendar.fragment;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AlbumEntity;
import com.fenveto.common.entity.AlbumTypeEntity;
import com.fenveto.module.album.AlbumDetailFrag;
import com.fenveto.module.calendar.view.AlbumFilterPopupView;
import com.fenveto.module.calendar.view.SelectPopupWindow;
import com.fenveto.module.main.WYResearchActivity;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.trade.adapter.reduce.AlbumAdapter;
import app.meeting.SelectListener;
import app.classroom.adapter.AlbumTypeAdapter;
import app.ui.popup.EmptyViewHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingAlbumFrag extends ResearchBaseFragment implements SelectListener {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_filter)
    public RecyclerView list_filter;
    @BindView(R.id.list_album)
    public RecyclerView list_album;
    public AlbumTypeAdapter filterAdapter;
    public AlbumAdapter albumAdapter;
    /**
     * Album types from the last successful non-empty type response, shown in the filter row and
     * posted to the filter popup; it stays empty while type requests fail.
     */
    public List<AlbumTypeEntity> typeList = new ArrayList<>();

    /**
     * Holds every page loaded since the last successful page-0 response; the album adapter is
     * built on it and is handed it again after each page.
     */
    public List<AlbumEntity> albumList = new ArrayList<>();
    /**
     * Sent as showNum; a page that returns fewer items than this ends load-more.
     */
    public int pageSize = 20;
    /**
     * Zero-based page sent as currentPage; 0 means a refresh, so a successful response replaces
     * albumList instead of appending to it.
     */
    public int currentPage = 0;
    /**
     * Type code sent as "type"; 0 is the starting value and the code that parseAlbumTypes marks as
     * selected.
     */
    public long albumType = 0;//专辑类型


    @Override
    public void initViews() {
        super.initViews();
        // Registration lets onGetMessage receive filter selections; it is undone in
        // onViewReleased.
        EventBus.getDefault().register(this);
        inflateContent(R.layout.fragment_meeting_album);
        // Binding must follow inflateContent, because the views are looked up inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Guards calls that arrive before the views are bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
    /**
     * Last footer made by addNoMoreFooter. removeFooterView removes only this instance, so every
     * caller removes it before adding a new one, which keeps at most one footer.
     */
    public TextView footerView;
    //没有更多数据时的底部提示
    public final void addNoMoreFooter() {
        // Builds a centred hint that replaces footerView and appends it to the album list once no
        // more pages exist.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        // 15dp of top and bottom padding, converted to pixels for the host screen.
        footerView.setPadding(0, DensityUtils.dipToPx(hostActivity, 15.0F), 0, DensityUtils.dipToPx(hostActivity, 15.0F));
        footerView.setTextSize(12);
        albumAdapter.addFooterView(footerView);
    }

    /**
     * Callers set currentPage before calling: a refresh sets it to 0 and load-more increments it.
     * On success the response is parsed; on failure onAlbumListFailed rolls the page back.
     */
    public final void loadAlbumList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils.token);
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("type", albumType);
        Map<String, String> requestParams = new HashMap<>();
        // The token, page, page size and type travel as one JSON string under PARAMS_KEY rather
        // than as separate form fields.
        requestParams.put(AppUtils.PARAMS_KEY, JsonUtils.getGson().toJson(params));
        requestData("/album/getAlbumListbyType.do", requestParams, null,new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseAlbumList(response);
                onListUpdated();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAlbumListFailed();
            }
        });
    }

    /**
     * A failed later page steps currentPage back and marks the load-more failed.
     */
    private void onAlbumListFailed() {
        // Undoes load-more's increment so the next load-more asks for the same page again. For
        // example, a failed page 2 leaves currentPage at 1, and the next scroll requests 2 again.
        // A failed page 0 leaves the list unchanged.
        if (currentPage > 0) {
            currentPage--;
            albumAdapter.loadMoreFail();
        }
        onListUpdated();
    }

    /**
     * Requests the type list with a fixed "type" of 1. Errors are dropped, so typeList stays empty
     * and loadIfReady asks again the next time it runs.
     */
    public final void loadAlbumTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils.token);
        params.put("type", 1);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils.PARAMS_KEY, JsonUtils.getGson().toJson(params));
        requestData("/album/getAlbumTypeList.do", requestParams, null,new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseAlbumTypes(response);
            }
        },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    /**
     * Sets the refresh, filter-click, album-click and load-more listeners and creates both
     * adapters. It must run before any load, because every callback uses these adapters;
     * initAfterCreate calls it before loadIfReady.
     */
    public final void initListViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh restarts paging from the first page.
                currentPage = 0;
                loadAlbumList();
            }
        });
        list_filter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new AlbumTypeAdapter(R.layout.item_album_filter, new ArrayList<AlbumTypeEntity>());
        list_filter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (filterAdapter.getData() == null || filterAdapter.getData().get(i) == null)
                    return;
                AlbumTypeEntity item = filterAdapter.getData().get(i);
                // Clears every selection first, so only the clicked type stays marked.
                for (AlbumTypeEntity o : filterAdapter.getData()) {
                    o.setSelect(false);
                }
                item.setSelect(true);
                albumType = item.getCode();
                filterAdapter.notifyDataSetChanged();
                // autoRefresh leads into onRefresh, which resets the page and reloads with the new
                // albumType.
                refreshLayout.autoRefresh();
            }
        });

        //list_album
        albumAdapter = new AlbumAdapter(R.layout.item_album_list, albumList);
        list_album.setLayoutManager(new LinearLayoutManager(getContext()));
        list_album.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (albumAdapter.getData() == null || albumAdapter.getData().get(i) == null)
                    return;
                AlbumEntity item = albumAdapter.getData().get(i);
                Bundle bundle = new Bundle();
                bundle.putLong("album_id", item.getAlbumId());
                // The album id is stored as saved arguments on the activity's current fragment
                // before AlbumDetailFrag replaces it.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AlbumDetailFrag(), AppUtils.SELECTED_INDEX);
            }
        });
        albumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; onAlbumListFailed lowers it if the
                // request fails.
                currentPage++;
                loadAlbumList();
            }
        }, list_album);

    }

    /**
     * Runs only once both flags are true, set by initAfterCreate and by setUserVisibleHint(true)
     * in either order. It clears both afterwards, so further visibility changes reload only after
     * resumed is set again.
     */
    public final void loadIfReady() {
        if (resumed && userVisible) {
            //刷新专辑类型
            if (typeList != null && typeList.size() != 0) {
                // Cached types are reused: the selection goes back to the first item, albumType
                // goes back to 0, and the row scrolls to its start.
                filterAdapter.setNewData(typeList);
                for (Object o : filterAdapter.getData()) {
                    AlbumTypeEntity type = (AlbumTypeEntity) o;
                    type.setSelect(false);
                }
                filterAdapter.getData().get(0).setSelect(true);
                albumType = 0;
                list_filter.scrollToPosition(0);
            } else {
                // With no cached types they are requested now, while the album refresh below goes
                // ahead with the current albumType.
                loadAlbumTypes();
            }

            //刷新专辑列表
            refreshLayout.autoRefresh();
            // Clearing the flags stops repeated visibility hints from reloading.
            resumed = false;
            userVisible = false;
        }
    }


    /**
     * A failed or empty response on page 0 shows the empty view. On a later page it turns off
     * load-more and adds the no-more footer. Any exception is printed, a later page is marked
     * failed, and onListUpdated still runs.
     */
    public final void parseAlbumList(ConfirmRequest response) {
        try {
            JsonObject root = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(root)) {
                JsonElement data = root.get(AppUtils.DATA_KEY);
                // A missing data field or one that is not an array throws here; the catch below
                // then treats the response as a failed request.
                JsonArray list = data.getAsJsonArray();
                if (list == null) {
                    if (currentPage == 0) {
                        removeFooterView();
                        EmptyViewHelper.showEmptyView(albumAdapter, list_album);
                    } else {
                        removeFooterView();
                        albumAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                //解析数据
                List<AlbumEntity> albums = JsonUtils.parseList(list, AlbumEntity.class);
                if (albums == null || albums.size() == 0) {
                    if (currentPage == 0) {
                        removeFooterView();
                        EmptyViewHelper.showEmptyView(albumAdapter, list_album);
                    } else {
                        removeFooterView();
                        albumAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                //判断刷新
                if (currentPage == 0) {
                    // A page-0 response replaces the list, so a refresh drops earlier pages.
                    albumList.clear();
                }
                albumList.addAll(albums);
                // Ends the adapter's pending load-more state before the data is replaced.
                albumAdapter.loadMoreComplete();
                albumAdapter.setNewData(albumList);
                removeFooterView();
                // Example: with pageSize 20, a page of 7 items disables load-more and adds the
                // footer. A full page of 20 keeps load-more on, and an empty next page adds the
                // footer then.
                if (albums.size() < pageSize) {
                    albumAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    albumAdapter.setEnableLoadMore(true);
                }

                if (albumList.size() == 0) {
                    removeFooterView();
                    EmptyViewHelper.showEmptyView(albumAdapter, list_album);
                }
            } else {
                // A non-success reply is handled like an empty page: an empty view on page 0, or
                // the end-of-list footer on later pages.
                if (currentPage == 0) {
                    removeFooterView();
                    EmptyViewHelper.showEmptyView(albumAdapter, list_album);
                } else {
                    removeFooterView();
                    albumAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }

            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            onAlbumListFailed();
        }
    }

    /**
     * Replaces typeList only on a successful, non-empty response and marks the type with code 0 as
     * selected, to match the initial albumType. Any exception is swallowed, which leaves typeList
     * as it was.
     */
    public final void parseAlbumTypes(ConfirmRequest response) {
        try {
            JsonObject root = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(root)) {
                JsonElement data = root.get(AppUtils.DATA_KEY);
                JsonArray list = data.getAsJsonArray();
                if (list == null) {
                    return;
                }
                List<AlbumTypeEntity> types = JsonUtils.parseList(list, AlbumTypeEntity.class);
                if (types == null || types.size() == 0) {
                    return;
                }
                typeList.clear();
                typeList.addAll(types);
                for (AlbumTypeEntity o : typeList) {
                    if (o.getCode() == 0) {
                        o.setSelect(true);
                    } else {
                        o.setSelect(false);
                    }
                }
                filterAdapter.setNewData(typeList);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Removes only the footer that footerView currently refers to; if none was ever added, it does
     * nothing.
     */
    public final void removeFooterView() {
        if (footerView != null) {
            albumAdapter.removeFooterView(footerView);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Listeners and adapters must exist before resumed is set and loadIfReady may fire a load.
        initListViews();
        resumed = true;
        loadIfReady();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and returns to the main tab instead of closing the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onViewReleased() {
        super.onViewReleased();
        // Balances the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    /**
     * Selections from SelectListener are ignored here.
     */
    @Override
    public void onItemSelected(SelectPopupWindow.FilterSelection selection) {

    }

    @OnClick(R.id.filter)
    public void onFilterClick(View view) {
        // Opens the filter only after types are loaded. The type list is posted as a sticky
        // EventBus event under "data" before the activity starts, which reads it in onCreate.
        if (typeList == null || typeList.size() == 0)
            return;
        Intent intent = new Intent(getContext(), AlbumFilterPopupView.class);
        Map<String, Object> object = new HashMap<>();
        object.put("data", typeList);
        EventBus.getDefault().postSticky(object);
        startActivity(intent);

    }

    /**
     * Runs on the main thread and handles only albumFilterSelectEvent, whose title carries the
     * type code as a decimal string. If no item matches, every item is deselected, the row scrolls
     * to 0, and the refresh still uses the parsed code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(StockHolder msg) {
        if (msg != null && TextUtils.equals(msg.getCode(), EventKeys.albumFilterSelectEvent)) {
            AlbumTypeEntity item = null;
            this.albumType = Long.parseLong(msg.getTitle());
            int position = 0;
            for (int i = 0; i < filterAdapter.getData().size(); i++) {
                item = filterAdapter.getData().get(i);
                if (item.getCode() == albumType) {
                    item.setSelect(true);
                    position = i;
                } else {
                    item.setSelect(false);
                }
            }
            list_filter.scrollToPosition(position);
            filterAdapter.notifyDataSetChanged();
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Set only by initAfterCreate in this class, and cleared by loadIfReady after it loads.
     */
    public boolean resumed = false;
    public boolean userVisible = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible tries a load; becoming hidden only clears the flag, so a later resume
        // has to wait for visibility again.
        if (isVisibleToUser) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
        }
    }
}
