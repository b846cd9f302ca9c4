/*
 * Shows a paged, sortable ranking of stocks recommended by brokers. It loads two server responses:
 * one gives the filter labels (industries, months, companies), the other gives the ranked list for
 * the chosen month, rank period, sort and filters. Tab, filter and sort clicks change shared state
 * fields and then call refresh_layout.autoRefresh(). Its onRefresh resets currentPage and requests
 * both responses again; load-more asks only for the next page. parseBrokerList puts the first
 * three entries on a podium and the rest in two list views. The vipFlag from the list response
 * gates every click and decides whether an unlock panel replaces the list.
 */
package com.fenveto.module.selfstock.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.BrokerGoldHomeEntity;
import com.fenveto.common.entity.CompanyEntity;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.MonthEntity;
import com.fenveto.common.entity.PermissionFlagInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.selfstock.view.BrokerGoldRankItemView;
import com.fenveto.widget.MyHorizontalScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.stock.adapter2.BrokerGoldAdapter;
import app.stock.adapter2.BrokerStockAdapter;
import app.stock.adapter2.MonthAdapter;
import app.group.adapter2.IndustryTagAdapter;
import app.ui.popup.style.IndustryCompanyPopup;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views exist only after initViews has inflated the layout and ButterKnife has bound the fields,
 * so initAfterCreate and every later callback depend on that order. The EventBus registration made
 * in initAfterCreate is undone in releaseOnDestroy.
 */
@SuppressWarnings("deprecation")
public class BrokerGoldHomeFrag extends ResearchBaseFragment {
    /**
     * Its elevation is raised while content_scrollview is scrolled horizontally, and set back to
     * zero when the scroll returns to the start.
     */
    @BindView(R.id.cardView)
    public CardView cardView;

    /**
     * title_scrollview and content_scrollview are each given the other through setScrollView in
     * initAfterCreate.
     */
    @BindView(R.id.title_scrollview)
    public MyHorizontalScrollView title_scrollview;
    @BindView(R.id.content_scrollview)
    public MyHorizontalScrollView content_scrollview;
    /**
     * Shows content after a list response arrives and the error view when either request fails.
     * onLoadingRetry switches it back to loading.
     */
    @BindView(R.id.loading_layout)
    public LoadingLayout loading_layout;
    /**
     * Hidden together with refresh_layout and view_content_line when the list comes back empty.
     */
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    /**
     * Hidden when exactly three entries exist, because all three then sit in the podium.
     */
    @BindView(R.id.ll_content_list)
    public LinearLayout ll_content_list;
    /**
     * Holds industryAdapter, a BrokerStockAdapter that shows restBrokerList. A row position here
     * indexes restBrokerList.
     */
    @BindView(R.id.left_container_recyclerView)
    public RecyclerView left_container_recyclerView;
    /**
     * Horizontal row of industry tags. filterAdapter marks the tag at selectedIndustryIndex.
     */
    @BindView(R.id.rv_filter_list)
    public RecyclerView mFilterRecyclerView;
    /**
     * Holds brokerAdapter, which is fed the same restBrokerList as the left list, so a row lines
     * up position for position with the left list.
     */
    @BindView(R.id.right_container_recyclerView)
    public RecyclerView right_container_recyclerView;
    @BindView(R.id.recycler_view_month)
    public RecyclerView recycler_view_month;
    /**
     * Every reload goes through autoRefresh on this layout, so onRefresh is the single place where
     * a new first page is requested.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.view_divider)
    public View view_divider;
    @BindView(R.id.view_content_line)
    public View view_content_line;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_total_people)
    public TextView tv_total_people;

    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;
    @BindView(R.id.tv_more_org_name)
    public TextView tv_more_org_name;
    @BindView(R.id.tv_secu_abbr)
    public TextView tv_secu_abbr;
    @BindView(R.id.tv_secu_code)
    public TextView tv_secu_code;
    @BindView(R.id.tv_income_status)
    public TextView tv_income_status;
    @BindView(R.id.tv_month_income)
    public TextView tv_month_income;
    @BindView(R.id.tv_week_rank)
    public TextView tv_week_rank;
    @BindView(R.id.tv_month_rank)
    public TextView tv_month_rank;
    @BindView(R.id.tv_day_rank)
    public TextView tv_day_rank;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    /**
     * A TextView, despite its prefix, shown only when the list response has no entries.
     */
    @BindView(R.id.iv_data_empty)
    public TextView iv_data_empty;
    @BindView(R.id.tv_income_date_type)
    public TextView tv_income_date_type;
    /**
     * Its label follows the selected rank period, as set by updateRankTabs.
     */
    @BindView(R.id.tv_first_rate_field)
    public TextView tv_first_rate_field;


    /**
     * iv_broker_recommend and iv_month_income show the sort state of their column through
     * getSortIconRes.
     */
    @BindView(R.id.iv_broker_recommend)
    public ImageView iv_broker_recommend;
    @BindView(R.id.iv_month_income)
    public ImageView iv_month_income;

