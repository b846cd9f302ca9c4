/*
 * Fragment screen that shows how portfolio returns are distributed, with a trading-enthusiasm
 * gauge, rise/flat/fall counts and a bar chart of portfolio counts per bucket, above a paged list
 * of portfolios. Two requests feed it: the summary request fills the gauge, counts and chart, and
 * the list request fills the adapter. Both requests are built from the shared filter fields
 * rateType, columType, industryCode, currentPage and pageSize. initViews must bind the views
 * before initAfterCreate wires the listeners and defers the first summary load until the main
 * thread is idle. Tab clicks change rateType and reload the summary; bar taps, industry picks,
 * pull-to-refresh and scrolling to the bottom reset or advance currentPage and reload the list.
 */
package com.fenveto.module.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupBarChatInfo;
import com.fenveto.common.entity.MarketWindIndicatorBaseInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.module.group.view.DealArdentView;
import com.fenveto.module.group.view.GroupUpDownBarChatView;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.group.view.ProportionHorizontalBar;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.SpUtils;
import app.combination.adapter.TopTwoGroupAdapter;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import app.ui.popup.style.BottomAnchorStyle;
import com.android.volley.VolleyError;
import com.binioter.guideview.Guide;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * 组合风向标
 */
public class GroupWindIndicatorFrag extends ResearchBaseFragment {

