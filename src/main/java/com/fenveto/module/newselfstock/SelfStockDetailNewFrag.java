/*
 * Shows one stock's detail page: the quote block, the time-line chart with a landscape K-line
 * entry, the index link, the recommendation, income and hot-position cards, and two bottom tabs,
 * each with its own sub-tab row. The stock id and the quote reach the page through setters or
 * through the arguments read in restorePendingLogs. initAfterCreate then wires the clicks, binds
 * the quote, builds the three indicator rows and adds the two child fragments. A pull-down, or an
 * isRefresh argument, calls requestStockQuote, and onQuoteLoaded replaces stockVo and re-runs
 * bindStock. innerCode, stockVo and the tab indices are shared by all of these steps.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.fenveto.R;
import com.fenveto.common.ctrl.CtrlTimeLineChartView;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.newselfstock.view.SelfStockIncomeView;
import com.fenveto.module.newselfstock.view.StockFirstRecommendView;
import com.fenveto.module.newselfstock.view.StockHotGroupPositionView;
import com.fenveto.module.selfstock.fragment.SelfStockKLineHorizontalScreenActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.stock.group.DealTabFrag;
import app.stock.group.ViewPointTabFrag;
import app.ui.DensityUtils;

/**
 * 股票详情（个股）：行情、分时图、K线入口、首推组合、收益榜、组合持仓热度，以及底部的
 * 组合动向 / 观点两个Tab。宿主是 StockIndexDetailHomeFrag（fg_root），宿主先取到行情再通过
 * setInnerCode / setStockVo 等交给本页。页面代码 H267。
 */
public class SelfStockDetailNewFrag extends ResearchBaseFragment {

    // Bundle keys used by every page that opens the stock detail (through StockIndexDetailHomeFrag).
    public static final String keyInnerCode = "innerCode";
    public static final String keySecuCode = "secuCode";
    public static final String keySecuAbbr = "secuAbbr";
    public static final String keySecuClass = "secuClass";
    public static final String keySelectTab = "selectTab";
    public static final String keyCategoryId = "categoryId";
    public static final String keyIsAdded = "isAdded";
    public static final String keyToTop = "toTop";
    public static final String keyFromType = "fromType";
    public static final String keyIsRefresh = "isRefresh";

    // Older names of the same keys; they carry the same values so that either name opens the page.
    public static final String KEY_INNER_CODE = keyInnerCode;
    public static final String KEY_SECU_CODE = keySecuCode;
    public static final String KEY_SECU_ABBR = keySecuAbbr;
    public static final String KEY_SECU_CLASS = keySecuClass;
    public static final String KEY_CATEGORY_ID = keyCategoryId;
    public static final String KEY_STOCK_ABBR = keySecuAbbr;
    public static final String KEY_STOCK_CODE = keySecuCode;
    public static final String KEY_SECU_MARKET = "secuMarket";
    public static final String KEY_SUFFIX = "suffix";
    public static final String KEY_STOP = "stop";
    public static final String KEY_IS_SELF_STOCK = "isSelfStock";
    public static final String STOCK_DETAIL_STOCK_INNER_CODE = keyInnerCode;
    public static final String STOCK_DETAIL_STOCK_ABBR = keySecuAbbr;
    public static final String STOCK_DETAIL_STOCK_CODE = keySecuCode;

    /**
     * initAfterCreate and bindStock use these views without null checks, so they must be assigned
     * by the time those methods run.
     */
    public ConsecutiveScrollerLayout scroll_layout;
    public SelfStockIncomeView view_self_stock_income;
    public MagicIndicator indicator;
    public MagicIndicator indicator_view_point;
    public MagicIndicator indicator_group;
    public View view_divider_second;
    public ImageView iv_filter;
    public TextView tv_total_value;
    public LinearLayout ll_total_value;
    public NestedScrollView nested_scroll_view;
    public RelativeLayout rl_indicator;
    public SmartRefreshLayout refresh_layout;
    public View view_divider_income;
    public BasePageBannerView basePageBannerView;
    public TextView tv_select_stock_name;
    public TextView tv_select_index_name;
    public RelativeLayout rl_select_index;
    public StockFirstRecommendView view_first_rec;
    public StockHotGroupPositionView view_stock_hot;