    /**
     * rank_item_second and rank_item_third show entries 1 and 2 of brokerList. Entry 0 fills the
     * rank_item_first views.
     */
    @BindView(R.id.rank_item_second)
    public BrokerGoldRankItemView rank_item_second;
    @BindView(R.id.rank_item_third)
    public BrokerGoldRankItemView rank_item_third;
    @BindView(R.id.rank_item_first)
    public LinearLayout rank_item_first;
    @BindView(R.id.iv_head_img_one)
    public CircleImageView iv_head_img_one;
    @BindView(R.id.iv_head_img_two)
    public CircleImageView iv_head_img_two;

    /**
     * Visible only when brokerList holds at least three entries.
     */
    @BindView(R.id.ll_rank_area)
    public LinearLayout ll_rank_area;
    @BindView(R.id.ll_single_people)
    public LinearLayout ll_single_people;
    @BindView(R.id.ll_more_people)
    public LinearLayout ll_more_people;
    @BindView(R.id.ll_broker_recommend)
    public LinearLayout ll_broker_recommend;
    @BindView(R.id.ll_month_income)
    public LinearLayout ll_month_income;
    /**
     * Shown whenever vipFlag is not 1. The list and the empty text are then hidden.
     */
    @BindView(R.id.ll_no_vip)
    public LinearLayout ll_no_vip;
    /**
     * Shown only when the tapped month is the one auto-selected on first load.
     */
    @BindView(R.id.ll_date_sort)
    public LinearLayout ll_date_sort;

    /**
     * industryAdapter and brokerAdapter always receive the same restBrokerList instance, so the
     * click handlers of both lists read restBrokerList.get(position).
     */
    public BrokerStockAdapter industryAdapter;
    public IndustryTagAdapter filterAdapter;
    public BrokerGoldAdapter brokerAdapter;
    public MonthAdapter monthAdapter;
    /**
     * Kept as a field because scrollFilterToSelected and scrollToSelectedIndustry query its
     * visible positions and item views.
     */
    public LinearLayoutManager filterLayoutManager;

    // 数据
    public List<BrokerGoldHomeEntity> brokerList = new ArrayList<>();
    /**
     * When brokerList has three or more entries this is brokerList.subList(3, size), a view backed
     * by brokerList. Otherwise it is brokerList itself.
     */
    public List<BrokerGoldHomeEntity>  restBrokerList = new ArrayList<>();
    /**
     * monthList, industryList and companyList are replaced wholesale by parseSearchLabels. Adapter
     * and popup positions index straight into them.
     */
    public List<MonthEntity> monthList = new ArrayList<>();
    public List<IndustryEntity> industryList = new ArrayList<>();
    public List<CompanyEntity> companyList = new ArrayList<>();

    // 状态
    public int selectedIndustryIndex = 0;
    public EquityDialog equityDialog;
    /**
     * A value of 0 means the next list response replaces brokerList instead of appending.
     * parseBrokerList raises it only on success: refresh sends 0 and success makes it 1, then
     * load-more sends 1 and success makes it 2.
     */
    public int currentPage = 0;
    /**
     * A response with fewer than pageSize items ends paging. For example, 7 items with pageSize 10
     * call finishLoadMoreWithNoMoreData.
     */
    public int pageSize = 10;
    /**
     * Empty until a sort header is tapped. After that it stays "recommendNum" or "monthRate", even
     * when the icon returns to default.
     */
    public String sortField = "";
    /**
     * Sent as is. toggleSortOrder only ever sets -1 or 1.
     */
    public int sortRule = -1;

    /**
     * Gates the month auto-selection so it happens only on the first label response that carries
     * data.
     */
    public boolean firstLoad = true; // 是否是第一次加载
    /**
     * Each sort state cycles 0 → -1 → 1 → 0 and picks the icon. State 0 still sends sortRule -1.
     */
    public int monthRateSortState = 0;
    public int recommendNumSortState = 0;

    /**
     * Read from data.vipFlag in the list response. It keeps its last value when the key is absent,
     * and 1 unlocks clicks.
     */
    public int vipFlag = 0;

    // 月份筛选相关
    public int selectedMonthIndex = 0;
    /**
     * Formatted as year, dash, two-digit month. Calendar.MONTH 8 becomes month 9, padded to "09".
     * Month clicks overwrite it with MonthEntity.getMonth().
     */
    public String yearMonth; // 当前选中的年月字符串

    /**
     * industryCode and companyCode stay 0 until a tag or the popup chooses one, and are sent
     * unchanged in every list request.
     */
    public int industryCode;

    public int companyCode;
    /**
     * Always updateRankTabs' index plus one.
     */
    public int listType = 1; //1=月榜，2=周榜，3=日榜

    /**
     * Created in initAfterCreate. parseSearchLabels pushes fresh industries and companies into it
     * after each label response.
     */
    public IndustryCompanyPopup filterPopup;

