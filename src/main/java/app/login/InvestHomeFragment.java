/*
 * Builds an investment home screen from four server replies (fixed layout blocks, hot industries,
 * hot groups and gold-stock adverts) plus a list of optimized groups that is cached locally, and
 * binds each reply to its own view. reloadAllData sends the four requests together. Each callback
 * sets that request's loaded flag and calls tryFinishLoading, which calls onListUpdated once every
 * flag is set. needLoadData is cleared when the fixed-block request goes out and set again when it
 * returns, and isDataPending stays true until a non-empty block list parses, so the idle check in
 * onEnterPage keeps reloading until then. Click handlers check a page permission held in AppUtils2
 * before routing to another page with an action log attached.
 */
package app.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.ColorBlockView;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.RollAdsView;
import com.fenveto.common.entity.HomeOptimizeGroupModel;
import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.HotGroupEntity;
import com.fenveto.common.entity.HotIndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPTen;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.homepage.view.HomeOptimizationGroup;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.main.module.GroupMainHotGroupView;
import com.fenveto.module.main.module.GroupMainHotIndustryView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.JsonEntityParser;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.data.common.SpUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.research.fragment.HomePageCfgFragment;
import app.core.widget.loading.OnRetryClickListener;

/**
 * Relies on ResearchBaseFragment for requestData, gson, hostActivity, hostResources and
 * findViewInContent. View fields are looked up in initAfterCreate, so any member that touches them
 * must not run before that.
 */
public class InvestHomeFragment extends ResearchBaseFragment {

    /**
     * 获取所有首页Cell模块
     */
    public List<HomePageInfo> pageInfoList = new ArrayList<>();

    /**
     * 是否需要(重新)加载数据（主要是指首页Cell模块）
     */
    public boolean needLoadData = true;

    /**
     * 待刷新
     */
    public boolean refreshOnStart = false;

    /**
     * 需要模拟组合+1
     */
    public boolean needAddReadCount = false;

    /**
     * 有待加载的数据
     */
    public boolean isDataPending = true;

    /**
     * Sent as moduleType in the fixed-block request; it stays 0 unless restorePendingLogs finds
     * "key_module_type" in the saved state.
     */
    public int moduleType = 0;

    /**
     * Set in initAfterCreate; the retry listener on this view calls reloadAllData, and the
     * hot-group callbacks show or hide it.
     */
    public CustomDetailLoadingView loadingView;
    public CustomGridView gridView;
    public RollAdsView rollAdsView;
    public GroupMainHotIndustryView hotIndustryView;
    public GroupMainHotGroupView hotGroupView;
    public NestedScrollView scrollView;
    public LinearLayout hotGroupLayout;
    public LinearLayout myCombLayout;
    public LinearLayout createCombLayout;
    public HomeOptimizationGroup optimizationGroupView;
    /**
     * The three block views are not assigned in this class; updateCellViews checks each one for
     * null before binding it.
     */
    public ColorBlockView firstBlockView;
    public ColorBlockView secondBlockView;
    public ColorBlockView thirdBlockView;

    /**
     * 是否已获取首页数据
     */
    public boolean fixedBlockLoaded = false;
    /**
     * Together with fixedBlockLoaded, these flags are what tryFinishLoading waits on; the
     * callbacks of each request set them.
     */
    public boolean hotIndustryLoaded = false;
    public boolean hotGroupLoaded = false;
    public boolean advertLoaded = false;

    /**
     * The block list that updateCellViews renders. It is separate from pageInfoList, which the
     * first idle handler fills and restorePendingLogs scans.
     */
    public List<HomePageInfo> pageInfos;
    /**
     * Starts from the SharedPreferences cache read in initAfterCreate and is replaced by
     * parseOptimizeGroups when the server replies.
     */
    public List<HomeOptimizeGroupModel> optimizeGroupModels = new ArrayList<>();
    public List<HorizontalListInfo> horizontalListInfos = new ArrayList<>();
    public List<HotGroupEntity> hotGroupEntities = new ArrayList<>();
    public List<HotIndustryEntity> hotIndustryEntities = new ArrayList<>();

