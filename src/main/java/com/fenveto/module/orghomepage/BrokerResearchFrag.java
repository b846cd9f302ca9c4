/*
 * Shows a searchable, filterable list of providers, loaded page by page, and lets the user follow
 * or unfollow each one. Typing in the query box, pulling to refresh or switching among the three
 * filter tabs resets pageIndex to 0 and calls requestProviderList. Scrolling to the end increments
 * pageIndex before it calls requestProviderList. Every reply goes through parseProviderList, which
 * replaces or appends to the shared providers list and then chooses between the empty view, the
 * all-loaded footer and further paging. A tap on the follow button posts a state change and, on
 * success, flips that row's isFocus flag locally. Tapping a row opens another page, with the
 * company code and an action log placed in the saved arguments.
 */
package com.fenveto.module.orghomepage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ProviderInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.shenwan.OrgSalesHomePageFrag;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.competition.adapter.ProviderServiceAdapter;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;

/**
 * 供应商查询、券商研究
 */
public class BrokerResearchFrag extends ResearchBaseFragment {
    /**
     * Number of rows asked for per page. parseProviderList treats any page shorter than this as
     * the last one.
     */
    public int pageSize = 20;
    /**
     * Zero-based page to request. refreshList resets it to 0, the load-more listener raises it
     * before requesting, and handleListFailure lowers it again when that load-more request fails.
     */
    public int pageIndex = 0;
    /**
     * Current search text. It is copied from edit_query on every change and sent as the condition
     * field.
     */
    public String query = "";
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    /**
     * Backing list passed to the adapter. Results for page 0 replace its contents, and results for
     * later pages are appended.
     */
    public List<ProviderInfo> providers = new ArrayList<>();
    public ProviderServiceAdapter adapter;
    /**
     * Last all-loaded footer that was added, kept so removeFooter can detach it before a new one
     * is built.
     */
    public TextView footerView;
    // 0  所有 1 关注 2 名称排序
    public int searchType;
    @BindView(R.id.tv_focus)
    public TextView tv_focus;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_name_rank)
    public TextView tv_name_rank;

    /**
     * Inflates the layout and binds the annotated view fields. setupListeners reads these fields
     * directly, so binding has to happen before it runs.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_broker_research);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("key_company_code")) {
                int companyCode = bundle.getInt("key_company_code");
                if (bundle.containsKey("key_focus_flag")) {
                    int isFocus = bundle.getInt("key_focus_flag");
                    applyFocusChange(companyCode, isFocus);
                }
            }
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupListeners();
    }

    public final void setupListeners() {
        // Every text change, including the clear done by iv_close, shows or hides the clear button
        // and reloads from page 0 with the new query.
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) iv_close.setVisibility(View.VISIBLE);
                else iv_close.setVisibility(View.GONE);
                query = s.toString();
                refreshList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new ProviderServiceAdapter(R.layout.item_provider_service, providers);
        list.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });

        // Load-more raises pageIndex before requesting. If the request fails, handleListFailure
        // rolls it back, so the next attempt asks for the same page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                requestProviderList();
            }
        }, list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The null check skips positions that have no item.
                ProviderInfo providerInfo = adapter.getItem(position);
                if (providerInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_company_code", providerInfo.getCompanyCode());
                    // The log records this page's number as prevPageNo and the company code as
                    // resourceId. It travels in the bundle under key_have_action_log_info.
                    PageActionLogInfo log = new PageActionLogInfo();
                    log.prevPageNo = "H319";
                    log.curPageNo = "H318";
                    log.cellType = 2;
                    log.actionCode = 1;
                    log.resourceId = providerInfo.getCompanyCode() + "";
                    log.compCode = "providerDetail";
                    log.clickElementStr = "distribution";
                    log.timestamp = System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", log);

                    // The bundle is handed to the activity's current fragment through setSavedArgs
                    // before the replacement is started.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);

                    WYResearchActivity.instance.replaceFragmentWithAnim(new OrgSalesHomePageFrag(), AppUtils.orgSalesPageTag);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ProviderInfo providerInfo = adapter.getItem(position);
                if (providerInfo != null) {
                    int viewId = view.getId();
                    // Only the follow button reacts here. 54 and 3 are passed unchanged as
                    // dataType and dataState.
                    if (viewId == R.id.btn_follow) {
                        updateFocusState(providerInfo.getCompanyCode(), 54, 3, position);
                    }
                }
            }
        });
        // Starts the first load by firing the refresh listener above, which calls refreshList.
        refresh_layout.autoRefresh();
    }

    public final void refreshList() {
        // Starting at page 0 makes parseProviderList clear providers before adding the new rows.
        pageIndex = 0;
        requestProviderList();
    }

    public final void requestProviderList() {
        // The body is serialized with gson into a single parameter under AppUtils.paramsKey.
        // condition carries the query, which may be empty.
        Map<String, Object> req = new HashMap<>();
        req.put("token", AppUtils.token);
        req.put("searchType", searchType);
        req.put("currentPage", pageIndex);
        req.put("showNum", pageSize);
        req.put("condition", query);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, gson.toJson(req));

        String url = "/distribution/getProviderList.do";

        Response.Listener<ConfirmRequest> success = response -> handleListResponse(response);
        Response.ErrorListener failure = error -> handleListFailure(error);
        requestData(url, params, null, success, failure);
    }

    private void handleListResponse(ConfirmRequest response) {
        parseProviderList(response);
    }

    private void handleListFailure(VolleyError error) {
        // Only a failed load-more (pageIndex above 0) undoes the increment and marks the adapter's
        // load as failed; for example, a failure on page 2 restores pageIndex to 1. A failed first
        // page only stops the refresh, and shows the empty view when no rows are held.
        if (pageIndex > 0) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        onListUpdated();
        if (providers.size() == 0) {
            showEmptyView();
        }
    }

    public final void parseProviderList(ConfirmRequest response) {
        try {
            JsonObject jobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jobj)) {
                JsonElement dataElement = jobj.get(AppUtils.dataKey);
                // A missing or JSON-null data member becomes null. A non-array value throws and is
                // handled by the catch block.
                JsonArray dataArr = (dataElement == null || dataElement.isJsonNull()) ? null : dataElement.getAsJsonArray();
                // With no data, page 0 shows the empty view. A later page turns off load-more and
                // shows the all-loaded footer.
                if (dataArr == null) {
                    if (pageIndex == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<ProviderInfo> list = JsonUtils.parseArray(dataArr, ProviderInfo.class);
                // An empty parsed list is handled the same way as missing data.
                if (list == null || list.size() == 0) {
                    if (pageIndex == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                // setNewData rebinds the adapter to the same providers list after the replace or
                // append.
                if (pageIndex == 0) {
                    providers.clear();
                }
                providers.addAll(list);
                adapter.loadMoreComplete();
                adapter.setNewData(providers);
                removeFooter();
                // A short page ends paging. With pageSize 20, a page of 7 rows turns load-more off
                // and adds the footer. A page of exactly 20 keeps it on, so paging then ends only
                // when a later page comes back empty.
                if (list.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (providers.size() == 0) {
                    removeFooter();
                    showEmptyView();
                }
                onListUpdated();
            } else {
                // A reply that is not a success is handled like missing data.
                if (pageIndex == 0) {
                    removeFooter();
                    showEmptyView();
                } else {
                    removeFooter();
                    adapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                }
                onListUpdated();
                return;
            }
        } catch (Exception e) {
            // After a parse error, page 0 only drops the footer and shows no empty view. Later
            // pages stop paging, as they do for missing data.
            if (pageIndex == 0) {
                removeFooter();
            } else {
                removeFooter();
                adapter.setEnableLoadMore(false);
                showNoMoreFooter();
            }
            onListUpdated();
        }
    }

    public final void removeFooter() {
        // Calls removeFooterView only once a footer has been created. footerView still holds the
        // reference afterwards.
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    public final void showNoMoreFooter() {
        // A new footer is built on every call, so each caller calls removeFooter first to keep a
        // single footer.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        // Adds 15 dp of padding above and below, converted to pixels for the screen density.
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0f), 0, DensityUtils.dp2px(hostActivity, 15.0f));
        footerView.setTextSize(12.0f);
        adapter.addFooterView(footerView);
    }

    public final void showEmptyView() {
        EmptyViewHelper.showEmpty(adapter, list);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        AppUtils.onPageStart("H319");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo log = new PageActionLogInfo();
        log.prevPageNo = "H319";
        log.curPageNo = "H319";
        log.compCode = "providerList";
        log.clickElementStr = "distribution";
        sendActionLog(log);
        AppUtils.onPageEnd("H319");
    }

    /**
     * Clears every item on the activity's title bar before adding this page's title and back
     * button. Does nothing when the activity instance or its title bar is absent.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearLeftItems();
                titleBar.clearRightItems();
                titleBar.clearMiddleItems();
                titleBar.setTitle("券商研究");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                titleBar.addLeftItem(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });

            }
        }
    }

    @Override
    public boolean onKeyEvent(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @OnClick({R.id.iv_close, R.id.tv_focus, R.id.tv_all, R.id.tv_name_rank})
    public void onClick(View view) {
        // A click on a tab that is already active is ignored. Otherwise the tab sets searchType,
        // restyles the tabs, clears the refresh layout's no-more-data state and reloads from page
        // 0.
        switch (view.getId()) {
            case R.id.tv_all:
                if (searchType == 0) return;
                searchType = 0;
                updateTabStyles();
                refresh_layout.resetNoMoreData();
                refreshList();
                break;
            case R.id.tv_focus:
                if (searchType == 1) return;
                searchType = 1;
                updateTabStyles();
                refresh_layout.resetNoMoreData();
                refreshList();
                break;
            case R.id.tv_name_rank:
                if (searchType == 2) return;
                searchType = 2;
                updateTabStyles();
                refresh_layout.resetNoMoreData();
                refreshList();
                break;
            case R.id.iv_close:
                // Clearing the text fires the text watcher, which hides this button and reloads
                // the list.
                edit_query.setText("");
                break;
        }
    }

    public final void updateTabStyles() {
        // The selected tab gets text color 13 and the ffeae6 shape, and the other two get color 4
        // and the f2f2f2 shape. Values outside 0 to 2 leave every style unchanged.
        if (searchType == 0) {
            tv_all.setTextColor(getResources().getColor(R.color.common_text_color_13));
            tv_all.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_focus.setTextColor(getResources().getColor(R.color.common_text_color_4));
            tv_focus.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_name_rank.setTextColor(getResources().getColor(R.color.common_text_color_4));
            tv_name_rank.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        } else if (searchType == 1) {
            tv_focus.setTextColor(getResources().getColor(R.color.common_text_color_13));
            tv_focus.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_all.setTextColor(getResources().getColor(R.color.common_text_color_4));
            tv_all.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_name_rank.setTextColor(getResources().getColor(R.color.common_text_color_4));
            tv_name_rank.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);

        } else if (searchType == 2) {
            tv_name_rank.setTextColor(getResources().getColor(R.color.common_text_color_13));
            tv_name_rank.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_focus.setTextColor(getResources().getColor(R.color.common_text_color_4));
            tv_focus.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
            tv_all.setTextColor(getResources().getColor(R.color.common_text_color_4));
            tv_all.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
        }
    }

    /**
     * 更新关注状态
     *
     * @param clickPosition  点击位置item
     */
    public void updateFocusState(long dataId, int dataType, int dataState, int clickPosition) {
        // Posts the follow change. dataType and dataState go both into the serialized body and
        // into the header map.
        Map<String, Object> req = new HashMap<>();
        req.put("dataId", dataId);
        req.put("dataType", dataType);
        req.put("dataState", dataState);
        req.put("token", AppUtils.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, gson.toJson(req));

        Map<String, Object> header = new HashMap<>();
        header.put("dataType", dataType);
        header.put("dataState", dataState);

        String url = "/user/saveUserRecordState.do";
        // The clicked position is captured so the reply updates that row.
        Response.Listener<ConfirmRequest> success = response -> handleFocusResponse(response, clickPosition);
        Response.ErrorListener failure = error -> onUpdateStatusError(error);
        requestData(url, params, header, success, failure);
    }

    public void handleFocusResponse(ConfirmRequest response, int clickPosition) {
        try {
            JsonObject respObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(respObj)) {
                // The position is checked against the current data size, because the list may have
                // been reloaded while the request was pending. The flag is toggled from its local
                // value, not read from the reply: for example, isFocus 1 becomes 0 and shows the
                // cancel toast.
                if (adapter.getData().size() > clickPosition) {
                    ProviderInfo info = adapter.getData().get(clickPosition);
                    if (info != null) {
                        if (info.getIsFocus() == 1) {
                            info.setIsFocus(0);
                            ToastHelper.showShortToast(hostActivity, "取消成功");
                        } else {
                            ToastHelper.showShortToast(hostActivity, "关注成功");
                            info.setIsFocus(1);
                        }
                        // Passing the item as a payload rebinds only that row.
                        adapter.notifyItemChanged(clickPosition, info);
                    }
                }
            } else {
                // A reply that is not a success shows the server error, or the common toast text
                // as the default.
                AppUtils.showError(respObj, "", hostResources.getString(R.string.common_toast_2), 0);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(hostResources.getString(R.string.common_toast_2) + e.getMessage(), e, true);
        }
    }

    /**
     * 将某item的某个状态更新
     */
    public final void applyFocusChange(int companyCode, int isFocus) {
        // Updates only the first provider whose company code matches, then refreshes the whole
        // adapter. With no match, nothing changes.
        if (providers != null) {
            for (ProviderInfo info : providers) {
                if (info.getCompanyCode() == companyCode) {
                    info.setIsFocus(isFocus);
                    // refresh list item
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