    /**
     * Passed to both the page-start and page-end analytics calls, so the two calls must use the
     * same value to pair up.
     */
    public String pageName = "GroupWindIndicatorFrag";

    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.deal_ardent_view)
    public DealArdentView deal_ardent_view;
    @BindView(R.id.tv_line_loading)
    public TextView tv_line_loading;
    @BindView(R.id.tv_line_retry)
    public TextView tv_line_retry;
    @BindView(R.id.indicator_income)
    public MagicIndicator indicator_income;
    @BindView(R.id.barchart_volume)
    public GroupUpDownBarChatView barchart_volume;
    @BindView(R.id.tv_bar_left_txt)
    public TextView tv_bar_left_txt;
    @BindView(R.id.iv_up)
    public ImageView iv_up;
    @BindView(R.id.iv_down)
    public ImageView iv_down;
    @BindView(R.id.tv_bar_right_txt)
    public TextView tv_bar_right_txt;
    @BindView(R.id.horizontal_bar)
    public ProportionHorizontalBar horizontal_bar;
    @BindView(R.id.iv_guide)
    public ImageView iv_guide;
    @BindView(R.id.ll_guide_high)
    public LinearLayout ll_guide_high;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_bar_sort)
    public TextView tv_bar_sort;
    @BindView(R.id.recycler_view_group)
    public RecyclerView recycler_view_group;
    @BindView(R.id.view_industry_filter)
    public IndustryFilterView view_industry_filter;
    @BindView(R.id.list_loading_view)
    public CustomListLoadingView list_loading_view;


    /**
     * magicIndicator
     */
    public String[] tabTitles = new String[]{"日超额", "日收益"};
    /**
     * No ViewPager is attached, so title clicks call handlePageSelected on this helper to move the
     * underline themselves.
     */
    public FragmentContainerHelper magicIndicatorHelper = new FragmentContainerHelper();

    /**
     * 收益和超额指标数据
     */
    public MarketWindIndicatorBaseInfo marketWindInfo;
    /**
     * Replaced by each summary response that carries a list; resetChartData zeroes the counts in
     * place rather than clearing the list.
     */
    public List<GroupBarChatInfo> barChatInfos = new ArrayList<>();
    /**
     * Rows gathered across pages; handleListResponse clears it only when currentPage is 0 and
     * appends otherwise, then hands it to the adapter.
     */
    public List<UpTopTwoGroupInfo> dataLst = new ArrayList<>();
    public TopTwoGroupAdapter groupAdapter;

    /**
     * 筛选默认参数
     */
    public int index = 0;
    /**
     * Taken from the tab index plus one, so tab 0 sends 1 and tab 1 sends 2; both the summary and
     * list requests send it.
     */
    public int rateType = 1;
    /**
     * Zero-based page index; valid pages run from 0 to totalPages - 1, and totalPages is
     * recomputed from dataCount on every list response.
     */
    public int currentPage = 0;
    public int totalPages = 0;
    public int pageSize = 15;
    /**
     * Replaced by the DM code of the label picked in the industry filter.
     */
    public int industryCode = 1;
    /**
     * Set from the tapped bar's column type and sent as columnType in the list request.
     */
    public int columType = 0;
    /**
     * Stops repeated bottom-of-scroll callbacks from firing several page requests; both list
     * callbacks clear it, success or error.
     */
    private boolean isLoadingNextPage = false;
    /**
     * Keeps a second summary response from scheduling another guide while one is pending or
     * showing; cleared when the guide is dismissed.
     */
    private boolean isGuideActive = false;
    /**
     * Runs the delayed guide on the main thread; releaseOnDestroy empties it so the guide cannot
     * open after the fragment is gone.
     */
    private final Handler guideHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab; every other key is left for the host to
        // handle.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated first because ButterKnife.bind looks up every @BindView
        // field inside contentView.
        inflateContent(R.layout.gourp_winddirect_frag);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // A null token removes every pending callback and message, including a guide runnable
        // still waiting out its 1000 ms delay.
        guideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        //loading视图点击
        loading_view.setLoadingLayout(R.layout.custom_error_layout);
        // A full-page error may come from either request, so retry reloads both the summary and
        // the list.
        loading_view.setOnRetryClickListener(() -> {
            loading_view.showLoading();
            loadDistribSummary();
            loadDistribList();
        });
        // List retry reloads only the list and keeps the current filters and page.
        list_loading_view.setOnRetryClickListener(() -> {
            list_loading_view.showLoading();
            loadDistribList();
        });

        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Bottom check: the largest scrollY is the child's height minus the viewport height,
            // e.g. 3000 - 1800 fires at scrollY 1200; the test uses exact equality.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                loadNextPage();
            }
        });

        //柱状图
        barchart_volume.bindSelectListener();
        // A new bar selection starts again from page 0 so the response replaces the rows instead
        // of appending, and the bar's label is shown as the sort text.
        barchart_volume.setOnSelectBarListener((timeStr, columnType) -> {
            currentPage = 0;
            columType = columnType;
            setSortText(timeStr);

            list_loading_view.setVisibility(View.VISIBLE);
            loadDistribList();
        });

        //刷新(table数据)
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            // Resets paging and reloads both parts; the refresh spinner stops only in the summary
            // callbacks, so the summary request decides when it ends.
            currentPage = 0;
            loadDistribSummary();
            loadDistribList();
        });

        recycler_view_group.setLayoutManager(new LinearLayoutManager(hostActivity));
        groupAdapter = new TopTwoGroupAdapter(R.layout.group_rv_item, new ArrayList<>());
        groupAdapter.setRankMode(index);
        recycler_view_group.setAdapter(groupAdapter);

        initIndustryFilter();
        initMagicIndicator();

        // Returning false makes the idle handler run once and then remove itself, so the summary
        // load waits until setup has drained the main queue.
        Looper.myQueue().addIdleHandler(() -> {
            loadDistribSummary();
            return false;
        });
    }

    /**
     * 搜索筛选条件
     */
    public final void initIndustryFilter() {
        view_industry_filter.setListener(new IndustryFilterView.FilterListener() {
            @Override
            public void onFilterClick(View moreBtnView) {
                // Tapping the filter's more button collapses the app bar first.
                collapseAppBar();
            }

            @Override
            public void onDataLoaded() {
            }

            @Override
            public void onIndustrySelected(SystemLableInfo topData) {
                // Picking an industry restarts from page 0; the list stays hidden until
                // handleListResponse makes it visible again.
                industryCode = topData.getDM();
                currentPage = 0;
                //刷新列表数据
                list_loading_view.showLoading();
                hideRecyclerList();
                loadDistribList();
            }
        });
        if (AppUtils2.industryLabels != null && AppUtils2.industryLabels.size() != 0) {
            ArrayList<SystemLableInfo> labels = AppUtils2.industryLabels;
        }
    }

    public final void setSortText(String txt) {
        tv_bar_sort.setText(txt);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Pages are zero-based, so with totalPages 3 the pages requested are 0, 1 and 2, and
        // nothing is requested once currentPage reaches 2; the flag is set before the page
        // advances.
        if (!isLoadingNextPage && currentPage < totalPages - 1) {
            isLoadingNextPage = true;
            currentPage += 1;
            loadDistribList();
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the analytics page span opened in onEnterPage under the same name and page code.
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        AppUtils2.trackPageEnd("H273");
        sendPageDisplayLog("H273");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        AppUtils2.trackPageStart("H273");
        // The title bar and bottom bar belong to the host activity and are shared, so they are
        // reset on each entry rather than once.
        setStatusBarDefault();
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.setBottomBarVisible(false);
        }
        initTitleBar();
    }

    /**
     * 加载收益和超额分布汇总、成交热情、风向标汇总柱状图信息
     */
    public void loadDistribSummary() {
        // The summary request always sends cycle 0 and type 1; only rateType varies, and the whole
        // map is sent as one JSON string under requestParamKey.
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("token", AppUtils2.token);
        reqData.put("rateType", rateType);
        reqData.put("cycle", 0);
        reqData.put("type", 1);
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put(AppUtils2.requestParamKey, gson.toJson(reqData));
        RequestHelper.request("/app/comb/getCombDistribut.do", reqMap, new HashMap<>(), this::onSummaryResponse, this::onSummaryError);
    }

    private void onSummaryError(VolleyError requestError) {
        // Shows the full-page error, stops the refresh spinner and swaps the chart's loading text
        // for the retry text.
        loading_view.showError();
        refresh_layout.finishRefresh();
        tv_line_loading.setVisibility(View.GONE);
        tv_line_retry.setVisibility(View.VISIBLE);
    }

    private void onSummaryResponse(ConfirmRequest request) {
        handleSummaryResponse(request);
    }

    public void loadDistribList() {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("token", AppUtils2.token);
        // The list request carries every filter field; showNum is the page size used in the
        // totalPages calculation.
        reqData.put("columnType", columType);
        reqData.put("rateType", rateType);
        reqData.put("industryCode", industryCode);
        reqData.put("showNum", pageSize);
        reqData.put("currentPage", currentPage);
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put(AppUtils2.requestParamKey, gson.toJson(reqData));
        RequestHelper.request("/app/comb/getCombDistributList.do", reqMap, new HashMap<>(), this::onListResponse, this::onListError);
    }

    private void onListError(VolleyError requestError) {
        // Clearing the flag lets a later scroll to the bottom request a page again.
        isLoadingNextPage = false;
        list_loading_view.showError();
    }

    private void onListResponse(ConfirmRequest request) {
        isLoadingNextPage = false;
        handleListResponse(request);
    }

    public final void handleSummaryResponse(ConfirmRequest request) {
        // The data object and the data list are read separately and type-checked, so a response
        // may update the gauge, the chart, both or neither.
        JsonObject resultJson = gson.fromJson(request.getResponseText(), JsonObject.class);
        if (AppUtils2.isSuccess(resultJson)) {
            JsonObject dataJson = resultJson.has(AppUtils2.dataObjectKey) && resultJson.get(AppUtils2.dataObjectKey).isJsonObject() ? resultJson.get(AppUtils2.dataObjectKey).getAsJsonObject() : null;
            JsonArray barChatJson = resultJson.has(AppUtils2.dataListKey) && resultJson.get(AppUtils2.dataListKey).isJsonArray() ? resultJson.get(AppUtils2.dataListKey).getAsJsonArray() : null;
            if (dataJson != null) {
                marketWindInfo = JsonUtils.fromJson(JsonUtils.toJson(dataJson), MarketWindIndicatorBaseInfo.class);
                updateSummaryViews();
            }
            if (barChatJson != null) {
                barChatInfos = JsonUtils.toList(barChatJson, GroupBarChatInfo.class);
                updateBarChart(barChatInfos);
                // The guide is only considered once chart data has arrived.
                showGuideIfNeeded();
            }
            // On success the full-page loading is hidden even if neither part was present.
            loading_view.hideLoadingWithAnimation();

            tv_line_retry.setVisibility(View.GONE);
        } else {
            //success false
            tv_line_retry.setVisibility(View.VISIBLE);
            loading_view.showError();
        }
        // Runs on both branches so the spinner and the loading text always end after a response.
        refresh_layout.finishRefresh();
        tv_line_loading.setVisibility(View.GONE);
    }

    public final void handleListResponse(ConfirmRequest request) {
        // Any exception while reading the response, such as a missing dataCount or a non-array
        // list, ends in the list error view.
        try {
            JsonObject resultJson = gson.fromJson(request.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(resultJson)) {
                JsonArray grouListJson = resultJson.get(AppUtils2.dataListKey).getAsJsonArray();
                int dataCount = resultJson.get("dataCount").getAsInt();
                // Ceiling division: dataCount 31 with pageSize 15 gives 2, and the remainder adds
                // 1 for 3 pages; 30 gives 2 and 0 gives 0.
                totalPages = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    totalPages += 1;
                }

                if (grouListJson != null) {
                    // Judged only by the size of this page: a full page of 15 gets the zero-height
                    // footer and a shorter page gets the no-more footer.
                    boolean hasNext = grouListJson.size() >= pageSize;
                    // Page 0 means a fresh query, so the rows from earlier pages are dropped
                    // before the new ones are added.
                    if (currentPage == 0) {
                        dataLst.clear();
                    }
                    dataLst.addAll(JsonUtils.toList(grouListJson, UpTopTwoGroupInfo.class));
                    groupAdapter.setNewData(dataLst);
                    // Footers are cleared before one is added, so appending pages never stacks
                    // several footers.
                    groupAdapter.removeAllFooterView();
                    //显示empty
                    if (dataLst.size() == 0) {
                        // The empty view is shown only when no rows are left after the merge;
                        // otherwise one of the two footers is added.
                        EmptyViewHelper.showEmptyView(groupAdapter, R.drawable.zanwushuju);
                    } else {
                        if (hasNext) {
                            addEmptyFooter();
                        } else {
                            addNoMoreFooter();
                        }
                    }
                    list_loading_view.hideLoading();
                    recycler_view_group.setVisibility(View.VISIBLE);
                } else {
                    list_loading_view.showError();
                }
            } else {
                //success false
                list_loading_view.showError();
            }
        } catch (Exception e) {
            list_loading_view.showError();
        }
    }

    public final void hideRecyclerList() {
        recycler_view_group.setVisibility(View.GONE);
    }

    public final void addNoMoreFooter() {
        // Inflated with a null parent because the adapter attaches the view as a footer.
        View footView = LayoutInflater.from(hostActivity).inflate(R.layout.no_more_data_layout, null);
        groupAdapter.addFooterView(footView);
    }

    public final void addEmptyFooter() {
        View footView = LayoutInflater.from(hostActivity).inflate(R.layout.zero_height_footer, null);
        groupAdapter.addFooterView(footView);
    }

    @OnClick({R.id.tv_line_retry})
    public void clickRetryLineData() {
        // Retries only the chart summary, showing the loading text in place of the retry text
        // until a response arrives.
        tv_line_loading.setVisibility(View.VISIBLE);
        tv_line_retry.setVisibility(View.GONE);
        loadDistribSummary();
    }

    @OnClick({R.id.tv_deal_top_tips})
    public void clickDealArdent() {
        // Opens an explanation dialog for the trading-enthusiasm gauge with a single dismiss
        // button.
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("成交热情说明");
        builder.setMessage("基于星河组合中，近一年最活跃的2000个模拟组合的成交额统计得出(按交易日每日成交额排序，当前处于什么位置)");
        builder.setNegativeButton("我已了解", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

    /**
     * Clears the host activity's title bar and rebuilds it; its back button calls resetMainTab,
     * the same as the hardware back key.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.c_fafafa));
                titleBar.setTitle("星河组合风向标");
                titleBar.setTitleColor(hostResources.getColor(R.color.text_color_1));
                titleBar.addTopTextView(null, R.drawable.back_btn_bg_style, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        }
    }

    /**
     * Collapses the bar by feeding the behavior a simulated non-touch nested pre-scroll whose dy
     * equals the full scroll range, as if the filter view had scrolled that far; the consumed
     * array is thrown away, and nothing happens unless the behavior is an AppBarLayout.Behavior.
     */
    public void collapseAppBar() {
        // Manually perform a scroll to ensure that the AppBar appears collapsed.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar_layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int totalScrollRange = appbar_layout.getTotalScrollRange();

            appBarLayoutBehavior.onNestedPreScroll(coordinatorLayout, appbar_layout, view_industry_filter, 0, totalScrollRange, new int[]{0, 0}, ViewCompat.TYPE_NON_TOUCH);
        }
    }

    /**
     * 更新柱状图数据
     *
     * @param chatInfos 柱状图数据
     */
    public final void updateBarChart(List<GroupBarChatInfo> chatInfos) {
        // The chart scale is the largest combNum, e.g. counts 3, 9 and 4 give 9; an empty list
        // gives 0.
        int maxNum = 0;
        maxNum = chatInfos.size() > 0 ? chatInfos.get(0).getCombNum() : 0;
        for (int j = 0; j < chatInfos.size(); j++) {
            if (maxNum < chatInfos.get(j).getCombNum()) {
                maxNum = chatInfos.get(j).getCombNum();
            }
        }
        barchart_volume.setBarChatData(chatInfos, maxNum, 1);
    }

    /**
     * Builds the rate-type tabs from tabTitles; each title view also switches between bold and
     * normal type on selection, beyond the color change.
     */
    public final void initMagicIndicator() {
        CommonNavigator navigation = new CommonNavigator(hostActivity);
        navigation.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 12 dp width instead of the title's
                // width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(hostActivity, 3.0F));
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(hostActivity, 12.0F));
                linePagerIndicator.setRoundRadius(10);
                linePagerIndicator.setColors(getResources().getColor(R.color.c_e94222));
                return linePagerIndicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setOnClickListener(v -> {
                    magicIndicatorHelper.handlePageSelected(index);
                    // The second tab gives rateType 2. Only the summary is reloaded here, and the
                    // chart is zeroed first so old bars do not show while it loads.
                    rateType = index + 1;
                    tv_line_loading.setVisibility(View.VISIBLE);
                    resetChartData();
                    loadDistribSummary();
                });
                return simplePagerTitleView;
            }
        });
        indicator_income.setNavigator(navigation);
        magicIndicatorHelper.attachMagicIndicator(indicator_income);
    }

    public final void updatePortfolioIndicators() {
        // Called only from updateSummaryViews after its null check, so marketWindInfo is non-null
        // here.
        int inUpCombNum = marketWindInfo.getPortfolioRise();
        int inFlatCombNum = marketWindInfo.getPortfolioFlat();
        int inDownCombNum = marketWindInfo.getPortfolioFall();

        //初始状态，方便后面来回更改数据
        iv_up.setVisibility(View.VISIBLE);
        iv_down.setVisibility(View.VISIBLE);
        tv_bar_left_txt.setVisibility(View.VISIBLE);
        tv_bar_right_txt.setVisibility(View.VISIBLE);

        //涨
        if (inUpCombNum != 0 && inFlatCombNum == 0 && inDownCombNum == 0) {
            tv_bar_left_txt.setText("涨 " + inUpCombNum + "个");
            tv_bar_left_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_e94222));
            iv_up.setImageResource(R.drawable.shouye_hangqing_icon_shang_zhu);
            tv_bar_right_txt.setVisibility(View.INVISIBLE);
            iv_down.setVisibility(View.INVISIBLE);
        }
        //平
        if (inUpCombNum == 0 && inFlatCombNum != 0 && inDownCombNum == 0) {
            tv_bar_left_txt.setVisibility(View.INVISIBLE);
            tv_bar_right_txt.setVisibility(View.INVISIBLE);
            iv_up.setVisibility(View.INVISIBLE);
            iv_down.setVisibility(View.INVISIBLE);
        }
        //跌
        if (inUpCombNum == 0 && inFlatCombNum == 0 && inDownCombNum != 0) {
            tv_bar_left_txt.setVisibility(View.INVISIBLE);
            iv_up.setVisibility(View.INVISIBLE);
            tv_bar_right_txt.setText("跌 " + inDownCombNum + "个");
            iv_down.setImageResource(R.drawable.shouye_hangqing_icon_xia_zhu);
            tv_bar_right_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_f8312f));
        }
        //涨 平
        if (inUpCombNum != 0 && inFlatCombNum != 0 && inDownCombNum == 0) {
            tv_bar_left_txt.setText("涨 " + inUpCombNum + "个");
            tv_bar_left_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_e94222));
            iv_up.setImageResource(R.drawable.shouye_hangqing_icon_shang_zhu);
            tv_bar_right_txt.setText("平 " + inFlatCombNum + "个");
            iv_down.setImageResource(R.drawable.shouye_hangqing_icon_ping_zhu);
            tv_bar_right_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_999999));
        }
        //涨 跌
        if (inUpCombNum != 0 && inFlatCombNum == 0 && inDownCombNum != 0) {
            tv_bar_left_txt.setText("涨 " + inUpCombNum + "个");
            tv_bar_left_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_e94222));
            iv_up.setImageResource(R.drawable.shouye_hangqing_icon_shang_zhu);
            tv_bar_right_txt.setText("跌 " + inDownCombNum + "个");
            iv_down.setImageResource(R.drawable.shouye_hangqing_icon_xia_zhu);
            tv_bar_right_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_f8312f));
        }
        //平 跌
        if (inUpCombNum == 0 && inFlatCombNum != 0 && inDownCombNum != 0) {
            tv_bar_left_txt.setText("平 " + inFlatCombNum + "个");
            tv_bar_left_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_999999));
            iv_up.setImageResource(R.drawable.shouye_hangqing_icon_ping_zhu);
            tv_bar_right_txt.setText("跌 " + inDownCombNum + "个");
            iv_down.setImageResource(R.drawable.shouye_hangqing_icon_xia_zhu);
            tv_bar_right_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_f8312f));
        }
        //涨 平 跌
        if (inUpCombNum != 0 && inFlatCombNum != 0 && inDownCombNum != 0) {
            // With all three counts non-zero the labels show only rise and fall, e.g. 5/2/3 shows
            // rise 5 on the left and fall 3 on the right.
            tv_bar_left_txt.setText("涨 " + inUpCombNum + "个");
            tv_bar_left_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_e94222));
            iv_up.setImageResource(R.drawable.shouye_hangqing_icon_shang_zhu);
            tv_bar_right_txt.setText("跌 " + inDownCombNum + "个");
            iv_down.setImageResource(R.drawable.shouye_hangqing_icon_xia_zhu);
            tv_bar_right_txt.setTextColor(ContextCompat.getColor(hostActivity, R.color.c_f8312f));
        }
    }

    /**
     * 更新汇总视图
     */
    public void updateSummaryViews() {
        if (marketWindInfo == null) {
            return;
        }
        // The enthusiasm fraction is scaled to 0-100 and truncated, e.g. 0.634 becomes 63, against
        // a maximum of 100.
        deal_ardent_view.setValues((int) (marketWindInfo.getEnthusiasmTransaction() * 100.0F), 100);
        // Counts are passed in the order rise, fall, flat.
        horizontal_bar.setValues(marketWindInfo.getPortfolioRise(), marketWindInfo.getPortfolioFall(), marketWindInfo.getPortfolioFlat());
        updatePortfolioIndicators();
    }

    /**
     * 切换日超额日收益时候把累计组合数清空
     */
    public final void resetChartData() {
        // Zeroes the counts in place and redraws, so the scale drops to 0 and the bars collapse
        // until the new summary replaces the list.
        if (barChatInfos != null && barChatInfos.size() > 0) {
            for (GroupBarChatInfo info : barChatInfos) {
                info.setCombNum(0);
            }
        }
        updateBarChart(barChatInfos);
    }

    public final void showGuideIfNeeded() {
        // The preference flag is written only when the guide is dismissed, so until then any later
        // chart response may schedule it again once the active flag clears.
        if (!isGuideActive && !SpUtils.getBoolean(hostActivity, "has_show_group_wind_guide")) {
            isGuideActive = true;
            guideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the 1000 ms delay the guide opens over the highlighted area and the
                    // animated GIF starts playing in iv_guide.
                    showGuide();
                    com.bumptech.glide.Glide.with(hostActivity).asGif().load(R.drawable.guide_group_1).into(iv_guide);
                }
            }, 1000L);
        }
    }

    public void showGuide() {
        com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
        // Highlights ll_guide_high behind a 150-alpha overlay, with fade-in and fade-out
        // animations and the BottomAnchorStyle component attached.
        builder.setTargetView(ll_guide_high);
        builder.setAlpha(150);
        builder.setHighTargetPadding(0);
        builder.setHighTargetGraphStyle(0);
        builder.setOverlayTarget(false);
        builder.setEnterAnimationId(android.R.anim.fade_in);
        builder.setExitAnimationId(android.R.anim.fade_out);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissal hides the GIF, allows scheduling again and saves the shown flag so the
                // guide is not offered on later visits.
                iv_guide.setVisibility(View.GONE);
                isGuideActive = false;
                SpUtils.putBoolean2(hostActivity, "has_show_group_wind_guide", true);
            }
        });
        builder.addComponent(new BottomAnchorStyle());
        Guide popup = builder.createGuide();
        popup.setShouldCheckLocInWindow(true);
        popup.show(hostActivity);
    }
}
