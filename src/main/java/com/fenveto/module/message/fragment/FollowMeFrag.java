/*
 * Shows a paged list of users from the focus-me endpoint in a RecyclerView, ten per page, with
 * pull-to-refresh, load-more and a back button. Each entry to the page and each pull resets
 * pageIndex to 0 and calls requestFocusList; load-more raises pageIndex first. Responses go to
 * parseFocusList, which replaces or extends focusList, decides whether load-more stays on and
 * shows either an empty view or an end footer. Each request remembers the page it asked for, so a
 * reply that arrives after pageIndex has moved on is dropped.
 */
package com.fenveto.module.message.fragment;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.FocusMeUseInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.feed.adapter.FocusMeListAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FollowMeFrag extends ResearchBaseFragment {


    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    public FocusMeListAdapter followAdapter;
    public List<FocusMeUseInfo> focusList = new ArrayList<>();
    /**
     * pageIndex is the page the latest request asked for; pageSize is both the showNum sent and
     * the size below which a page counts as the last.
     */
    public int pageIndex = 0, pageSize = 10;
    /**
     * The single end-of-list footer currently added, kept so it can be removed before another is
     * added.
     */
    public TextView emptyFooter;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_follow_me);
        ButterKnife.bind(this, contentView);
    }


    /**
     * Used by the loading view's retry button to start again from the first page.
     */
    private void resetAndLoad() {
        pageIndex = 0;
        requestFocusList();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupViews();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public final void setupViews() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                requestFocusList();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter wraps focusList, which parseFocusList also passes back to setNewData after
        // each merge.
        followAdapter = new FocusMeListAdapter(R.layout.item_new_follow_me, focusList);
        followAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request so that the reply is checked
                // against it; a failed load steps it back.
                pageIndex++;
                requestFocusList();
            }
        }, list);
        list.setAdapter(followAdapter);
        loading_view.setLoadingLayout(R.layout.list_loading_data_transparent_item);
        loading_view.setOnRetryClickListener(() -> resetAndLoad());
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        // Each entry reloads from page 0, and that first reply replaces whatever the list held.
        pageIndex = 0;
        requestFocusList();
    }

    public final void requestFocusList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        // Captured so the callbacks can tell whether a newer request has since changed pageIndex;
        // for example, a page-2 reply that lands after a pull has reset pageIndex to 0 is ignored.
        final int requestedPage = pageIndex;
        jsonObject.addProperty("currentPage", pageIndex);
        jsonObject.addProperty("showNum", pageSize);
        Map<String, String> parameters = new HashMap<>();
        parameters.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonObject));
        requestData("/app/message/getFocusMeList.do", parameters, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        if (requestedPage != pageIndex) {
                            return;
                        }
                        parseFocusList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (requestedPage != pageIndex) {
                            return;
                        }
                        loading_view.showError();
                        // On a failed load-more the page goes back by one, so pageIndex 3 becomes
                        // 2 and the next load-more asks for page 3 again; the adapter's load-more
                        // is marked as failed.
                        if (pageIndex > 0) {
                            pageIndex--;
                            followAdapter.loadMoreFail();
                        }
                    }
                });

    }

    public final void parseFocusList(ConfirmRequest response) {
        try {
            // The loading overlay is hidden before parsing, so it stays hidden even when the body
            // fails to parse; in that case the catch shows the error view on page 0.
            loading_view.hideLoadingWithAnimation();
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();

                if (jsonArray != null) {
                    List<FocusMeUseInfo> list = JsonUtils.fromJsonArray(jsonArray, FocusMeUseInfo.class);
                    // An empty page on page 0 means there is nothing to show, so the empty view
                    // appears. On a later page it means the list has ended, so load-more stops and
                    // the end footer is added.
                    if (list == null || list.size() == 0) {
                        if (pageIndex == 0) {
                            removeEmptyFooter();
                            EmptyViewHelper.showEmptyView(followAdapter, this.list);
                        } else {
                            removeEmptyFooter();
                            followAdapter.setEnableLoadMore(false);
                            addEndFooter();
                        }
                        onListUpdated();
                        return;
                    }
                    // Page 0 replaces the list; later pages are appended.
                    if (pageIndex == 0) {
                        focusList.clear();
                    }
                    focusList.addAll(list);
                    followAdapter.loadMoreComplete();
                    followAdapter.setNewData(focusList);
                    removeEmptyFooter();
                    // A short page is the last one. With pageSize 10, a reply of 4 rows ends
                    // loading and adds the end footer, while a reply of 10 rows keeps load-more
                    // on.
                    if (list.size() < pageSize) {
                        followAdapter.setEnableLoadMore(false);
                        addEndFooter();
                    } else {
                        followAdapter.setEnableLoadMore(true);
                    }
                    if (focusList.size() == 0) {
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyView(followAdapter, this.list);
                    }
                } else {
                    // A null array is handled like an empty page.
                    if (pageIndex == 0) {
                        removeEmptyFooter();
                        EmptyViewHelper.showEmptyView(followAdapter, list);
                    } else {
                        removeEmptyFooter();
                        followAdapter.setEnableLoadMore(false);
                        addEndFooter();
                    }
                }
            } else {
                // A reply the server marks as failed is shown like an empty page, not as an error.
                if (pageIndex == 0) {
                    removeEmptyFooter();
                    EmptyViewHelper.showEmptyView(followAdapter, list);
                } else {
                    removeEmptyFooter();
                    followAdapter.setEnableLoadMore(false);
                    addEndFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure, page 0 shows the error view, and later pages stop
            // load-more without an end footer.
            if (pageIndex == 0) {
                removeEmptyFooter();
                loading_view.showError();
            } else {
                removeEmptyFooter();
                followAdapter.setEnableLoadMore(false);
            }
            onListUpdated();

        }
    }

    /**
     * Does nothing until addEndFooter has made a footer; after that it removes the footer made
     * last.
     */
    public final void removeEmptyFooter() {
        if (emptyFooter != null) {
            followAdapter.removeFooterView(emptyFooter);
        }
    }

    /**
     * A new footer view is built on each call; every caller removes the previous one first, so
     * only one footer shows.
     */
    public final void addEndFooter() {
        emptyFooter = new TextView(hostActivity);
        emptyFooter.setGravity(Gravity.CENTER);
        emptyFooter.setText("-数据已全部加载完毕-");
        // Padding of 15 dp above and below is converted to pixels for this screen's density.
        emptyFooter.setPadding(0, DensityUtils.dpToPx(hostActivity, 15.0F), 0, DensityUtils.dpToPx(hostActivity, 15.0F));
        emptyFooter.setTextSize(12.0F);
        followAdapter.addFooterView(emptyFooter);
    }

    @OnClick({R.id.ll_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            resetMainTab();
        }
    }

    /**
     * Also finishes the pull-to-refresh animation; parseFocusList calls this on each of its paths.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }
}
