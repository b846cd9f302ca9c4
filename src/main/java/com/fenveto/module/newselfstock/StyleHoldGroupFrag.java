/*
 * Shows, for one stock given by its inner code, the portfolios that hold it: a pie chart with
 * ratio labels split by holder type, and a paged list of those portfolios. Both requests send the
 * inner code, scope, identityType, profit and token, and the list request adds currentPage and the
 * page size. setFilter replaces the filter values and reloads both from page zero, while
 * loadNextPage advances one page while pages remain. Users with accountType 2 get no chart, a
 * wider name column and scope fixed at 11. setStockInnerCode has to be called before
 * initAfterCreate, which sends the first requests.
 */
package com.fenveto.module.newselfstock;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.selfstock.model.PieChartBean;
import com.fenveto.module.selfstock.model.SimuCombStatisticsBean;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.chart.pie.PieChartConfig;
import app.chart.pie.PieDataItem;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.rank.adapter.PositionRankAdapter;
import app.ui.NumberFormatter;
import app.core.widget.CombAuthPopup;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

public class StyleHoldGroupFrag extends ResearchBaseFragment {

    @BindView(R.id.ll_piebarchart)
    public LinearLayout ll_piebarchart;
    @BindView(R.id.tv_index_name)
    public TextView tv_index_name;
    @BindView(R.id.tv_index_stock)
    public TextView tv_index_stock;
    @BindView(R.id.tv_current_hold_group_num)
    public TextView tv_current_hold_group_num;
    @BindView(R.id.tv_no_permission_group_num)
    public TextView tv_no_permission_group_num;
    @BindView(R.id.group_piechart)
    public PieChart group_piechart;
    @BindView(R.id.tv_public_mu)
    public TextView tv_public_mu;
    @BindView(R.id.tv_private_mu)
    public TextView tv_private_mu;
    @BindView(R.id.tv_yanjiusuo)
    public TextView tv_yanjiusuo;
    @BindView(R.id.tv_other)
    public TextView tv_other;
    //成分组合
    @BindView(R.id.group_list_view)
    public RecyclerView group_list_view;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    //页码
    public int currentPage = 0;
    /**
     * Computed by ceiling division of dataCount in handleGroupListResponse and checked by
     * loadNextPage; it stays 0 until the first list reply.
     */
    public int totalPages = 0;
    /**
     * Sent as showNum; a reply shorter than this is taken as the last page.
     */
    public int pageSize = 10;
    /**
     * Accumulates the pages received and is passed to the adapter by setNewData; row clicks index
     * into it by adapter position.
     */
    public List<IncomeRankInfo> groupList = new ArrayList<>();
    public PositionRankAdapter groupAdapter;
    /**
     * Row last tapped, set by onGroupItemClick.
     */
    public IncomeRankInfo selectedGroup;

    //传递参数
    public int stockInnerCode;
    /**
     * These filter values go out with both requests. setFilter replaces all three, and for
     * accountType 2 scope is reset to 11 on every list request.
     */
    public int scope = 11;
    public int identityType = 0;
    public int profit = 0;

    /**
     * The list is set up first. For accountType 2 the chart request is skipped, the chart area and
     * stock column are hidden, and the name column gets weight 3. The list request always follows.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        //设置列表
        group_list_view.setLayoutManager(new LinearLayoutManager(hostActivity));
        groupAdapter = new PositionRankAdapter(R.layout.item_select_stock_filter_group_list, new ArrayList<IncomeRankInfo>());
        group_list_view.setAdapter(groupAdapter);
        //设置侦听器
        groupAdapter.setOnItemClickListener((baseAdapter, view, position) -> onGroupItemClick(baseAdapter, view, position));
        if(AppUtils2.userInfo.accountType != 2) {
            requestStatsChart();
        }else{
            ll_piebarchart.setVisibility(View.GONE);
            tv_index_stock.setVisibility(View.GONE);
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) tv_index_name.getLayoutParams();
            params.weight = 3;
            tv_index_name.setLayoutParams(params );
        }

        loading_view.setOnRetryClickListener(() -> {
            retryLoad();
        });
        requestGroupList();
    }

    /**
     * 添加到达列表底部footer
     */
    public final void addEndFooter(){
        // Inflated without a parent and set as the adapter's footer. addLoadMoreFooter does the
        // same with its own layout, and handleGroupListResponse picks one of them per reply.
        View footView = LayoutInflater.from(hostActivity).inflate(R.layout.recycler_end_foot_view, null);
        groupAdapter.setFooterView(footView);
    }

