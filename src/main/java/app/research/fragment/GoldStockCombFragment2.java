/*
 * Shows a paged, sortable list of stock combinations with a rotating ad banner above it.
 * setupViews binds the views and listeners, then loadData fetches the ads once and calls
 * startRefreshing on the refresh layout. requestMore posts a JSON query built from the shared
 * filter, sort and paging fields. Its response goes through parseSimuCombs, which replaces or
 * appends rows in stocks, and then refreshListUi, which rebinds the adapter and footer.
 * canRequest, requestGeneration and currentPage together keep one list request in flight, drop
 * stale responses and decide whether the next page replaces or appends.
 */
package app.research.fragment;

import com.fenveto.R;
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
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.investment.list.MonthGoldStockAdapter;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The state lives in fields that are shared by the request builders, the response parsers and the
 * scroll, click and sort handlers.
 */
public class GoldStockCombFragment2 extends ResearchBaseFragment
{
    public RollAdsView adsView;
    public TextView monthRateText;
    public ImageView monthRateArrow;
    public TextView excessRateText;
    public ImageView excessRateArrow;
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    public MonthGoldStockAdapter adapter;
    public String condition;
    public String industryCode;
    /**
     * Set only by parseSimuCombs, and true when the last page held 20 rows or more; the scroll
     * listener reads it through hasMoreData.
     */
    public boolean hasMore = false;
    /**
     * Zero-based page sent with the next list request; pull refresh and the sort clicks reset it
     * to 0, and only a full page advances it.
     */
    public int currentPage = 0;
    public String sortField = "";
    /**
     * Sent with sortField as -1 or 1; starts as a descending rule with an empty field.
     */
    public int sortRule = -1;
    public List<MonthGoldStockEntity> stocks = new ArrayList<>();
    /**
     * Each column's click-cycle state (0, -1 or 1); it picks the arrow icon and the rule for that
     * column's next click.
     */
    public int monthRateSort = 0;
    public int excessRateSort = 0;
    /**
     * False while a list request is outstanding; the list callbacks and onPullRefresh set it back
     * to true.
     */
    public boolean canRequest = true;
    /**
     * Each list request captures this value, and its callbacks compare against it to tell whether
     * a newer refresh has superseded them.
     */
    private int requestGeneration = 0;
    public String companyCode = "";
    /**
     * Makes loadData fetch the ads and start the first refresh only once per fragment instance.
     */
    public boolean firstLoad = true;
    public List<HorizontalListInfo> adsList;
    
    public GoldStockCombFragment2()
    {
        super();
        this.adsList = new ArrayList<>();
    }
    
    /**
     * Static accessors used by the anonymous scroll listener in setupViews.
     */
    public static boolean hasMoreData(final GoldStockCombFragment2 goldStockCombFragment2) {
        return goldStockCombFragment2.hasMore;
    }
    
    public static void loadMore(final GoldStockCombFragment2 goldStockCombFragment2) {
        goldStockCombFragment2.requestMore();
    }
    
    /**
     * Parses and redraws the rows first, then stops the spinner, and only then allows the next
     * request, so a scroll cannot start a new page before this one is merged.
     */
    private void onCombListSuccess(final ConfirmRequest confirmRequest) {
        parseSimuCombs(confirmRequest);
        this.onListUpdated();
        this.canRequest = true;
    }
    
    /**
     * The failure path renders the no-more footer through onRequestFailed but keeps the rows
     * already shown.
     */
    private void onCombListError(final VolleyError requestError) {
        onRequestFailed(requestError);
        this.onListUpdated();
        this.canRequest = true;
    }
    
    private void onAdsSuccess(final ConfirmRequest confirmRequest) {
        parseAdsResponse(confirmRequest);
    }
    
    /**
     * A failed ad request only stops the refresh indicator; the banner keeps whatever it showed
     * before.
     */
    private void onAdsError(final VolleyError requestError) {
        this.onListUpdated();
    }
    
