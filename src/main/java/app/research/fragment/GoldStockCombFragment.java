/*
 * Shows a paged list of monthly gold-stock combinations under a rolling ad banner, with two
 * sortable columns and swipe-to-refresh. The first initAfterCreate binds views, requests ads and
 * starts a refresh; the refresh listener resets page to 0 and calls requestStockList, and further
 * pages are requested when the list stops scrolling at its bottom while hasMore is set. Replies go
 * through parseSimuCombs, which replaces or appends to goldStockList and updates page and hasMore,
 * then refreshAdapter redraws footers, adapter and empty view. Filters and sort choices are plain
 * fields read each time a request is built.
 */
package app.research.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.RollAdsView;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.MonthGoldStockEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.investment.list.MonthGoldStockAdapter;
import com.android.volley.VolleyError;

//月金组合列表页面
public class GoldStockCombFragment extends ResearchBaseFragment {
    /**
     * Empty means no company filter: requestStockList then leaves companyCode and myComb out of
     * the request.
     */
    public String companyCode = "";
    /**
     * Cleared while a list request is in flight; requestStockList does nothing until a callback or
     * onRefresh8 sets it back.
     */
    public boolean canLoad = true;
    //当前列表请求序号
    private int listRequestSeq = 0;
    /**
     * onMonthRateSortClick moves it 0 to -1 to 1 and back to 0, setting sortRule and the icon to
     * match.
     */
    public int monthRateSortState = 0;  //-1小 0默认 1大
    /**
     * Same cycle for the year column, driven by onYearYieldSortClick.
     */
    public int yearYieldSortState = 0;  //-1小 0默认 1大

    //广告控件
    public RollAdsView adsBanner;
    public TextView monthRateSortText;
    public ImageView monthRateSortIcon;
    public TextView yearYieldSortText;
    public ImageView yearYieldSortIcon;
    //月金组合列表控件
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;

    //广告列表
    public List<HorizontalListInfo> adsList = new ArrayList<HorizontalListInfo>();
    //月金组合列表
    public List<MonthGoldStockEntity> goldStockList = new ArrayList<MonthGoldStockEntity>();
    //月金组合列表适配器
    public MonthGoldStockAdapter adapter;

    //是否更多
    public boolean hasMore = false;
    //当前页码
    public int page = 0;
    //行业搜索关键字
    public String industryCode;
    //搜索关键字
    public String condition;
    //排序字段
    public String sortField = "";
    //排序规则
    public int sortRule = -1;
    //首次未读取数据
    public boolean firstLoad = true;

    //查找月金组合列表返回
    private void onStockListLoaded(ConfirmRequest response) {
        // Parses first so refreshAdapter works on the new data, then stops the refresh spinner and
        // lets the next request start.
        parseSimuCombs(response);
        onListUpdated();
        canLoad = true;
    }
    //月金组合列表错误回调
    private void onStockListError(VolleyError error) {
        // Failure redraws the list with the no-more footer, keeping the current items and page,
        // then releases canLoad.
        onRequestFailed(error);
        onListUpdated();
        canLoad = true;
    }

    //广告数据返回
    private void onAdsLoaded(ConfirmRequest response) {
        parseAds(response);
    }