    /**
     * Passed to inflateContent in onCreateContent; -1 is the default here.
     */
    public int getPageIndex() {
        return -1;
    }

    @Override
    public void onCreateContent() {
        // The base setup runs before inflateContent so that the content layout is inflated into a
        // prepared fragment.
        super.onCreateContent();
        //更新布局
        inflateContent(getPageIndex());
    }

    /**
     * The request body carries token, moduleType, isType false and hierarchy 1. The reply goes to
     * onFixedBlockLoaded, and a network failure goes to onFixedBlockFailed.
     */
    public final void requestFixedBlocks() {
        // A call made while a previous request is still out returns here, unless onEnterPage or
        // resetLoadState has set the flag again in the meantime.
        if (!needLoadData) {
            return;
        }

        this.needLoadData = false;

        JsonObject contentObj = new JsonObject();
        contentObj.addProperty("token", AppUtils2.token);
        contentObj.addProperty("moduleType", moduleType);
        contentObj.addProperty("isType", Boolean.FALSE);
        contentObj.addProperty("hierarchy", 1);

        Map<String, Object> params = new HashMap<>();
        // The whole JSON body is serialized to one string and sent as a single parameter keyed by
        // AppUtils2.paramKey; every request in this class uses the same pattern.
        params.put(AppUtils2.paramKey, gson.toJson(contentObj));

        requestData("/index/getFixedBlockList.do", params, null, this::onFixedBlockLoaded, this::onFixedBlockFailed);
    }

    /**
     * parsePageInfos redraws the cells first. The guard is then reopened and the flag is set
     * before the completion check.
     */
    private void onFixedBlockLoaded(ConfirmRequest response) {
        parsePageInfos(response);
        needLoadData = true;
        fixedBlockLoaded = true;
        tryFinishLoading();
    }

    /**
     * Even on failure the flag is set, so tryFinishLoading is not left waiting on the fixed
     * blocks; showRequestError logs the error and handles an auth failure.
     */
    private void onFixedBlockFailed(VolleyError error) {
        fixedBlockLoaded = true;
        showRequestError(error);
        needLoadData = true;
        tryFinishLoading();
    }

    /**
     * Runs after every callback. The flags are not reset in this class, so once all of them are
     * true, each later callback calls onListUpdated again.
     */
    public final void tryFinishLoading() {
        if (advertLoaded && hotIndustryLoaded && hotGroupLoaded && hotIndustryLoaded && fixedBlockLoaded) {
            onListUpdated();
        }
    }

    /**
     * 列表内容更新
     */
    @Override
    public void onListUpdated() {
        //空实现
    }

    /**
     * 获取默认布局
     */
    public List<HomePageInfo> createInitialPageInfos() {
        // With this empty default, the idle handler in initAfterCreate leaves pageInfoList empty
        // and still calls updateCellViews.
        return new ArrayList<HomePageInfo>();
    }

    @Override
    public void restorePendingLogs(Bundle stateInfo) {
        super.restorePendingLogs(stateInfo);
        // stateInfo may be null. Each key is read only when present, so a missing key leaves its
        // field unchanged.
        if (stateInfo != null) {
            if (stateInfo.containsKey(HomePageCfgFragment.refreshKey)) {
                this.refreshOnStart = stateInfo.getBoolean(HomePageCfgFragment.refreshKey);
            }
            if (stateInfo.containsKey("needAddReadCount")) {
                this.needAddReadCount = stateInfo.getBoolean("needAddReadCount");
            }

            if (stateInfo.containsKey("key_module_type")) {
                this.moduleType = stateInfo.getInt("key_module_type");
            }
        }

        // Scans pageInfoList for type 5 entries whose comb id equals lastActionTime and increments
        // their counter through AppUtils. The flag is then cleared so the increment happens once
        // per request.
        if (needAddReadCount) {
            int size = pageInfoList.size();
            for (int i = 0; i < size; ++i) {
                HomePageInfo pageInfo = pageInfoList.get(i);
                if (pageInfo.getType() == 5) {
                    SimulationCombInfo simulationCombInfo = pageInfo.getComb();
                    if (simulationCombInfo.getId() == lastActionTime) {
                        AppUtils.incrementSimulationCounter(simulationCombInfo);
                    }
                }
            }
            needAddReadCount = false;
        }
    }