    @Override
    public void initViews() {
        super.initViews();
        // Inflates into contentView before binding, because ButterKnife looks the @BindView ids up
        // inside contentView.
        inflateContent(R.layout.frag_broker_gold_home);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Registered here and unregistered in releaseOnDestroy, so onReceiveEvent fires only while
        // the fragment is alive.
        EventBus.getDefault().register(this);
        loading_layout.setRetryListener(this::onLoadingRetry);
        // Each scroll view gets the other, giving the title row and the content area a reference
        // to each other.
        title_scrollview.setScrollView(content_scrollview);
        content_scrollview.setScrollView(title_scrollview);
        initIndustryContainer();
        initRightContainer();
        initMonthContainer();
        initFilterContainer();
        // Sets listType to 1 and the month labels before any request, so the first list request
        // asks for the month ranking.
        updateRankTabs(0);
        filterPopup = new IndustryCompanyPopup(hostActivity, hostActivity);
        filterPopup.setListener(new IndustryCompanyPopup.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int industryPosition, int companyPosition) {
                industryCode = industryList.get(industryPosition).getIndustryCode();
                companyCode = companyList.get(companyPosition).getCompanyCode();
                selectedIndustryIndex = industryPosition;
                filterAdapter.setSelectedPosition(selectedIndustryIndex);
                scrollFilterToSelected();
                refresh_layout.autoRefresh();
            }
        });

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to page 0 before requesting makes parseBrokerList clear brokerList
                // instead of appending to it.
                currentPage = 0;
                // Labels and list are requested at once, with no order between their callbacks.
                requestSearchLabels();
                requestBrokerList();
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                /* currentPage++ 在返回success后*/
                requestBrokerList();
            }
        });
        // Calendar.MONTH is zero-based, so one is added and single digits are padded with a
        // leading zero.
        Calendar now = Calendar.getInstance();
        int monthNow = now.get(Calendar.MONTH) + 1; // 月份从0开始，所以需要+1
        yearMonth = now.get(Calendar.YEAR) + "-" + (monthNow < 10 ? "0" + monthNow : String.valueOf(monthNow));
        // The first load runs 300 ms later on the handler of the calling thread, not during
        // creation itself.
        new Handler().postDelayed(this::loadAllData, 300);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed here and returns to the main tab instead of letting the host handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the host activity's shared title bar on every page entry, clearing what another
     * page left there. Nothing happens if the activity instance or its title bar is null.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("券商金股");
                titleBar.setTitleColor(hostResources.getColor(R.color.color_222222));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_ffffff));
                titleBar.addTopTextView(null, R.mipmap.back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                // The bottom text opens a fixed route, passing the title string as its argument.
                titleBar.addBottomTextViewWithSize("金股组合", 14, hostResources.getColor(R.color.color_626262), -1,  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppRouter.openUrlWithArg(hostActivity, "app://1304:{}", "月度金股组合" );
                    }
                });
            }
        }
    }

    private void loadAllData() {
        requestSearchLabels();
        requestBrokerList();
    }

    /**
     * Every piece of filter, sort and paging state is packed into one JSON string under
     * KEY_PARAMS. Changing any of those fields therefore changes only the next request.
     */
    public final void requestBrokerList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("yearMonth", yearMonth);
        params.put("sortField", sortField);
        params.put("sortRule", sortRule);
        params.put("companyCode", companyCode);
        params.put("industryCode", industryCode);
        params.put("listType", listType);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        // Success and failure are routed to onBrokerListSuccess and onBrokerListError.
        RequestHelper.requestSimple("/goldStock/getBrokerGoldStockListForApp.do", requestParams, new HashMap<>(),
                this::onBrokerListSuccess,
                this::onBrokerListError);
    }

    private void onBrokerListSuccess(ConfirmRequest request) {
        // The content view is shown afterwards, even when the response reports failure and nothing
        // is parsed.
        refresh_layout.finishLoadMore();
        parseBrokerList(request);
        refresh_layout.finishRefresh();
        loading_layout.showContent();
    }


    /**
     * Stops both refresh indicators so the layout does not stay stuck in a loading state.
     */
    private void onBrokerListError(com.android.volley.VolleyError requestError) {
        refresh_layout.finishRefresh();
        refresh_layout.finishLoadMore();
        loading_layout.showError();
    }


    /**
     * The label request carries only the token and yearMonth, so labels follow the selected month
     * and not the sort or filters.
     */
    public final void requestSearchLabels() {
        // 添加查询附加参数（月份筛选）
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("yearMonth", yearMonth);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        RequestHelper.requestSimple("/goldStock/getBrokerGoldStockSearchLabelForApp.do", paramsMap, new HashMap<>(),
                this::onSearchLabelSuccess,
                this::onSearchLabelError);
    }

    private void onSearchLabelSuccess(ConfirmRequest request) {
        parseSearchLabels(request);
    }


    /**
     * The labels and the list load in parallel, so whichever callback finishes last decides
     * whether the error or the content view remains.
     */
    private void onSearchLabelError(com.android.volley.VolleyError requestError) {
        loading_layout.showError();
    }

    /**
     * Any exception, such as a missing list or data key or a non-object data value, is caught and
     * shown as a toast. Fields already set before the throw keep their new values.
     */
    public final void parseBrokerList(ConfirmRequest request) {
        JsonObject response = gson.fromJson(request.getResponseBody(), JsonObject.class);
        try {
            if (AppUtils2.isSuccess(response)) {
                // 检查响应是否成功

                JsonArray jsonArray = response.get(AppUtils2.KEY_LIST).getAsJsonArray();
                JsonObject dataObj = response.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (dataObj != null && dataObj.has("vipFlag")) {
                    vipFlag = dataObj.get("vipFlag").getAsInt();
                }

                if (dataObj != null && dataObj.has("score")) {
                    int score = dataObj.get("score").getAsInt();
                    tv_score.setText(score + "积分可解锁");
                }

                // 解析列表数据
                if (jsonArray != null) {
                    // On page 0 the old list is cleared first. Later pages append, and each
                    // success moves currentPage up by one.
                    if (currentPage == 0) { // 首次加载或刷新
                        brokerList.clear();
                        currentPage++;
                    } else { // 加载更多
                        currentPage++;
                        // Ends the load-more animation from inside parsing, in addition to the
                        // call in onBrokerListSuccess.
                        refresh_layout.finishLoadMore(); // 触发加载更多完成
                    }

                    brokerList.addAll(JsonUtils.parseList(jsonArray, BrokerGoldHomeEntity.class));

                    // Checks the size of this page only, not the accumulated list.
                    if (jsonArray.size() < pageSize) { // 没有更多数据
                        refresh_layout.finishLoadMoreWithNoMoreData(); // 完成并设置没有更多数据
                    }

                    // 大于等于三条数据前三条处理展示
                    if (brokerList.size() >= 3) {
                        ll_rank_area.setVisibility(View.VISIBLE);
                        ll_content_list.setVisibility(View.VISIBLE);
                        // With exactly three entries the lower list would be empty, so it is
                        // hidden.
                        if (brokerList.size() == 3) {
                            //只有三条的时候隐藏剩余列表
                            ll_content_list.setVisibility(View.GONE);
                        }
                        bindTopThreeBrokers();
                        // 第三名之后的数据
                        restBrokerList = brokerList.subList(3, brokerList.size());
                        brokerAdapter.setNewData(restBrokerList);
                        industryAdapter.setNewData(restBrokerList);
                        industryAdapter.setShowRank(false);
                    } else {
                        // 少于三条全部作为剩余数据处理
                        restBrokerList = brokerList;
                        industryAdapter.setShowRank(true);
                        brokerAdapter.setNewData(restBrokerList);
                        industryAdapter.setNewData(restBrokerList);
                        ll_content_list.setVisibility(View.VISIBLE);
                        ll_rank_area.setVisibility(View.GONE);
                    }

                    // An empty result first takes the branch above, which hides the podium, and is
                    // then hidden here as a whole.
                    if (brokerList.size() == 0) {
                        ll_content.setVisibility(View.GONE);
                        iv_data_empty.setVisibility(View.VISIBLE);
                        view_content_line.setVisibility(View.GONE);
                        refresh_layout.setVisibility(View.GONE);
                    } else {
                        ll_content.setVisibility(View.VISIBLE);
                        iv_data_empty.setVisibility(View.GONE);
                        view_content_line.setVisibility(View.VISIBLE);
                        refresh_layout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when the list array is null. For non-VIP users it hides the list and
                // the empty text, leaving only the unlock panel.
                if (vipFlag == 1) {
                    ll_no_vip.setVisibility(View.GONE); //去开通不展示
                } else {
                    ll_no_vip.setVisibility(View.VISIBLE); //去开通展示
                    iv_data_empty.setVisibility(View.GONE);
                    refresh_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "数据异常");
        }
    }

    /**
     * Requires brokerList to hold at least three entries. It returns early when entry 0 has no
     * head images, which leaves the podium views and click listeners from the previous bind in
     * place.
     */
    public final void bindTopThreeBrokers() {

        BrokerGoldHomeEntity stock1 = brokerList.get(0);
        BrokerGoldHomeEntity stock2 = brokerList.get(1);
        BrokerGoldHomeEntity stock3 = brokerList.get(2);


        if (stock1 == null || stock1.getHeadImageUrls() == null || stock1.getHeadImageUrls().size() == 0) {
            return;
        }

        // When recommendNum is over 1, the second avatar is read from headImageUrls index 1, so at
        // least two URLs are expected in that case.
        if (stock1.getRecommendNum() > 1) {
            ll_more_people.setVisibility(View.VISIBLE);
            ll_single_people.setVisibility(View.GONE);
            iv_head_img_two.setVisibility(View.VISIBLE);
            ImageLoader.loadNoCache(getContext(), stock1.getHeadImageUrls().get(1), iv_head_img_two);
            tv_total_people.setText("等" + stock1.getRecommendNum() + "家");
        } else {
            ll_more_people.setVisibility(View.GONE);
            ll_single_people.setVisibility(View.VISIBLE);
            iv_head_img_two.setVisibility(View.GONE);
        }

        String brokerName = stock1.getCompanyAbbr();
        String analystName = stock1.getUserName();
        String headUrl = stock1.getHeadImageUrls().get(0);
        tv_org_name.setText(brokerName);
        tv_more_org_name.setText(brokerName);
        // The divider appears only when both the analyst and the broker name are present, since it
        // separates them.
        if (!TextUtils.isEmpty(analystName) && !TextUtils.isEmpty(brokerName)) {
            view_divider.setVisibility(View.VISIBLE);
        } else {
            view_divider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(brokerName)) {
            tv_org_name.setVisibility(View.VISIBLE);
        } else {
            tv_org_name.setVisibility(View.GONE);
        }
        tv_user_name.setText(analystName);
        tv_secu_abbr.setText(stock1.getSecuAbbr());
        // The code and suffix are joined with no separator between them.
        tv_secu_code.setText(stock1.getSecuCode() + stock1.getSuffix());
        tv_income_status.setText("调入状态：" + stock1.getStatus());
        CharSequence rateText = NumberFormatter.formatPercentWithSizes(stock1.getMonthRate(), 12, 12);
        tv_month_income.setText(rateText);
        ImageLoader.loadNoCache(getContext(), headUrl, iv_head_img_one);
        rank_item_second.setGoldItem(stock2);
        rank_item_third.setGoldItem(stock3);
        // 设置点击事件
        rank_item_first.setOnClickListener(v -> {
            if (vipFlag == 1) {
                Bundle bd = new Bundle();
                bd.putInt("webview_from_page", 6);
                AppRouter.openUrl(hostActivity, stock1.getUrlFunction(), "", bd);
            } else {
                ToastHelper.showShortToast(this.hostActivity, "暂无权限");
            }
        });
        rank_item_second.setOnClickListener(v -> {
            if (vipFlag == 1) {
                Bundle bd = new Bundle();
                bd.putInt("webview_from_page", 6);
                AppRouter.openUrl(hostActivity, stock2.getUrlFunction(), "", bd);
            } else {
                ToastHelper.showShortToast(this.hostActivity, "暂无权限");
            }
        });
        rank_item_third.setOnClickListener(v -> {
            if (vipFlag == 1) {
                Bundle bd = new Bundle();
                bd.putInt("webview_from_page", 6);
                AppRouter.openUrl(hostActivity, stock3.getUrlFunction(), "", bd);
            } else {
                ToastHelper.showShortToast(this.hostActivity, "暂无权限");
            }
        });

    }

    /**
     * Each label list is replaced only when its key is present and not JSON null, otherwise the
     * previous list stays. No try/catch surrounds this parsing.
     */
    public final void parseSearchLabels(ConfirmRequest request) {
        JsonObject response = gson.fromJson(request.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(response)) {
            JsonObject dataObj = response.get(AppUtils2.KEY_DATA).getAsJsonObject();
            if (dataObj != null) {
                // 初始化行业筛选标签
                if (dataObj.has("industryList") && !dataObj.get("industryList").isJsonNull()) {
                    industryList = JsonUtils.parseList(dataObj.get("industryList").getAsJsonArray(), IndustryEntity.class);
                }
                // 初始化月份筛选标签
                if (dataObj.has("monthList") && !dataObj.get("monthList").isJsonNull()) {
                    this.monthList = JsonUtils.parseList(dataObj.get("monthList").getAsJsonArray(), MonthEntity.class);
                }
                if (dataObj.has("companyList") && !dataObj.get("companyList").isJsonNull()) {
                    companyList = JsonUtils.parseList(dataObj.get("companyList").getAsJsonArray(), CompanyEntity.class);
                }

                // Only the number after the dash of each "year-month" string is compared with the
                // current month, so "Y-05" matches May of any year. When several entries match,
                // the last one wins.
                if (firstLoad) {
                    int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    for (int i = 0; i < monthList.size(); i++) {
                        String month = monthList.get(i).getMonth();
                        int monthInt = Integer.valueOf(month.split("-")[1]);
                        if (monthInt == currentMonth) {
                            selectedMonthIndex = i;
                            monthAdapter.setSelectedPosition(i);
                        }
                    }
                }
                // Cleared after any response with a data object, even when no month matched.
                firstLoad = false;
                // The adapters and the popup are always given the freshly parsed lists, so their
                // positions stay in step with the fields.
                monthAdapter.setNewData(monthList);
                filterAdapter.setNewData(industryList);
                filterPopup.setIndustries(industryList);
                filterPopup.setCompanies(companyList);
                filterPopup.updateData();
            }
        }
    }

    /**
     * Logs the page entry, rebuilds the title bar, then checks permission. With no cached
     * permission info it asks the activity to load it, and the result comes back through
     * onReceiveEvent.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H248");
        initTitleBar();
        PermissionFlagInfo info = AppUtils2.permissionFlagInfo;
        if (info != null) {
            // An authFlag of 0 means authorization failed. Enterprise accounts get the audit
            // dialog and others get the deal dialog, and either dialog's button returns to the
            // main tab.
            if (info.getAuthFlag() == 0) {
                // 鉴权失败 显示鉴权弹窗 企业账号需要显示无权限弹窗
                if (!WYResearchActivity.instance.currentFragment.isEnterpriseAccount() || WYResearchActivity.instance.currentFragment == null) {
                    WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetMainTab();
                        }
                    });
                } else {
                    WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resetMainTab();
                        }
                    });
                }
            }
        } else {
            WYResearchActivity.instance.loadPermissionByPage(7, "P7", true);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H248");
        AppUtils2.logPageLeave("H248");
    }

    /**
     * clickDay, clickWeek and clickMonth pass tab indices 2, 1 and 0, giving listType 3, 2 and 1.
     * They then reload from the first page.
     */
    @OnClick
    public void clickDay() {
        updateRankTabs(2); // 日
        currentPage = 0;
        refresh_layout.autoRefresh();
    }

    @OnClick
    public void clickWeek() {
        updateRankTabs(1); // 周
        currentPage = 0;
        refresh_layout.autoRefresh();
    }

    @OnClick
    public void clickMonth() {
        updateRankTabs(0); // 月
        currentPage = 0;
        refresh_layout.autoRefresh();
    }

    /**
     * The layout manager is kept in a field so scrollFilterToSelected can query which tags are
     * visible.
     */
    public final void initFilterContainer() {
        filterLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);
        filterAdapter = new IndustryTagAdapter(R.layout.recycler_filter_item, new ArrayList<>());
        mFilterRecyclerView.setLayoutManager(filterLayoutManager);
        mFilterRecyclerView.setAdapter(filterAdapter);
        // 设置默认选中的筛选项
        filterAdapter.setSelectedPosition(selectedIndustryIndex);
        // A tag click changes only industryCode. companyCode keeps whatever the popup last set.
        mFilterRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (vipFlag == 1) {
                    selectedIndustryIndex = position;
                    industryCode = industryList.get(position).getIndustryCode();
                    filterAdapter.setSelectedPosition(selectedIndustryIndex);
                    scrollFilterToSelected();
                    currentPage = 0;
                    refresh_layout.autoRefresh();
                } else {
                    ToastHelper.showShortToast(hostActivity, "暂无权限");
                }
            }
        });
    }


    /**
     * Month clicks store the month string in yearMonth, switch the tabs back to the month ranking
     * and reload. The refresh resets currentPage, so no explicit reset is needed.
     */
    public final void initMonthContainer() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);
        right_container_recyclerView.setHasFixedSize(true);
        right_container_recyclerView.setNestedScrollingEnabled(false);
        monthAdapter = new MonthAdapter(R.layout.broker_gold_home_month_item, new ArrayList<>());
        recycler_view_month.setLayoutManager(layoutManager1);
        recycler_view_month.setAdapter(monthAdapter);
        recycler_view_month.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (vipFlag == 1) {
                    monthAdapter.setSelectedPosition(position);
                    yearMonth = monthList.get(position).getMonth();
                    monthAdapter.notifyDataSetChanged();
                    updateRankTabs(0); // 月
                    // The date-sort bar shows only for the month auto-selected on first load, and
                    // is hidden for any other month.
                    if (selectedMonthIndex == position) {
                        ll_date_sort.setVisibility(View.VISIBLE); // 显示日期排序
                    } else {
                        ll_date_sort.setVisibility(View.GONE); // 隐藏日期排序
                    }
                    refresh_layout.autoRefresh();
                } else {
                    ToastHelper.showShortToast(hostActivity, "暂无权限");
                }
            }
        });
    }

    /**
     * Rows here line up with the left list, so a click in either list resolves through
     * restBrokerList at the same position.
     */
    public final void initRightContainer() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        right_container_recyclerView.setHasFixedSize(true);
        right_container_recyclerView.setNestedScrollingEnabled(false);
        brokerAdapter = new BrokerGoldAdapter(R.layout.broker_gold_right_item, new ArrayList<>());
        right_container_recyclerView.setLayoutManager(layoutManager);
        right_container_recyclerView.setAdapter(brokerAdapter);
        right_container_recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (vipFlag == 1) {
                    Bundle bd = new Bundle();
                    bd.putInt("webview_from_page", 6);
                    AppRouter.openUrl(hostActivity, restBrokerList.get(position).getUrlFunction(), "", bd);
                } else {
                    ToastHelper.showShortToast(hostActivity, "暂无权限");
                }

            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the card
        // elevation never changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            content_scrollview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    public final void initIndustryContainer() {
        industryAdapter = new BrokerStockAdapter(R.layout.broker_gold_left_item, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        left_container_recyclerView.setLayoutManager(layoutManager);
        left_container_recyclerView.setNestedScrollingEnabled(false);
        left_container_recyclerView.setHasFixedSize(true);
        left_container_recyclerView.setAdapter(industryAdapter);

        left_container_recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (vipFlag == 1) {
                    Bundle bd = new Bundle();
                    bd.putInt("webview_from_page", 6);
                    AppRouter.openUrl(hostActivity, restBrokerList.get(position).getUrlFunction(), "", bd);
                } else {
                    ToastHelper.showShortToast(hostActivity, "暂无权限");
                }

            }
        });
    }

    /**
     * Only the horizontal offset matters here: any scrollX above 0 raises the card.
     */
    private void onContentScrolled(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateCardElevation(scrollX > 0);
    }

    /**
     * First jumps to the tag if it is not fully visible. The centering waits 100 ms because
     * findViewByPosition returns null until the jumped-to item is laid out.
     */
    public final void scrollFilterToSelected() {
        int firstVisibleItem = filterLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = filterLayoutManager.findLastCompletelyVisibleItemPosition();
        if (selectedIndustryIndex < firstVisibleItem || selectedIndustryIndex > lastVisibleItem) {
            mFilterRecyclerView.scrollToPosition(selectedIndustryIndex);
        }
        new android.os.Handler().postDelayed(() -> scrollToSelectedIndustry(), 100);
    }

    private void scrollToSelectedIndustry() {
        if (filterLayoutManager.findViewByPosition(selectedIndustryIndex) != null) {
            int itemWidth = filterLayoutManager.findViewByPosition(selectedIndustryIndex).getWidth();
            // Centers the tag on screen. With a 1080 px screen and a 200 px tag the offset is
            // (1080 − 200) / 2 = 440.
            int offset = (DensityUtils.getScreenWidth(hostActivity) - itemWidth) / 2;
            filterLayoutManager.scrollToPositionWithOffset(selectedIndustryIndex, offset);
        }
    }

    /**
     * 1 means ascending, -1 descending and 0 default. Any other value returns 0, meaning no icon
     * resource.
     */
    public final int getSortIconRes(int state) {
        switch (state) {
            case 1:
                return R.mipmap.ic_broker_sort_asc;
            case -1:
                return R.mipmap.ic_broker_sort_desc;
            case 0:
                return R.mipmap.ic_broker_sort_default;
            default:
                return 0;
        }
    }

    public final void updateCardElevation(boolean isScrolled) {
        cardView.setCardElevation(isScrolled ? DensityUtils.dp2px(hostActivity, 10.0F) : 0.0F);
        cardView.requestLayout(); // 触发布局重新绘制
    }


    /**
     * The popup is pre-set to the current industry before showing, and the window is dimmed to
     * half alpha behind it.
     */
    @OnClick
    public void clickFilterBtn(View v) {
        if (vipFlag == 1) {
            // 点击更多的逻辑：显示行业/公司筛选弹窗
            if (filterPopup == null) {
                filterPopup = new IndustryCompanyPopup(hostActivity, hostActivity);
            }
            filterPopup.selectIndustry(selectedIndustryIndex);
            filterPopup.showAtLocation(v, Gravity.RIGHT, 0, 0);
            filterPopup.setWindowAlpha(0.5f);
        } else {
            ToastHelper.showShortToast(this.hostActivity, "暂无权限");
        }
    }

    /**
     * Each tap on a column moves its state one step: from 0 to -1 sends sortRule -1, from -1 to 1
     * sends sortRule 1, and from 1 back to 0 sends -1 with the default icon. Only the other
     * column's icon is reset, while its state field keeps its value.
     */
    public final void toggleSortOrder(String sortType) {
        // 清空另一个排序的状态
        if ("recommendNum".equals(sortType)) {
            // 重置 monthRate 排序状态
            iv_month_income.setImageResource(getSortIconRes(0));
            switch (recommendNumSortState) {
                case 0:
                    recommendNumSortState = -1;
                    sortRule = -1;
                    break;
                case -1:
                    recommendNumSortState = 1;
                    sortRule = 1;
                    break;

                case 1:
                    recommendNumSortState = 0;
                    sortRule = -1;
                    break;
            }
            iv_broker_recommend.setImageResource(getSortIconRes(recommendNumSortState));
            this.sortField = "recommendNum";
        }
        if ("monthRate".equals(sortType)) {
            // 重置 recommendNum 排序状态
            iv_broker_recommend.setImageResource(getSortIconRes(0));
            switch (monthRateSortState) {
                case 0:
                    monthRateSortState = -1;
                    sortRule = -1;
                    break;
                case -1:
                    monthRateSortState = 1;
                    sortRule = 1;
                    break;
                case 1:
                    monthRateSortState = 0;
                    sortRule = -1;
                    break;
            }
            iv_month_income.setImageResource(getSortIconRes(monthRateSortState));
            this.sortField = "monthRate";
        }
        // The sort takes effect through the refresh, which rebuilds the list from page 0.
        currentPage = 0;
        refresh_layout.autoRefresh(); // 触发刷新
    }

    /**
     * clickLLBrokerRecommend and clickLLMonthIncome sort only for VIP users and show a toast
     * otherwise.
     */
    @OnClick
    public void clickLLBrokerRecommend(View v) {
        if (vipFlag == 1) {
            toggleSortOrder("recommendNum");
        } else {
            ToastHelper.showShortToast(hostActivity, "暂无权限");
        }
    }

    @OnClick
    public void clickLLMonthIncome(View v) {
        if (vipFlag == 1) {
            toggleSortOrder("monthRate");
        } else {
            ToastHelper.showShortToast(hostActivity, "暂无权限");
        }
    }

    /**
     * Index 0 is month, 1 is week and 2 is day. The selected tab gets the filled background, and
     * every rate label switches to the matching period wording. Any other index changes only
     * listType.
     */
    public void updateRankTabs(int selectedIndex) {
        this.listType = selectedIndex + 1;
        switch (selectedIndex) {
            case 0: // 月
                tv_week_rank.setBackgroundResource(R.drawable.corner_oval_ebf1fc);
                tv_month_rank.setBackgroundResource(R.drawable.corner_oval_1b71e9);
                tv_day_rank.setBackgroundResource(R.drawable.corner_oval_ebf1fc);
                tv_week_rank.setTextColor(hostResources.getColor(R.color.color_222222));
                tv_month_rank.setTextColor(hostResources.getColor(R.color.color_626262));
                tv_day_rank.setTextColor(hostResources.getColor(R.color.color_222222));
                tv_income_date_type.setText("当月涨幅");
                tv_first_rate_field.setText("当月涨幅");
                rank_item_second.setItemRateField("当月涨幅");
                rank_item_third.setItemRateField("当月涨幅");
                break;
            case 1: // 周
                tv_week_rank.setBackgroundResource(R.drawable.corner_oval_1b71e9);
                tv_month_rank.setBackgroundResource(R.drawable.corner_oval_ebf1fc);
                tv_day_rank.setBackgroundResource(R.drawable.corner_oval_ebf1fc);
                tv_week_rank.setTextColor(hostResources.getColor(R.color.color_626262));
                tv_month_rank.setTextColor(hostResources.getColor(R.color.color_222222));
                tv_day_rank.setTextColor(hostResources.getColor(R.color.color_222222));
                tv_income_date_type.setText("当周涨幅");
                tv_first_rate_field.setText("当周涨幅");
                rank_item_second.setItemRateField("当周涨幅");
                rank_item_third.setItemRateField("当周涨幅");
                break;
            case 2: // 日
                tv_week_rank.setBackgroundResource(R.drawable.corner_oval_ebf1fc);
                tv_month_rank.setBackgroundResource(R.drawable.corner_oval_ebf1fc);
                tv_day_rank.setBackgroundResource(R.drawable.corner_oval_1b71e9);
                tv_week_rank.setTextColor(hostResources.getColor(R.color.color_222222));
                tv_month_rank.setTextColor(hostResources.getColor(R.color.color_222222));
                tv_day_rank.setTextColor(hostResources.getColor(R.color.color_626262));
                tv_income_date_type.setText("当日涨幅");
                tv_first_rate_field.setText("当日涨幅");
                rank_item_second.setItemRateField("当日涨幅");
                rank_item_third.setItemRateField("当日涨幅");
                break;
        }
    }

    /**
     * One dialog is reused, but its callback is replaced on each tap. A successful exchange
     * reloads the list so the new vipFlag is fetched.
     */
    @OnClick
    public void onClickUse(View view) {
        if (equityDialog == null) {
            equityDialog = new EquityDialog(getContext());
        }
        equityDialog.setCallback(new EquityDialog.ExchangeCallback() {
            @Override
            public void onExchangeSuccess(int type, int value) {
                refresh_layout.autoRefresh();
                ToastHelper.showShortToast(getContext(), "权益使用成功");
            }

            @Override
            public void onExchangeError(int type, String message) {

            }

        });
        equityDialog.setType(1012);
        equityDialog.setTimeType(1);
        equityDialog.show();
        // The window is adjusted after show(), once the dialog has created its window.
        Window window = equityDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_30_222222);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Reacts only to the permission-loaded event while this fragment is the activity's current
     * one, and repeats the dialog choice made in onEnterPage.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder holder) {
        if (holder.getCode().equals(EventKeys.onSuccessGetPermissionPsevenEvent) && WYResearchActivity.instance.currentFragment instanceof BrokerGoldHomeFrag) {
            PermissionFlagInfo info = AppUtils2.permissionFlagInfo;
            if (info != null && info.getAuthFlag() == 0) {
                // 鉴权失败 显示鉴权弹窗 企业账号需要显示无权限弹窗
                if (!WYResearchActivity.instance.currentFragment.isEnterpriseAccount() || WYResearchActivity.instance.currentFragment == null) {
                    WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetMainTab();
                        }
                    });
                } else {
                    WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resetMainTab();
                        }
                    });
                }
            }
        }
    }

    /**
     * Retry asks again for the labels and the list.
     */
    private void onLoadingRetry(View view) {
        // The spinner replaces the error view until either request's callback switches it again.
        loading_layout.showLoading();
        requestSearchLabels();
        requestBrokerList();
    }
}