    // Quote block and time line, looked up by id (not in the binding).
    public TextView stock_price;
    public TextView stock_zd;
    public TextView stock_zdf;
    public TextView tv_open;
    public TextView tv_high;
    public TextView tv_low;
    public TextView tv_amount;
    /**
     * Besides showing the time line, a tap on this chart opens the landscape chart with period 0.
     */
    public CtrlTimeLineChartView time_line_chart;

    /** The host's title bar; kept so the page can reach it (set before the page is added). */
    public RelativeLayout filterLayout;
    /**
     * Stock id used by the quote request, the hot-position card, the chart and both child tabs.
     * createFragments copies it into the children only once, so set it (by setter or by the
     * innerCode argument) before initAfterCreate.
     */
    public int innerCode;
    /**
     * -1 means unset: initAfterCreate passes the value to the income card only when it is 0 or
     * more.
     */
    public int identityType = -1;
    /**
     * When true, initAfterCreate scrolls after layout so that the bottom-tab bar (rl_indicator)
     * moves to the top.
     */
    public boolean toTop = false;
    /**
     * Latest quote. It stays null until setStockVo or a successful response, and bindStock and
     * openKLine do nothing while it is null.
     */
    public StockVo stockVo;

    /** Bottom tabs: 0 portfolio moves (DealTabFrag), 1 viewpoints (ViewPointTabFrag). */
    public String[] tabTitles = {"组合动向", "观点"};
    /**
     * Sub tabs of main tab 0; onTabClick forwards the chosen index to DealTabFrag.showTab.
     */
    public String[] groupTabTitles = {"动向", "组合持仓"};
    /**
     * Sub tabs of main tab 1; viewPointTabIndex selects index 1 at start and is passed to
     * ViewPointTabFrag.defaultTab.
     */
    public String[] viewPointTabTitles = {"精选", "最新", "深度"};
    public int tabIndex = 0;
    public int groupTabIndex = 0;
    public int viewPointTabIndex = 1;
    /**
     * Children in tab order, filled by createFragments: 0 is dealTabFrag, 1 is viewPointTabFrag.
     * showTab ignores any index outside this list.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public DealTabFrag dealTabFrag;
    public ViewPointTabFrag viewPointTabFrag;
    /**
     * These helpers run without a ViewPager: each one only moves the selection of its
     * MagicIndicator when handlePageSelected is called by hand.
     */
    public FragmentContainerHelper tabHelper = new FragmentContainerHelper();
    public FragmentContainerHelper groupTabHelper = new FragmentContainerHelper();
    public FragmentContainerHelper viewPointTabHelper = new FragmentContainerHelper();

    /** Filter of the portfolio-moves tab: identity 0 all, 1 institutions, 2 individuals. */
    public int filterIdentityType = 0;
    /**
     * The position in this array is the identity passed to the deal tab's filter and kept in
     * filterIdentityType.
     */
    public String[] filterTitles = {"全部", "机构", "个人"};

    @Override
    public void initViews() {
        super.initViews();
        // Must run before ButterKnife.bind and findViewInContent, because both read contentView.
        inflateContent(R.layout.fragment_self_stock_detail_new);
        ButterKnife.bind(this, contentView);
        stock_price = findViewInContent(R.id.stock_price);
        stock_zd = findViewInContent(R.id.stock_zd);
        stock_zdf = findViewInContent(R.id.stock_zdf);
        tv_open = findViewInContent(R.id.tv_open);
        tv_high = findViewInContent(R.id.tv_high);
        tv_low = findViewInContent(R.id.tv_low);
        tv_amount = findViewInContent(R.id.tv_amount);
        time_line_chart = findViewInContent(R.id.time_line_chart);
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        if (args == null) {
            return;
        }
        // Only keys present in args overwrite fields, so values already given through the setters
        // survive a bundle that lacks them.
        if (args.containsKey(keyInnerCode)) {
            innerCode = args.getInt(keyInnerCode);
        }
        if (args.containsKey(keySelectTab)) {
            tabIndex = args.getInt(keySelectTab);
        }
        if (args.containsKey(keyToTop)) {
            toTop = args.getBoolean(keyToTop);
        }
        // A page written on this stock (e.g. a new viewpoint) asks for a reload on return.
        if (args.getBoolean(keyIsRefresh, false)) {
            requestStockQuote();
            // viewPointTabFrag is null before createFragments; in that case only the quote is
            // reloaded.
            if (viewPointTabFrag != null) {
                viewPointTabFrag.refreshCurrent();
            }
        }
    }

