/*
 * Shows a paged list of month gold-stock combinations with two three-state sort toggles and a
 * rotating ad banner. A swipe refresh resets pageNo to 0 and calls requestStockList; sort clicks,
 * filter changes and add-combination events ask refreshLayout to auto-refresh. Scrolling to the
 * end while hasMore is set requests the next page. requestStockList tags each call with a sequence
 * number so only the newest reply reaches parseSimuCombs, which replaces or extends stockList and
 * advances pageNo before updateStockList redraws footers and adapter. initAfterCreate must run
 * findViews before loadAdsOnce, since loadAdsOnce uses refreshLayout.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.investment.list.MonthGoldStockAdapter;

/**
 * Displays a list of gold stock combinations with sorting and ads.
 */
public class GoldStockFragment extends ResearchBaseFragment {

    public RollAdsView adsView;
    public TextView monthRateButton, excessRateButton;
    public ImageView monthRateArrow, excessRateArrow;
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    /**
     * hasMore is set by parseSimuCombs when the last page came back full. canRequest is false
     * while a stock request is outstanding.
     */
    public boolean hasMore = false, canRequest = true;
    /**
     * Next page to request; 0 means the next reply replaces stockList instead of appending to it.
     */
    public int pageNo = 0;
    /**
     * Incremented on every stock request; each callback compares its captured value to this, so
     * replies to superseded requests are dropped.
     */
    private int requestSeq = 0;
    public List<MonthGoldStockEntity> stockList = new ArrayList<>();
    public MonthGoldStockAdapter stockAdapter;
    public String industryCode, companyCode = "", condition;
    public String sortField = "";
    /**
     * Sent as sortRule alongside sortField; the toggles set it to 1 or -1.
     */
    public int sortRule = -1;
    /**
     * Each toggle cycles 0 → -1 → 1 → 0; clicking one toggle does not reset the other's state,
     * only its arrow image.
     */
    public int monthRateState = 0, excessRateState = 0;
    /**
     * Cleared by loadAdsOnce so the ad request and first auto-refresh happen once per fragment
     * instance.
     */
    public boolean firstLoad = true;
    public List<HorizontalListInfo> adsList = new ArrayList<>();

    /**
     * The gate is reopened only after the list and footers are updated, so a scroll-triggered next
     * page cannot start while this reply is applied.
     */
    private void handleStockSuccess(ConfirmRequest req) {
        parseSimuCombs(req);
        onListUpdated();
        canRequest = true;
    }

    /**
     * The refresh indicator is stopped and the gate reopened on failure too, otherwise no further
     * request could start.
     */
    private void handleStockError(VolleyError err) {
        onRequestFailed(err);
        onListUpdated();
        canRequest = true;
    }

    private void handleAdsResponse(ConfirmRequest req) {
        parseAdsResponse(req);
    }

    private void onStockClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view position is one ahead of the stockList index, so position 1 maps to the
        // first combination.
        MonthGoldStockEntity comb = stockList.get(position - 1);
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H193";
        logInfo.curPageNo = "H14";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.clickElementStr = "goldStockComb";
        logInfo.compCode = "goldStockComb";
        logInfo.resourceId = comb.getId() + "";
        logInfo.timestamp = System.currentTimeMillis();
        
