/*
 * Shows a paged list of groups linked to an index, filtered by a type value, with a reduced view
 * for users without the VIP flag. The host sets indicatorType and groupLevel before
 * initAfterCreate, because that step hands indicatorType to the adapter and uses groupLevel to
 * decide paging. It sets innerCode before onInitLoaded sends the first request. Responses replace
 * groups on page 0 and append after that, and load-more, refresh and setType all go through
 * requestList. A non-VIP user at group level 1 gets two rows, no load-more listener and, with
 * results, a visible no-permission notice.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.TopTwoGroupAdapter;
import app.ui.popup.EmptyViewHelper;

public class WindIndicatorChildFrag extends ResearchBaseFragment {
    @BindView(R.id.recycler_view_group)
    public RecyclerView recycler_view_group;
    @BindView(R.id.tv_group_no_permission)
    public TextView tv_group_no_permission;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    public TopTwoGroupAdapter adapter;
    public List<UpTopTwoGroupInfo> groups = new ArrayList<>();
    /**
     * Passed to the adapter as its rank mode once, in initAfterCreate; in onEnterPage a value of 1
     * also hides the main tab view.
     */
    public int indicatorType = 0;
    public int innerCode = 0;
    public int type = 0;
    /**
     * groupLevel 1 together with a non-VIP user limits paging; currentPage is zero-based.
     */
    public int groupLevel = 1, currentPage = 0, pageCount = 0;
    public int pageSize = 20;
    public View emptyView;

    //是否vip
    public boolean isVip = true;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_wind_indicator_child);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public boolean onKeyEvent(int i, KeyEvent keyEvent) {
        if(i == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setOnRetryClickListener(() -> {
            onDelayedInit();
        });
        recycler_view_group.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new TopTwoGroupAdapter(R.layout.meix_topic_two_level_adapter_item, new ArrayList<>());
        adapter.setRankMode(indicatorType);
        recycler_view_group.setAdapter(adapter);
        // Only a VIP flag of exactly 1 counts as VIP; this overwrites the true default before the
        // first request.
        isVip = AppUtils2.userInfo.getVipFlag() == 1;

        // Non-VIP at level 1: the page size drops to 2 and no load-more listener is registered, so
        // the adapter has no callback to fetch further pages.
        if (!isVip && groupLevel == 1) {
            pageSize = 2;
        } else {
            adapter.setOnLoadMoreListener(this::onLoadMore, recycler_view_group);
        }
    }

    private void onDelayedInit() {
        loading_view.showLoading();
        requestList();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    private void onRequestSuccess(ConfirmRequest confirmRequest) {
        parseResponse(confirmRequest);
    }

    /**
     * A failure on any page removes the footer, ends the spinner and shows the error view;
     * currentPage is not rolled back.
     */
    private void onRequestError(VolleyError requestError) {
        removeEmptyView();
        adapter.loadMoreComplete();
        loading_view.showError();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    private void onLoadMore() {
        loadMore();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(false);
        if (indicatorType == 1) {
            hideMainTabView();
        }

    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestList();
    }

    public void requestList() {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("token", AppUtils2.token);
        jsonObject.put("innerCode", innerCode);
        jsonObject.put("showNum", pageSize);
        jsonObject.put("currentPage", currentPage);
        jsonObject.put("type", type);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonObject));
        RequestHelper.sendRequest("/app/comb/getIndexComponentCombList.do", paramMap, new HashMap<>(),
                response -> onRequestSuccess(response),
                error -> onRequestError(error));
    }

    /**
     * Stops at the last known page; pageCount is 0 until a response arrives, so calls made before
     * that do nothing.
     */
    public void loadMore() {
        if (currentPage < pageCount) {
            currentPage++;
            requestList();
        }
    }

    public final void parseResponse(ConfirmRequest response) {
        try {
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(data)) {
                JsonArray jaData = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                // Reads the count under a literal "dataCount" key rather than through an AppUtils2
                // constant.
                int dataCount = data.get("dataCount").getAsInt();
                // Ceiling division: 7 rows at the non-VIP size of 2 give 3, then 4 pages.
                pageCount = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    pageCount += 1;
                }
                if (jaData != null) {
                    // Decided from the page count: with 4 pages, pages 0 to 2 keep load-more on
                    // and page 3 adds the footer.
                    boolean hasMore = currentPage < pageCount - 1;
                    if (currentPage == 0) {
                        groups.clear();
                    } else {
                        adapter.loadMoreComplete();
                    }

                    groups.addAll(JsonUtils.parseList(jaData, UpTopTwoGroupInfo.class));
                    adapter.setNewData(groups);
                    if (groups.size() == 0) {
                        // Empty results show an image through setEmptyResource rather than the
                        // default empty view.
                        EmptyViewHelper.setEmptyResource(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                    } else {
                        removeEmptyView();
                        if (hasMore) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            addEmptyView();
                            adapter.setEnableLoadMore(false);
                        }
                        // With a non-empty list, VIP users get the notice hidden; non-VIP users
                        // see it only at level 1, and at other levels its visibility is left as it
                        // was.
                        if (isVip) {
                            tv_group_no_permission.setVisibility(View.GONE);
                        } else {
                            if (groupLevel == 1) {
                                tv_group_no_permission.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else {
                    EmptyViewHelper.setEmptyResource(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                }
                loading_view.hideLoadingWithAnimation();

            } else {
                loading_view.showError();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    /**
     * Starting again at page 0 makes the response replace groups rather than append to them.
     */
    public void refresh() {
        currentPage = 0;
        requestList();
    }

    public final void removeEmptyView(){
        if (emptyView != null) {
            adapter.removeFooterView(emptyView);
        }
    }

    public final void addEmptyView(){
        emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.meix_empty_footview_general_bottom, null);
        adapter.addFooterView(emptyView);
    }

    /**
     * Read once by initAfterCreate and again by onEnterPage each time the page is entered.
     */
    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    /**
     * Must be set before initAfterCreate, which uses it to pick the page size and whether
     * load-more is registered.
     */
    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    /**
     * Switches the filter and reloads from page 0 straight away.
     */
    public void setType(int type) {
        currentPage = 0;
        this.type = type;
        requestList();
    }
}