    /**
     * 添加等待加载更多footer
     */
    public final void addLoadMoreFooter(){
        View footView = LayoutInflater.from(hostActivity).inflate(R.layout.recycler_load_more_foot_view, null);
        groupAdapter.setFooterView(footView);
    }

    /**
     * Shows the loading view and repeats both requests with the current filter and page.
     */
    private void retryLoad() {
        loading_view.showLoading();
        requestStatsChart();
        requestGroupList();
    }

    /**
     * Only a received reply reaches handleStatsResponse; a network error leaves the chart and
     * labels as they were.
     */
    public final void requestStatsChart() {
        Map<String, Object> params = new HashMap();
        params.put("innerCode",stockInnerCode);
        params.put("scope",scope);
        params.put("identityType",identityType);
        params.put("profit",profit);
        params.put("token", AppUtils2.token);

        Map<String, String> args = new HashMap();
        args.put(AppUtils2.paramsKey, this.gson.toJson(params));
        args.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        this.requestData("/app/stock/getStyleRetainCombChart.do", args, null, response -> onStatsResponse( response), error -> {
        });
    }

    private void onStatsResponse(ConfirmRequest response) {
        handleStatsResponse(response);
    }

    /**
     * 请求列表数据
     */
    public final void requestGroupList() {
        // accountType 2 always queries scope 11, overriding any scope passed to setFilter.
        if(AppUtils2.userInfo.accountType == 2){
            scope = 11;
        }

        Map<String, Object> params = new HashMap();
        params.put("innerCode",stockInnerCode);
        params.put("scope",scope);
        params.put("identityType",identityType);
        params.put("profit",profit);
        params.put("token", AppUtils2.token);
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);