        // The log info travels in the bundle to the page opened from the combination's function
        // URL.
        Bundle args = new Bundle();
        args.putSerializable("key_have_action_log_info", logInfo);
        AppRouter.openUrl(hostActivity, comb.getFunctionUrl(), "", args, false);
    }

    /**
     * Forcing canRequest to true lets a refresh start even while an older request is pending; that
     * request's late reply then fails the sequence check.
     */
    private void onRefreshStocks() {
        pageNo = 0;
        canRequest = true;
        requestStockList();
    }

    /**
     * Example from state 0: the first click gives state -1, rule -1 and the normal arrow; the
     * second gives state 1, rule 1 and the up arrow; the third gives state 0, rule -1 and the down
     * arrow.
     */
    private void onMonthRateClick(View view) {
        if (monthRateState == -1) {
            monthRateState = 1;
            sortRule = 1;
            sortField = "sinceThisMonthRate";
            monthRateArrow.setImageResource(R.mipmap.mctourism_up);
        } else if (monthRateState == 1) {
            monthRateState = 0;
            sortRule = -1;
            sortField = "sinceThisMonthRate";
            monthRateArrow.setImageResource(R.mipmap.mctourism_down);
        } else if (monthRateState == 0) {
            monthRateState = -1;
            sortRule = -1;
            sortField = "sinceThisMonthRate";
            monthRateArrow.setImageResource(R.mipmap.mctourism_normal);
        }
        // Only the other toggle's arrow image is reset; its state field keeps its value.
        excessRateArrow.setImageResource(R.mipmap.mctourism_down);
        // Restarts from the first page so the newly sorted results replace the list.
        pageNo = 0;
        refreshLayout.autoRefresh();
    }

    private void onExcessRateClick(View view) {
        if (excessRateState == -1) {
            excessRateState = 1;
            sortRule = 1;
            sortField = "sinceThisMonthExcessRate";
            excessRateArrow.setImageResource(R.mipmap.mctourism_up);
        } else if (excessRateState == 1) {
            excessRateState = 0;
            sortRule = -1;
            sortField = "sinceThisMonthExcessRate";
            excessRateArrow.setImageResource(R.mipmap.mctourism_down);
        } else if (excessRateState == 0) {
            excessRateState = -1;
            sortRule = -1;
            sortField = "sinceThisMonthExcessRate";
            excessRateArrow.setImageResource(R.mipmap.mctourism_normal);
        }
        monthRateArrow.setImageResource(R.mipmap.mctourism_down);
        pageNo = 0;
        refreshLayout.autoRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.content_gold_stock);
    }

    public final void requestStockList() {
        // A request already in flight makes this a no-op; a refresh or sort change supersedes it
        // and its late response is ignored.
        if (!canRequest) return;
        canRequest = false;
        // Captured by the callbacks below; a later call raises requestSeq and makes this request's
        // reply stale.
        final int seq = ++requestSeq;
        
        JsonObject params = new JsonObject();
        params.addProperty("uid", AppUtils2.userInfo.getUserID());
        params.addProperty("token", AppUtils2.token);
        // companyCode and myComb are sent only for a non-empty company code; the initial "" leaves
        // them out.
        if (!TextUtils.isEmpty(companyCode)) {
            params.addProperty("companyCode", companyCode);
            params.addProperty("myComb", 0);
        }
        params.addProperty("type", 10);
        // A page size of 20 pairs with the check in parseSimuCombs that treats exactly 20 or more
        // rows as a full page.
        params.addProperty("showNum", 20);
        params.addProperty("currentPage", pageNo);
        params.addProperty("adjustPositon", 0);
        params.addProperty("sortField", sortField);
        params.addProperty("sortRule", sortRule);
        params.addProperty("condition", condition);

        // The industry filter is sent as a one-element array of objects, and only when an industry
        // code is set.
        if (!TextUtils.isEmpty(industryCode)) {
            JsonArray arr = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("industryCode", industryCode);
            arr.add(item);
            params.add("industryArray", arr);
        }

        Map body = new HashMap<>();
        body.put(AppUtils2.paramsKey, gson.toJson(params));
        body.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        
        Map<String, String> headers = new HashMap<>();
        // sortField is sent both inside the JSON params and as a request header.
        headers.put("sortField", sortField);
        
        // Stale replies are dropped without touching canRequest; the newer request that superseded
        // them reopens it.
        requestData("/simulationComb/getGoldStockCombInfoList.do", body, headers,
            response -> { if (seq == requestSeq) handleStockSuccess(response); },
            error -> { if (seq == requestSeq) handleStockError(error); });
    }

    public final void requestAds() {
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("typeCode", 10);
        
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.paramsKey, gson.toJson(params));
        
        // Ad failures get an empty handler, so the banner keeps its current visibility.
        requestData("/index/getGoldStockAdvertList.do", body, null,
            response -> handleAdsResponse(response),
            error -> {});
    }

    public final void findViews() {
        adsView = (RollAdsView) findViewInContent(R.id.ads_view);
        monthRateButton = (TextView) findViewInContent(R.id.month_rate_ranked);
        monthRateArrow = (ImageView) findViewInContent(R.id.month_rate_arrows);
        excessRateButton = (TextView) findViewInContent(R.id.excess_rate_ranked);
        excessRateArrow = (ImageView) findViewInContent(R.id.excess_rate_arrows);
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.list_view_refresh);
        listView = (VRefreshListView) findViewInContent(R.id.list_view);

        // visibleEnd equals totalCount when the last row is on screen. Example: start 14, count 7,
        // total 21 gives 21 == 21.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int visibleEnd = 0, totalCount;
            @Override
            public void onScroll(AbsListView view, int start, int count, int total) {
                visibleEnd = start + count;
                totalCount = total;
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // State 0 is AbsListView's idle state, so the next page is asked for only once
                // scrolling stops at the bottom.
                if (state == 0 && visibleEnd == totalCount && hasMoreData(GoldStockFragment.this)) {
                    loadMoreStocks(GoldStockFragment.this);
                }
            }
        });

        listView.setOnItemClickListener((p, v, pos, id) -> onStockClick(p, v, pos, id));
        refreshLayout.setOnRefreshListener(() -> onRefreshStocks());
        monthRateButton.setOnClickListener(v -> onMonthRateClick(v));
        excessRateButton.setOnClickListener(v -> onExcessRateClick(v));
    }

    /**
     * Static accessors used from the anonymous scroll listener.
     */
    public static boolean hasMoreData(GoldStockFragment f) { return f.hasMore; }
    public static void loadMoreStocks(GoldStockFragment f) { f.requestStockList(); }

    @Override
    public void onListUpdated() {
        if (refreshLayout != null) refreshLayout.stopRefresh();
    }

    public final void onRequestFailed(VolleyError err) {
        Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from initAfterCreate; the auto-refresh triggers the first stock page request through
     * the refresh listener.
     */
    public void loadAdsOnce() {
        if (firstLoad) {
            requestAds();
            refreshLayout.autoRefresh();
            firstLoad = false;
        }
    }

    public final void parseAdsResponse(ConfirmRequest req) {
        try {
            JsonObject obj = gson.fromJson(req.getResponse(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                // The banner is shown and started only for a non-empty ad list; an empty list
                // leaves its visibility unchanged.
                JsonArray arr = obj.get(AppUtils2.dataKey).getAsJsonArray();
                if (arr == null) return;
                if (adsList == null) adsList = new ArrayList<>();
                else adsList.clear();
                adsList = JsonUtils.toList(arr, HorizontalListInfo.class);
                if (adsList.size() != 0) {
                    adsView.setVisibility(View.VISIBLE);
                    adsView.setAdsInfos(adsList);
                    adsView.startAutoScroll();
                }
            } else {
                // Non-success replies are routed to the shared error display with the ad-specific
                // message.
                AppUtils2.showResponseError(obj, "网络错误，请稍后重试！", hostResources.getString(R.string.ads_load_error), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.ads_load_error) + e.getMessage(), e, true);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        findViews();
        loadAdsOnce();
    }

    /**
     * Before findViews has run, refreshLayout is null and the filter is only stored, to be used by
     * the first load.
     */
    public void setStockFilter(String industry, String condition, String company) {
        this.industryCode = industry;
        this.condition = condition;
        this.companyCode = company;
        if (refreshLayout != null) refreshLayout.autoRefresh();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Pairs with the registration in onEnterPage.
        EventBus.getDefault().unregister(this);
    }

    public final void updateStockList(boolean isRefresh) {
        if (stockList == null) return;
        listView.hideLoadingFooter();
        listView.hideNoMoreFooter();
        // The loading footer shows only when more pages exist and this is not a refresh; otherwise
        // the no-more footer shows.
        if (hasMore && !isRefresh) {
            listView.showLoadingFooter();
        } else {
            listView.hideLoadingFooter();
            listView.showNoMoreFooter();
        }

        // The adapter is created on the first update and reused afterwards with the new list.
        if (stockAdapter != null) {
            stockAdapter.setShowExcessRate(3);
            stockAdapter.setStocks(stockList);
            stockAdapter.notifyDataSetChanged();
        } else {
            stockAdapter = new MonthGoldStockAdapter(hostActivity, stockList);
            stockAdapter.setShowExcessRate(3);
            listView.setAdapter(stockAdapter);
        }

        // An empty result gets a hint chosen by the user's account type, type 2 getting its own
        // message.
        if (stockList == null || stockList.size() == 0) {
            if (AppUtils2.userInfo.accountType == 2) {
                listView.setEmptyHint("您当前为机构非投研用户，无权限查看当前页面内容", null);
            } else {
                listView.setEmptyHint("无更多数据", null);
            }
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    public final void parseSimuCombs(ConfirmRequest req) {
        try {
            JsonObject obj = gson.fromJson(req.getResponse(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                JsonArray arr = obj.get(AppUtils2.dataKey).getAsJsonArray();
                if (arr != null) {
                    // Page 0 clears the existing rows so a refresh or new sort replaces them
                    // instead of appending.
                    if (pageNo == 0) {
                        if (stockList == null) stockList = new ArrayList<>();
                        else stockList.clear();
                    }
                    // Example: 20 rows give hasMore true and pageNo 0 → 1; 7 rows give hasMore
                    // false and pageNo stays, so the next scroll does not fetch.
                    if (arr.size() >= 20) {
                        hasMore = true;
                        pageNo++;
                    } else {
                        hasMore = false;
                    }
                    List<MonthGoldStockEntity> newList = JsonUtils.toList(arr, MonthGoldStockEntity.class);
                    stockList.addAll(newList);
                }
            } else {
                // A non-success reply is logged with its server message, and the list keeps its
                // current rows.
                String msg = obj.get(AppUtils2.messageKey).getAsString();
                AppLog.logMessage(hostResources.getString(R.string.server_error) + msg, true);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.server_error) + msg, e, true);
        }
        // Runs after success, failure and parse errors alike, so footers and adapter reflect the
        // current state.
        updateStockList(false);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        adsView.setActionLogInfo("H193", "H193", "41", "GOLD_STOCK_COMB_BANNER_COMP");
        // onEnterPage can run on every entry, so registration is guarded to avoid registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder holder) {
        // Only the add-combination event refreshes the list; other StockHolder codes are ignored.
        if (holder.getCode().equals(EventKeys.addCombSuccessEvent)) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }
}