    private void onStockItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // position 0 is the list header
        final MonthGoldStockEntity monthGoldStockEntity = this.stocks.get(n - 1);
        // The tap is recorded as an action log keyed by the entity id, which travels in the bundle
        // to the page opened at the entity's function URL.
        final PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H193";
        pageActionLogInfo.curPageNo = "H14";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.clickElementStr = "goldStockComb";
        pageActionLogInfo.compCode = "goldStockCombBtn";
        pageActionLogInfo.resourceId = "" + monthGoldStockEntity.getId();
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        AppRouter.openPage(this.hostActivity, monthGoldStockEntity.getFunctionUrl(), "", bundle, false);
    }
    
    /**
     * Bumping the generation makes any in-flight response stale, and resetting canRequest lets the
     * new page-0 request go out at once instead of waiting for that stale response.
     */
    private void onPullRefresh() {
        this.currentPage = 0;
        ++this.requestGeneration;
        this.canRequest = true;
        this.requestMore();
    }
    
    // cycles the sort state: 0 -> -1 (descending) -> 1 (ascending) -> 0
    private void onMonthRateSortClick(final View view) {
        final int monthRateSort = this.monthRateSort;
        if (monthRateSort == -1) {
            this.monthRateSort = 1;
            this.sortRule = 1;
            this.sortField = "sinceThisMonthRate";
            this.monthRateArrow.setImageResource(R.mipmap.ic_rank_id_3);
        }
        else if (monthRateSort == 1) {
            // Returning to state 0 keeps this sortField with rule -1, so requests still sort
            // descending on this column; states 0 and -1 differ only in the arrow icon.
            this.monthRateSort = 0;
            this.sortRule = -1;
            this.sortField = "sinceThisMonthRate";
            this.monthRateArrow.setImageResource(R.mipmap.ic_rank_id_2);
        }
        else if (monthRateSort == 0) {
            this.monthRateSort = -1;
            this.sortRule = -1;
            this.sortField = "sinceThisMonthRate";
            this.monthRateArrow.setImageResource(R.mipmap.ic_rank_id);
        }
        // Only one sortField is sent at a time, so the other column's arrow goes back to the
        // neutral icon.
        this.excessRateArrow.setImageResource(R.mipmap.ic_rank_id_2);
        // With page 0, the next list response clears the old rows instead of appending the
        // re-sorted ones.
        this.currentPage = 0;
        this.refreshLayout.startRefreshing();
    }
    
    /**
     * Mirrors onMonthRateSortClick for the excess-rate field, with the same 0 to -1 to 1 to 0
     * cycle and the same reset of the other arrow.
     */
    private void onExcessRateSortClick(final View view) {
        final int excessRateSort = this.excessRateSort;
        if (excessRateSort == -1) {
            this.excessRateSort = 1;
            this.sortRule = 1;
            this.sortField = "sinceThisMonthExcessRate";
            this.excessRateArrow.setImageResource(R.mipmap.ic_rank_id_3);
        }
        else if (excessRateSort == 1) {
            this.excessRateSort = 0;
            this.sortRule = -1;
            this.sortField = "sinceThisMonthExcessRate";
            this.excessRateArrow.setImageResource(R.mipmap.ic_rank_id_2);
        }
        else if (excessRateSort == 0) {
            this.excessRateSort = -1;
            this.sortRule = -1;
            this.sortField = "sinceThisMonthExcessRate";
            this.excessRateArrow.setImageResource(R.mipmap.ic_rank_id);
        }
        this.monthRateArrow.setImageResource(R.mipmap.ic_rank_id_2);
        this.currentPage = 0;
        this.refreshLayout.startRefreshing();
    }
    
    @Override
    public void initViews() {
        super.initViews();
        this.inflateContent(R.layout.view_gold_stock_comb_fragment2);
    }
    
    public final void requestMore() {
        // Only one list request runs at a time. The flag is set back only in onCombListSuccess and
        // onCombListError, so scroll events during a request are dropped. A pull refresh starts a
        // new generation, and responses from an older generation are ignored.
        if (!this.canRequest) {
            return;
        }
        this.canRequest = false;
        final int generation = this.requestGeneration;
        final JsonObject jsonObject = new JsonObject();
        // AppUtils2.userInfo must already be set; getUserID is called on it for every request.
        jsonObject.addProperty("uid", Long.valueOf(AppUtils2.userInfo.getUserID()));
        jsonObject.addProperty("token", AppUtils2.token);
        // When companyCode is null or empty, both companyCode and myComb are left out of the
        // query.
        if (!TextUtils.isEmpty(this.companyCode)) {
            jsonObject.addProperty("companyCode", this.companyCode);
            jsonObject.addProperty("myComb", Integer.valueOf(0));
        }
        jsonObject.addProperty("type", Integer.valueOf(9));
        // The page size of 20 must match the threshold in parseSimuCombs; if they differed,
        // hasMore and currentPage would be judged wrongly.
        jsonObject.addProperty("showNum", Integer.valueOf(20));
        jsonObject.addProperty("currentPage", Integer.valueOf(this.currentPage));
        jsonObject.addProperty("adjustPositon", Integer.valueOf(0));
        jsonObject.addProperty("sortField", this.sortField);
        jsonObject.addProperty("sortRule", Integer.valueOf(this.sortRule));
        jsonObject.addProperty("condition", this.condition);
        // The industry filter goes out as an array holding a single object, and only when
        // industryCode is non-empty.
        if (!TextUtils.isEmpty(this.industryCode)) {
            final JsonArray asJsonArray = new JsonArray();
            final JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("industryCode", this.industryCode);
            asJsonArray.add(jsonObject2);
            jsonObject.add("industryArray", asJsonArray);
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        // The whole query is serialized into one parameter and sent together with the action code.
        params.put(AppUtils2.paramsKey, gson.toJson(jsonObject));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        final Map<String, String> extra = new HashMap<String, String>();
        // sortField is also passed as extra data alongside the request.
        extra.put("sortField", this.sortField);
        this.requestData("/simulationComb/getGoldStockCombInfoList.do", params, extra,
                confirmRequest -> { if (generation == this.requestGeneration) onCombListSuccess(confirmRequest); },
                requestError -> { if (generation == this.requestGeneration) onCombListError(requestError); });
    }
    
    /**
     * This request is not gated by canRequest or the generation, so it can run alongside a list
     * request.
     */
    public final void requestAds() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("typeCode", Integer.valueOf(9));
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonObject));
        this.requestData("/index/getGoldStockAdvertList.do", params, null,
                confirmRequest -> onAdsSuccess(confirmRequest), requestError -> onAdsError(requestError));
    }
    
    public final void setupViews() {
        this.adsView = (RollAdsView)this.findViewInContent(R.id.ads_view_2);
        this.monthRateText = (TextView)this.findViewInContent(R.id.month_rate_text);
        this.monthRateArrow = (ImageView)this.findViewInContent(R.id.month_rate_arrow);
        this.excessRateText = (TextView)this.findViewInContent(R.id.excess_rate_text);
        this.excessRateArrow = (ImageView)this.findViewInContent(R.id.excess_rate_arrow);
        this.refreshLayout = (SwipeRefreshLayout)this.findViewInContent(R.id.refresh_layout_5);
        (this.listView = (VRefreshListView)this.findViewInContent(R.id.list_view_3)).setOnScrollListener(new AbsListView.OnScrollListener() {
            // These fields hold the most recent onScroll values for the check made when scrolling
            // stops.
            public int totalCount;
            public int lastVisible = 0;
            
            @Override
            public void onScroll(final AbsListView absListView, final int firstVisible, final int visibleCount, final int total) {
                // For example, first 15 plus 6 visible gives 21, which equals a total of 21 when
                // the last row is on screen.
                this.lastVisible = firstVisible + visibleCount;
                this.totalCount = total;
            }
            
            @Override
            public void onScrollStateChanged(final AbsListView absListView, final int n) {
                // idle at the bottom of the list: load the next page
                if (n == 0 && this.lastVisible == this.totalCount && GoldStockCombFragment2.hasMoreData(GoldStockCombFragment2.this)) {
                    GoldStockCombFragment2.loadMore(GoldStockCombFragment2.this);
                }
            }
        });
        // Each handler is bound once, here; the sort taps go to the text labels, not to the arrow
        // images.
        this.listView.setOnItemClickListener((adapterView, view, n, n2) -> onStockItemClick(adapterView, view, n, n2));
        this.refreshLayout.setOnRefreshListener(() -> onPullRefresh());
        this.monthRateText.setOnClickListener(view -> onMonthRateSortClick(view));
        this.excessRateText.setOnClickListener(view -> onExcessRateSortClick(view));
    }
    
    @Override
    public void onListUpdated() {
        // Tolerates a null refreshLayout, which is the case before setupViews has run.
        final SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }
    }
    
    public void loadData() {
        if (this.firstLoad) {
            this.requestAds();
            // No list request is sent here directly; only the ads request and startRefreshing are
            // issued.
            this.refreshLayout.startRefreshing();
            this.firstLoad = false;
        }
    }
    
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // setupViews must run first, because loadData uses refreshLayout.
        this.setupViews();
        this.loadData();
    }
    
    public final void parseAdsResponse(final ConfirmRequest confirmRequest) {
        try {
            final JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // If data is not an array, getAsJsonArray throws, and the catch below shows the
                // toast and logs it.
                final JsonArray asJsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (asJsonArray != null) {
                    // The old list is cleared and then the field is replaced by the newly parsed
                    // list; an empty result leaves the banner's visibility unchanged.
                    final List<HorizontalListInfo> adsList = this.adsList;
                    if (adsList == null) {
                        this.adsList = new ArrayList<HorizontalListInfo>();
                    }
                    else {
                        adsList.clear();
                    }
                    this.adsList = JsonUtils.parseList(asJsonArray, HorizontalListInfo.class);
                    if (this.adsList.size() != 0) {
                        this.adsView.setVisibility(View.VISIBLE);
                        this.adsView.setAdsInfos(this.adsList);
                        this.adsView.refreshAds();
                    }
                }
            }
            else {
                AppUtils2.showError(jsonObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", this.hostResources.getString(R.string.common_log_error_4), 0);
            }
        }
        catch (Exception ex) {
            Toast.makeText(this.hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.common_log_error_4) + ex.getMessage(), ex, true);
        }
        // The indicator is stopped after every ads response, whether it succeeded, failed or
        // threw.
        this.onListUpdated();
    }
    
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Pairs with the registration in onEnterPage.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * The filters are stored for the next list request; the null check covers calls made before
     * setupViews.
     */
    public void applyFilter(final String industryCode, final String condition, final String companyCode) {
        this.industryCode = industryCode;
        this.condition = condition;
        this.companyCode = companyCode;
        final SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.startRefreshing();
        }
    }
    
    public final void refreshListUi(final boolean forceNoMore) {
        // A null stocks list skips all UI work, including the footer and the adapter.
        if (this.stocks == null) {
            return;
        }
        // The footer and the empty view are cleared first, so that exactly one footer state and at
        // most one empty message remain.
        this.listView.removeFooter();
        this.listView.hideEmptyView();
        // forceNoMore shows the no-more footer even when hasMore is true; a failed request passes
        // true.
        if (this.hasMore && !forceNoMore) {
            this.listView.showFooter();
        }
        else {
            this.listView.removeFooter();
            this.listView.showNoMoreFooter();
        }
        // The adapter is created on the first call and reused afterwards, with
        // setShowExcessRate(2) applied on both paths.
        final MonthGoldStockAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setShowExcessRate(2);
            this.adapter.setStocks(this.stocks);
            this.adapter.notifyDataSetChanged();
        }
        else {
            (this.adapter = new MonthGoldStockAdapter(this.hostActivity, this.stocks)).setShowExcessRate(2);
            this.listView.setAdapter(this.adapter);
        }
        final List<MonthGoldStockEntity> stocks = this.stocks;
        // The empty message depends on the account type: accountType 2 gets one text and every
        // other type gets the other.
        if (stocks == null || stocks.size() == 0) {
            if (AppUtils2.userInfo.accountType == 2) {
                this.listView.showEmptyWithText("\u60a8\u5f53\u524d\u4e3a\u673a\u6784\u975e\u6295\u7814\u7528\u6237\uff0c\u65e0\u6743\u9650\u67e5\u770b\u5f53\u524d\u9875\u9762\u5185\u5bb9", null);
            }
            else {
                this.listView.showEmptyWithText("\u65e0\u66f4\u591a\u6570\u636e", null);
            }
        }
    }
    
    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }
    
    public final void parseSimuCombs(final ConfirmRequest confirmRequest) {
        try {
            final JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                final JsonArray asJsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (asJsonArray != null) {
                    // Only a page-0 response clears the rows, so a refresh or re-sort replaces the
                    // list while later pages append to it.
                    if (this.currentPage == 0) {
                        final List<MonthGoldStockEntity> stocks = this.stocks;
                        if (stocks == null) {
                            this.stocks = new ArrayList<MonthGoldStockEntity>();
                        }
                        else {
                            stocks.clear();
                        }
                    }
                    // a full page means more data may follow
                    if (asJsonArray.size() >= 20) {
                        // For example, at page 0 a response of 20 rows sets hasMore and moves to
                        // page 1, while 12 rows clears hasMore and leaves the page at 0.
                        this.hasMore = true;
                        ++this.currentPage;
                    }
                    else {
                        this.hasMore = false;
                    }
                    this.stocks.addAll(JsonUtils.parseList(asJsonArray, MonthGoldStockEntity.class));
                }
            }
            else {
                // On a server failure the rows stay as they were and only the message is logged.
                final String asString = jsonObject.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(this.hostResources.getString(R.string.common_log_error_message) + asString, true);
            }
        }
        catch (Exception ex) {
            final String message = ex.getMessage();
            AppLog.logError(this.hostResources.getString(R.string.common_log_error_message) + message, ex, true);
        }
        // Runs after every outcome, including exceptions, with the footer driven by hasMore.
        this.refreshListUi(false);
    }
    
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The banner's log info is set again on each entry to the page.
        this.adsView.setLogInfo("H193", "H193", "41", "GOLD_STOCK_COMB_BANNER_COMP");
        // The guard prevents a second registration when the page is entered more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final StockHolder stockHolder) {
        // Only the KEY_REFRESH_COMB code triggers a refresh; any other code is ignored.
        if (stockHolder.getCode().equals(EventKeys.KEY_REFRESH_COMB)) {
            this.refreshLayout.startRefreshing();
        }
    }
    
    @Override
    public void setUserVisibleHint(final boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
    }
    
    public final void onRequestFailed(final VolleyError requestError) {
        // Passing true shows the no-more footer even when hasMore is true, so a failed page does
        // not invite another load from the footer.
        this.refreshListUi(true);
    }
}