    @Override
    public void initAfterCreate() {
        // Order matters: bindStock needs the views, initTabs must attach the indicators before
        // showTab calls handlePageSelected, and createFragments must fill the list before showTab.
        super.initAfterCreate();
        refresh_layout.setOnRefreshListener(this::onRefresh);
        rl_select_index.setOnClickListener(v -> openIndexDetail());
        contentView.findViewById(R.id.kline).setOnClickListener(v -> openKLine(2));
        time_line_chart.setOnClickListener(v -> openKLine(0));
        if (identityType >= 0) {
            view_self_stock_income.setIdentityType(identityType);
        }
        view_stock_hot.setInnerCode(innerCode);
        bindStock();
        initTabs();
        createFragments();
        // A selectTab at or past the tab count falls back to 0, so selectTab=5 shows the
        // portfolio-moves tab. A negative value passes this check, and showTab then returns
        // without selecting a tab.
        showTab(tabIndex < fragments.size() ? tabIndex : 0);
        if (toTop) {
            // post defers the scroll until after layout, when rl_indicator has its final position.
            scroll_layout.post(() -> scroll_layout.scrollToChild(rl_indicator));
        }
    }

    /** Fills the quote block and the cards from stockVo; does nothing before a quote is set. */
    public final void bindStock() {
        // stock_price is null before initViews, so an early setStockVo only stores the quote;
        // initAfterCreate binds it later.
        if (stockVo == null || stock_price == null) {
            return;
        }
        // xs is the decimal count, and 0 or less falls back to 2. For example, xs=3 gives "%.3f",
        // so 12.5 shows as 12.500.
        int digits = stockVo.getXs() > 0 ? stockVo.getXs() : 2;
        String fmt = "%." + digits + "f";
        // Red for a rise, green for a fall and dark grey when unchanged; price, change and percent
        // share this one color.
        int color = stockVo.getZd() > 0 ? Color.parseColor("#E94222") : stockVo.getZd() < 0 ? Color.parseColor("#33B850") : Color.parseColor("#333333");
        stock_price.setText(String.format(fmt, stockVo.getPrice()));
        stock_price.setTextColor(color);
        // Only positive values get "+"; a negative value already carries "-" from String.format.
        stock_zd.setText((stockVo.getZd() > 0 ? "+" : "") + String.format(fmt, stockVo.getZd()));
        stock_zd.setTextColor(color);
        // zdf is a fraction: 0.0123 shows as +1.23%, always with two decimals.
        stock_zdf.setText((stockVo.getZdf() > 0 ? "+" : "") + String.format("%.2f%%", stockVo.getZdf() * 100));
        stock_zdf.setTextColor(color);
        tv_open.setText("今开 " + String.format(fmt, stockVo.getOpen()));
        tv_high.setText("最高 " + String.format(fmt, stockVo.getHigh()));
        tv_low.setText("最低 " + String.format(fmt, stockVo.getLow()));
        tv_amount.setText("成交额 " + (TextUtils.isEmpty(stockVo.getAmountStr()) ? "--" : stockVo.getAmountStr()));
        if (!TextUtils.isEmpty(stockVo.getTotalMarketValueStr())) {
            ll_total_value.setVisibility(View.VISIBLE);
            tv_total_value.setText(stockVo.getTotalMarketValueStr());
        } else {
            ll_total_value.setVisibility(View.GONE);
        }
        // The index the stock belongs to: tapping opens that index's detail.
        if (stockVo.getMeixIndexInnerCode() > 0 && !TextUtils.isEmpty(stockVo.getMeixIndexName())) {
            rl_select_index.setVisibility(View.VISIBLE);
            tv_select_stock_name.setText(stockVo.getSecuAbbr());
            tv_select_index_name.setText(stockVo.getMeixIndexName());
        } else {
            rl_select_index.setVisibility(View.GONE);
        }
        view_first_rec.setData(stockVo.getFirstRecommend(), stockVo.getSecuAbbr());
        view_self_stock_income.setStockInfo(stockVo);
        // The chart is requested again on every bind, so each quote reload also reloads the time
        // line.
        time_line_chart.requestChartData(innerCode, 3, stockVo.getSecuClass());
    }

