/*
 * Shows a paged ranking of hot stocks in two tabs, positive and negative heat, with an optional
 * single-industry filter picked from a popup. initViews builds the static labels, the tab
 * indicator, the list adapter and its listeners, then sends the first request. Every later load
 * (tab switch, filter finish, pull to refresh, retry, load more) sets currentPage and calls
 * requestStockRankList, and the reply goes through handleStockRankResponse. The state these paths
 * share is hotType, industryCode, currentPage and stockRankList: page 0 replaces the list, later
 * pages append, and a page that fails to load is rolled back. Tapping a row opens the stock detail
 * page, while tapping its ll_rank_item child opens a dialog to add the stock to pools, and those
 * choices are cached in stockPoolMap.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockRankInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.newselfstock.dialog.SelectToStockPoolDialog;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.core.base.BaseFragment;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import core.app.module.label.adapter.IndustryLabelAdapter;
import app.rank.adapter.StockRankAdapter;
import app.parser.ScreenUtil;
import app.ui.popup.EmptyViewHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HotStockRankFrag extends BaseFragment {

    @BindView(R.id.appbar_layout_3)
    public AppBarLayout appbar_layout;
    /**
     * Index 0 and 1 are the values hotType takes; the indicator builds one tab per entry, and
     * requestStockRankList sends scope 3 for index 0 and scope 4 otherwise.
     */
    public String[] hotTypeTitles = {"正向热度", "负向热度"}; //热度类型
    @BindView(R.id.coordinator_2)
    public CoordinatorLayout coordinator;
    @BindView(R.id.loading_view_2)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.magic_indicator_2)
    public MagicIndicator magic_indicator;
    /**
     * Covers loading and error states for the list area alone, while loading_view covers the whole
     * page until the first reply or error arrives.
     */
    @BindView(R.id.fl_org_home_user_parent)
    public CustomDetailLoadingView list_loading_view;
    @BindView(R.id.list_2)
    public RecyclerView list;
    public StockRankAdapter stockRankAdapter; //热度列表适配器
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    @BindView(R.id.rl_title_2)
    public RelativeLayout rl_title;
    @BindView(R.id.tv_select_content)
    public TextView tv_select_content;
    @BindView(R.id.tv_select_tv)
    public TextView tv_select_tv;
    @BindView(R.id.view_bg_radio)
    public View view_bg_radio;
    @BindView(R.id.refresh_layout_3)
    public SmartRefreshLayout refresh_layout;

    /**
     * Selected tab, 0 or 1; it can be preset from the "key_time" argument and is otherwise changed
     * only by tab clicks.
     */
    public int hotType = 0;
    /**
     * Replaced by a new instance on each filter tap, so only the latest popup is held here.
     */
    public PopupWindow industryPopup;
    public IndustryLabelAdapter industryAdapter;
    /**
     * Per-fragment clones of the shared industry labels, so the selected flags set here stay local
     * to this page.
     */
    public List<SystemLableInfo> industryLabels = new ArrayList<>();
    /**
     * Filled once in initViews; in this file their flags are only ever cleared, by
     * clearSelections.
     */
    public List<SystemLableInfo> industryRankLabels = new ArrayList<>();
    public List<SystemLableInfo> positionChangeLabels = new ArrayList<>();

    /**
     * Last verticalOffset reported by the app bar, zero or negative; the filter click uses it to
     * tell whether the bar is already fully collapsed.
     */
    public int appBarOffset = 0; //AppBarLayout滚动距离

    public long industryCode = 1L; //1 为不限行业

    /**
     * Zero-based; reset to 0 for every fresh load, incremented by load more, and decremented again
     * when that request fails.
     */
    public int currentPage = 0; //查询页数

    /**
     * Also the end-of-data threshold: a reply shorter than this turns load more off.
     */
    public int pageSize = 10; //每次查询量

    /**
     * Backing list given to the adapter; replies for page 0 clear it before appending.
     */
    public List<StockRankInfo> stockRankList = new ArrayList<>();
    /**
     * Pool ids picked in the add dialog for each stock innerCode during this fragment's life, used
     * to preselect them when the dialog opens again for the same stock.
     */
    public Map<Long, List<Long>> stockPoolMap = new HashMap<>();

    /**
     * Tab title views in tab order, filled as the navigator asks for them; updateTitleBold walks
     * this list by index.
     */
    public List<TextView> titleViews = new ArrayList<>();

    /**
     * Holds the most recent footer so removeNoMoreFooter can detach it; addNoMoreFooter creates a
     * new view each time.
     */
    public TextView footerView;

    @Override
    public void initLayout() {
        super.initLayout();
        // The layout must be set before binding, because ButterKnife resolves the @BindView ids
        // inside rootView.
        setContentLayout(R.layout.activity_hotstockrank);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            if (bundle.containsKey("key_industry")) {
                // Read with getInt, so the caller must store an int; it is widened to long here.
                industryCode = bundle.getInt("key_industry");
            }
            if (bundle.containsKey("key_profit")) {
                bundle.getInt("key_profit");

            }
            if (bundle.containsKey("key_position_just")) {
                bundle.getInt("key_position_just");

            }
            if (bundle.containsKey("key_time")) {
                hotType = bundle.getInt("key_time");
            }
        }
    }

    /**
     * Retry from the full-page error view: restarts at page 0 without showing the list loader.
     */
    private void retryPageLoad() {
        currentPage = 0;
        requestStockRankList();
    }

    /**
     * Retry from the list error view: restarts at page 0 and also shows the list loader, which the
     * reply handler hides again.
     */
    private void retryListLoad() {
        currentPage = 0;
        requestStockRankList();
        list_loading_view.showLoading();
    }

    /**
     * Merges the dialog result: when the stock already has a cached list, the new ids are appended
     * to it as given; otherwise the given list itself becomes the cached value.
     */
    private void cacheSelectedPools(long innerCode, List pools) {
        if (stockPoolMap.get(innerCode) != null) {
            List<Long> arr = stockPoolMap.get(innerCode);
            if (arr != null) {
                arr.addAll(pools);
            } else {
                stockPoolMap.put(innerCode, pools);
            }
        } else {
            stockPoolMap.put(innerCode, pools);
        }
    }


    @Override
    public void finishRefresh() {
        super.finishRefresh();
        // Called from each reply and error path so the pull-to-refresh spinner always stops,
        // whichever way the request ends.
        if ((refresh_layout != null))
            refresh_layout.finishRefresh();
    }

    // 添加“数据已全部加载完毕”底部提示
    public final void addNoMoreFooter() {
        // A new TextView on every call; callers run removeNoMoreFooter first so at most one footer
        // sits under the list.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dip2px(hostActivity, 15), 0, DensityUtils.dip2px(hostActivity, 15));
        footerView.setTextSize(12);
        stockRankAdapter.addFooterView(footerView);
    }

    //根据行业代码获取行业名称
    public final String getIndustryName(long dm) {
        // Linear scan by code; returns "" when the labels have not loaded yet or no label has code
        // dm.
        if (industryLabels != null && industryLabels.size() > 0) {
            for (SystemLableInfo systemLableInfo : industryLabels) {
                if (systemLableInfo.getDM() == dm) {
                    return systemLableInfo.getLabelName();
                }
            }
        }
        return "";
    }

    /**
     * The parameters are sent as one JSON string under AppUtils2.KEY_PARAMS. Example: tab 1, no
     * filter, first page gives {"token":…, "currentPage":0, "showNum":10, "scope":4}.
     */
    public final void requestStockRankList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // Code 1 means no industry filter, so the key is left out of the request entirely.
        if (industryCode != 1L) {
            params.put("industryCode", industryCode);
        }
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        if (hotType == 0) { //正向
            params.put("scope", 3);
        } else {  //负向
            params.put("scope", 4);
        }
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put(AppUtils2.KEY_PARAMS,
                JsonUtils.getGson().toJson(params));
        Map<String, String> headers = new HashMap<>();
        // Headers are sent empty; the reply hides the list loader, hands the body to
        // handleStockRankResponse, then hides the page loader.
        postRequest("/app/stock/getStockRankList.do", dataMap, headers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                list_loading_view.hideLoading();
                handleStockRankResponse(response);
                loading_view.hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                // A failed request keeps the rows already shown and switches the list area to its
                // error view.
                requestError.printStackTrace();
                list_loading_view.showError();
                loading_view.hideLoading();
                finishRefresh();
                // A failed load more is rolled back so the next one asks for the same page; e.g.
                // page 2 fails, currentPage drops back to 1, and the next scroll raises it to 2
                // again.
                if (currentPage > 0) {
                    currentPage--;
                    stockRankAdapter.loadMoreFail();
                }
            }
        });
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            // One tab per title; a null array yields no tabs.
            public int getCount() {
                return hotTypeTitles == null ? 0 : hotTypeTitles.length;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 12dp line width set below, not the width of the
                // title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setRoundRadius(8.0f);
                linePagerIndicator.setLineHeight(ScreenUtil.dp2px(3.0f));
                linePagerIndicator.setLineWidth(ScreenUtil.dp2px(12.0f));
                linePagerIndicator.setColors(getResources().getColor(R.color.ffFF6633));
                return linePagerIndicator;
            }

            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.ff212121));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.ffFF6633));
                colorTransitionPagerTitleView.setText(hotTypeTitles[index]);
                // Stored at its own index so titleViews lines up with hotType values in
                // updateTitleBold.
                titleViews.add(index, colorTransitionPagerTitleView);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-tapping the current tab is ignored, so it never triggers a duplicate
                        // request.
                        if (index == hotType) {
                            return;
                        }
                        // The indicator and bold state move first, then hotType and currentPage
                        // are reset, since requestStockRankList reads both fields when it builds
                        // the parameters.
                        indicatorHelper.handlePageSelected(index);
                        updateTitleBold(index);
                        hotType = index;
                        currentPage = 0;
                        requestStockRankList();
                        list_loading_view.showLoading();
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        // Adjust mode spreads the two tabs evenly over the indicator's width.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
        // No ViewPager drives this indicator; indicatorHelper does, so tab clicks must call
        // handlePageSelected themselves.
        indicatorHelper.attachMagicIndicator(magic_indicator);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed to goBack; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    public final void initViews() {
        // Both loaders get their own loading layouts and retry actions; the page loader restarts
        // quietly, while the list loader also shows a spinner.
        loading_view.setLoadingLayout(R.layout.layout_newselfstock_rank_stock_loading_view);
        loading_view.setOnRetryClickListener(() -> retryPageLoad());
        list_loading_view.setLoadingLayout(R.layout.layout_newselfstock_list_loading_view);
        list_loading_view.setOnRetryClickListener(() -> retryListLoad());

        // Static filter labels built in code; in this file their DM values are never read, and
        // only their selected flags are reset.
        SystemLableInfo topTenPercentLabel = new SystemLableInfo();
        topTenPercentLabel.setDM(1);
        topTenPercentLabel.setLabelName("行业前10%");
        industryRankLabels.add(topTenPercentLabel);

        SystemLableInfo bigAdjustmentLabel = new SystemLableInfo();
        bigAdjustmentLabel.setDM(1);
        bigAdjustmentLabel.setLabelName("大幅调仓");
        positionChangeLabels.add(bigAdjustmentLabel);


        SystemLableInfo newPositionLabel = new SystemLableInfo();
        newPositionLabel.setDM(2);
        newPositionLabel.setLabelName("有新仓");
        positionChangeLabels.add(newPositionLabel);

        SystemLableInfo clearedPositionLabel = new SystemLableInfo();
        clearedPositionLabel.setDM(3);
        clearedPositionLabel.setLabelName("有清仓");
        positionChangeLabels.add(clearedPositionLabel);

        // When the shared industry list is empty, labels are requested and copied once
        // onSystemLabelsLoaded fires. Otherwise AppUtils2.industryLabels is copied now.
        ArrayList<SystemLableInfo> arrayList = AppUtils2.industryList;
        if (arrayList == null || arrayList.size() == 0) {
            loadSystemLabels(1);
        } else {
            copyIndustryLabels();
        }

        initIndicator();
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so abs is the collapsed fraction; e.g. a range of 300 and an offset
                // of -150 give a title alpha of 0.5.
                float abs = Math.abs((verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                rl_title.setAlpha(abs);
                // Only a fully collapsed bar switches to the rounded top background; any partial
                // offset keeps the image background.
                if (abs == 1) {
                    view_bg_radio.setBackgroundResource(R.drawable.shape_top_bg_radio);
                } else {
                    view_bg_radio.setBackgroundResource(R.mipmap.ic_view_bg_radio_bg);
                }
            }
        });
        // The adapter wraps stockRankList itself, so clearing or appending to that list changes
        // what the adapter holds.
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        stockRankAdapter = new StockRankAdapter(R.layout.item_stock_rank_2, stockRankList);
        stockRankAdapter.setMode(1);
        list.setAdapter(stockRankAdapter);
        stockRankAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_rank_item) {
                    // The bounds check skips a click whose position no longer exists in the
                    // adapter data, for example after a refresh shrank the list.
                    if (stockRankAdapter.getData().size() > position) {
                        StockRankInfo dataResult = stockRankAdapter.getData().get(position);
                        PageActionLogInfo p = new PageActionLogInfo();
                        p.prevPageNo = "H266";
                        p.curPageNo = "H266";
                        p.cellType = 3;
                        p.actionCode = 2;
                        p.resourceId = dataResult.innerCode + "";
                        p.clickElementStr = "stock";
                        p.compCode = "addStockSelf";
                        // The add-to-pool click is logged before the dialog opens, whatever the
                        // user then picks.
                        AppUtils2.recordAction(hostActivity, p);
                        showSelectStockPoolDialog(dataResult);
                    }
                }
            }
        });
        stockRankAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // A row tap builds a minimal security entity with inner code, abbreviation and
                // code, then opens the detail page with the click log record attached.
                if (stockRankAdapter.getData().size() > position) {
                    StockRankInfo dataResult = stockRankAdapter.getData().get(position);
                    BaseSecuEntity entity = new BaseSecuEntity();
                    entity.setInnerCode(dataResult.getInnerCode());
                    entity.setSecuAbbr(dataResult.getSecuAbbr());
                    entity.setSecuCode(dataResult.getSecuCode());
                    PageActionLogInfo p = new PageActionLogInfo();
                    p.prevPageNo = "H266";
                    p.curPageNo = "H267";
                    p.cellType = 3;
                    p.actionCode = 1;
                    p.resourceId = dataResult.innerCode + "";
                    p.compCode = "stockDetail";
                    p.clickElementStr = "stock";
                    p.timestamp = System.currentTimeMillis();
                    AppUtils2.openStockDetail(entity, p);
                }
            }
        });
        stockRankAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request; the error listener undoes it if the
                // request fails.
                currentPage++;
                requestStockRankList();
            }
        }, list);
        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull to refresh restarts at page 0, so the reply replaces the list instead of
                // appending to it.
                currentPage = 0;
                requestStockRankList();
            }
        });

        // Order matters: the hint is rebuilt from the argument industryCode and the tab is
        // selected without animation from the argument hotType before the first request reads
        // both.
        refreshSelectHint(); //恢复筛选条件
        indicatorHelper.handlePageSelected(hotType, false);
        updateTitleBold(hotType);
        requestStockRankList();
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        {
            PageActionLogInfo p = new PageActionLogInfo();
            p.prevPageNo = "H266";
            p.curPageNo = "H266";
            p.compCode = "stockHot";
            p.clickElementStr = "stock";
            recordPageAction(p);
        }
        AppUtils2.onPageStart("H266");
    }


    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        // Requests still running are cancelled when the page hides, so a late reply is not applied
        // while the page is hidden.
        dismissLoadingDialog();
        cancelRequests();
        AppUtils2.onPageEnd("H266");
    }

    public final void handleStockRankResponse(ConfirmRequest response) {
        try {
            // The body is parsed into a generic JsonObject; a data field that is present but not
            // an array throws and lands in the catch block below.
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonElement dataElement = jsonObject.get(AppUtils2.KEY_DATA);
                // A JSON null data field is treated the same as a missing one.
                JsonArray jsonArray = (dataElement == null || dataElement.isJsonNull()) ? null : dataElement.getAsJsonArray();
                if (jsonArray == null) {
                    // An empty reply on page 0 shows the empty view; on a later page it marks the
                    // end of data, so load more is turned off and the footer appears.
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmpty(stockRankAdapter, list);
                    } else {
                        removeNoMoreFooter();
                        stockRankAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    finishRefresh();
                    return;
                }
                List<StockRankInfo> curList = JsonUtils.fromJsonArray(jsonArray,
                        StockRankInfo.class);
                if (curList == null || curList.size() == 0) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmpty(stockRankAdapter, list);
                    } else {
                        removeNoMoreFooter();
                        stockRankAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    finishRefresh();
                    return;
                }
                // With pageSize 10: page 0 returns 10 rows, the list is replaced and load more
                // stays on; page 1 returns 4 rows, the list reaches 14, load more turns off and
                // the footer is added.
                if (currentPage == 0) {
                    stockRankList.clear();
                }
                stockRankList.addAll(curList);
                // The load-more spinner is closed before the data is reset so the adapter leaves
                // its loading state.
                stockRankAdapter.loadMoreComplete();
                stockRankAdapter.setHotType(hotType);
                stockRankAdapter.setNewData(stockRankList);
                // The old footer is removed before the length check decides whether to add a new
                // one.
                removeNoMoreFooter();
                if (curList.size() < pageSize) {
                    stockRankAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    stockRankAdapter.setEnableLoadMore(true);
                }
                if (stockRankList.size() == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmpty(stockRankAdapter, list);
                }
            } else {
                // A non-success reply is handled like an empty page: the empty view on page 0, and
                // the end-of-data footer on later pages.
                if (currentPage == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmpty(stockRankAdapter, list);
                } else {
                    removeNoMoreFooter();
                    stockRankAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
            }
            finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
            // When parsing fails, the list loader shows its error state and any footer is removed.
            list_loading_view.showError();
            finishRefresh();
            if (currentPage == 0) {
                removeNoMoreFooter();
            } else {
                removeNoMoreFooter();
                stockRankAdapter.setEnableLoadMore(false);
            }
        }
    }

    public final void removeNoMoreFooter() {
        // Null until the first footer is made; afterwards it always points at the most recently
        // added footer.
        if (footerView != null) {
            stockRankAdapter.removeFooterView(footerView);
        }
    }

    /**
     * Runs on every popup dismiss; the active filter lives in industryCode, so
     * markSelectedIndustry rebuilds the flags the next time the popup opens.
     */
    public final void clearSelections() {
        if (industryLabels != null && industryLabels.size() > 0) {
            for (SystemLableInfo systemLableInfo : industryLabels) {
                systemLableInfo.setSelected(false);
            }
        }

        for (SystemLableInfo systemLableInfo : industryRankLabels) {
            systemLableInfo.setSelected(false);
        }

        for (SystemLableInfo systemLableInfo : positionChangeLabels) {
            systemLableInfo.setSelected(false);
        }
    }

    public void scrollAppBar(int dy) {
        // The cast needs appbar_layout to sit directly in a CoordinatorLayout, so that its layout
        // params are CoordinatorLayout params.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar_layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).onNestedPreScroll(coordinator, appbar_layout, magic_indicator, 0, dy, new int[]{0, 0}, 0);
        }
    }

    /**
     * Each label is cloned so that the selection flags set on this page do not change the shared
     * AppUtils2 list. An exception stops the copy and keeps whatever was cloned so far.
     */
    public final void copyIndustryLabels() {
        // Cleared first so that a second call, from initViews and then onSystemLabelsLoaded, does
        // not add every label twice.
        industryLabels.clear();
        try {
            for (SystemLableInfo systemLableInfo : AppUtils2.industryLabels) {
                industryLabels.add((SystemLableInfo) systemLableInfo.clone());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSystemLabelsLoaded() {
        super.onSystemLabelsLoaded();
        // Once labels arrive, the hint can show the industry name, since getIndustryName returned
        // "" while the list was empty.
        copyIndustryLabels();
        refreshSelectHint();
    }

    public final void markSelectedIndustry() {
        // With industryCode 5, the label whose DM is 5 is selected and all others are cleared;
        // with the no-filter code 1, every label is cleared unless one of them has DM 1.
        if (industryLabels != null && industryLabels.size() > 0) {
            for (SystemLableInfo systemLableInfo : industryLabels) {
                if (systemLableInfo.getDM() == industryCode) {
                    systemLableInfo.setSelected(true);
                } else {
                    systemLableInfo.setSelected(false);
                }
            }
        }
    }

    // 添加自选股
    public final void showSelectStockPoolDialog(StockRankInfo dataResult) {
        // A new dialog every time; its listener merges the chosen pools into stockPoolMap through
        // cacheSelectedPools.
        SelectToStockPoolDialog dialog = new SelectToStockPoolDialog(hostActivity);
        dialog.setSelectListener((innerCode, pools) -> cacheSelectedPools(innerCode, pools));
        dialog.setInnerCode(dataResult.innerCode);
        // The key is boxed as a Long to match the map's key type, because a boxed Integer never
        // equals a Long key and get would then return null.
        dialog.setSelectedIds(stockPoolMap.get((long) dataResult.innerCode));
        dialog.show();

    }


    public final void showIndustryPopup(View view) {
        // A fresh popup is built on each tap, and markSelectedIndustry first syncs the label flags
        // to the current industryCode.
        industryPopup = new PopupWindow();
        industryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        industryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        industryPopup.setOutsideTouchable(false);
        // Being focusable, with a background drawable set, lets the popup take key events, so the
        // back key closes it before it reaches the page.
        industryPopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        industryPopup.setBackgroundDrawable(dw);
        markSelectedIndustry();
        final View v = LayoutInflater.from(hostActivity).inflate(R.layout.layout_newselfstock_industry_pop, null);
        LinearLayout parent = (LinearLayout) v.findViewById(R.id.ll_industry_pop_parent);
        // The empty listener makes the content container clickable, so taps on its background are
        // consumed there.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_industry_pop);
        v.findViewById(R.id.iv_industry_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (industryPopup != null) {
                    industryPopup.dismiss();
                }
            }
        });
        TextView all_tv = (TextView) v.findViewById(R.id.tv_industry_pop_all);
        TextView finish_tv = (TextView) v.findViewById(R.id.tv_industry_pop_finish);
        // "All" clears every selection. The filter resets to 1 and the list reloads only when the
        // user taps finish.
        all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SystemLableInfo> list = industryAdapter.getData();
                Iterator<SystemLableInfo> it = list.iterator();
                while (it.hasNext()) {
                    SystemLableInfo info = it.next();
                    info.setSelected(false);
                }
                industryAdapter.notifyDataSetChanged();
            }
        });
        finish_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are joined with "、". If nothing is selected, industryCode is set to 1.
                List<SystemLableInfo> list = industryAdapter.getData();
                Iterator<SystemLableInfo> it = list.iterator();
                StringBuilder d = new StringBuilder();
                int p = 0;
                while (it.hasNext()) {
                    SystemLableInfo info = it.next();
                    if (info.isSelected()) {
                        // The last selected label sets the code; item taps keep at most one label
                        // selected, so in practice one name is joined at most.
                        industryCode = info.getDM();
                        if (p > 0) {
                            d.append("、");
                        }
                        d.append(info.getLabelName());
                        p++;
                    }
                }
                if (p > 0) {
                    tv_select_tv.setVisibility(View.VISIBLE);
                    tv_select_content.setVisibility(View.VISIBLE);
                    tv_select_content.setText(d.toString());
                } else {
                    // With nothing selected the filter falls back to "no industry" and the hint is
                    // hidden, before the list reloads from page 0.
                    industryCode = 1L;
                    tv_select_tv.setVisibility(View.INVISIBLE);
                    tv_select_content.setVisibility(View.INVISIBLE);
                }
                if (industryPopup != null) {
                    industryPopup.dismiss();
                }
                currentPage = 0;
                requestStockRankList();
                list_loading_view.showLoading();
            }

        });
        industryAdapter = new IndustryLabelAdapter(R.layout.item_newselfstock_industry_pop, industryLabels);
        // Labels are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        recyclerView.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (industryAdapter.getData() != null && industryAdapter.getData().size() > position) {
                    SystemLableInfo industry = industryAdapter.getData().get(position);
                    // Selection is single-choice: tapping the chosen label does nothing, so only
                    // "All" can clear it.
                    if (industry.isSelected()) {
                        return;
                    }
                    List<SystemLableInfo> list = industryAdapter.getData();
                    Iterator<SystemLableInfo> it = list.iterator();
                    while (it.hasNext()) {
                        SystemLableInfo info = it.next();
                        info.setSelected(false);
                    }
                    industry.setSelected(true);
                    industryAdapter.notifyDataSetChanged();
                }
            }
        });
        industryPopup.setAnimationStyle(0);
        industryPopup.setContentView(v);
        // The negative y offset of 77dp pulls the popup up to overlap its anchor instead of
        // dropping below it.
        industryPopup.showAsDropDown(view, 0, -DensityUtils.dip2px(hostActivity, 77));
        industryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The flags are reset on every dismiss, so closing with the X after tapping "All"
                // leaves the active filter unchanged.
                clearSelections();
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.iv_filter, R.id.iv_stockrank_details})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter: {
                // The title is forced fully opaque and the bar collapsed before the popup opens,
                // so the popup is positioned against the collapsed header.
                rl_title.setAlpha(1.0f);
                view_bg_radio.setBackgroundResource(R.drawable.shape_top_bg_radio);
                // e.g. an offset of -100 with a range of 300 gives 0.33, which is below 1, so the
                // bar is scrolled by the full range; an already collapsed bar is left alone.
                if (Math.abs(appBarOffset * 1.0f) / appbar_layout.getTotalScrollRange() < 1.0f) {
                    scrollAppBar(appbar_layout.getTotalScrollRange());
                }
                showIndustryPopup(view);
                break;
            }
            case R.id.btn_back: {
                goBack();
                break;
            }
            case R.id.iv_stockrank_details: {
                showExplainDialog();
                break;
            }
        }
    }

    public final void showExplainDialog() {
        // Shows an explanation of the ranking in a dialog whose only button dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("每市热股榜说明");
        builder.setMessage("个股热度根据组合近期的交易行为和交易数据生成正向热度榜和负向热度榜");
        builder.setPositiveButton("我已了解", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public final void refreshSelectHint() {
        StringBuilder content = new StringBuilder();
        // p counts active filters, and only the industry filter adds to it here; e.g. industryCode
        // 1 gives 0 and hides both hint views.
        int p = 0;
        if (industryCode != 1L) {
            p++;
            // If the labels have not loaded yet, this appends "", and onSystemLabelsLoaded calls
            // this method again afterwards.
            content.append(getIndustryName(industryCode));
        }
        if (p > 0) {
            tv_select_tv.setVisibility(View.VISIBLE);
            tv_select_content.setVisibility(View.VISIBLE);
            tv_select_content.setText(content.toString());
        } else {
            tv_select_tv.setVisibility(View.INVISIBLE);
            tv_select_content.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateTitleBold(int index) {
        // The list stays empty until the navigator has created its title views; in that case
        // nothing is changed.
        if (titleViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            TextView tv = titleViews.get(i);
            TextPaint paint = tv.getPaint();
            if (i == index) {
                // Fake bold is set on the text paint, so only the chosen tab is drawn bold while
                // the others are reset.
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
    }

}