    //月金组合列表项目点击处理
    private void onStockItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position runs one ahead of goldStockList, so list position 1 maps to item 0.
        int index = position - 1;
        MonthGoldStockEntity stockEntity = goldStockList.get(index);
        //发送页面操作日志
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H193";
        pageActionLogInfo.curPageNo = "H197";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.clickElementStr = "self";
        pageActionLogInfo.compCode = "goldStockCombBtn";
        pageActionLogInfo.resourceId = stockEntity.getCompanyCode() + "";
        //路由跳转
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        // Navigation goes to the item's own functionUrl through the app router rather than to a
        // fixed fragment.
        AppRouter.open(hostActivity, stockEntity.getFunctionUrl(), "", bundle, false);
    }

    private void onRefresh8() {
        // A pull-to-refresh restarts from page 0 and forces canLoad back to true, so it starts
        // even while a paging request is in flight; the sequence check in requestStockList then
        // drops the older reply.
        page = 0;
        canLoad = true;
        requestStockList();
    }

    private void onMonthRateSortClick(View v) {
        // Tap cycle: state 0 goes to -1 with sort_small and sortRule -1, -1 goes to 1 with
        // sort_big and sortRule 1, and 1 goes back to 0 with sort_default and sortRule -1.
        // sortField is sinceThisMonthRate in every state.
        if (monthRateSortState == -1) {
            monthRateSortState = 1;
            sortRule = 1;
            sortField = "sinceThisMonthRate";
            monthRateSortIcon.setImageResource(R.mipmap.sort_big);
        }
        else if (monthRateSortState == 1) {
            monthRateSortState = 0;
            sortRule = -1;
            sortField = "sinceThisMonthRate";
            monthRateSortIcon.setImageResource(R.mipmap.sort_default);
        }
        else if (monthRateSortState == 0) {
            monthRateSortState = -1;
            sortRule = -1;
            sortField = "sinceThisMonthRate";
            monthRateSortIcon.setImageResource(R.mipmap.sort_small);
        }
        // sortField now names the month column, so the year icon is shown as default.
        yearYieldSortIcon.setImageResource(R.mipmap.sort_default);
        page = 0;
        refreshLayout.startRefresh();
    }
    private void onYearYieldSortClick(View v) {
        // Same three-state cycle as the month column, on sinceThisYearYieldRate.
        if (yearYieldSortState == -1) {
            yearYieldSortState = 1;
            sortRule = 1;
            sortField = "sinceThisYearYieldRate";
            yearYieldSortIcon.setImageResource(R.mipmap.sort_big);
        }
        else if (yearYieldSortState == 1) {
            yearYieldSortState = 0;
            sortRule = -1;
            sortField = "sinceThisYearYieldRate";
            yearYieldSortIcon.setImageResource(R.mipmap.sort_default);
        }
        else if (yearYieldSortState == 0) {
            yearYieldSortState = -1;
            sortRule = -1;
            sortField = "sinceThisYearYieldRate";
            yearYieldSortIcon.setImageResource(R.mipmap.sort_small);
        }
        // sortField now names the year column, so the month icon is shown as default.
        monthRateSortIcon.setImageResource(R.mipmap.sort_default);
        page = 0;
        refreshLayout.startRefresh();
    }

    //创建视图对象
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.page_simu_comb_gold_stock_active);
    }

    //读取月金组合数据
    public final void requestStockList() {
        // Only one list request runs at a time; a refresh replaces an older one. Both the success
        // and error callbacks set canLoad back.
        if (!canLoad) return;
        canLoad = false;
        // Each request captures its own number; the callbacks below act only if it is still the
        // latest. Example: page request 3 is in flight and a refresh starts 4; when 3's reply
        // arrives, 3 != 4 so it is ignored, and canLoad is left for 4's callbacks to release.
        final int seq = ++listRequestSeq;
        //构造参数
        JsonObject contentJson = new JsonObject();
        contentJson.addProperty("uid", AppUtils2.userInfo.getUserID());
        contentJson.addProperty("token", AppUtils2.token);
        // Company filter fields are sent only for a non-empty companyCode, with myComb fixed at 0.
        if (!TextUtils.isEmpty(companyCode)) {
            contentJson.addProperty("companyCode", companyCode);
            contentJson.addProperty("myComb", 0);
        }
        contentJson.addProperty("type", 6);
        // Page size 20 pairs with the >= 20 check in parseSimuCombs that decides hasMore.
        contentJson.addProperty("showNum", 20);
        // currentPage starts at 0 and is advanced only by parseSimuCombs after a full page.
        contentJson.addProperty("currentPage", page);
        contentJson.addProperty("adjustPositon", 0);
        contentJson.addProperty("sortField", sortField);
        contentJson.addProperty("sortRule", sortRule);
        // condition may be null; Gson's addProperty then stores a JSON null.
        contentJson.addProperty("condition", condition);
        // The industry filter goes as a one-element array of objects holding the industry code.
        if (!TextUtils.isEmpty(industryCode)) {
            JsonArray industryArray = new JsonArray();
            JsonObject industry = new JsonObject();
            industry.addProperty("industryCode", industryCode);
            industryArray.add(industry);
            contentJson.add("industryArray", industryArray);
        }
        //请求参数
        Map params = new HashMap<>();
        params.put(AppUtils2.requestContentKey, gson.toJson(contentJson));
        params.put(AppUtils2.requestActionKey,
            UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        //排序字段
        Map<String, String> extra = new HashMap<String, String>();
        // The sort field is also passed separately in the extra map given to requestData.
        extra.put("sortField", sortField);

        //请求数据
        requestData("/simulationComb/getGoldStockCombInfoList.do", params, extra,
            response -> { if (seq == listRequestSeq) onStockListLoaded(response); },
            error -> { if (seq == listRequestSeq) onStockListError(error); });
    }

    //读取广告数据
    public final void requestAds() {
        //构造参数
        JsonObject contentJson = new JsonObject();
        contentJson.addProperty("token", AppUtils2.token);
        contentJson.addProperty("typeCode", 6);
        //请求参数
        Map<String, String> params = new HashMap<String, String>();
        // Ad errors are ignored: the error callback below does nothing and the banner stays as it
        // was.
        params.put(AppUtils2.requestContentKey, gson.toJson(contentJson));
        //请求数据
        requestData("/index/getGoldStockAdvertList.do", params, null,
            response -> onAdsLoaded(response), error -> {});
    }

    //初始化控件
    public final void bindViews() {
        //广告
        adsBanner = (RollAdsView) findViewInContent(R.id.gold_stock_comb_list_ads);

        //月收益排序
        monthRateSortText = (TextView) findViewInContent(R.id.gold_stock_comb_list_sort_month);
        monthRateSortIcon = (ImageView) findViewInContent(R.id.gold_stock_comb_list_sort_month_icon);
        //年同期排序
        yearYieldSortText = (TextView) findViewInContent(R.id.gold_stock_comb_list_sort_year);
        yearYieldSortIcon = (ImageView) findViewInContent(R.id.gold_stock_comb_list_sort_year_icon);

        //刷新列表
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.gold_stock_comb_list_refresh_layout);
        //月金组合列表
        listView = (VRefreshListView) findViewInContent(R.id.gold_stock_comb_list_view);
        // Bottom detection: onScroll keeps firstVisibleItem + visibleItemCount and the total
        // count; when scrolling stops and they are equal, the last row is on screen. Example:
        // first 15, 6 visible, 21 total gives 21 == 21, so the next page is requested if hasMore
        // is set.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastVisiblePosition = 0;
            public int totalCount;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int t) {
                lastVisiblePosition = firstVisibleItem + visibleItemCount;
                totalCount = t;
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动到底部时加载下一页
                if (scrollState == SCROLL_STATE_IDLE && lastVisiblePosition == totalCount) {
                    if (hasMore) {
                        // requestStockList returns early while another request holds canLoad, so
                        // repeated idle events at the bottom send one request.
                        requestStockList();
                    }
                }
            }
        });

        //组合列表项目点击处理
        listView.setOnItemClickListener((parent, view, position, id) ->
            onStockItemClick(parent, view, position, id));
        //刷新
        refreshLayout.setOnRefreshListener(() -> onRefresh8());

        //月收益排序切换
        monthRateSortText.setOnClickListener(v -> onMonthRateSortClick(v));
        //年同期排序切换
        yearYieldSortText.setOnClickListener(v -> onYearYieldSortClick(v));
    }

    //列表刷新完成
    @Override
    public void onListUpdated() {
        // Null until bindViews has run.
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    //首次显示页面加载数据
    public void loadIfFirst() {
        // Runs once per fragment instance: ads are requested, and the list is loaded through the
        // refresh started here.
        if (firstLoad) {
            requestAds();
            refreshLayout.startRefresh();
            firstLoad = false;
        }
    }

    //解析广告返回数据
    public final void parseAds(ConfirmRequest response) {
        try {
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseJson)) {
                //广告列表
                JsonArray adsArray = responseJson.get(AppUtils2.dataKey).getAsJsonArray();
                // The banner is shown and refreshed only when the reply holds at least one ad; an
                // empty list leaves it as it was.
                if (adsArray != null) {
                    if (adsList == null) adsList = new ArrayList<HorizontalListInfo>();
                    else adsList.clear();
                    //解析广告列表
                    adsList = JsonUtils.toList(adsArray, HorizontalListInfo.class);
                    //设置到广播条中
                    if (adsList.size() != 0) {
                        adsBanner.setVisibility(View.VISIBLE);
                        adsBanner.setAdsInfos(adsList);
                        adsBanner.refreshAds();
                    }
                }
            }
            else {
                String msgReason = "网络错误，请稍后重试！";
                AppUtils2.showErrorMessage(responseJson, msgReason, hostResources.getString(R.string.get_gold_stock_list_ads_failed), 0);
            }
        } catch (Exception ex) {
            // An ad parse failure shows a toast as well as logging, unlike a list parse failure.
            String msgReason = "网络错误，请稍后重试！";
            Toast.makeText(hostActivity, msgReason, Toast.LENGTH_SHORT).show();
            String errorStr = hostResources.getString(R.string.get_gold_stock_list_ads_failed)
                + ex.getMessage();
            AppLog.logError(errorStr, ex, true);
        }
    }
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        bindViews();
        // bindViews must come first, because loadIfFirst uses refreshLayout.
        loadIfFirst();
    }

    //设置搜索条件
    public void setFilter(String industry, String keyword, String companyCode) {
        //设置搜索条件
        industryCode = industry;
        // All three filters are replaced together; a null or empty industry or company code drops
        // that filter from the next request.
        condition = keyword;
        this.companyCode = companyCode;

        // Before bindViews the filters are only stored and take effect at the first load.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    //释放对象
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    //解析月金组合数据后刷新列表
    public final void refreshAdapter(boolean new_page) {
        if (goldStockList == null) return;
        //移除页脚
        listView.removeFooter();
        // Footers are removed and the empty view hidden first, so repeated calls don't stack them.
        listView.hideEmptyView();
        //显示页脚
        if (hasMore && !new_page) listView.showFooter();
        else {
            // Reached when there are no more pages or the call came from onRequestFailed, the only
            // caller passing true.
            listView.removeFooter();
            listView.showNoMoreFooter();
        }

        //更新配置适配器
        if (adapter != null) {
            // An existing adapter is handed the list again and notified; the first call creates it
            // and attaches it to the list.
            adapter.setDisplayMode(0);
            adapter.setData(goldStockList);
            adapter.notifyDataSetChanged();
        }
        else {
            adapter = new MonthGoldStockAdapter(hostActivity, goldStockList);
            adapter.setDisplayMode(0);
            listView.setAdapter(adapter);
        }

        //显示空界面
        if (goldStockList == null || goldStockList.size() == 0) {
            // An empty list shows a permission message for accountType 2 users and a no-data
            // message for everyone else.
            if (AppUtils2.userInfo.accountType == 2) listView.showEmptyWithText("您当前为机构非投研用户，无权限查看当前页面内容", null);
            else listView.showEmptyWithText("无更多数据", null);
        }
    }

    //请求失败
    public final void onRequestFailed(VolleyError error) {
        refreshAdapter(true);
    }

    //解析月金组合数据
    public final void parseSimuCombs(ConfirmRequest response) {
        try {
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseJson)) {
                //组合列表
                JsonArray operCombsArray = responseJson.get(AppUtils2.dataKey).getAsJsonArray();
                if (operCombsArray != null) {
                    //重置列表
                    if (page == 0) {
                        // Page 0 means a fresh load, so existing items are dropped; later pages
                        // append.
                        if (goldStockList == null) goldStockList = new ArrayList<MonthGoldStockEntity>();
                        else goldStockList.clear();
                    }

                    //计算是否有更多和当前页码
                    if (operCombsArray.size() >= 20) {
                        // A full page of 20 sets hasMore and advances page for the next request;
                        // fewer rows mark the end. Example: 20 rows at page 0 give page 1 and
                        // hasMore true; then 7 rows give hasMore false with page left at 1.
                        hasMore = true;
                        page++;
                    } else {
                        hasMore = false;
                    }
                    //解析组合列表
                    goldStockList.addAll(JsonUtils.toList(operCombsArray, MonthGoldStockEntity.class));
                }
            }
            else {
                // Server failure: the reply's message is appended to the failure label and logged;
                // the list is still redrawn below with its old contents.
                String msgReason = responseJson.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.get_operate_comb_failed) + msgReason, true);
            }
        } catch (Exception ex) {
            String errorStr = hostResources.getString(R.string.get_operate_comb_failed)
                + ex.getMessage();
            // A parse error is only logged, with no toast; refreshAdapter still runs after the
            // try.
            AppLog.logError(errorStr, ex, true);
        }

        //解析月金组合数据后刷新列表
        refreshAdapter(false);
    }

    //切换页面
    @Override
    public void onEnterPage() {
        super.onEnterPage();

        // Banner clicks are tagged with page H193 each time the page is entered.
        adsBanner.setPageInfo("H193", "H193", "41", "GOLD_STOCK_COMB_BANNER_COMP");
    }

    //切换页面
    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    //是否当前页面
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