    public final void initTabs() {
        // Only the viewpoint row is selected here, without animation. The main row is selected
        // later by showTab, and the group row gets no selection until it is clicked.
        indicator.setNavigator(buildNavigator(tabTitles, 0));
        tabHelper.attachMagicIndicator(indicator);
        indicator_group.setNavigator(buildNavigator(groupTabTitles, 1));
        groupTabHelper.attachMagicIndicator(indicator_group);
        indicator_view_point.setNavigator(buildNavigator(viewPointTabTitles, 2));
        viewPointTabHelper.attachMagicIndicator(indicator_view_point);
        viewPointTabHelper.handlePageSelected(viewPointTabIndex, false);
    }

    /** level 0 = main tabs, 1 = portfolio-moves sub tabs, 2 = viewpoint sub tabs. */
    public final CommonNavigator buildNavigator(final String[] titles, final int level) {
        CommonNavigator navigator = new CommonNavigator(hostActivity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                lineIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                lineIndicator.setLineHeight(DensityUtils.dp2px(context, 3f));
                lineIndicator.setLineWidth(DensityUtils.dp2px(context, 12f));
                lineIndicator.setRoundRadius(10f);
                lineIndicator.setColors(Color.parseColor("#E94222"));
                return lineIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // Bold only while selected; onDeselected restores the normal weight.
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }
                };
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#E94222"));
                titleView.setTextSize(level == 0 ? 16f : 14f);
                titleView.setText(titles[index]);
                // The level tells onTabClick which row was tapped, so one adapter class serves all
                // three rows.
                titleView.setOnClickListener(v -> onTabClick(level, index));
                return titleView;
            }
        });
        return navigator;
    }

    private void onTabClick(int level, int index) {
        // Level 0 switches the child fragment. Level 1 and any other value store the sub index,
        // move their indicator and forward it to the matching child, skipping a child that is
        // still null.
        if (level == 0) {
            showTab(index);
        } else if (level == 1) {
            groupTabIndex = index;
            groupTabHelper.handlePageSelected(index);
            if (dealTabFrag != null) {
                dealTabFrag.showTab(index);
            }
        } else {
            viewPointTabIndex = index;
            viewPointTabHelper.handlePageSelected(index);
            if (viewPointTabFrag != null) {
                viewPointTabFrag.showTab(index);
            }
        }
    }

    public final void createFragments() {
        // The order of the add calls defines tab indices 0 and 1. Both children receive innerCode
        // through setUserId.
        dealTabFrag = new DealTabFrag();
        dealTabFrag.setUserId(innerCode);
        viewPointTabFrag = new ViewPointTabFrag();
        viewPointTabFrag.setUserId(innerCode);
        // The child starts on the same sub tab as the pre-selected viewpoint row.
        viewPointTabFrag.defaultTab = viewPointTabIndex;
        fragments.add(dealTabFrag);
        fragments.add(viewPointTabFrag);
    }

    /** Shows bottom tab index (hide/show, so each keeps its list) and its own sub tabs. */
    public void showTab(int index) {
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        tabIndex = index;
        tabHelper.handlePageSelected(index);
        // The sub-tab rows and the filter icon follow the main tab: the group row and the filter
        // go with 0, the viewpoint row with 1.
        indicator_group.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        iv_filter.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        indicator_view_point.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Only fragments already added are hidden. The target is added on its first visit and
            // shown on later ones, so each child is created once and keeps its list.
            if (i != index && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_content, fragment);
        }
        // commit is asynchronous, so the switch appears after the current frame is handled.
        ft.commit();
    }

    /** Filter of the portfolio-moves tab: who made the moves (all, institutions, individuals). */
    public void clickFilter(View view) {
        new AlertDialog.Builder(hostActivity)
                .setTitle("筛选")
                .setSingleChoiceItems(filterTitles, filterIdentityType, (dialog, which) -> {
                    filterIdentityType = which;
                    dialog.dismiss();
                    if (dealTabFrag != null) {
                        List<String> positions = new ArrayList<>();
                        positions.add("0");
                        // The chosen identity index goes in as the second argument; the other
                        // arguments are fixed values.
                        dealTabFrag.applyFilter(11, which, 0, positions);
                    }
                })
                .show();
    }

    private void onRefresh(RefreshLayout layout) {
        // The quote reload ends the refresh animation on both success and error; the hot-position
        // card and only the visible child list are reloaded alongside it.
        requestStockQuote();
        view_stock_hot.getCombComponentData();
        if (tabIndex == 0 && dealTabFrag != null) {
            dealTabFrag.refreshCurrent();
        } else if (tabIndex == 1 && viewPointTabFrag != null) {
            viewPointTabFrag.refreshCurrent();
        }
    }

    public final void requestStockQuote() {
        Map<String, Object> subPostParams = new HashMap<>();
        // innerCode and token are serialized as JSON under requestParamsKey, next to the action
        // code.
        subPostParams.put("innerCode", innerCode);
        subPostParams.put("token", AppUtils2.token);
        Map<String, Object> postParams = new HashMap<>();
        postParams.put(AppUtils2.requestParamsKey, gson.toJson(subPostParams));
        postParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/selfStock/getStockQuote.do", postParams, null, this::onQuoteLoaded, error -> {
            // On error only the animation stops, and the screen keeps the previous quote.
            if (refresh_layout != null) {
                refresh_layout.finishRefresh();
            }
        });
    }

    private void onQuoteLoaded(ConfirmRequest response) {
        // Stops the spinner first, so it also stops when parsing fails.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // stockVo is replaced only when the response is a success and its data is a JSON
            // object; otherwise the old quote stays on screen.
            if (AppUtils2.isSuccess(json) && json.has(AppUtils2.dataKey) && json.get(AppUtils2.dataKey).isJsonObject()) {
                stockVo = JsonUtils.fromJson(gson.toJson(json.get(AppUtils2.dataKey)), StockVo.class);
                bindStock();
            }
        } catch (Exception e) {
            AppLog.logError("getStockQuote: " + e.getMessage(), e, true);
        }
    }

    /** period: 0 time line, 2 day K (SelfStockKLineHorizontalScreenActivity's periods). */
    public final void openKLine(int period) {
        // Name, class and digits come from the quote, so taps before the first quote do nothing.
        if (stockVo == null) {
            return;
        }
        Intent intent = new Intent(hostActivity, SelfStockKLineHorizontalScreenActivity.class);
        intent.putExtra("stockName", stockVo.getSecuAbbr());
        intent.putExtra("periodInt", period);
        intent.putExtra("mInnerCode", innerCode);
        intent.putExtra("mSecuClass", stockVo.getSecuClass());
        intent.putExtra("secuCode", stockVo.getSecuCode());
        // Uses the same digit fallback as bindStock, so the chart and the quote block round alike.
        intent.putExtra("mDigit", stockVo.getXs() > 0 ? stockVo.getXs() : 2);
        intent.putExtra("secuMarket", stockVo.getSecuMarket());
        startActivity(intent);
    }

    public final void openIndexDetail() {
        // Same guard as the index row in bindStock, which only shows when this id is positive.
        if (stockVo != null && stockVo.getMeixIndexInnerCode() > 0) {
            AppUtils2.openIndexDetail(stockVo.getMeixIndexInnerCode(), null);
        }
    }

    public void setFilterLayout(RelativeLayout filterLayout) {
        this.filterLayout = filterLayout;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setToTop(boolean toTop) {
        this.toTop = toTop;
    }

    public void setStockVo(StockVo stockVo) {
        // Binds immediately when the views exist; otherwise bindStock's guard skips binding until
        // initAfterCreate.
        this.stockVo = stockVo;
        bindStock();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the host's main tab bar when this page is entered.
        hideMainTabView();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Drops the references to the child fragments held by this page.
        fragments.clear();
    }
}
