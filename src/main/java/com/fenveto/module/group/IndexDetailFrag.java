/*
 * Shows a market-index detail page: a quote header, a line chart, and a tab strip that switches
 * between child list fragments. setInnerCode, setStockVo and setAutoCollapse configure the
 * fragment before initAfterCreate. initAfterCreate binds any preset StockVo, which builds the tabs
 * for the index type, then loads chart data. A pull-to-refresh requests a new quote, parses it
 * into stockVo and binds it again; once the tabs exist, that bind only reloads the visible child.
 * The sort headers cycle one shared sortState and pass it to the visible child, while the label
 * dialog passes labelId to the indicator child.
 */
package com.fenveto.module.group;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.dialog.SelectGroupDateSortDialog;
import com.fenveto.module.group.view.GroupLineChatContainerView;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;
import com.fenveto.widget.CustomSelectMyGroupDialog;
import com.fenveto.widget.MyHorizontalScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.JsonUtils;
import app.ui.NumberFormatter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class IndexDetailFrag extends ResearchBaseFragment {

    @BindView(R.id.ll_sort)
    public LinearLayout ll_sort;
    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_income_type)
    public TextView tv_income_type, tv_money_title;
    @BindView(R.id.iv_sort_weight)
    public ImageView iv_sort_weight, iv_sort_change, iv_sort_create, iv_sort_arrow, iv_sw_sort_weight, iv_sw_type_sort_weight;
    @BindView(R.id.ll_weight)
    public LinearLayout ll_weight, ll_change_date, ll_create_date;
    @BindView(R.id.ll_group_sort)
    public LinearLayout ll_group_sort;
    @BindView(R.id.ll_sw_weight)
    public LinearLayout ll_sw_weight, ll_index_group_condition;
    @BindView(R.id.title_scrollview)
    public MyHorizontalScrollView mTitleScrollview;
    @BindView(R.id.line_chart)
    public GroupLineChatContainerView line_chart;
    @BindView(R.id.tv_open)
    public TextView tv_open;
    @BindView(R.id.tv_high)
    public TextView tv_high;
    @BindView(R.id.tv_low)
    public TextView tv_low;
    @BindView(R.id.tv_up_group)
    public TextView tv_up_group;
    @BindView(R.id.tv_hold_group)
    public TextView tv_hold_group;
    @BindView(R.id.tv_down_group)
    public TextView tv_down_group;
    @BindView(R.id.iv_introduction)
    public ImageView iv_introduction;
    @BindView(R.id.ll_sw_type_weight)
    public LinearLayout ll_sw_type_weight;
    @BindView(R.id.ll_sw_sort)
    public LinearLayout ll_sw_sort;
    @BindView(R.id.stock_price)
    public TextView stock_price;
    @BindView(R.id.stock_zd)
    public TextView stock_zd;
    @BindView(R.id.stock_zdf)
    public TextView stock_zdf;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.indicator)
    public MagicIndicator indicator;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;

    /**
     * Identifies the index in every request, in the chart and in each child fragment, so it must
     * be set before initAfterCreate.
     */
    public int innerCode;
    public String secuCode;
    public String secuAbbr;
    public StockVo stockVo;
    /**
     * When true, initAfterCreate collapses the app bar after a short delay; set through the bundle
     * or setAutoCollapse.
     */
    public boolean autoCollapse;
    /**
     * Copied from StockVo.getStop() on each bind; only the values 11 and 3 are checked, and both
     * force the low field to show 0.00.
     */
    public int stopStatus = -1;
    /**
     * Copied from StockVo.getType() on each bind and stays 1 when no StockVo is bound. It picks
     * the tab set, the header layout, the chart modes and the sort bars in showFragment.
     */
    public int type = 1;
    /**
     * 当前选中的行业标签id
     */
    public int labelId = 0;
    /**
     * 是否为下拉刷新后重新绑定数据
     */
    public boolean needRefresh = false;


    /**
     * Each title array lines up with the fragment list that initFragments builds: three titles for
     * the hit, ms and wind children when type is not 1, and two for the sw and wind children when
     * type is 1.
     */
    public String[] tabTitlesFull = {"资料", "成分股", "权重成分组合"};
    public String[] tabTitlesShort = {"成分股", "行业组合"};
    /**
     * The tab adapter reads this field. bindStockData sets it before initIndicator runs, so the
     * default matters only if the indicator is built with no bind.
     */
    public String[] currentTabTitles = tabTitlesFull;
    /**
     * The tab opened first. It may come from the bundle or setTabIndex, and showFragment updates
     * it on every accepted switch.
     */
    public int tabIndex = 0;

    //排序状态，依次在 0、1、-1 之间切换
    public int sortState;
    /**
     * 按不同情况显示不同fragment list
     */
    public List<Fragment> fragments = new ArrayList<>();

    public app.research.index.IndexDetailFragment indexHitFrag;
    public MsConstituentStockFrag msFrag;
    public SwConstituentStockFrag swFrag;
    public WindIndicatorChildFrag windFrag;
    /**
     * Keeps the MagicIndicator's selected position in step with tab clicks and with the first
     * selection made in bindStockData.
     */
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();

    /**
     * The column last clicked: "weight", "swWeight", "inDate" or "changeDate". It is sent with
     * sortState to the ms or sw child.
     */
    public String sortKey = "";
    /**
     * The child on screen. It is set in showFragment and checked with instanceof to decide which
     * child gets sort, refresh and label changes.
     */
    public Fragment currentFragment;
    /**
     * Built lazily on first use and kept, so its listeners are attached only once.
     */
    public SelectGroupDateSortDialog dateSortDialog;
    public CustomSelectMyGroupDialog myGroupDialog;

    /**
     * Starts with a neutral sort, no index, no auto-collapse and no label selected.
     */
    public IndexDetailFrag() {
        this.sortState = 0;
        this.innerCode = 0;
        this.autoCollapse = false;
        this.labelId = 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflates the page layout into contentView before ButterKnife binds the fields, because
        // the views it looks up must already exist.
        inflateContent(R.layout.fragment_index_detail);
        ButterKnife.bind(this, contentView);//把ButterKnife设置到模版上
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
    }

    /**********************************************请求网络 数据_开始*****************************************************/

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // Each value is replaced only when its key is in the bundle, so values set earlier through
        // the setters remain when a key is missing.
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey(SelfStockDetailNewFrag.keyInnerCode)) {
                innerCode = bundle.getInt(SelfStockDetailNewFrag.keyInnerCode);
            }
            if (bundle.containsKey(SelfStockDetailNewFrag.keyToTop)) {
                autoCollapse = bundle.getBoolean(SelfStockDetailNewFrag.keyToTop);
            }
            if (bundle.containsKey(SelfStockDetailNewFrag.keySelectTab)) {
                tabIndex = bundle.getInt(SelfStockDetailNewFrag.keySelectTab);
            }
        }
    }

    /**
     * 如果需要自动折叠，延迟 600ms 后折叠顶部栏
     */
    public final void collapseIfNeeded() {
        // The no-argument Handler posts to the calling thread's looper. initAfterCreate calls this
        // on the UI thread, so the collapse runs there 600 ms later.
        if (autoCollapse) {
            new Handler().postDelayed(this::onDelayedCollapse, 600);
        }
    }

    private void onDelayedCollapse() {
        collapseAppBar();
    }


    /**
     * 查询股票的行情信息
     */
    public final void requestStockQuote() {
        // The request fields go into one JSON string under PARAMS_KEY, and an action code is sent
        // next to it. requestHitList builds its parameters the same way.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("innerCode", innerCode);
        requestParam.put("token", AppUtils2.token);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.PARAMS_KEY, gson.toJson(requestParam));
        paramMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);

        // The success path parses and rebinds the quote. Both paths end the refresh animation, so
        // the spinner stops even when the request fails.
        requestData("/selfStock/getStockQuote.do", paramMap, null, this::onStockQuoteLoaded, this::onStockQuoteError);
    }

    private void onStockQuoteLoaded(ConfirmRequest result) {
        // parseStockQuote catches its own exceptions, so finishRefresh is still reached after a
        // bad response.
        parseStockQuote(result);
        refresh_layout.finishRefresh();
    }

    private void onStockQuoteError(VolleyError error) {
        refresh_layout.finishRefresh();
    }


    /**
     * Fetches the top groups for the chart. It is only called when type is neither 4 nor 5, and it
     * reuses the quote request's action code.
     */
    public final void requestHitList() {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("innerCode", innerCode);
        requestParam.put("token", AppUtils2.token);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.PARAMS_KEY, gson.toJson(requestParam));
        paramMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        // On failure the chart keeps its current state and no message is shown.
        requestData("/app/comb/getIndexHitList.do", paramMap, null, this::onHitListLoaded, error -> {
            // 错误静默处理
        });
    }

    private void onHitListLoaded(ConfirmRequest result) {
        parseTopGroups(result);
    }
    /**********************************************请求网络 数据_结束*****************************************************/


    /**********************************************设置初始化数据和视图_开始************************************************/

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The chart needs the index code before either getChatData here or the hit-list response
        // asks it for data.
        line_chart.setInnerCode(innerCode);
        iv_sort_arrow.setColorFilter(hostResources.getColor(R.color.colorFont));
        refresh_layout.setOnRefreshListener(this::onRefresh);
        myGroupDialog = new CustomSelectMyGroupDialog(activity);
        collapseIfNeeded();
        // Runs before the type check below because it copies type from the preset StockVo. With no
        // StockVo, type stays 1 and the hit list is requested.
        bindStockData();
        //画折线图
        if (type == 4 || type == 5) {
            // For types 4 and 5 the chart loads its data directly and hides its top views,
            // skipping the top-group request.
            line_chart.getChatData();
            line_chart.hideTopViews();
        } else {
            requestHitList();
        }

    }

    private void onRefresh(RefreshLayout refresh) {
        // The flag makes the bind after this quote arrives reload the visible child rather than
        // rebuild the tabs.
        needRefresh = true;
        requestStockQuote();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Runs after the base class has done its own release.
        clearReportSelections();
    }

    @OnClick
    public void clickIntroduction() {
        // The last clause depends on type: one wording for type 2 and another for all other types.
        String content = "指数成分组合中收益贡献排在前" + "10%的组合，" + "该部分组合贡献了指数" + "40%以上的权重，" + (type == 2 ? "每半年更新" : "每季度更新");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("权重成分组合说明");
        builder.setMessage(content);
        builder.setNegativeButton("我已了解", (dialog1, which) -> dialog1.dismiss());
        builder.showDialog();
    }

    @OnClick
    public void clickMsWeight() {
        updateSortState("weight");
    }

    /**
     * Every column shares one sortState that steps 0 → 1 → -1 → 0 on each click, whatever the key.
     * For example, after clicking weight (state 1) and then inDate, the state is -1, not 1.
     */
    public final void updateSortState(String key) {
        sortKey = key;
        if (sortState == 0) {
            sortState = 1;
        } else if (sortState == 1) {
            sortState = -1;
        } else if (sortState == -1) {
            sortState = 0;
        }

        // The clicked column shows the new state and the others are reset to the neutral icon of
        // state 0. The "weight" key is also used by the sw type header, so both weight icons
        // change together.
        if (key.equals("weight")) {
            iv_sort_weight.setImageResource(getSortIconRes(sortState));
            iv_sw_type_sort_weight.setImageResource(getSortIconRes(sortState));
            iv_sw_sort_weight.setImageResource(getSortIconRes(0));
            iv_sort_create.setImageResource(getSortIconRes(0));
            iv_sort_change.setImageResource(getSortIconRes(0));
        }

        if (key.equals("swWeight")) {
            iv_sw_sort_weight.setImageResource(getSortIconRes(sortState));
            iv_sort_weight.setImageResource(getSortIconRes(0));
            iv_sort_create.setImageResource(getSortIconRes(0));
            iv_sort_change.setImageResource(getSortIconRes(0));
        }
        if (key.equals("inDate")) {
            iv_sort_create.setImageResource(getSortIconRes(sortState));
            iv_sw_sort_weight.setImageResource(getSortIconRes(0));
            iv_sort_weight.setImageResource(getSortIconRes(0));
            iv_sort_change.setImageResource(getSortIconRes(0));
        }
        if (key.equals("changeDate")) {
            iv_sort_change.setImageResource(getSortIconRes(sortState));
            iv_sort_create.setImageResource(getSortIconRes(0));
            iv_sort_weight.setImageResource(getSortIconRes(0));
            iv_sw_sort_weight.setImageResource(getSortIconRes(0));
        }

        // Only the ms and sw children take the sort: the ms child reloads at once and the sw child
        // gets setSort. Any other visible child ignores the click, but sortKey and sortState are
        // still kept.
        if (currentFragment instanceof MsConstituentStockFrag) {
            msFrag.setSortAndReload(sortKey, sortState);
        }

        if (currentFragment instanceof SwConstituentStockFrag) {
            swFrag.setSort(sortKey, sortState);
        }

    }

    /**
     * Maps -1 to the down icon, 0 to the neutral icon and 1 to the up icon. Any other value
     * returns 0.
     */
    public final int getSortIconRes(int sortState) {
        int result = 0;
        switch (sortState) {
            case -1:
                result = R.mipmap.sort_down_red;
                break;
            case 0:
                result = R.mipmap.ic_rank_id_2;
                break;
            case 1:
                result = R.mipmap.sort_up_red;
                break;
        }
        return result;
    }

    @OnClick
    public void clickSwWeight() {
        updateSortState("swWeight");
    }

    @OnClick
    public void clickSwTypeWeight() {
        // Shares the "weight" key with clickMsWeight, so both buttons move the same icons and the
        // same sort.
        updateSortState("weight");
    }

    @OnClick
    public void clickCreateDate() {
        updateSortState("inDate");
    }

    @OnClick
    public void clickChangeDate() {
        updateSortState("changeDate");
    }


    /**
     * 绑定数据
     */
    public final void bindStockData() {
        // With no quote, nothing is bound and no tabs are built. A later quote response calls this
        // method again.
        if (stockVo == null) return;
        stopStatus = stockVo.getStop();
        type = stockVo.getType();
        // Both strings are computed up front, so they are set even when zd is zero. In that case
        // the three text colors keep whatever they had from the layout or the last bind.
        String price = AppUtils2.formatDecimal(stockVo.getXs(), stockVo.getZd());
        String zdf = AppUtils2.percentFormat.format(stockVo.getZdf());
        if (stockVo.getZd() > 0) {
            price = AppUtils2.formatDecimal(stockVo.getXs(), stockVo.getZd());
            zdf = AppUtils2.percentFormat.format(stockVo.getZdf());
            stock_zd.setTextColor(hostResources.getColor(R.color.up_color));
            stock_zdf.setTextColor(hostResources.getColor(R.color.up_color));
            stock_price.setTextColor(hostResources.getColor(R.color.up_color));
        }
        if (stockVo.getZd() < 0) {
            price = AppUtils2.formatDecimal(stockVo.getXs(), stockVo.getZd());
            zdf = AppUtils2.percentFormat.format(stockVo.getZdf());
            stock_zd.setTextColor(hostResources.getColor(R.color.down_color));
            stock_zdf.setTextColor(hostResources.getColor(R.color.down_color));
            stock_price.setTextColor(hostResources.getColor(R.color.down_color));
        }
        //设置id
        if (secuAbbr != null && secuAbbr.length() > 0 && secuCode != null && secuCode.length() > 0) {
        } else {
            // Caller-supplied code and name are kept only when both are non-empty. Otherwise both
            // are taken from the quote together.
            this.secuAbbr = stockVo.getSecuAbbr();
            this.secuCode = stockVo.getSecuCode();
        }

        this.stock_zd.setText(price);
        this.stock_zdf.setText(zdf);
        this.stock_price.setText(AppUtils2.formatDecimal(stockVo.getXs(), stockVo.getPrice()));
        // The price text size depends on the digits before the decimal point. For example, 12345.6
        // gives "12345", five characters, so size 20; 3021.5 gives "3021", four characters, so
        // size 24.
        String priceStr = String.valueOf(stockVo.getPrice());
        if (!TextUtils.isEmpty(priceStr)) {
            String[] split = priceStr.split("\\.");
            String integerPart = split[0];
            if (integerPart.length() > 4) {
                stock_price.setTextSize(20);
            } else {
                stock_price.setTextSize(24);
            }
        }
        this.tv_open.setText(AppUtils2.formatDecimal(stockVo.getXs(), stockVo.getOpen()));
        this.tv_high.setText(AppUtils2.formatDecimal(stockVo.getXs(), stockVo.getHigh()));
        this.tv_low.setText(AppUtils2.formatDecimal(stockVo.getXs(), stockVo.getLow()));
        // High, low and open are each compared with the last close: above uses up_color, below
        // uses down_color and equal uses colorFont.
        if (stockVo.getHigh() - stockVo.getLastClose() > 0)
            tv_high.setTextColor(hostResources.getColor(R.color.up_color));
        else if (stockVo.getHigh() - stockVo.getLastClose() < 0)
            tv_high.setTextColor(hostResources.getColor(R.color.down_color));
        else tv_high.setTextColor(hostResources.getColor(R.color.colorFont));
        if (stockVo.getLow() - stockVo.getLastClose() > 0)
            tv_low.setTextColor(hostResources.getColor(R.color.up_color));
        else if (stockVo.getLow() - stockVo.getLastClose() < 0)
            tv_low.setTextColor(hostResources.getColor(R.color.down_color));
        else tv_low.setTextColor(hostResources.getColor(R.color.colorFont));
        if (stockVo.getOpen() - stockVo.getLastClose() > 0)
            tv_open.setTextColor(hostResources.getColor(R.color.up_color));
        else if (stockVo.getOpen() - stockVo.getLastClose() < 0)
            tv_open.setTextColor(hostResources.getColor(R.color.down_color));
        else tv_open.setTextColor(hostResources.getColor(R.color.colorFont));
        // This override, and the stopStatus checks further down, replace the low text set above,
        // so they must stay after that setText.
        if (stockVo.getLow() == 100000) {
            tv_low.setText("0.00");
        }
        // The parsed hit list sets the same flag again.
        line_chart.setHasDetail(true);

        // Type 1 shows volume, uses the two short tabs and chart modes 2 and 4, and hides the
        // introduction and the group filter. Every other type shows net buy, uses the three full
        // tabs and chart modes 1 and 3.
        if (type == 1) {
            tv_money_title.setText("量(股)");
            tv_money.setText(stockVo.getVolumeStr());
            currentTabTitles = tabTitlesShort;
            iv_introduction.setVisibility(View.GONE);
            ll_index_group_condition.setVisibility(View.GONE);
            line_chart.setMode(2);
            line_chart.setDataMode(4);
        } else {
            // Net buy uses the up, down or dark-grey color by sign and is formatted by
            // NumberFormatter.formatWanYi.
            tv_money_title.setText("净买");
            if (stockVo.getNetBuyValue() > 0) {
                tv_money.setTextColor(hostResources.getColor(R.color.up_color));
            } else if (stockVo.getNetBuyValue() < 0) {
                tv_money.setTextColor(hostResources.getColor(R.color.down_color));
            } else {
                tv_money.setTextColor(hostResources.getColor(R.color.dark_grey_color));
            }

            tv_money.setText(NumberFormatter.formatWanYi(stockVo.getNetBuyValue()));
            currentTabTitles = tabTitlesFull;
            iv_introduction.setVisibility(View.VISIBLE);
            ll_index_group_condition.setVisibility(View.VISIBLE);

            line_chart.setMode(1);
            line_chart.setDataMode(3);
            // Within the non-1 branch, the sw weight header is shown only for type 3.
            if (type == 3) {
                ll_sw_weight.setVisibility(View.VISIBLE);
            } else {
                ll_sw_weight.setVisibility(View.GONE);
            }
            tv_up_group.setText(String.valueOf(stockVo.getCombUp()));
            tv_down_group.setText(String.valueOf(stockVo.getCombDown()));
            tv_hold_group.setText(String.valueOf(stockVo.getCombHold()));
        }

        if (stopStatus == 11) {
            tv_low.setText("0.00");
        }
        if (stopStatus == 3) {
            tv_low.setText("0.00");
        }
        // needRefresh is set by onRefresh and never cleared in this class. From the first
        // pull-to-refresh on, every bind after the tabs are built only reloads the current child.
        if (needRefresh && !fragments.isEmpty()) {//下拉刷新后通知当前子页面重新加载
            // Each child type has its own reload call. The ms child reloads with the current sort,
            // and the wind child calls refresh.
            if (currentFragment != null) {
                if (currentFragment instanceof MsConstituentStockFrag) {
                    msFrag.setSortAndReload(sortKey, sortState);
                }

                if (currentFragment instanceof SwConstituentStockFrag) {
                    swFrag.setSort(sortKey, sortState);
                }
                if (currentFragment instanceof WindIndicatorChildFrag) {
                    windFrag.refresh();
                }
            }

        } else {
            // fragments is only ever appended to, so this build must run once per instance. With
            // the shown callers, the first bind that has a StockVo builds the tabs, and every
            // later bind after a pull-to-refresh takes the reload branch instead.
            initFragments();
            initIndicator();
            showFragment(tabIndex);
            indicatorHelper.handlePageSelected(tabIndex);
        }
    }

    /**
     * Creates new children on every call and appends them. The order must follow currentTabTitles,
     * because tab index i shows fragments.get(i).
     */
    public final void initFragments() {
        indexHitFrag = new app.research.index.IndexDetailFragment();
        msFrag = new MsConstituentStockFrag();
        swFrag = new SwConstituentStockFrag();
        windFrag = new WindIndicatorChildFrag();
        windFrag.setIndicatorType(1);
        msFrag.setInnerCode(innerCode);
        swFrag.setInnerCode(innerCode);
        windFrag.setInnerCode(innerCode);
        msFrag.setLinkedScrollView(mTitleScrollview);
        msFrag.setSpanCount(type);
        indexHitFrag.setInnerCode(innerCode);
        // Type 1 gets the sw child then the wind child at group level 2. Other types get the hit
        // child, the ms child, then the wind child at group level 1.
        if (type == 1) {
            windFrag.setGroupLevel(2);
            fragments.add(swFrag);
        } else {
            fragments.add(indexHitFrag);
            windFrag.setGroupLevel(1);
            fragments.add(msFrag);
        }
        fragments.add(windFrag);
    }


    /**
     * 初始化 indicator
     */
    public final void initIndicator() {
        // Builds a CommonNavigator whose adapter reads currentTabTitles when it runs, so the
        // titles must be chosen before this is called.
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array gives an empty tab strip.
                return currentTabTitles == null ? 0 : currentTabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dp2px(activity, 3));
                indicator.setLineWidth(DensityUtils.dp2px(activity, 12));
                indicator.setRoundRadius(10);
                // The indicator line is a fixed 12 dp by 3 dp bar in up_color. The local variable
                // hides the MagicIndicator field inside this method.
                indicator.setColors(getResources().getColor(R.color.up_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Sets bold red text when selected and normal grey text when deselected. The
                // normal and selected colors set below use the same values.
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }
                };
                pagerTitleView.setNormalColor(Color.parseColor("#999999"));
                pagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                pagerTitleView.setTextSize(16);
                pagerTitleView.setText(currentTabTitles[index]);
                // Each title captures its own index, so a click selects that position in the
                // helper and shows the child at the same index.
                pagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                return pagerTitleView;
            }

            // Updates the indicator first, then swaps the child. If showFragment rejects an index
            // past the end of the list, the indicator still moves.
            private void onTitleClick(final int index, View tv) {
                indicatorHelper.handlePageSelected(index);
                showFragment(index);
            }
        });
        // The helper is attached after the navigator is set, so the handlePageSelected call in
        // bindStockData reaches a ready indicator.
        indicator.setNavigator(navigator);
        indicatorHelper.attachMagicIndicator(indicator);
    }

    /**********************************************设置初始化数据和视图_结束************************************************/


    /**********************************************页面生命周期_开始*****************************************************/

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();
        // The base class calls onSimuCombLoaded when the list arrives.
        requestSimuCombList();
    }

    @Override
    public void onSimuCombLoaded() {
        // Relies on myGroupDialog having been created in initAfterCreate.
        myGroupDialog.setCombList(combList);
    }

    @OnClick
    public void clickTimeSort() {
        showDateSortDialog();
    }

    public final void showDateSortDialog() {
        if (dateSortDialog == null) {
            dateSortDialog = new SelectGroupDateSortDialog(activity);
            // The selected label is passed in only when the dialog is first created. Later opens
            // reuse the dialog's own selection.
            dateSortDialog.setSelectedIndex(labelId);
            dateSortDialog.setOnDismissListener(this::onSortDialogDismiss);
            dateSortDialog.setListener(this::onLabelSelected);
        }
        // The arrow turns 180° while the dialog is open, and the dismiss listener turns it back to
        // 0°.
        rotateSortArrow(true);
        dateSortDialog.show();
    }

    private void onLabelSelected(ReportIndustryEntity industry) {
        labelId = industry.getLabelId();
        tv_income_type.setText(industry.getLabelName());
        // The label reaches the wind child only when it is the visible tab. Otherwise only labelId
        // and the label text change.
        if ((currentFragment instanceof WindIndicatorChildFrag) && windFrag != null) {
            windFrag.setType(labelId);
        }
    }

    private void onSortDialogDismiss(DialogInterface dialog) {
        rotateSortArrow(false);
    }

    public final void rotateSortArrow(boolean opened) {
        iv_sort_arrow.setRotation(opened ? 180f : 0f);
    }


    /**
     * 设置那个TabIndex页面
     */
    public void setTabIndex(int tabIndex) {
        // Only stores the index. It takes effect when bindStockData first builds the tabs; after
        // that, use showFragment to switch.
        this.tabIndex = tabIndex;
    }

    public final void showFragment(int index) {
        // Before the first successful bind there are no children, so tab clicks and sort changes
        // do nothing here.
        if (fragments.isEmpty()) return;

        // The bound check reads the requested index before it is stored as tabIndex on the next
        // line.
        if (index > fragments.size() - 1) {
            return;
        }
        this.tabIndex = index;


        // Sort bars for type 1: tab 0 shows the sw sort bar and the other tab shows the group sort
        // bar. For other types: tab 0 shows none, tab 1 shows the ms sort bar and tab 2 shows the
        // group sort bar.
        if (type == 1) {
            if (index == 0) {
                ll_group_sort.setVisibility(View.GONE);
                ll_sw_sort.setVisibility(View.VISIBLE);
                ll_sort.setVisibility(View.GONE);
            } else {
                ll_group_sort.setVisibility(View.VISIBLE);
                ll_sort.setVisibility(View.GONE);
                ll_sw_sort.setVisibility(View.GONE);
            }
        } else {
            if (index == 0) {
                ll_group_sort.setVisibility(View.GONE);
                ll_sort.setVisibility(View.GONE);
                ll_sw_sort.setVisibility(View.GONE);
            } else if (index == 1) {
                ll_group_sort.setVisibility(View.GONE);
                ll_sort.setVisibility(View.VISIBLE);
                ll_sw_sort.setVisibility(View.GONE);
            } else {
                ll_group_sort.setVisibility(View.VISIBLE);
                ll_sort.setVisibility(View.GONE);
                ll_sw_sort.setVisibility(View.GONE);
            }
        }

        // Children are hidden and shown, not replaced, so each child keeps its state and is added
        // to the container only the first time it is shown.
        FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
        //切换fragment前将所有Fragment进行隐藏处理
        for (int i = 0, size = fragments.size(); i < size; i++) {
            if (i != index) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    mTransaction.hide(fragment);
                }
            }
        }
        // Must be set before commit, because sort, refresh and label calls right after a switch
        // check this field.
        currentFragment = fragments.get(index);
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            mTransaction.show(fragment);
        } else {
            //采用add的方式添加fragment
            mTransaction.add(R.id.fl_main_container, fragment);
        }
        // commit() is asynchronous, so the show or add takes effect on a later main-thread pass.
        mTransaction.commit();

        //上报当前的页面编码
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H267";
        info.curPageNo = "H267";
        info.cellType = 3;
        info.actionCode = 2;
        // Logs tab 0 as "stockList" and any other tab as "combList", with the index code as the
        // resource id.
        info.compCode = (tabIndex == 0) ? "stockList" : "combList";
        info.clickElementStr = "index";
        info.resourceId = "" + innerCode;
        AppUtils2.savePageAction(activity, info);
    }


    /**
     * 操作 parse---  start
     */
    public final void parseTopGroups(ConfirmRequest result) {
        // Any parse failure, such as a missing list key, where Gson's get returns null and
        // getAsJsonArray then throws, ends in the catch and shows an empty top-group area. An
        // unsuccessful status changes nothing.
        try {
            JsonObject jsonObject = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject state = jsonObject;
                JsonArray array = state.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
                if (array != null) {
                    ArrayList<UpTopTwoGroupInfo> data = JsonUtils.toList(array, UpTopTwoGroupInfo.class);
                    line_chart.setUpTopGroupData(data);
                    line_chart.setHasDetail(true);
                } else {
                    line_chart.showEmptyTopGroup();
                    return;
                }
                // The chart data is requested only after the top groups are set, so the chart can
                // draw with them.
                line_chart.getChatData();
            }
        } catch (Exception e) {
            line_chart.showEmptyTopGroup();
        }
    }


    public void parseStockQuote(ConfirmRequest result) {
        try {
            JsonObject jsonObject = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject state = jsonObject;
                // The data object is converted back to JSON and read as a new StockVo, which
                // replaces the old one before rebinding.
                JsonObject stockState = state.get(AppUtils2.DATA_OBJECT_KEY).getAsJsonObject();
                if (stockVo != null) {
                    stockVo = null;
                }
                stockVo = JsonUtils.toObject(gson.toJson(stockState), StockVo.class);
                // Exceptions thrown during binding are also caught below and shown as a network
                // error toast.
                bindStockData();
            } else {
                // Shows an error toast and logs a warning with the server's message, or an empty
                // string when there is none; stockVo stays as it was.
                AppUtils2.showErrorToast(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.get_quotation_failure), Toast.LENGTH_SHORT);
                String message = jsonObject.has(AppUtils2.MESSAGE_KEY) ? jsonObject.get(AppUtils2.MESSAGE_KEY).getAsString() : "";
                AppLog.warn(hostResources.getString(R.string.exception_net_request) + message, true);
            }
        } catch (Exception e) {
            // Any exception while parsing or binding shows a generic toast and logs the error with
            // its message.
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.error(hostResources.getString(R.string.get_quotation_failure) + e.getMessage(), e, true);
        }
    }

    public void collapseAppBar() {
        // Called by the delayed task from collapseIfNeeded; it can also be called directly to
        // collapse the header at any time.
        appbar_layout.setExpanded(false);
    }

    public void setAutoCollapse(boolean autoCollapse) {
        // Only has an effect if called before initAfterCreate, which is the only caller of
        // collapseIfNeeded.
        this.autoCollapse = autoCollapse;
    }
    /**********************************************页面生命周期_结束*****************************************************/


    public void setInnerCode(int innerCode) {
        // Must be set before initAfterCreate, because the chart and the children read innerCode
        // when they are set up.
        this.innerCode = innerCode;
    }

    public void setStockVo(StockVo stockVo) {
        // Only stores the quote. It is bound in initAfterCreate or by the next quote response.
        this.stockVo = stockVo;
    }
}
