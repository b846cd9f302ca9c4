/*
 * Shows a combination's profit-trend chart as a list header above a pull-to-load list, which holds
 * either rebalancing records (pageType 0) or author feed items (any other pageType).
 * initAfterCreate builds the header through initViews54, then a one-shot idle handler sends the
 * first requests. Each response is parsed into adjustStockList or trendList, and
 * refreshRelationList or refreshTrendList then binds or notifies the matching adapter. Both modes
 * share currentPage and hasMore: page 0 replaces the list, and a full page advances the counter
 * for the next scroll-triggered load. The period tabs and the type toggle redraw the chart from
 * groupDetail, fetched by combId when no detail was supplied.
 */
package app.research.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CtrlDoubleLineChartArea;
import com.fenveto.common.ctrl.CtrlShouYiChartView;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.AdjustStockEntity;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RequestInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.group.adapter2.AdjustStockAdapter;
import app.trade.adapter.reduce.HomePageAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Holds the page's state in public fields that the request callbacks, scroll listeners and click
 * listeners all read and write; pageType is read at setup and again on every event, so it is
 * expected to stay fixed after restorePendingLogs.
 */
public class GroupTransferPositionTrajectoryFrag extends ResearchBaseFragment {
    /**
     * Combination detail, either restored from the bundle or filled by parseDetailResponse; when
     * present, its combId takes precedence over the combId field in the trend and relation
     * requests.
     */
    public GroupDetailNewInfo groupDetail;
    public long combId;               //模拟组合ID
    /**
     * Quote of the stock given by innerCode, set by parseQuoteResponse; its abbreviation plus code
     * is passed on as the stock name when the chart is enlarged.
     */
    public StockVo stockVo;
    /**
     * Bundle keys: restorePendingLogs reads them, and the enlarge click writes them for the next
     * page; keyStockName is only written here.
     */
    public static String keyGroupDetail = "key_group_detail";
    public static String keyPagerType = "key_pager_type";
    public static String keyGroupId = "key_groupid";
    public static String keyInnerCode = "key_innercode";
    public static String keyStockName = "key_stock_name";
    /**
     * Sent as a filter in every relation request (0 when never restored); the quote is loaded only
     * when it is positive and pageType is 0.
     */
    public int innerCode;//股票内部编码

    /**
     * Timing record rebuilt by loadTrendPage and loadCombDetail; the callbacks read the record
     * attached to each response back through getParam, so overlapping requests do not mix their
     * timings.
     */
    public RequestInfo requestInfo;//日志数据

    public VRefreshListView listView;
    /**
     * Two adapters for the one listView: adjustAdapter serves pageType 0 and adapter serves author
     * mode; each is created on its first refresh and reused after that.
     */
    public AdjustStockAdapter adjustAdapter;
    public HomePageAdapter adapter;

    public ArrayList<AdjustStockEntity> adjustStockList = new ArrayList<>();
    /**
     * False while a relation request is in flight, so repeated scroll triggers do not send
     * duplicates; both callbacks set it back to true.
     */
    public boolean canLoadRelation = true;
    /**
     * Shared paging state for whichever list mode is active; currentPage 0 means the next parse
     * replaces the list, and it advances only when a full page arrives.
     */
    public boolean hasMore = true;
    public int currentPage = 0;

    /**
     * Feed items for author mode; each item also carries its own display start time and shown
     * flag, which the scroll listener uses for exposure logging.
     */
    public ArrayList<MainPageComponentIndexData> trendList = new ArrayList<>();
    public boolean isTrendLoading;

    public boolean isDetailLoading;//是否正在加载数据
    public boolean isQuoteLoading = false;

    /**
     * Cursor taken from data.lastId in a trend response and sent back as compareId; it is null on
     * the first request and keeps its last value when a response omits it.
     */
    public String lastId = null;
    public String pageName = "GroupTransferPositionTrajectoryFrag";
    /**
     * 收益类型标志
     */
    public int shouYiType = 0;

    public int pageType = 0; //0 组合详情页 其他为作者页
    public int periodType = 3; //1年 2自从建仓 3 近一周 4 近一月
    public TextView weekTab;
    public TextView monthTab;
    public TextView yearTab;
    public TextView sinceTab;
    public TextView hiddenLabel;
    public ImageView shouYiTypeToggle;
    public ImageView enlargeButton;//放大图标
    public CtrlShouYiChartView shouYiChart;

    public TextView stockNameText;
    public TextView createdTimeText;
    public LinearLayout stockInfoLayout;

