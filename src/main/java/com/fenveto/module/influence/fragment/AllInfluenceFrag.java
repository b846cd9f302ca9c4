/*
 * Shows one author's influence across stocks: a header with avatar, name, company, position and
 * total influence sits above a sortable list of stocks, and each list item opens a per-stock
 * influence page. initAfterCreate runs initView to wire the list, retry and pull-to-refresh, then
 * calls loadStockRank to request the ranking. The success callback calls parseRankResponse to fill
 * the header and swap the adapter's data, then hides the loading view and ends any refresh.
 * sortRule and sortField are shared between the sort-header clicks, which change them and reload,
 * and loadStockRank, which sends them. Entering the page rebuilds the title bar, and leaving it
 * writes page and action logs.
 */
package com.fenveto.module.influence.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.InfluenceStockInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PersonBasicInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.CustomBottomDescDialog;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.influence.adapter.InfluenceRankAdapter;
import app.login.WebViewFrag;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AllInfluenceFrag extends ResearchBaseFragment {

    /**
     * Author whose ranking is requested. It is read from the bundle's user_id_key and stays 0 when
     * that key is absent. Item clicks also forward it to the stock page and the action log.
     */
    public long authorId;
    public List<InfluenceStockInfo> stockInfoList = new ArrayList<>();
    public InfluenceRankAdapter stockAdapter;
    /**
     * Sort direction: 0 means unsorted, while -1 and 1 are the two directions shown by the desc
     * and asc icons. It is sent to the server only when nonzero.
     */
    public int sortRule;
    /**
     * Column that sortRule applies to, either influenceValue or rank. It is null until a sort
     * header is first tapped.
     */
    public String sortField;
    /**
     * Header data from the last successful response; it also feeds the influence description
     * dialog.
     */
    public PersonBasicInfo personInfo;

    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.list_stock)
    public RecyclerView list_stock;
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_position)
    public TextView tv_position;
    @BindView(R.id.tv_sort_influence)
    public TextView tv_sort_influence;
    @BindView(R.id.tv_sort_rank)
    public TextView tv_sort_rank;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_influence_value)
    public TextView tv_influence_value;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated into contentView before ButterKnife binds against it.
        inflateContent(R.layout.layout_influence_all_stock);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("user_id_key")) {
                authorId = bundle.getLong("user_id_key");
            }
        }
    }

    /**
     * Must run before loadStockRank, because the response callbacks use the adapter and loading
     * view set up here.
     */
    public final void initView() {
        loading_view.setLoadingLayout(R.layout.layout_influence_all_all_skeleton);
        // Retry after an error repeats the same request with the current sort settings.
        loading_view.setOnRetryClickListener(this::retryLoad);
        // The adapter starts on stockInfoList, but later responses hand it a fresh list through
        // setNewData.
        stockAdapter = new InfluenceRankAdapter(R.layout.list_influence_rank_item, stockInfoList);
        list_stock.setLayoutManager(new LinearLayoutManager(hostActivity));
        list_stock.setAdapter(stockAdapter);
        stockAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Bounds check against the adapter's current data, which can be replaced after a
                // response.
                if (AllInfluenceFrag.this.stockAdapter.getData().size() > position) {
                    InfluenceStockInfo stock = AllInfluenceFrag.this.stockAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    // The stock page receives the author id and the tapped stock's inner code,
                    // plus an action log that names both.
                    bundle.putLong("author_id_key", authorId);
                    bundle.putInt("inner_code_key", stock.getInnerCode());
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H293";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.curPageNo = "H295";
                    pageActionLogInfo.compCode = "influenceDetailBtn";
                    pageActionLogInfo.clickElementStr = "influence";
                    pageActionLogInfo.resourceId = (stock.getInnerCode() + "");
                    pageActionLogInfo.parentId = authorId;
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    // The bundle is stored through the activity's current fragment before the
                    // replace, so it is set when StockInfluenceFrag is pushed.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new StockInfluenceFrag(), AppUtils.animType);
                }
            }
        });
        // Pull-to-refresh reloads with the current sort; onListUpdated later ends the refresh
        // animation.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               loadStockRank();
            }
        });
    }

    public final void loadStockRank() {
        //请求股票排名列表
        Map<String, String> params = new HashMap<>();
        // The request body is one JSON string under AppUtils.KEY_PARAMS. It holds token and
        // authorId, plus sortRule and sortField when sorting.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("token", AppUtils.token);
        reqParams.put("authorId", authorId);
        // With sortRule 0 both sort keys are omitted, so the request carries no sort even though
        // sortField may still hold the last column.
        if (sortRule != 0) {
            reqParams.put("sortRule", sortRule);
            reqParams.put("sortField", sortField);
        }
        params.put(AppUtils.KEY_PARAMS, JsonUtils.getGson().toJson(reqParams));
        requestData("/app/influence/getPersonStockInfluenceRank.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        // Runs for every response, including failures reported in the body.
                        // Parsing comes first, then the loading view is hidden and the refresh is
                        // ended whatever parsing found.
                        parseRankResponse(request);
                        loading_view.hideLoading();
                        onListUpdated();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error swaps in the error view, whose retry button
                        // calls retryLoad.
                        loading_view.showError();
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The null check covers calls made before the views are bound.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * 解析股票排名
     */
    public final void parseRankResponse(ConfirmRequest result) {
        // Only a response that AppUtils.isSuccess accepts changes anything; a non-success result
        // leaves the header and list as they were. Any exception from a missing member or from
        // parsing is caught and printed.
        try {
            JsonObject resultObject = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(resultObject)) {
                // Both the list and info members are read before any view changes, so a response
                // missing either one throws before the header is touched.
                JsonElement resultArray = resultObject.get(AppUtils.LIST).getAsJsonArray();
                String personStr = JsonUtils.toJsonString(resultObject.get(AppUtils.INFO).getAsJsonObject());
                personInfo = JsonUtils.parseObject(personStr, PersonBasicInfo.class);
                if (personInfo != null) {
                    iv_user_head.setHeadPendantDelayed(personInfo.getHeadUrl(), personInfo.getVuserFlag(), personInfo.getPendantUrl());
                    tv_name.setText(personInfo.getUserName());
                    //将公司与职位拼接显示，有先后顺序
                    if (!TextUtils.isEmpty(personInfo.getCompanyAbbr()) && !TextUtils.isEmpty(personInfo.getPosition())) {
                        // For company A and position B the line reads "A | B". With only one of
                        // them present it shows that one, and with neither it is cleared.
                        tv_position.setText(personInfo.getCompanyAbbr() + " | " + personInfo.getPosition());
                    } else if (!TextUtils.isEmpty(personInfo.getCompanyAbbr())) {
                        tv_position.setText(personInfo.getCompanyAbbr());
                    } else if (!TextUtils.isEmpty(personInfo.getPosition())) {
                        tv_position.setText(personInfo.getPosition());
                    } else {
                        tv_position.setText("");
                    }
                    // Zero or negative influence is shown as --. For example, 0 gives -- and 152
                    // gives 152.
                    if (personInfo.getInfluence() <= 0) {
                        tv_influence_value.setText("--");
                    } else {
                        tv_influence_value.setText(personInfo.getInfluence() + "");
                    }
                }
                // Clearing empties the list the adapter currently holds before the field is
                // pointed at the newly parsed list.
                stockInfoList.clear();
                stockInfoList = JsonUtils.parseList(resultArray.toString(), InfluenceStockInfo.class);
                // A null result from parseList is treated as an empty list, which keeps
                // stockInfoList non-null.
                if (stockInfoList == null) {
                    stockInfoList = new ArrayList<>();
                }
                // An empty or unparsable list empties the adapter's data and shows the empty view.
                if (stockInfoList.size() == 0) {
                    stockAdapter.setNewData(stockInfoList);
                    EmptyViewHelper.setEmptyView(stockAdapter, list_stock);
                    return;
                }
                stockAdapter.setNewData(stockInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 设置顶部标题
     */
    public final void setupTitleBar() {
        // Every top, title and bottom view is cleared before this page's title and buttons are
        // added. If there is no title bar, the whole setup is skipped.
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_window_background));
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("全部影响力");
            titleBar.setTitleColor(hostResources.getColor(R.color.common_text_black));
            // The close button leaves the page the same way as the back key, through resetMainTab.
            titleBar.addTopTextView(null, R.drawable.nav_close_black,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetMainTab();
                        }
                    });
            titleBar.addBottomTextViewWithSize("影响力攻略", 14, hostResources.getColor(R.color.common_text_black), -1,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The guide link opens only when AppUtils.pageUrl is non-empty;
                            // otherwise the tap does nothing.
                            if (!TextUtils.isEmpty(AppUtils.pageUrl)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", AppUtils.pageUrl);
                                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                            }
                        }
                    });
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initView();
        loadStockRank();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed here and handed to resetMainTab; other keys are left to the
        // caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving logs the page exit and also an action log whose previous and current page are
        // the same page code.
        AppUtils.logPageLeave("H293");
        PageActionLogInfo pageActionLog = new PageActionLogInfo();
        pageActionLog.prevPageNo = "H293";
        pageActionLog.curPageNo = "H293";
        pageActionLog.compCode = "allInfluenceList";
        pageActionLog.clickElementStr = "influence";
        sendActionLog(pageActionLog);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar is rebuilt on every entry, not once at creation.
        setupTitleBar();
        AppUtils.logPageEnter("H293");
    }

    @OnClick({R.id.tv_influence_value, R.id.tv_sort_rank, R.id.tv_sort_influence})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_influence_value:
                // The author's own influence text is shown when present. If personInfo is not
                // loaded yet or its text is empty, a fixed explanation is shown instead.
                if (personInfo != null && !TextUtils.isEmpty(personInfo.getInfluenceDesc())) {
                    CustomBottomDescDialog dialogs = new CustomBottomDescDialog(getContext());
                    dialogs.setTexts("说明", personInfo.getInfluenceDesc());
                    dialogs.show();
                } else {
                    CustomBottomDescDialog dialog = new CustomBottomDescDialog(getContext());
                    dialog.setTexts("说明", "在个股影响力榜前3名的影响力值汇总");
                    dialog.show();
                }
                break;
            case R.id.tv_sort_influence:
                // Tapping the active column cycles 0 to -1 to 1 and back to 0, while switching
                // from the other column starts at -1. For example, from rank with 1, tapping
                // influence sets influenceValue with -1: the desc icon appears on influence and
                // the default icon on rank.
                if (TextUtils.equals("influenceValue", sortField)) {
                    if (sortRule == 0){
                        sortRule = -1;
                    } else if (sortRule == -1) {
                        sortRule = 1;
                    }else if (sortRule == 1) {
                        sortRule = 0;
                    }
                } else {
                    sortRule = -1;
                }
                sortField = "influenceValue";
                updateSortIcon(tv_sort_influence, sortRule);
                // Only one column shows a direction, so the other header's icon is reset to the
                // default.
                updateSortIcon(tv_sort_rank, 0);
                loadStockRank();
                break;
            case R.id.tv_sort_rank:
                // Same cycle as the influence header, applied to the rank column.
                if (TextUtils.equals("rank", sortField)) {
                    if (sortRule == 0){
                        sortRule = -1;
                    } else if (sortRule == -1) {
                        sortRule = 1;
                    }else if (sortRule == 1) {
                        sortRule = 0;
                    }
                } else {
                    sortRule = -1;
                }
                sortField = "rank";
                updateSortIcon(tv_sort_rank, sortRule);
                updateSortIcon(tv_sort_influence, 0);
                loadStockRank();
                break;
            default:
                break;
        }
    }

    /**
     * 0 shows the default icon, 1 the ascending one, and any other value (-1 in practice) the
     * descending one. The bounds are set explicitly because setCompoundDrawables does not size the
     * drawable itself.
     */
    public final void updateSortIcon(TextView textView, int sortRule) {
        if (sortRule == 0) {
            Drawable upDrawable = getContext().getResources().getDrawable(R.drawable.icon_sort_default);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, upDrawable, null);
        } else if (sortRule == 1) {
            Drawable upDrawable = getContext().getResources().getDrawable(R.drawable.icon_sort_asc);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, upDrawable, null);
        } else {
            Drawable upDrawable = getContext().getResources().getDrawable(R.drawable.icon_sort_desc);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, upDrawable, null);
        }
    }

    private void retryLoad() {
        loadStockRank();
    }
}
