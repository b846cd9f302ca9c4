/*
 * Shows a paged, sortable list of gold-stock combination entries beneath a rolling ad banner.
 * After creation it binds the views, requests the banner once and starts the refresh layout; the
 * refresh listener resets to page 0 and calls requestGoldStockList. Each response is parsed into
 * the shared entities list, which advances currentPage and hasMore only when a full page of 20
 * arrives, and then it is pushed to the adapter. Scrolling to the end loads the next page, while
 * sort headers, search parameters and an EventBus event restart from the first page. A request
 * sequence number drops callbacks from superseded requests.
 */
package app.research.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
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

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.investment.list.MonthGoldStockAdapter;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldStockCombFragment3 extends ResearchBaseFragment {

    public VRefreshListView listView;
    public MonthGoldStockAdapter adapter;
    public RollAdsView adsView;
    public SwipeRefreshLayout refreshLayout;


    /**
     * Set by parseSimuCombs when a page returns 20 or more rows; read by the scroll listener to
     * decide on a next-page request and by updateListView to pick the footer.
     */
    public boolean hasMore = false;
    /**
     * Zero-based page sent as "currentPage"; 0 makes parseSimuCombs clear entities before adding,
     * and it is incremented only after a full page.
     */
    public int currentPage = 0;
    /**
     * Both sort headers write sortField and sortRule, so the header clicked last decides the
     * request's ordering.
     */
    public String sortField = "";
    public int sortRule = -1;

    public TextView rateSortView;
    public ImageView rateSortArrow;
    public TextView excessRateSortView;
    public ImageView excessRateSortArrow;


    /**
     * Shared by parsing, the adapter and the item click handler, which indexes it by list
     * position.
     */
    public List<MonthGoldStockEntity> entities = new ArrayList<>();

    /**
     * Each sort state cycles 0 to -1 to 1 and back to 0; sortRule is 1 only in state 1 and -1
     * otherwise.
     */
    public int rateSortState = 0;
    public int excessRateSortState = 0;
    /**
     * Re-armed by both request callbacks; while false, only page-0 requests pass the guard.
     */
    public boolean requestReady = true;
    /**
     * Incremented per request; callbacks compare their captured copy with it to detect being
     * superseded.
     */
    public int requestSeq = 0;

    public String companyCode = "";

    public String industryCode;
    public String condition;

    @Override
    public void initViews() {
        super.initViews();
        // Must run before initContentViews, whose lookups search this inflated content.
        inflateContent(R.layout.goldstockcomb_fragment3);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    public final void onRequestFailed(VolleyError error) {
        // Shows the no-more footer, but hasMore keeps its value, so a later scroll to the end can
        // still request the same page again.
        updateListView(true);
    }

    /**
     * The adapter is created on the first call and reused afterwards, and setShowExcessRate(1) is
     * applied on both branches. The empty text depends on the account type: type 2 gets a
     * permission message and every other type gets the generic no-data text.
     */
    public final void updateListView(boolean isError) {
        if (entities == null) return;

        listView.removeFooter();
        listView.hideEmptyView();
        // A failed load shows the no-more footer even when more pages exist.
        if (hasMore && !isError) {
            listView.showFooter();
        } else {
            listView.removeFooter();
            listView.showNoMoreFooter();
        }
        if (adapter != null) {
            adapter.setShowExcessRate(1);
            adapter.setStocks(entities);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MonthGoldStockAdapter(hostActivity, entities);
            adapter.setShowExcessRate(1);
            listView.setAdapter(adapter);
        }

        if (entities == null || entities.size() == 0) {
            if (AppUtils2.userInfo.accountType == 2) {
                listView.showEmptyWithText("您当前为机构非投研用户，无权限查看当前页面内容", null);
            } else {
                listView.showEmptyWithText("无更多数据", null);
            }

        }

    }

    public final void requestGoldStockList() {
        // Only one next-page request may be in flight; a first-page request supersedes any pending
        // one, whose callbacks are then ignored. Both callbacks re-arm this flag, so a callback
        // that never arrives blocks later next-page loads.
        if (!requestReady && currentPage != 0) return;
        requestReady = false;
        // Captured per request; after a page-0 refresh replaces a pending next-page request, only
        // the newer request's callbacks update the list and re-arm requestReady.
        final int seq = ++requestSeq;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", AppUtils2.userInfo.getUserID());
        jsonObject.addProperty("token", AppUtils2.token);
        // With no companyCode, neither companyCode nor myComb is sent.
        if (!TextUtils.isEmpty(companyCode)) {
            jsonObject.addProperty("companyCode", companyCode);
            jsonObject.addProperty("myComb", 0);
        }
        jsonObject.addProperty("type", 8);
        // showNum 20 is the page size that parseSimuCombs compares against to decide whether
        // another page exists.
        jsonObject.addProperty("showNum", 20);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("adjustPositon", 0);
        jsonObject.addProperty("sortField", sortField);
        jsonObject.addProperty("sortRule", sortRule);

        // condition is added as given, while industryCode below is sent only when non-empty.
        jsonObject.addProperty("condition",condition);
        if (!TextUtils.isEmpty(industryCode)) {
            // The single industryCode is wrapped as a one-element array of objects,
            // [{"industryCode": code}].
            JsonArray jsonArray = new JsonArray();
            JsonObject jobj = new JsonObject();
            jobj.addProperty("industryCode", industryCode);
            jsonArray.add(jobj);
            jsonObject.add("industryArray", jsonArray);
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonObject));
        params.put(AppUtils2.actionKey, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        Map<String, String> patchParams = new HashMap<>();
        patchParams.put("sortField", sortField);
        requestData("/simulationComb/getGoldStockCombInfoList.do", params, patchParams, response -> {
            // A stale response returns here without touching entities, the refresh indicator or
            // requestReady.
            if (seq != requestSeq) return;
            parseSimuCombs(response);
            onListUpdated();
            requestReady = true;
        }, error -> {
            if (seq != requestSeq) return;
            onRequestFailed(error);
            onListUpdated();
            requestReady = true;
        });
    }

    public List<HorizontalListInfo> adsInfos = new ArrayList<>();

    /**
     * Parses the banner response and shows the banner only when the list is non-empty; an empty
     * list leaves the view's visibility unchanged. A server failure shows the server's error
     * message, and any exception shows a toast and logs it.
     */
    public final void parseAds(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray array = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (array != null) {
                    if (adsInfos == null) {
                        adsInfos = new ArrayList<>();
                    } else {
                        adsInfos.clear();
                    }
                    // adsInfos is replaced by the newly parsed list.
                    adsInfos = JsonUtils.parseList(array, HorizontalListInfo.class);
                    if (adsInfos.size() != 0) {
                        adsView.setVisibility(View.VISIBLE);
                        adsView.setAdsInfos(adsInfos);
                        adsView.refreshAds();
                    }
                }
            } else {
                AppUtils2.showErrorMessage(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.tips_title), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.tips_title) + e.getMessage(), e, true);
        }
    }

    public boolean firstLoad = true;

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initContentViews();
        loadAdsOnce();
    }

    /**
     * The firstLoad guard makes the banner request and initial refresh happen once, even if this
     * is called again.
     */
    public void loadAdsOnce() {
        if (firstLoad) {
            requestAds();
            refreshLayout.startRefresh();
            firstLoad = false;
        }
    }

    public final void requestAds() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("typeCode", 8);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonObject));
        // The error handler does nothing, so a failed banner request leaves the banner as it was.
        requestData("/index/getGoldStockAdvertList.do", params, null, response -> parseAds(response), error -> {
        });
    }

    /**
     * Binds the views and installs every listener; initAfterCreate runs it before loadAdsOnce,
     * which needs refreshLayout.
     */
    public final void initContentViews() {
        adsView = (RollAdsView) findViewInContent(R.id.goldstock_ads_view);
        rateSortView = (TextView) findViewInContent(R.id.sort_rate_view);
        rateSortArrow = (ImageView) findViewInContent(R.id.sort_arrow_rate);
        excessRateSortView = (TextView) findViewInContent(R.id.sort_excess_rate_view);
        excessRateSortArrow = (ImageView) findViewInContent(R.id.sort_arrow_excess_rate);
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.srl_view);
        listView = (VRefreshListView) findViewInContent(R.id.goldstockcom_list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastVisibleEnd = 0;
            public int totalItemCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible position, e.g. first 30 and 10 visible gives 40; with
                // totalItemCount 40 the end is reached.
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastVisibleEnd == totalItemCount) {
                        if (hasMore) {
                            requestGoldStockList();
                        }
                    }
                }
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions are offset by one, treating position 0 as a row before the first entity,
            // so clicking position 3 opens entities.get(2).
            MonthGoldStockEntity entity = entities.get(position - 1);
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H193";
            pageActionLogInfo.curPageNo = "H14";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.clickElementStr = "goldStockComb";
            pageActionLogInfo.compCode = "goldStockComb";
            pageActionLogInfo.resourceId = "" + entity.getInnerCode();
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            Bundle b = new Bundle();
            b.putSerializable("key_have_action_log_info", pageActionLogInfo);
            // The log info travels in the bundle under "key_have_action_log_info" to the route
            // given by the entry's function URL.
            AppRouter.open(hostActivity, entity.getFunctionUrl(), "", b, false);
        });
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting to page 0 makes the request pass the requestReady guard and makes parsing
            // replace the list instead of appending.
            currentPage = 0;
            requestGoldStockList();
        });

        // Each header cycles only its own state; the other header's arrow is reset to the down
        // image while its state is kept, so its next click continues from where it was.
        rateSortView.setOnClickListener(v -> {
            if (rateSortState == -1) {
                rateSortState = 1;
                sortRule = 1;
                sortField = "sinceThisMonthRate";
                rateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_rise);
            } else if (rateSortState == 1) {
                rateSortState = 0;
                sortRule = -1;
                sortField = "sinceThisMonthRate";
                rateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_down);
            } else if (rateSortState == 0) {
                // From the initial state 0 the first click keeps sortRule -1 with the default
                // arrow; a second click gives ascending (1, rise arrow), a third descending (-1,
                // down arrow).
                rateSortState = -1;
                sortRule = -1;
                sortField = "sinceThisMonthRate";
                rateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_default);
            }
            excessRateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_down);

            // Page 0 makes the re-sorted result replace the current list.
            currentPage = 0;
            refreshLayout.startRefresh();
        });
        excessRateSortView.setOnClickListener(v -> {
            if (excessRateSortState == -1) {
                excessRateSortState = 1;
                sortRule = 1;
                sortField = "sinceThisMonthExcessRate";
                excessRateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_rise);
            } else if (excessRateSortState == 1) {
                excessRateSortState = 0;
                sortRule = -1;
                sortField = "sinceThisMonthExcessRate";
                excessRateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_down);
            } else if (excessRateSortState == 0) {
                // Same three-step cycle as the rate header, applied to the excess-rate field.
                excessRateSortState = -1;
                sortRule = -1;
                sortField = "sinceThisMonthExcessRate";
                excessRateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_default);
            }
            rateSortArrow.setImageResource(R.mipmap.myportfolio_arrow_down);

            currentPage = 0;
            refreshLayout.startRefresh();
        });


    }

    @Override
    public void onListUpdated() {
        // Called from both request callbacks, so the indicator stops after success or failure.
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    /**
     * Page 0 clears entities; a page with 20 or more rows sets hasMore and advances currentPage,
     * fewer ends paging. With 20 rows on page 0, currentPage becomes 1; a following page of 7 sets
     * hasMore false and leaves currentPage at 1. updateListView(false) runs after success, server
     * failure and exceptions alike.
     */
    public final void parseSimuCombs(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray array = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (array != null) {
                    if (currentPage == 0) {
                        if (entities == null) {
                            entities = new ArrayList<>();
                        } else {
                            entities.clear();
                        }
                    }
                    if (array.size() >= 20) {
                        hasMore = true;
                        currentPage++;
                    } else {
                        hasMore = false;
                    }
                    entities.addAll(JsonUtils.parseList(array, MonthGoldStockEntity.class));
                }
            } else {
                // If the message key is missing the read throws, and the catch below logs it
                // instead.
                String errorMsg = jsonObject.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.log_error) + errorMsg, true);
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.log_error) + errorMsg, e, true);
        }
        // Runs even after a server failure, so the footer follows the existing hasMore and the
        // list keeps its current entries.
        updateListView(false);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The ad view's page info is reset on every entry.
        adsView.setPageInfo("H193", "H193", "41", "GOLD_STOCK_COMB_BANNER_COMP");
        // The guard stops repeated page entries from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Pairs with the registration in onEnterPage.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder stockHolder) {
        // Only the add-combination success code triggers a refresh; other codes are ignored.
        if (stockHolder.getCode().equals(EventKeys.addCombSuccessEvent))
            refreshLayout.startRefresh();
    }


    /**
     * set search params
     */
    public void setSearchParams(String industryCode, String condition, String companyCode) {
        // Values are stored even before the views exist; the refresh starts only once
        // refreshLayout is bound, and later requests read these fields.
        this.industryCode = industryCode;
        this.condition = condition;
        this.companyCode = companyCode;
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }
}