    /**
     * @see ResearchBaseFragment#initViews()
     */
    @Override
    public void initViews() {
        super.initViews();
        // Inflates the content layout that holds pull_listview; initViews54 finds the list through
        // findViewInContent, so this must run before initAfterCreate.
        inflateContent(R.layout.fragment_group_transfer_position_trajectory_inflate_content);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Restores only the keys that are present, so fields not in the bundle keep their
        // defaults. keyGroupId is read after keyGroupDetail, so an explicit id replaces the one
        // taken from the detail: a detail with combId 5 plus keyGroupId 9 leaves combId 9, yet
        // requests still send 5, because groupDetail is preferred.
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(keyGroupDetail)) {
                groupDetail = (GroupDetailNewInfo) savedInstanceState.getSerializable(keyGroupDetail);
                combId = groupDetail == null ? 0 : groupDetail.getCombId();
            }
            if (savedInstanceState.containsKey(keyPagerType)) {
                pageType = savedInstanceState.getInt(keyPagerType);
            }
            if (savedInstanceState.containsKey(keyInnerCode)) {
                innerCode = savedInstanceState.getInt(keyInnerCode);
            }
            if (savedInstanceState.containsKey(keyGroupId)) {
                combId = savedInstanceState.getLong(keyGroupId);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The header views must exist before the idle handler runs, because it writes into
        // shouYiChart and createdTimeText.
        initViews54();
        // Network loads are deferred until the main message queue is idle, so the page can first
        // draw its empty layout.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                //因为idle消息之后需要运行新的handler,加载网络数据,所以运行后返回false,即认为已经处理过了,不再返回一次.
                //如果true，那么Idle Handler是一个没有阻塞的loop循环，随着消息的到来而执行，false就只执行一次
                if (pageType == 0) {//组合
                    loadCombRelations();//加载调仓记录
                    if (innerCode > 0) {//有股票内部编码才加载股票名称
                        loadStockQuote();//加载股票名称
                    }
                } else {//作者
                    loadTrendPage();//加载作者信息
                }
                // With a supplied detail, the chart and creation date are drawn at once; otherwise
                // loadCombDetail fetches the detail, and parseDetailResponse draws them.
                if (groupDetail != null) {
                    shouYiChart.loadWithInfo(groupDetail, 0, periodType);
                    createdTimeText.setText(DateUtils.formatDate(groupDetail.getCreatedTime()) + "创建");
                } else {
                    loadCombDetail();//根据组合id读取组合详情数据
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and routed to goBack; any other key returns false so the host can
        // handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the page timing that onEnterPage started under the same pageName.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageName);
        // Each time the page is entered, the bottom bar is hidden and the shared title bar is
        // rebuilt for this page.
        WYResearchActivity.instance.setBottomBarVisible(false);
        updateTitleBar();
    }

    /**
     * 加载导读页面数据
     */

    public void loadTrendPage() {
        // Drops overlapping requests from repeated scroll triggers; both callbacks clear the flag.
        if (isTrendLoading) return;
        isTrendLoading = true;
        // 请求服务器的参数设置
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppUtils2.token);
        // showNum 10 matches the full-page threshold of 10 in parseTrendResponse that decides
        // hasMore.
        params.put("showNum", 10);
        params.put("currentPage", currentPage);
        // lastId is sent with currentPage, so the server receives both the page number and the
        // cursor from the previous response.
        params.put("compareId", lastId);
        params.put("searchType", 3);
        params.put("range", 0);

        if (groupDetail != null) {
            params.put("dataId", groupDetail.getCombId());
        } else {
            params.put("dataId", combId);
        }

        // The timing record goes in through param1 and comes back on the response, where
        // parseTrendResponse reads it with getParam("requestInfo").
        requestInfo = new RequestInfo();
        long startSendTime = System.currentTimeMillis();
        requestInfo.clientRequestTime = startSendTime;
        requestInfo.servletPath = "/user/getTrendList.do";

        Map<String, String> urlParams = new HashMap<String, String>();
        // The whole parameter map is serialized by Gson into one JSON string sent under
        // KEY_PARAMS.
        urlParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));

        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("requestInfo", requestInfo);
        RequestHelper.requestSimple("/user/getTrendList.do", urlParams, param1, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseTrendResponse(response);
                isTrendLoading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showTrendError(error);
                isTrendLoading = false;
            }
        });
    }

    /**
     * 加载调仓记录
     */
    public final void loadCombRelations() {//加载调仓记录
        if (!canLoadRelation) return;
        // Reset in both callbacks, so a failed request does not block later loads.
        canLoadRelation = false;//不可以多次拖动页面加载

        // 请求服务器的参数设置
        JsonObject json = new JsonObject();
        // showNum 20 matches the check of at least 20 rows in parseRelationResponse, which sets
        // hasMore and advances currentPage.
        json.addProperty("showNum", 20);
        if (groupDetail != null) {
            json.addProperty("combId", groupDetail.getCombId());
        } else {
            json.addProperty("combId", combId);
        }
        json.addProperty("innerCode", innerCode);
        json.addProperty("currentPage", currentPage);
        json.addProperty("orderFilter", 0);
        json.addProperty("searchType", 2);
        json.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(json));
        // An action code tags this request next to the JSON parameters.
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        // No param map is passed, so this request carries no timing record.
        RequestHelper.requestSimple("/simulationComb/getSimulationCombRelationData.do", params, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                parseRelationResponse(response);
                canLoadRelation = true;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showRelationError(error);
                canLoadRelation = true;
            }
        });
    }

    /**
     * 加载组合详情数据
     */
    public final void loadCombDetail() {
        // The progress dialog stays up until parseDetailResponse or showDetailError hides it.
        showLoadingMessage(this, hostResources.getString(R.string.common_on_dismiss_callback), true);

        JsonObject json = new JsonObject();
        json.addProperty("uid", AppUtils2.userInfo.getUserID());
        json.addProperty("token", AppUtils2.token);
        json.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        // Only combId is sent, since this runs only when no groupDetail was supplied.
        json.addProperty("combId", combId);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(json));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        // Timing record for this request, attached through param1 and completed in
        // parseDetailResponse.
        requestInfo = new RequestInfo();
        long startSendTime = System.currentTimeMillis();
        requestInfo.clientRequestTime = startSendTime;
        requestInfo.servletPath = "/simulationComb/getSimulationCombDetail.do";

        Map<String, Object> param1 = new HashMap<String, Object>();
        param1.put("requestInfo", requestInfo);
        requestData("/app/comb/getCombInfo.do", params, param1, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                isDetailLoading = false;
                parseDetailResponse(response);
                // onListUpdated runs after both success and failure, once the loading flag is
                // cleared.
                onListUpdated();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                isDetailLoading = false;
                showDetailError(error);
                onListUpdated();
            }
        });
    }

    /**
     * 加载股票信息
     */
    public final void loadStockQuote() {
        if (isQuoteLoading) {
            isQuoteLoading = false;
            return;
        }
        isQuoteLoading = true;

        Map<String, Object> param = new HashMap<String, Object>();
        // The quote is requested by innerCode alone, with the session token.
        param.put("innerCode", innerCode);
        param.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(param));

        requestData("/selfStock/getStockQuote.do", params, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                parseQuoteResponse(response);
                isQuoteLoading = false;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showQuoteError(error);
                isQuoteLoading = false;
            }
        });
    }

    public final void initViews54() {
        // The header is inflated without a parent and added to the list, so its views are looked
        // up on headerView and not in the fragment content.
        View headerView = hostActivity.getLayoutInflater().inflate(R.layout.fragment_group_transfer_position_trajectory, null);
        hiddenLabel = (TextView) headerView.findViewById(R.id.hide_label);
        hiddenLabel.setVisibility(View.GONE);
        // 近一周近一月底，近一年按钮
        weekTab = (TextView) headerView.findViewById(R.id.week_tab_tx);
        monthTab = (TextView) headerView.findViewById(R.id.month_tab_tx);
        yearTab = (TextView) headerView.findViewById(R.id.year_tab_tx);
        sinceTab = (TextView) headerView.findViewById(R.id.since_tab_tx);
        // 收益率/超额 按钮
        shouYiTypeToggle = (ImageView) headerView.findViewById(R.id.shouyi_type_toggle);
        // 放大图标
        enlargeButton = (ImageView) headerView.findViewById(R.id.enlarge_button);
        // 收益走势图
        shouYiChart = (CtrlShouYiChartView) headerView.findViewById(R.id.cusy_area);

        // The chart area is looked up by id as a local and is not kept in a field.
        CtrlDoubleLineChartArea shouyiAreaView = (CtrlDoubleLineChartArea) headerView.findViewById(R.id.dlcarea_shouyi);

        stockNameText = (TextView) headerView.findViewById(R.id.stock_name_tx);
        createdTimeText = (TextView) headerView.findViewById(R.id.settle_time_tv);

        stockInfoLayout = (LinearLayout) headerView.findViewById(R.id.stock_info_on_tab);
        listView = (VRefreshListView) findViewInContent(R.id.pull_listview);
        // The header is added here, before any adapter is set; the adapters are only set later, in
        // refreshTrendList and refreshRelationList.
        listView.addHeaderView(headerView);

        // Chooses the header row once, from pageType; pageType must be restored before
        // initAfterCreate for the right row to show.
        if (pageType == 0) {//组合详情
            stockNameText.setVisibility(View.VISIBLE);
            stockInfoLayout.setVisibility(View.GONE);
        } else {//作者页
            stockNameText.setVisibility(View.GONE);
            stockInfoLayout.setVisibility(View.VISIBLE);
        }
        // Opens the enlarged chart page: it builds a click log with the page code for this mode,
        // packs the same keys that restorePendingLogs reads, stores them through setSavedArgs on
        // the current fragment, then swaps in GroupTransferTraceFragment. The stock name is the
        // abbreviation followed directly by the code, with no separator.
        enlargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageActionLogInfo log = new PageActionLogInfo();
                if (pageType == 0) {
                    log.prevPageNo = "H175";
                    log.curPageNo = "H175";
                } else {
                    log.prevPageNo = "H177";
                    log.curPageNo = "H177";
                }
                log.cellType = 3;
                log.actionCode = 2;
                log.clickElementStr = "enlargeCell";
                log.compCode = "earningsTrendComp";
                log.timestamp = System.currentTimeMillis();
                log.parentType = 6;// 模拟组合
                log.parentId = combId;

                Bundle bundle = new Bundle();
                bundle.putInt(keyInnerCode, innerCode);
                bundle.putSerializable("key_have_action_log_info", log);
                bundle.putInt(keyPagerType, pageType);
                bundle.putSerializable(keyGroupDetail, groupDetail);
                if (stockVo != null) {
                    bundle.putString(GroupTransferPositionTrajectoryFrag.keyStockName, stockVo.getSecuAbbr() + stockVo.getSecuCode());
                }
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                GroupTransferTraceFragment buyPage = new GroupTransferTraceFragment();
                WYResearchActivity.instance.replaceFragmentWithAnim(buyPage, AppUtils2.ANIM_TYPE_DEFAULT);
            }
        });

        // Each tab gets its own listener instance, and the listener tells the tabs apart by view
        // id.
        weekTab.setOnClickListener(new PeriodTabClickListener());
        monthTab.setOnClickListener(new PeriodTabClickListener());
        yearTab.setOnClickListener(new PeriodTabClickListener());
        sinceTab.setOnClickListener(new PeriodTabClickListener());
        // Flips shouYiType between 0 and 1 and hands it to the chart; no new data is requested.
        shouYiTypeToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shouYiType == 0) {
                    shouYiType = 1;
                } else {
                    shouYiType = 0;
                }
                shouYiChart.setShouYiType(shouYiType);
            }
        });

        //进入加载更多触发相关量化操作
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Kept between callbacks so onScrollStateChanged can tell whether the last scroll
            // reached the bottom.
            private int lastVisiblePosition = 0;
            private int totalItemCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // One past the last visible position: firstVisibleItem 3 with 5 visible gives 8.
                lastVisiblePosition = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
                // Only author-mode feed items are tracked for exposure; the positions above are
                // still recorded for paging.
                if (pageType == 0) return; //如果是组合详情 不需要执行以下代码
                if (trendList == null || trendList.size() <= 0) return;
                for (int i = 0; i < trendList.size(); i++) {
                    MainPageComponentIndexData item = trendList.get(i);
                    // An item counts as on screen when its index lies in [firstVisibleItem,
                    // lastVisiblePosition), compared directly against the list's own positions.
                    if (i >= firstVisibleItem && i < lastVisiblePosition) {
                        // The start time is set only on the first visible frame, so later scroll
                        // events do not move it.
                        if (item.cellDisplayStartFm == 0) {//第一次展示当前帖子
                            item.cellDisplayStartFm = System.currentTimeMillis();
                        }
                        item.mIsShow = true;
                    } else {
                        // When a shown item leaves that range, one exposure log is sent with its
                        // start and end times; resetting both fields lets a later reappearance
                        // start a new interval.
                        if (item.mIsShow) {//不在屏幕中但是显示过，就是真正意义上的关闭了帖子展示，这是需要加入量化埋点
                            PageActionLogInfo log = new PageActionLogInfo();
                            log.prevPageNo = "H177";
                            log.curPageNo = "H177";
                            log.cellType = 3;
                            log.actionCode = 6;
                            log.resourceId = "" + item.id;
                            log.parentId = item.groupId;
                            log.clickElementStr = "self";
                            log.parentCode = "authorDynamicsListComp";
                            log.compCode = "authorDynamicsComp";
                            log.cellDisplayStartFm = item.cellDisplayStartFm;
                            log.cellDisplayEndFm = System.currentTimeMillis();
                            AppUtils2.logPageAction(hostActivity, log);

                            item.cellDisplayStartFm = 0;
                            item.mIsShow = false;
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Loads the next page only when scrolling stops at the bottom: total 23 with first
                // 15 and 8 visible gives 23 == 23, so it loads; hasMore false stops further loads.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition == totalItemCount && hasMore) {//如果hasMore为false,return
                        // The same trigger pages whichever list this mode shows.
                        if (pageType == 0) {
                            loadCombRelations();
                        } else {
                            loadTrendPage();
                        }
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (pageType == 0) {
                    //HeadView占用了两行
                    int index = position - 2;
                    // Taps on the header rows or past the end of the records are ignored.
                    if (index < 0 || index >= adjustStockList.size()) return;
                    AdjustStockEntity entity = adjustStockList.get(index);
                    PageActionLogInfo log = new PageActionLogInfo();
                    if (entity != null) {
                        log.prevPageNo = "H175";
                        log.curPageNo = "H175";
                        log.actionCode = 1;
                        log.cellType = 3;
                        log.parentType = 6;//模拟组合相关
                        log.compCode = "simulateOrderComp";
                        log.parentCode = "simulateOrderListComp";
                        log.clickElementStr = "self";
                        log.parentId = combId;
                        log.timestamp = System.currentTimeMillis();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", log);
                    // The tapped record's innerCode goes to the stock detail page under
                    // SelfStockDetailNewFrag's key, together with the click log.
                    bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, entity.getInnerCode());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
                } else {
                    // Taps on header rows or positions past the feed are ignored.
                    if (position < 2 || position - 2 >= trendList.size()) return;
                    MainPageComponentIndexData data = trendList.get(position - 2);
                    PageActionLogInfo log = null;
                    // An item with a functionUrl opens the routed page, and the click log travels
                    // in its bundle; an item without one stays on this page and sends the click
                    // log directly.
                    if (data.mItemClickObj.functionUrl != null && data.mItemClickObj.functionUrl.length() > 0) {//说明有跳转功能
                        log = new PageActionLogInfo();
                        log.prevPageNo = "H177";
                        log.curPageNo = "H177";
                        log.actionCode = 1;
                        log.cellType = 3;
                        log.parentType = 6;//模拟组合
                        log.compCode = "authorDynamicsComp";
                        log.parentCode = "authorDynamicsListComp";
                        log.clickElementStr = "self";
                        log.parentId = combId;
                        log.timestamp = System.currentTimeMillis();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", log);

                        AppRouter.openPage(hostActivity, data.mItemClickObj.functionUrl, data.title, bundle);
                    } else {
                        log = new PageActionLogInfo();
                        log.prevPageNo = "H177";
                        log.curPageNo = "H177";
                        log.actionCode = 1;
                        log.cellType = 3;
                        log.parentType = 6;//模拟组合
                        log.compCode = "authorDynamicsComp";
                        log.parentCode = "authorDynamicsListComp";
                        log.clickElementStr = "self";
                        log.parentId = combId;
                        log.timestamp = System.currentTimeMillis();
                        AppUtils2.logPageAction(hostActivity, log);
                    }

                }
            }
        });
    }

    /**
     * 加载导读数据失败回调
     *
     * @param error void
     */
    public final void showTrendError(VolleyError error) {
        // The list is refreshed even on failure, so the footer follows hasMore; refreshTrendList
        // returns early while trendList is empty.
        AppLog.logNetworkError(error, hostResources.getString(R.string.group_transfer_position_trajectory_log_network_error), true);
        refreshTrendList();
    }

    /**
     * 加载行情数据失败回调
     *
     * @param error
     */
    public void showQuoteError(VolleyError error) {
        // A failed quote is only logged; the stock name text keeps whatever it showed.
        AppLog.logNetworkError(error, AppUtils2.getErrorMessage(hostActivity), true);
    }

    /**
     * 加载调仓记录数据失败回调
     *
     * @param error void
     */
    public void showRelationError(VolleyError error) {
        // Only logs; the caller's error callback re-enables loading.
        AppLog.logNetworkError(error, AppUtils2.getErrorMessage(hostActivity), true);
    }

    /**
     * 解析调仓记录
     *
     * @param response void
     */
    public void parseRelationResponse(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                // JsonObject.get returns null for a missing list, so the getAsJsonArray call
                // throws, and the outer catch logs it.
                JsonArray arr = json.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (arr != null) {
                    // Page 0 clears the same list instance instead of replacing it, so an adapter
                    // already holding it sees the new rows after notifyDataSetChanged.
                    if (currentPage == 0) {
                        if (adjustStockList != null) {
                            adjustStockList.clear();
                        } else {
                            adjustStockList = new ArrayList<>();
                        }
                    }
                    // A full page of 20 means more may exist, and the next request asks for
                    // currentPage + 1; 7 rows set hasMore false and keep the page number.
                    if (arr.size() >= 20) {
                        hasMore = true;
                        currentPage++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < arr.size(); i++) {
                        JsonObject obj = (JsonObject) arr.get(i);
                        // Each row is parsed into StockRelationData, and its fields are copied one
                        // by one into the entity the adapter shows.
                        StockRelationData data = JsonEntityParser.getInstance().parseStockRelation(obj, response.getRequestUrl());
                        AdjustStockEntity entity = new AdjustStockEntity();
                        entity.setMessage(data.getMessage());
                        entity.setPrice(data.getPrice());
                        // dealValue arrives as a string. A null or non-numeric value is left at 0,
                        // which the adapter shows as a placeholder, and the row is still added.
                        try {
                            entity.setDealValue(Double.parseDouble(data.getDealValue()));
                        } catch (NumberFormatException | NullPointerException e) {
                        }
                        entity.setSecuAbbr(data.getSecuAbbr());
                        entity.setSecuCode(data.getStockCode());
                        entity.setEvaluateState(data.getEvaluateState());
                        entity.setAutoOrder(data.getAutoOrder());
                        entity.setOrderVolumeDesc(data.getOrderVolumeDesc());
                        entity.setStartPosition(data.getStartPosition());
                        entity.setEndPosition(data.getEndPosition());
                        entity.setSettleState(data.getSettleState());
                        entity.setSettleEndPosition(data.getSettleEndPosition());
                        entity.setSettleDesc(data.getSettleDesc());
                        entity.setInfoDate(data.getInfoDate());

                        entity.setAutoReduceStatus(data.getAutoReduceStatus());
                        entity.setAutoReduceFlag(data.getAutoReduceFlag());
                        entity.setInnerCode(data.getInnerCode());
                        entity.setAuthorCode(data.getAuthorCode());
                        entity.setMergeFlag(data.getMergeFlag());
                        adjustStockList.add(entity);
                    }
                }
            } else {
                // A non-success status only logs; the list keeps its previous rows.
                AppLog.logInfo("" + hostResources.getString(R.string.common_log_info_2), true);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logError(hostResources.getString(R.string.common_log_info_2) + e.getMessage(), e, true);
        }
        // Runs after success, failure status or exception, so the footer and adapter always
        // reflect the current hasMore and list.
        refreshRelationList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The display log is sent with code H177 whenever the page is hidden, whatever the
        // pageType.
        if (hidden) {
            sendPageDisplayLog("H177");
        }
    }

    /**
     * 组合详情数据加载失败回调
     *
     * @param error void
     */
    public void showDetailError(VolleyError error) {
        // Hides the dialog opened by loadCombDetail, then logs and shows the network error to the
        // user.
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_error_3), true);
        AppUtils2.showNetworkError(hostActivity);
    }

    /**
     * 组合详情数据
     *
     * @param response void
     */
    public void parseDetailResponse(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Takes back the timing record attached when the request was sent, replacing the field
            // with the one for this response.
            requestInfo = (RequestInfo) response.getParam("requestInfo");
            if (requestInfo != null) {
                // Server-side request time, response time and interface hash are copied only when
                // present and not JSON null.
                if (json != null && json.has("requestInfo") && json.get("requestInfo") != null) {
                    //设置日志服务响应时间
                    if (requestInfo != null) {
                        requestInfo.clientResponseTime = System.currentTimeMillis();
                        JsonObject jsonRequestInfo = json.get("requestInfo").getAsJsonObject();
                        if (jsonRequestInfo != null && jsonRequestInfo.has("requestTime") && !jsonRequestInfo.get("requestTime").isJsonNull()) {
                            requestInfo.setRequestTime(jsonRequestInfo.get("requestTime").getAsLong());
                        }
                        if (jsonRequestInfo != null && jsonRequestInfo.has("responseTime") && !jsonRequestInfo.get("responseTime").isJsonNull()) {
                            requestInfo.setResponseTime(jsonRequestInfo.get("responseTime").getAsLong());
                        }
                        if (jsonRequestInfo != null && jsonRequestInfo.has("interfaceMd5") && !jsonRequestInfo.get("interfaceMd5").isJsonNull()) {
                            requestInfo.setInterfaceMd5(jsonRequestInfo.get("interfaceMd5").getAsString());
                        }
                    }
                }

                // The server's message code is recorded on the timing record whether or not the
                // call succeeded.
                if (json != null && json.has(AppUtils2.KEY_MESSAGE_CODE) && json.get(AppUtils2.KEY_MESSAGE_CODE) != null) {
                    requestInfo.messageCode = json.get(AppUtils2.KEY_MESSAGE_CODE).getAsInt();
                }
            }
            if (AppUtils2.isSuccess(json)) {
                JsonObject obj = json.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (obj != null) {
                    if (groupDetail != null) {
                        groupDetail = null;
                    }
                    // The data object is converted to GroupDetailNewInfo through a JSON string
                    // round trip; the chart then uses the periodType selected so far, so a tab
                    // chosen while loading still applies.
                    groupDetail = JsonUtils.fromJson(JsonUtils.toJson(obj), GroupDetailNewInfo.class);
                    if (groupDetail != null) {
                        shouYiChart.loadWithInfo(groupDetail, 0, periodType);
                        createdTimeText.setText(DateUtils.formatDate(groupDetail.getCreatedTime()) + "创建");
                    }
                    //更新标题栏
                    updateTitleBar();
                }
            } else {
                // A failure status shows an error dialog built from the response, with a fixed
                // fallback text.
                AppUtils2.showErrorDialog(json, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_3), 0);
            }
        } catch (Exception e) {
            // A parse failure shows a short toast and logs the exception.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_3) + e.getMessage(), e, true);
        }
        // Hides the progress dialog on every path through this method.
        hideProgress();

        // The timing record is completed and added to the shared AppUtils2.requestInfoList.
        if (requestInfo != null) {
            requestInfo.pageResponseTime = System.currentTimeMillis();
            AppUtils2.requestInfoList.add(requestInfo);
        }
    }

    /**
     * 解析导读信息
     *
     * @param response void
     */
    public final void parseTrendResponse(ConfirmRequest response) {
        try {
            // The same timing handling as parseDetailResponse, kept in a local so the field is
            // left alone.
            RequestInfo responseInfo = (RequestInfo) response.getParam("requestInfo");
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);

            if (responseInfo != null) {
                if (json != null && json.has("requestInfo") && json.get("requestInfo") != null) {
                    //设置日志服务响应时间
                    if (responseInfo != null) {
                        responseInfo.clientResponseTime = System.currentTimeMillis();
                        JsonObject jsonRequestInfo = json.get("requestInfo").getAsJsonObject();
                        if (jsonRequestInfo != null && jsonRequestInfo.has("requestTime") && !jsonRequestInfo.get("requestTime").isJsonNull()) {
                            responseInfo.setRequestTime(jsonRequestInfo.get("requestTime").getAsLong());
                        }
                        if (jsonRequestInfo != null && jsonRequestInfo.has("responseTime") && !jsonRequestInfo.get("responseTime").isJsonNull()) {
                            responseInfo.setResponseTime(jsonRequestInfo.get("responseTime").getAsLong());
                        }
                        if (jsonRequestInfo != null && jsonRequestInfo.has("interfaceMd5") && !jsonRequestInfo.get("interfaceMd5").isJsonNull()) {
                            responseInfo.setInterfaceMd5(jsonRequestInfo.get("interfaceMd5").getAsString());
                        }
                    }
                }

                if (json != null && json.has(AppUtils2.KEY_MESSAGE_CODE) && json.get(AppUtils2.KEY_MESSAGE_CODE) != null) {
                    responseInfo.messageCode = json.get(AppUtils2.KEY_MESSAGE_CODE).getAsInt();
                }
            }

            // lastId changes only when the data object carries a non-null value; otherwise the
            // previous cursor is sent again.
            if (AppUtils2.isSuccess(json)) {//加入last 机制
                //解析lastId
                if (json.has(AppUtils2.KEY_DATA)
                        && !json.get(AppUtils2.KEY_DATA).isJsonNull()) {
                    JsonObject obj = json.get(AppUtils2.KEY_DATA).getAsJsonObject();
                    if (obj != null
                            && obj.has("lastId")
                            && !obj.get("lastId").isJsonNull()) {
                        lastId = obj.get("lastId").getAsString();
                    }

                }
                JsonArray arr = json.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (arr != null) {
                    if (currentPage == 0) {
                        if (trendList != null) {
                            trendList.clear();
                        } else {
                            trendList = new ArrayList<>();
                        }
                    }

                    // A full page of 10 advances currentPage and keeps hasMore; fewer rows end
                    // paging.
                    if (arr.size() >= 10) {
                        hasMore = true;
                        currentPage++;
                    } else {
                        hasMore = false;
                    }
                    if (arr != null) {
                        for (int i = 0; i < arr.size(); i++) {
                            JsonObject obj = (JsonObject) arr.get(i);

                            MainPageComponentIndexData data = JsonEntityParser.getInstance().parseMainPageComponent(obj, response.getRequestUrl());
                            // Every item is tagged with the combination id, which the exposure log
                            // later sends as parentId.
                            if (groupDetail != null) {
                                data.groupId = groupDetail.getCombId();
                            } else {
                                data.groupId = combId;
                            }
                            trendList.add(data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.group_transfer_position_trajectory_log_network_error) + e.getMessage(), e, true);
        }
        // The refresh and the timing bookkeeping run after any outcome; the record is read again
        // because the local from the try block is out of scope.
        refreshTrendList();
        RequestInfo trendInfo = (RequestInfo) response.getParam("requestInfo");
        if (trendInfo != null) {
            trendInfo.pageResponseTime = System.currentTimeMillis();
            AppUtils2.requestInfoList.add(trendInfo);
        }
    }

    /**
     * 解析股票行情
     *
     * @param response void
     */
    public void parseQuoteResponse(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonObject obj = json.get(AppUtils2.KEY_DATA).getAsJsonObject();
                // The previous quote is replaced in full; the name text is updated only when an
                // abbreviation is present.
                if (stockVo != null) {
                    stockVo = null;
                }
                stockVo = JsonEntityParser.getInstance()
                        .parseStockVo(obj, response.getRequestUrl());
                if (stockVo.getSecuAbbr() != null) {
                    stockNameText.setText(stockVo.getSecuAbbr());
                }
            } else {
                // On a failure status, the server message is logged; a missing message throws, and
                // the catch below logs it.
                String message = json.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.common_handle_response_error) + message, true);
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.common_log_error_10) + e.getMessage(), e, true);
        }
    }

    /**
     * Maps each tab id to a periodType (week 3, month 4, year 1, since 2) and restyles the tabs.
     * The click log and the chart reload happen only once groupDetail exists; before that, only
     * the selection is kept for when the detail arrives.
     */
    public class PeriodTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.week_tab_tx:
                    periodType = 3;
                    updateTabStyles(periodType);
                    break;
                case R.id.month_tab_tx:
                    periodType = 4;
                    updateTabStyles(periodType);
                    break;
                case R.id.year_tab_tx:
                    periodType = 1;
                    updateTabStyles(periodType);
                    break;
                case R.id.since_tab_tx:
                    periodType = 2;
                    updateTabStyles(periodType);
                    break;
                default:
                    break;
            }
            if (groupDetail != null) {
                logPeriodClick(periodType);
                //更新数据
                shouYiChart.loadWithInfo(groupDetail, 0, periodType);
            }
        }
    }

    /**
     * Logs a period tab click with the page code for this mode; a periodType outside 1..4 leaves
     * clickElementStr unset.
     */
    public final void logPeriodClick(int periodType) {
        PageActionLogInfo log = new PageActionLogInfo();
        if (pageType == 0) {
            log.prevPageNo = "H175";
            log.curPageNo = "H175";
        } else {
            log.prevPageNo = "H177";
            log.curPageNo = "H177";
        }
        log.cellType = 3;
        log.actionCode = 2;
        switch (periodType) {
            case 1:
                log.clickElementStr = "yearCell";
                break;
            case 2:
                log.clickElementStr = "sinceCell";
                break;
            case 3:
                log.clickElementStr = "weekCell";
                break;
            case 4:
                log.clickElementStr = "monthCell";
                break;
            default:
                break;
        }
        log.compCode = "earningsTrendComp";
        log.timestamp = System.currentTimeMillis();
        log.parentType = 6;// 模拟组合
        log.parentId = combId;
        AppUtils2.logPageAction(hostActivity, log);
    }

    /**
     * Clears and rebuilds the shared title bar on every call, from onEnterPage and after the
     * detail loads; the title depends on pageType, and the left icon calls goBack. Nothing happens
     * when the activity or its title bar is missing.
     */
    public final void updateTitleBar() {
        WYResearchActivity activity = WYResearchActivity.instance;
        if (activity != null) {
            VTitleBar titleBar = activity.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.common_bg_color));
                if (pageType == 0) {
                    titleBar.setTitle(hostResources.getString(R.string.group_transfer_position_trajectory_title_bar_title_2));
                } else {
                    titleBar.setTitle(hostResources.getString(R.string.group_transfer_position_trajectory_title_bar_title));
                }
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goBack();
                            }
                        });
            }
        }
    }

    // 更新周期按钮的样式
    public final void updateTabStyles(int searchType) {
        switch (searchType) {
            case 1:
                weekTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_left_conners_unselect));
                monthTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_unselect));
                yearTab
                        .setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_select));
                sinceTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_right_conners_unselect));

                weekTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                monthTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                yearTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                sinceTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                break;
            case 2:
                weekTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_left_conners_unselect));
                monthTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_unselect));
                yearTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_unselect));
                sinceTab.setBackgroundDrawable(hostResources
                        .getDrawable(R.drawable.bg_rank_bar_right_corners_select));

                weekTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                monthTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                yearTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                sinceTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                break;
            case 3:
                weekTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_left_corners_select));
                monthTab
                        .setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_unselect));
                yearTab
                        .setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_unselect));
                sinceTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_right_conners_unselect));

                weekTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                monthTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                yearTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                sinceTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                break;
            case 4:
                weekTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_left_conners_unselect));
                monthTab
                        .setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_select));
                yearTab
                        .setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_unselect));
                sinceTab.setBackgroundDrawable(hostResources.getDrawable(R.drawable.bg_rank_bar_right_conners_unselect));

                weekTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                monthTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                yearTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                sinceTab.setTextColor(hostResources.getColor(R.color.common_text_color));
                break;
        }

    }

    /**
     * Returns early while the list is empty, so the footer, adapter and empty text are untouched
     * until rows arrive. The adapter is created once around the trendList reference and only
     * notified after that.
     */
    public final void refreshTrendList() {//刷新导读列表
        if (trendList == null || trendList.size() == 0) {
            return;
        }
        // 判断最底部还有更多
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }

        // 查看有无适配器
        if (adapter == null) {
            // 创建适配器
            adapter = new HomePageAdapter(hostActivity, trendList);
            // The feed adapter is configured once when it is created; later refreshes only notify
            // it.
            adapter.setHideHeadView2(true);
            adapter.onPageChanged(1);
            listView.setAdapter(adapter);
        } else {
            // 通知适配器更新数据
            adapter.notifyDataSetChanged();
        }
        // The empty-list text is set after every refresh of the feed.
        listView.showEmptyWithText(hostActivity.getString(R.string.list_view_empty), null);
    }

    /**
     * Only a null list stops this refresh, so an empty first page still binds the adapter and
     * shows the empty text.
     */
    public final void refreshRelationList() {//刷新调仓记录列表
        if (adjustStockList == null) return;
        // 判断最底部还有更多
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }

        // 查看有无适配器
        if (adjustAdapter == null) {
            // 创建适配器
            adjustAdapter = new AdjustStockAdapter(hostActivity, adjustStockList);
            // The adapter is built around the same list that parseRelationResponse clears and
            // appends to, so notifying it is enough for later pages.
            listView.setAdapter(adjustAdapter);
        } else {
            // 通知适配器更新数据
            adjustAdapter.notifyDataSetChanged();
        }
        listView.showEmptyWithText(hostActivity.getString(R.string.list_view_empty), null);
    }
}