        Map<String, String> args = new HashMap();
        args.put(AppUtils2.paramsKey, this.gson.toJson(params));
        args.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        this.requestData("/app/stock/getStyleRetainComb.do", args, null, response -> onGroupListResponse( response), error -> onGroupListError(error));
    }

    /**
     * 列表点击事件
     */
    private void onGroupItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
        // Rows without authFlag open CombAuthPopup for the portfolio's uid and combId, with
        // callbacks that do nothing here. Other rows open the portfolio detail with a resourceId
        // built from the stock and the combId, e.g. inner code 1234 and combId 56 give "1234_56".
        selectedGroup = groupList.get(position);
        if(!selectedGroup.isAuthFlag()){
            CombAuthPopup popup = new CombAuthPopup(hostActivity, groupList.get(position).getUid(),
                    groupList.get(position).getCombId(), "");
            popup.setListener(new CombAuthPopup.CombAuthListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
            popup.show();
        }else{
            PageActionLogInfo pageActionEntity = new PageActionLogInfo();
            pageActionEntity.prevPageNo = "H267";
            pageActionEntity.curPageNo = "H270";
            pageActionEntity.cellType = 3;
            pageActionEntity.actionCode = 1;
            pageActionEntity.resourceId = stockInnerCode + "_" + groupList.get(position).getCombId();
            pageActionEntity.compCode = "combStyleDetail";
            pageActionEntity.clickElementStr = "comb";
            AppUtils2.openCombDetail(groupList.get(position).getCombId(), pageActionEntity);
        }
    }

    /**
     * 组合列表返回数据回调
     */
    private void onGroupListResponse(ConfirmRequest response) {
        handleGroupListResponse(response);
    }

    /**
     * 组合列表请求失败回调
     */
    private void onGroupListError(VolleyError error) {
        // groupList and currentPage are left as they are, so a retry asks for the same page again.
        loading_view.showError();
    }

    /**
     * 加载更多数据
     */
    public void loadNextPage(){
        // Does nothing before the first list reply, since totalPages is still 0.
        if(currentPage < totalPages) {
            currentPage++;
            requestGroupList();
        }
    }

    /**
     * A failed status, a null parsed bean and any exception all draw the placeholder chart. A
     * failed status also shows a request error message, and an exception is logged.
     */
    public final void handleStatsResponse(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(result)) {
                JsonObject statJSONObject = result.get(AppUtils2.dataObjectKey).getAsJsonObject();
                SimuCombStatisticsBean simuCombStatisticsBean = JsonEntityParser.parseSimuCombStatistics(statJSONObject);
                if (simuCombStatisticsBean != null) {
                    updateStatsViews(simuCombStatisticsBean);
                } else {
                    showEmptyChart();
                }
            } else{
                showEmptyChart();
                AppUtils2.showRequestError(result, "网络错误，请稍后重试！", hostResources.getString(R.string.requestServerError), 0);
            }
        } catch (Exception e) {
            showEmptyChart();
            AppLog.error(hostResources.getString(R.string.requestServerError) + e.getMessage(), e, true);
        }
    }

    /**
     * 更新组合投向图表
     */
    public final void updateStatsViews(SimuCombStatisticsBean simuCombStatisticsBean) {
        // With no held portfolios the placeholder chart is drawn, but the count and ratio labels
        // below are still set from the bean.
        if(simuCombStatisticsBean.getCurrentSimubCount() == 0){
            showEmptyChart();
        }else{
            drawPieChart(simuCombStatisticsBean);
        }

        tv_current_hold_group_num.setText("当前持有组合：" + simuCombStatisticsBean.getCurrentSimubCount());
        tv_no_permission_group_num.setText("无权限组合：" + simuCombStatisticsBean.getLimitSimubcount());
        // Ratios are rounded to two decimals, scaled by 100 and rounded to a whole number: 0.504 → 0.50 → 50%.
        tv_public_mu.setText(Math.round(NumberFormatter.roundHalfUpFloat2(simuCombStatisticsBean.getPublicRatio())*100) + "%");
        tv_private_mu.setText(Math.round(NumberFormatter.roundHalfUpFloat2(simuCombStatisticsBean.getPrivateRatio())*100)+ "%");
        tv_yanjiusuo.setText(Math.round(NumberFormatter.roundHalfUpFloat2(simuCombStatisticsBean.getInstituteRatio())*100)+ "%");
        tv_other.setText(Math.round(NumberFormatter.roundHalfUpFloat2(simuCombStatisticsBean.getOtherRatio())*100)+ "%");
    }

    /**
     * 绘制饼状图
     */
    public final void drawPieChart(SimuCombStatisticsBean simuCombStatisticsBean) {
        // Draws four slices in the order public, private, institute, other, each coloured by the
        // entry at the same index in colors. The ratios go in unrounded, unlike the labels.
        group_piechart.setVisibility(View.VISIBLE);

        List<PieDataItem> values = new ArrayList();
        List<Integer> colors = new ArrayList();
        colors.add(Color.parseColor("#F26166"));
        colors.add(Color.parseColor("#FFC859"));
        colors.add(Color.parseColor("#6699FF"));
        colors.add(Color.parseColor("#7D8FB3"));

        values.add(new PieChartBean("1", simuCombStatisticsBean.getPublicRatio()));
        values.add(new PieChartBean("1", simuCombStatisticsBean.getPrivateRatio()));
        values.add(new PieChartBean("1", simuCombStatisticsBean.getInstituteRatio()));
        values.add( new PieChartBean("1", simuCombStatisticsBean.getOtherRatio()));

        PieChartConfig.Builder buidler = new PieChartConfig.Builder();
        buidler.setContext(hostActivity);
        buidler.setChart(group_piechart);
        buidler.setEntries(values);
        buidler.setHoleRadius(60);
        buidler.setLegendEnabled(false);
        buidler.setColors(colors);
        buidler.build();
    }

    /**
     * 没有数据显示空状态饼状图
     */
    public final void showEmptyChart() {
        // One slice of value 1.0 in a single colour fills the whole ring as the empty state, with
        // the same hole radius and no legend, as in drawPieChart.
        group_piechart.setVisibility(View.VISIBLE);

        List<PieDataItem> values = new ArrayList();
        List<Integer> colors = new ArrayList();
        colors.add(Color.parseColor("#E6E6E6"));

        values.add(new PieChartBean("1", 1.0));

        PieChartConfig.Builder buidler = new PieChartConfig.Builder();
        buidler.setContext(hostActivity);
        buidler.setChart(group_piechart);
        buidler.setEntries(values);
        buidler.setHoleRadius(60);
        buidler.setLegendEnabled(false);
        buidler.setColors(colors);
        buidler.build();
    }

    /**
     * 处理组合列表数据
     */
    public final void handleGroupListResponse(ConfirmRequest response) {
        try{
            // Missing data or dataCount keys make the chained get throw, which ends in the catch
            // block and the error view.
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(jsonObject)){
                JsonArray simuCombAuthInfoArray = jsonObject.get(AppUtils2.dataListKey).getAsJsonArray();
                int totaldataCount = jsonObject.get("dataCount").getAsInt();
                // Ceiling division: 25 results with pageSize 10 give 2 full pages plus 1 for the
                // remainder, so 3, while 20 give exactly 2.
                if(totaldataCount % pageSize == 0){
                    totalPages = totaldataCount / pageSize;
                }else{
                    totalPages = totaldataCount / pageSize + 1;
                }

                boolean loadMore = false;
                if(simuCombAuthInfoArray != null){
                    // A reply shorter than pageSize is the last page and gets the end footer; a
                    // full page gets the load-more footer.
                    if(simuCombAuthInfoArray.size() < pageSize){
                        loadMore = false;
                    }else{
                        loadMore = true;
                    }

                    // Page zero replaces the earlier rows and later pages append, e.g. 10 held
                    // plus 4 on page one give 14.
                    if(currentPage == 0){
                        groupList.clear();
                    }
                    groupList.addAll(JsonUtils.parseList(simuCombAuthInfoArray, IncomeRankInfo.class));
                    groupAdapter.setNewData(groupList);

                    if(groupList.size() == 0){
                        // No rows at all shows the empty view instead of any footer.
                        EmptyViewHelper.showEmpty(groupAdapter, R.drawable.empty);
                    } else {
                        if(loadMore){//有更多数据
                            addLoadMoreFooter();
                        }else {//最后一页
                            addEndFooter();
                        }
                    }
                }else{
                    EmptyViewHelper.showEmpty(groupAdapter, R.drawable.empty);
                }
                //隐藏分组loading
                loading_view.hideLoadingWithAnimation();
            }else{
                // A failed status shows the error view instead of hiding the loading view, and the
                // exception path below does the same.
                loading_view.showError();
                AppUtils2.showRequestError(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.requestServerError), 0);
            }
        }catch (Exception e){
            loading_view.showError();
            AppLog.error(hostResources.getString(R.string.requestServerError) + e.getMessage(), e, true);
        }
    }

    /**
     * 筛选器回调函数
     * @param scope 范围
     * @param identityType 身份
     * @param profit 盈利
     */
    public void setFilter(int scope, int identityType, int profit){
        this.scope = scope;
        this.identityType = identityType;
        this.profit = profit;
        // Resetting to page zero makes the next list reply replace groupList instead of appending
        // to it.
        currentPage = 0;
        requestStatsChart();
        requestGroupList();
    }

    /**
     * Read by both requests; a value set after initAfterCreate applies only to later requests.
     */
    public void setStockInnerCode(int stockInnerCode) {
        this.stockInnerCode = stockInnerCode;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_style_groups_native);
        // Binding must follow inflateContent, since ButterKnife finds the fields in contentView
        // and initAfterCreate uses them.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * Entering the page only sets the status bar and hides the main tab; no data is reloaded here.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.setStatusBarDefault();
        this.hideMainTabView();
    }
}
