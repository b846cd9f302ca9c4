/*
 * Searches a list of BelsaVanEntity rows by the text typed into edit_query, page by page, and
 * shows them in list_group through BelsaVanAdapter. Each non-empty edit and each pull-to-refresh
 * set pageIndex to 0 and call requestSearch, while the adapter's load-more hook raises pageIndex
 * first. Every response goes to parseSearchResult, which replaces or extends groupList, the list
 * the adapter shows, and switches load-more and the end footer on or off. Failures go through
 * onSearchFailed, which rolls back a page, and all paths finish in onListUpdated to stop the
 * refresh spinner. Tapping a row stores its id in the current fragment's saved args and opens
 * BelsaVanDetailFrag.
 */
package com.fenveto.module.belsavan.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.BelsaVanEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.group.adapter.BelsaVanAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchGroupFrag extends ResearchBaseFragment {
    @BindView(R.id.refresh_layout_5)
    public RefreshLayout refreshLayout;
    @BindView(R.id.list_group_2)
    public RecyclerView list_group;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    /**
     * Created in initAfterCreate over groupList, so rows added to or cleared from that list are
     * what the adapter holds.
     */
    public BelsaVanAdapter adapter;
    /**
     * The same list object is passed back to setNewData on every page, so page 0 clears it and
     * later pages append to it.
     */
    public List<BelsaVanEntity> groupList = new ArrayList<>();
    /**
     * Zero-based page sent as currentPage; 0 means a fresh search that replaces the rows, higher
     * values append.
     */
    public int pageIndex;
    public int pageSize = 20;
    /**
     * Holds only the footer from the latest addEmptyFooter call, which is the one
     * removeEmptyFooter detaches.
     */
    public TextView emptyView;
    /**
     * Set only from non-empty text, so after the box is cleared a refresh or load-more still uses
     * the last query; before anything is typed it is null.
     */
    public String condition;
    public boolean hasMore = true;

    public static final String TAG = SearchGroupFrag.class.getSimpleName();

    @Override
    public void initViews() {
        super.initViews();
        super.inflateContent(R.layout.fragment_search_group);
        // Must run after inflateContent, since the generated binding looks the views up inside
        // contentView; it also wires iv_close to onClick.
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            // Setting empty text fires onTextChanged with an empty value, which only hides the
            // close icon; no search runs and the shown rows stay.
            edit_query.setText("");
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initKeyboardListener(ll_root);
        list_group.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BelsaVanAdapter(R.layout.item_belsa_van, groupList);
        adapter.setShowStatus(false);
        adapter.bindToRecyclerView(list_group);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke that leaves text starts a new page-0 request, so typing three
                // characters sends three searches, each with the text at that moment.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                    condition = s.toString();
                    pageIndex = 0;
                    requestSearch();
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        adapter.setOnLoadMoreListener(this::onDelayedInit, list_group);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.finishRefresh();
        adapter.setOnItemClickListener(this::onItemClick6);

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back returns to the main tab and consumes the key; any other key returns false so the
        // caller handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the H224 page timing that onEnterPage opened, logs the display, and ends the
        // analytics page under TAG.
        sendPageDisplayLog("H224");
        AppUtils2.onPageEnd("H224");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H224");
        initTitleBar();
        setStatusBarDefault();
    }

    /**
     * A position beyond the data size or a null entity leaves the bundle without an id, and the
     * detail page is opened in every case.
     */
    private void onItemClick6(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle args = new Bundle();
        List<BelsaVanEntity> data = adapter.getData();
        if (data != null && data.size() > position) {
            BelsaVanEntity entity = data.get(position);
            if (entity != null) {
                args.putString("self_group_id_key", entity.getId());
            }
        }
        // The args, with the id under self_group_id_key, are set on the activity's current
        // fragment before it is replaced.
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.DEFAULT_ANIM);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from page 0 with the stored condition, which is still null if nothing has been
        // typed yet.
        pageIndex = 0;
        requestSearch();
    }

    private void onBackClick(View view) {
        resetMainTab();
    }

    // Loads the next page when the list reaches its end
    private void onDelayedInit() {
        if (hasMore) {
            // Raised before the request, so currentPage names the next page; onSearchFailed lowers
            // it again if that request fails.
            pageIndex++;
            requestSearch();
        }
    }

    public final void addEmptyFooter() {
        // A new TextView is made on each call; parseSearchResult removes the previous footer
        // first, so only one shows.
        emptyView = new TextView(hostActivity);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("-没有更多了-");
        // Top and bottom padding of 15 dp converted to pixels for the screen density; the text
        // size of 12 is in sp.
        emptyView.setPadding(0, DensityUtils.dip2px(hostActivity, 15.0F), 0, DensityUtils.dip2px(hostActivity, 15.0F));
        emptyView.setTextSize(12);
        adapter.addFooterView(emptyView);
    }

    public final void requestSearch() {
        // The map carries the backend path plus paging: currentPage is pageIndex and showNum is
        // pageSize, so each page asks for 20 rows.
        Map<String, Object> map = new HashMap<>();
        map.put("path", "/custgroup/group/searchGroup");
        map.put("currentPage", pageIndex);
        map.put("showNum", pageSize);
        map.put("type", 2);
        map.put("condition", condition);
        // buildStockDetailParams wraps the map for the forward endpoint; success goes to
        // parseSearchResult and any Volley error to onSearchFailed.
        requestData("/api/app/forward", buildStockDetailParams(map), null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                SearchGroupFrag.this.parseSearchResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                onSearchFailed();
            }
        });

    }

    private void onSearchFailed() {
        // Only a load-more page is rolled back: after a failed page 3 request pageIndex returns to
        // 2, so the next load-more asks for 3 again. A failed page 0 just stops the refresh.
        if (pageIndex > 0) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        onListUpdated();
    }

    /**
     * Every handled response ends here, including empty and failed ones and one that throws
     * while parsing.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        edit_query.clearFocus();
    }

    /**
     * An empty result on page 0 shows the empty view, and on a later page it keeps the rows
     * already shown. An exception ends the loading states, and on page 0 it shows the empty view.
     */
    public final void parseSearchResult(ConfirmRequest response) {
        try {
            JsonObject obj = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(obj)) {

                // A missing, null or non-array list value counts as no result; unlike an empty
                // array below, a later page here does not call loadMoreEnd.
                JsonArray categories = obj.get(AppUtils2.KEY_LIST) instanceof JsonArray ? (JsonArray) obj.get(AppUtils2.KEY_LIST) : null;
                if (categories == null) {
                    if (pageIndex == 0) {
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyView(adapter, list_group);
                    }
                    onListUpdated();

                    return;
                }

                List<BelsaVanEntity> cList = JsonUtils.parseList(categories, BelsaVanEntity.class);
                // An empty array on a later page ends load-more, so the adapter stops asking for
                // pages.
                if (cList == null || cList.size() == 0) {
                    if (pageIndex == 0) {
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyView(adapter, list_group);
                    } else {
                        adapter.loadMoreEnd();
                    }
                    onListUpdated();

                    return;
                }

                // Page 0 belongs to a new query or a refresh, so earlier rows are dropped; later
                // pages append.
                if (pageIndex == 0) {

                    groupList.clear();
                }
                groupList.addAll(cList);
                adapter.loadMoreComplete();
                adapter.setNewData(groupList);
                // The old footer comes off before the check below decides again, so at most one
                // end footer is attached.
                removeEmptyFooter();
                // A short page ends paging: with pageSize 20, a page of 13 rows turns load-more
                // off and adds the end footer, while a full page of 20 keeps it on and the next,
                // possibly empty, page decides.
                if (cList.size() < pageSize) {

                    adapter.setEnableLoadMore(false);
                    addEmptyFooter();
                } else {

                    adapter.setEnableLoadMore(true);
                }
                if (groupList.size() == 0) {
                    removeEmptyFooter();
                    EmptyViewHelper.showEmptyView(adapter, list_group);
                }
            } else {
                // A response that is not ok shows the empty view whatever the page is.
                removeEmptyFooter();
                EmptyViewHelper.showEmptyView(adapter, list_group);
            }

            onListUpdated();

        } catch (Exception e) {
            e.printStackTrace();
            // onSearchFailed below then rolls back a later page and ends the refresh.
            if (pageIndex == 0) {
                removeEmptyFooter();
                EmptyViewHelper.showEmptyView(adapter, list_group);
            }
            onSearchFailed();
        }
    }

    public final void removeEmptyFooter() {
        if (emptyView != null) {
            adapter.removeFooterView(emptyView);
        }
    }

    public final void initTitleBar() {
        // Rebuilds the shared title bar on every entry, clearing views other pages left; if the
        // activity or its title bar is null nothing is set.
        if (WYResearchActivity.instance != null) {
            VTitleBar vTitleBar = WYResearchActivity.instance.getTitleBar();
            if (vTitleBar != null) {
                vTitleBar.clearTopViews();
                vTitleBar.clearTitle();
                vTitleBar.clearBottomViews();
                vTitleBar.setVTitleBarBackground(getResources().getColor(R.color.common_bg_color));
                vTitleBar.setTitle("分组搜索");
                vTitleBar.addTopTextView(null, R.mipmap.ic_left_icon, this::onBackClick);
                vTitleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
            }
        }
    }

}