    /**
     * Used by onEnterPage when refreshOnStart is set, and by updateCellViews whenever pageInfos is
     * null or empty; with this empty default, updateCellViews returns without binding anything.
     */
    public List<HomePageInfo> createRefreshPageInfos() {
        return new ArrayList<>();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initAfterCreate() {
        // Marks the data as pending, so the idle check in onEnterPage calls reloadAllData until
        // parsePageInfos clears this flag.
        isDataPending = true;
        loadingView = findViewInContent(R.id.detail_loading_view);
        loadingView.setLoadingLayout(R.layout.loading_detail_invest_home);
        // A retry re-sends all four requests. The fixed-block request is skipped if its guard is
        // still closed from a request that has not returned.
        loadingView.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadingView.showLoading();
                reloadAllData();
            }
        });

        gridView = findViewInContent(R.id.vgv_hot);
        // A transparent selector removes the default pressed highlight from the grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //gridView点击事件
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            onHotItemClick(parent, view, position, id);
        });

        rollAdsView = findViewInContent(R.id.roll_ads_view);
        hotIndustryView = findViewInContent(R.id.hot_industry_view);
        hotGroupView = findViewInContent(R.id.hot_group_view);
        scrollView = findViewInContent(R.id.invest_home_scrollView);
        hotGroupLayout = findViewInContent(R.id.hot_group_layout);
        myCombLayout = findViewInContent(R.id.my_comb_layout);
        createCombLayout = findViewInContent(R.id.create_comb_layout);

        createCombLayout.setOnClickListener((v) -> {
            onCreateCombClick(v);
        });

        myCombLayout.setOnClickListener((v) -> {
            onMyCombClick(v);
        });

        optimizationGroupView = findViewInContent(R.id.optimization_group_view);
        // Cached groups from an earlier run are shown at once. The view is only ever made visible
        // here, so an empty or missing cache leaves it as the layout set it, and
        // requestOptimizeGroups fetches a fresh list afterwards.
        String optimizationGroupData = SpUtils.getString(hostActivity, "home_optimize_group_data");
        optimizeGroupModels = JsonUtils.fromJsonString(optimizationGroupData, HomeOptimizeGroupModel.class);
        optimizationGroupView.setData(optimizeGroupModels);
        if (optimizeGroupModels != null && optimizeGroupModels.size() != 0) {
            optimizationGroupView.setVisibility(View.VISIBLE);
        }
        requestOptimizeGroups();
        rollAdsView.enableRefresh();

        // Hides the hot-group section for accountType 3.
        updateLayoutVisibility();

        //在空闲时载入内容
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // 初始界面
                if (pageInfoList == null || pageInfoList.size() <= 0) {
                    pageInfoList = createInitialPageInfos();
                    if (pageInfoList == null) {
                        pageInfoList = new ArrayList<HomePageInfo>();
                    }
                }

                // This renders pageInfos, not pageInfoList.
                updateCellViews();
                return false;
            }
        });
        // The base initialization runs last, after every view field and listener is in place.
        super.initAfterCreate();
    }

    public void updateLayoutVisibility() {
        // Only accountType 3 hides the layout; nothing in this method shows it again.
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.accountType == 3) {
            hotGroupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Pairs with onEnterPage: the activity's page bar is shown only while this page is
        // current. The activity is reached through its static instance.
        WYResearchActivity.instance.setPageBarVisible(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The user id is sent as a string, or "0" when no user is logged in.
        rollAdsView.setPageInfo("H3", "H193", AppUtils2.userInfo != null ? AppUtils2.userInfo.getUserID() + "" : "0", "investAdvert");
        WYResearchActivity.instance.setPageBarVisible(true);
        // A pending refresh rebuilds the blocks from createRefreshPageInfos and marks the fixed
        // blocks as loaded, so tryFinishLoading needs only the other three replies.
        if (refreshOnStart) {
            pageInfos = createRefreshPageInfos();
            updateCellViews();
            refreshOnStart = false;
            fixedBlockLoaded = true;
        }

        // Reloads when the application's sync checker reports a change, or while data is still
        // pending; otherwise data already shown is kept.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (MeixApplication.getInstance().getSyncChecker().hasChanged() || isDataPending) {
                    reloadAllData();
                }
                return false;
            }
        });
        // This runs before the idle handler above fires, so requestFixedBlocks inside
        // reloadAllData finds its guard open.
        needLoadData = true;
    }

    /**
     * The four requests run in parallel and may complete in any order; the loaded flags let
     * tryFinishLoading work no matter which reply comes last. Optimized groups are not re-fetched
     * here.
     */
    public final void reloadAllData() {
        requestFixedBlocks();
        requestHotIndustries();
        requestHotGroups();
        requestGoldStockAdverts();
    }

    @Override
    public void resetLoadState() {
        super.resetLoadState();
        // Reopens the fixed-block guard so that the next requestFixedBlocks call sends a request.
        needLoadData = true;
    }

    /**
     * 列表项统一点击事件
     */
    private void onHotItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When no permission object is loaded yet, the else branch asks the activity to load it
        // and the tap does nothing more.
        PagePermissionPTen pagePermission = AppUtils2.pagePermissionPTen;
        if (pagePermission != null) {
            // An fOne auth flag of 0 blocks the tap: enterprise accounts get the audit dialog and
            // other accounts get the deal dialog.
            if (pagePermission.getfOne() != null && pagePermission.getfOne().getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
                return;
            }

            // Skips taps whose position is outside the adapter's items.
            if (parent != null && parent.getAdapter() != null && parent.getCount() > position) {
                // The cast relies on the grid adapter holding HorizontalListInfo items.
                HorizontalListInfo itemInfo = (HorizontalListInfo) parent.getAdapter().getItem(position);
                if (itemInfo != null) {
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H3";
                    logInfo.cellType = 2;
                    logInfo.actionCode = 1;
                    logInfo.resourceId = "0";
                    if (AppUtils2.userInfo != null) {
                        logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                    }
                    logInfo.timestamp = System.currentTimeMillis();

                    // Each known title fixes compCode and curPageNo for the log handed to the
                    // target page. A title that matches none of them leaves both as this chain
                    // found them.
                    if (TextUtils.equals("全部组合", itemInfo.getTitle())) {
                        logInfo.compCode = "totalComb";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H6";
                    } else if (TextUtils.equals("月度金股", itemInfo.getTitle())) {
                        logInfo.compCode = "monGoldStock";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H193";
                    } else if (TextUtils.equals("优选组合", itemInfo.getTitle())) {
                        logInfo.compCode = "optComb";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H188";
                    } else if (TextUtils.equals("我司组合", itemInfo.getTitle())) {
                        logInfo.compCode = "myCompComb";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H6";
                    } else if (TextUtils.equals("公开组合", itemInfo.getTitle())) {
                        logInfo.compCode = "openComb";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H6";
                    } else if (TextUtils.equals("按行业看组合", itemInfo.getTitle())) {
                        logInfo.compCode = "byInduComb";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H198";
                    } else if (TextUtils.equals("我订阅的组合", itemInfo.getTitle())) {
                        logInfo.compCode = "mySubComb";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H6";
                    } else if (TextUtils.equals("查看更多", itemInfo.getTitle())) {
                        PageActionLogInfo extraLogInfo = new PageActionLogInfo();
                        extraLogInfo.prevPageNo = "H3";
                        extraLogInfo.cellType = 2;
                        extraLogInfo.actionCode = 1;
                        extraLogInfo.resourceId = "0";
                        if (AppUtils2.userInfo != null) {
                            extraLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        extraLogInfo.timestamp = System.currentTimeMillis();
                        extraLogInfo.compCode = "investAll";
                        extraLogInfo.clickElementStr = "investComb";
                        extraLogInfo.curPageNo = "H3";
                        AppUtils2.logPageActionSilently(getContext(), extraLogInfo);

                        logInfo.compCode = "investAll";
                        logInfo.clickElementStr = "investComb";
                        logInfo.curPageNo = "H6";
                    }

                    // The log travels to the opened page under "key_have_action_log_info"; the
                    // route is the item's functionUrl and the page title is the item title.
                    Bundle stateInfo = new Bundle();
                    stateInfo.putSerializable("key_have_action_log_info", logInfo);
                    AppRouter.openPage(hostActivity, itemInfo.getFunctionUrl(), itemInfo.getTitle(), stateInfo, false);

                    String pageNo = null;

                    if (itemInfo.getFunctionUrl().startsWith("app")) {
                        String[] split = itemInfo.getFunctionUrl().split(":");
                        if (split != null && split.length >= 2) {
                            pageNo = split[1].replace("//", "");
                        }
                    }

                    // A separate log, with resourceId "1007" and the item title as content, is
                    // sent straight away through logPageAction.
                    PageActionLogInfo pageLogInfo = new PageActionLogInfo();
                    pageLogInfo.curPageNo = pageNo;
                    pageLogInfo.prevPageNo = "H3";
                    pageLogInfo.actionCode = 1;
                    pageLogInfo.cellType = 2;
                    pageLogInfo.resourceId = "1007";
                    pageLogInfo.content = itemInfo.getTitle();
                    AppUtils2.logPageAction(hostActivity, pageLogInfo);
                }
            }
        } else {
            WYResearchActivity.instance.loadPermissionP10();
        }
    }

    private void onCreateCombClick(View view) {
        PagePermissionPTen pagePermission = AppUtils2.pagePermissionPTen;
        if (pagePermission != null) {
            // The same gate as for grid taps, but keyed on fThree.
            if (pagePermission.getfThree() != null && pagePermission.getfThree().getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
                return;
            }
            // The log handed to the create page uses cellType 1 and curPageNo "H137".
            Bundle stateInfo = new Bundle();
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = "H3";
            logInfo.curPageNo = "H137";
            logInfo.cellType = 1;
            logInfo.actionCode = 1;
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            logInfo.clickElementStr = "investComb";
            logInfo.compCode = "investNewComb";
            logInfo.timestamp = System.currentTimeMillis();
            stateInfo.putSerializable("key_have_action_log_info", logInfo);
            AppRouter.openPage(hostActivity, "app://102:{}", "创建组合", stateInfo, false);
        } else {
            WYResearchActivity.instance.loadPermissionP10();
        }
    }

    private void onMyCombClick(View view) {
        PagePermissionPTen pagePermission = AppUtils2.pagePermissionPTen;
        if (pagePermission != null) {
            // The same gate, keyed on fTwo.
            if (pagePermission.getfTwo() != null && pagePermission.getfTwo().getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
                return;
            }
            Bundle stateInfo = new Bundle();
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = "H3";
            logInfo.curPageNo = "H6";
            logInfo.cellType = 1;//cell_type
            logInfo.actionCode = 1;//action_type
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";//resource_id
            logInfo.clickElementStr = "investComb";//click_element
            logInfo.compCode = "investMyComb";//comp_code
            logInfo.timestamp = System.currentTimeMillis();//时间戳
            stateInfo.putSerializable("key_have_action_log_info", logInfo);
            // The JSON after the route's second colon passes searchType 104 to the target page.
            AppRouter.openPage(hostActivity, "app://100:{\"searchType\":104}", "我的组合", stateInfo, false);
        } else {
            WYResearchActivity.instance.loadPermissionP10();
        }
    }

    /**
     * Asks for adverts with typeCode 5; parseAdverts sets advertLoaded on every path it takes.
     */
    public final void requestGoldStockAdverts() {
        JsonObject param = new JsonObject();
        param.addProperty("token", AppUtils2.token);
        param.addProperty("typeCode", 5);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(param));

        requestData("/index/getGoldStockAdvertList.do", params, null, this::onAdvertResponse, this::onAdvertError);
    }

    private void onAdvertResponse(ConfirmRequest response) {
        parseAdverts(response);
    }

    /**
     * A network failure still counts as loaded, so the page is not held back; nothing is shown to
     * the user.
     */
    private void onAdvertError(VolleyError error) {
        advertLoaded = true;
        tryFinishLoading();
    }

    public final void requestHotGroups() {
        JsonObject contentObj = new JsonObject();
        contentObj.addProperty("token", AppUtils2.token);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(contentObj));

        requestData("/simulationComb/getHotCombEarningsTop.do", params, null, this::onHotGroupResponse, this::onHotGroupError);
    }


    private void onHotGroupResponse(ConfirmRequest response) {
        parseHotGroups(response);
    }

    /**
     * Unlike the other error callbacks, this one switches the loading view to its error state,
     * whose retry reloads everything.
     */
    private void onHotGroupError(VolleyError error) {
        hotGroupLoaded = true;
        tryFinishLoading();
        loadingView.showError();
    }

    /**
     * Sent through RequestHelper.requestSimple with an empty header. The error lambda does
     * nothing, so a failure leaves the cached groups on screen. No loaded flag is involved, so
     * tryFinishLoading never waits for this request.
     */
    public final void requestOptimizeGroups() {
        Map<String, Object> contentParams = new HashMap<>();
        contentParams.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(contentParams));
        Map<String, Object> header = new HashMap<>();

        RequestHelper.requestSimple("/simulationComb/getSimulationCombExcellentRecommend.do", params, header, this::onOptimizeResponse, error -> {
        });
    }

    private void onOptimizeResponse(ConfirmRequest response) {
        parseOptimizeGroups(response);
    }

    /**
     * Asks for 3 entries (showNum), sorted on avDayYieldRate with sortType 1, with withTopUser set
     * to 1.
     */
    public final void requestHotIndustries() {
        JsonObject contentObj = new JsonObject();
        contentObj.addProperty("token", AppUtils2.token);
        contentObj.addProperty("searchType", 0);
        contentObj.addProperty("sortType", 1);
        contentObj.addProperty("showNum", 3);
        contentObj.addProperty("sortField", "avDayYieldRate");
        contentObj.addProperty("withTopUser", 1);

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(contentObj));

        requestData("/simulationComb/getSimulationCombOverview.do", params, null, this::onHotIndustryResponse, this::onHotIndustryError);
    }

    private void onHotIndustryResponse(ConfirmRequest response) {
        parseHotIndustries(response);
    }

    /**
     * A failure marks the industries loaded and leaves the industry view as it was.
     */
    private void onHotIndustryError(VolleyError error) {
        hotIndustryLoaded = true;
        tryFinishLoading();
    }

    /**
     * On success with a non-empty array, the existing list is cleared and refilled in place, and
     * isDataPending is cleared. An empty array keeps the old blocks and leaves isDataPending true.
     */
    public final void parsePageInfos(ConfirmRequest response) {
        try {
            String responseBody = response.getResponseBody();
            JsonObject reObj = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(reObj)) {
                JsonArray dataArr = reObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArr != null && dataArr.size() > 0) {
                    if (pageInfos == null) {
                        pageInfos = new ArrayList<>();
                    } else {
                        pageInfos.clear();
                    }
                    for (int i = 0; i < dataArr.size(); ++i) {
                        // A non-object element throws ClassCastException, which the catch below
                        // handles; entries added before it stay in pageInfos.
                        JsonObject jo = (JsonObject) dataArr.get(i);
                        HomePageInfo pageInfo = JsonEntityParser.getInstance().parseHomePageInfo(jo, response.getUrl());
                        pageInfos.add(pageInfo);
                    }

                    // The hook runs before isDataPending is cleared.
                    onPageInfosChanged();
                    isDataPending = false;
                }
            } else {
                AppUtils2.showErrorDialog(reObj, "网络错误，请稍后重试！", hostResources.getString(R.string.content_home_title), Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.content_home_title) + ex.getMessage(), ex, true);
        }

        // Runs on every outcome, so the old or fallback blocks are redrawn even after an error.
        updateCellViews();
    }

    /**
     * reported makes sure advertLoaded is set and checked on every path. The success branch sets
     * it before binding, so onListUpdated may run before rollAdsView has its ads.
     */
    public final void parseAdverts(ConfirmRequest response) {
        boolean reported = false;
        try {
            String responseBody = response.getResponseBody();
            JsonObject reObj = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(reObj)) {
                reported = true;
                advertLoaded = true;
                tryFinishLoading();
                JsonArray dataArr = reObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArr != null) {
                    if (horizontalListInfos == null) {
                        horizontalListInfos = new ArrayList<>();
                    } else {
                        horizontalListInfos.clear();
                    }
                    horizontalListInfos = JsonUtils.fromJsonArray(dataArr, HorizontalListInfo.class);
                    // An empty list leaves the ad view's visibility as it was.
                    if (horizontalListInfos.size() != 0) {
                        rollAdsView.setVisibility(View.VISIBLE);
                        rollAdsView.setAdsInfos(horizontalListInfos);
                        rollAdsView.refreshAds();
                    }
                }
            } else {
                AppUtils2.showErrorDialog(reObj, "网络错误，请稍后重试！", hostResources.getString(R.string.content_home_title), Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.content_home_title) + ex.getMessage(), ex, true);
        }
        if (!reported) {
            advertLoaded = true;
            tryFinishLoading();
        }
    }


    /**
     * hotGroupLoaded is set only on a successful reply. A failed or unparseable reply shows the
     * error state instead, and this method does not call tryFinishLoading.
     */
    public final void parseHotGroups(ConfirmRequest response) {
        try {
            String responseBody = response.getResponseBody();
            JsonObject reObj = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(reObj)) {
                hotGroupLoaded = true;
                tryFinishLoading();
                JsonArray dataArr = reObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArr != null) {
                    if (hotGroupEntities == null) {
                        hotGroupEntities = new ArrayList<>();
                    } else {
                        hotGroupEntities.clear();
                    }
                    hotGroupEntities = JsonUtils.fromJsonArray(dataArr, HotGroupEntity.class);
                    // The cast relies on JsonUtils returning an ArrayList; if it does not, the
                    // exception goes to the catch, which shows the error state.
                    hotGroupView.setHotGroupData((ArrayList<HotGroupEntity>) hotGroupEntities);
                    // The scroll view first appears when the hot-group reply is bound, so that
                    // reply decides when the page content shows.
                    loadingView.hideLoadingWithAnimation();
                    hotGroupLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            } else {
                AppUtils2.showErrorDialog(reObj, "网络错误，请稍后重试！", hostResources.getString(R.string.content_home_title), Toast.LENGTH_SHORT);
                loadingView.showError();
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.content_home_title) + ex.getMessage(), ex, true);
            loadingView.showError();
        }
    }

    /**
     * A malformed reply is caught and logged, like in the other parsers, and the cached groups
     * stay on screen.
     */
    public final void parseOptimizeGroups(ConfirmRequest response) {
        try {
            String responseBody = response.getResponseBody();
            JsonObject reObj = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(reObj)) {
                JsonArray dataArr = reObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArr != null) {
                    // The fresh list is written back under the same SharedPreferences key that
                    // initAfterCreate reads, so the next launch shows it at once. A reply that is
                    // not a success is ignored.
                    optimizeGroupModels = JsonUtils.fromJsonArray(dataArr, HomeOptimizeGroupModel.class);
                    SpUtils.putString2(hostActivity, "home_optimize_group_data", JsonUtils.toJsonString((ArrayList<HomeOptimizeGroupModel>) optimizeGroupModels));
                    optimizationGroupView.setData(optimizeGroupModels);
                    if (optimizeGroupModels != null && optimizeGroupModels.size() != 0) {
                        optimizationGroupView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.logError(hostResources.getString(R.string.content_home_title) + ex.getMessage(), ex, true);
        }
    }

    /**
     * Follows the same reported pattern as parseAdverts: the flag is set before binding, or after
     * the catch when the success branch is never reached.
     */
    public final void parseHotIndustries(ConfirmRequest response) {
        boolean reported = false;
        try {
            String responseBody = response.getResponseBody();
            JsonObject reObj = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(reObj)) {
                reported = true;
                hotIndustryLoaded = true;
                tryFinishLoading();
                JsonArray dataArr = reObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArr != null) {
                    if (hotIndustryEntities == null) {
                        hotIndustryEntities = new ArrayList<>();
                    } else {
                        hotIndustryEntities.clear();
                    }
                    hotIndustryEntities = JsonUtils.fromJsonArray(dataArr, HotIndustryEntity.class);
                    hotIndustryView.setHotIndustryData((ArrayList<HotIndustryEntity>) hotIndustryEntities);
                }
            } else {
                AppUtils2.showErrorDialog(reObj, "网络错误，请稍后重试！", hostResources.getString(R.string.content_home_title), Toast.LENGTH_SHORT);

            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.content_home_title) + ex.getMessage(), ex, true);
        }
        if (!reported) {
            hotIndustryLoaded = true;
            tryFinishLoading();
        }
    }

    /**
     * Only the fixed-block error path calls this; the other error callbacks neither log nor check
     * for auth failure.
     */
    public final void showRequestError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.content_home_title), true);
        // Only an authentication failure is handed to AppUtils2 as a lost session after logging.
        if (error instanceof com.android.volley.AuthFailureError) {
            AppUtils2.handleSessionError(hostActivity);
        }
    }

    /**
     * 此处获取模块入口区
     */
    public void updateCellViews() {
        // Falls back to createRefreshPageInfos and returns if that list is also empty.
        if (this.pageInfos == null || this.pageInfos.size() <= 0) {
            pageInfos = createRefreshPageInfos();
            if (pageInfos == null || pageInfos.size() <= 0) {
                return;
            }
        }


        // Type 9 entries fill the three block views in list order. For example, types [10, 9, 1,
        // 9, 9, 9] give the nav hook, then blocks 1, 2 and 3, and the fourth type 9 matches no
        // case and is ignored.
        int blockViewCount = 0;
        for (int i = 0; i < pageInfos.size(); ++i) {
            HomePageInfo pageInfo = pageInfos.get(i);
            if (pageInfo == null) {
                continue;
            }
            switch (pageInfo.getType()) {
                case 1:
                    pageInfo.getCells().size();
                    break;
                case 9:
                    // 依次填充三个色块
                    ++blockViewCount;
                    switch (blockViewCount) {
                        case 1:
                            if (firstBlockView != null) {
                                firstBlockView.setData(1, pageInfo);
                                firstBlockView.bindCells();
                            }
                            break;
                        case 2:
                            if (secondBlockView != null) {
                                secondBlockView.setData(2, pageInfo);
                                secondBlockView.bindCells();
                                // The second and third blocks' tabs are stored in static fields on
                                // AppUtils2, but only when that block view is present.
                                AppUtils2.secondBlockTabs = pageInfo.tabs;
                            }
                            break;
                        case 3:
                            if (thirdBlockView != null) {
                                thirdBlockView.setData(3, pageInfo);
                                thirdBlockView.bindCells();
                                AppUtils2.thirdBlockTabs = pageInfo.tabs;
                            }
                            break;
                    }
                    break;
                case 10:
                    // Type 10 hands its icon type and cells to onNavCellsReady; types other than
                    // 1, 9 and 10 are skipped.
                    onNavCellsReady(pageInfo.getIconType(), pageInfo.getCells());
                    break;
            }
        }
    }

    /**
     * Empty hook, called after a non-empty block list has been parsed into pageInfos.
     */
    public void onPageInfosChanged() {
    }

    /**
     * Empty hook that receives the cells of each type 10 block during updateCellViews.
     */
    public void onNavCellsReady(int iconType, List<HorizontalListInfo> data) {
    }
}
