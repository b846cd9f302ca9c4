/*
 * Shows a list of industry or index combinations in a RecyclerView and lets the user pick, reorder
 * and sort the columns the cards show. The page opens when the main queue first goes idle, then
 * getSimuCombOverview posts token, searchType and industryType to the overview endpoint.
 * parseSimuCombList rebuilds dataList and the shared AppUtils2.labelDataList from the reply and
 * sorts it, and the callbacks then update the empty state and stop the refresh spinner.
 * industryType 1 switches page codes, click targets and log labels to index mode, and any other
 * value uses industry mode. The inherited isSortChanged flag allows only one overview request at a
 * time.
 */
package app.research.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.BaseSimuCombInfo;
import com.fenveto.common.entity.GroupIndustryInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.share.ui.CombListHost;
import app.share.ui.ListDividerDecoration;
import app.log.AppLog;
import app.parser.ImageUtils;
import app.parser.JsonEntityParser;
import app.parser.ObjectSorter;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.group.adapter2.IndustryCardAdapter;

/**
 * 行业/指数组合列表
 */
public class IndustryListFragment extends SimulationCombListFragment implements CombListHost.SelectionListener {

    /**
     * Pull-to-refresh container. Its refresh listener resets the request guard and paging before
     * reloading.
     */
    public SwipeRefreshLayout refreshLayout;
    //搜索标记
    public int searchType = 0;

    //行业/指数
    public int industryType = 0;

    /**
     * Title from the arguments. If it is null, setupTitleBar uses the default string resource.
     */
    public String pageTitle = null;
    public LinearLayout loadingContainer;
    public CustomDetailLoadingView loadingView;
    public VTitleBar titleBar;

    @Override
    public void setItemClickHandler() {
        // Row positions are offset by one: position 0 is ignored and position N opens
        // dataList[N-1], so position 3 opens the third item. Each item is cast to
        // GroupIndustryInfo, so the list must hold only that type.
        tableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position > 0) {
                    GroupIndustryInfo industryEntityNew = (GroupIndustryInfo) dataList.get(position - 1);
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = industryType == 1 ? "H275" : "H149";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.curPageNo = industryType == 1 ? "H267" : "H6";
                    pageActionLogInfo.compCode = industryType == 1 ? "indexDetail" : "industryCombBtn";
                    pageActionLogInfo.clickElementStr = industryType == 1 ? "SWIndex" : "comb";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    // In index mode only the inner code is passed to the index detail page. In
                    // industry mode the whole entity is passed with type 1.
                    if (industryType == 1) {
                        AppUtils2.openIndexDetail(industryEntityNew.getInnerCode(), pageActionLogInfo);
                    } else {
                        openIndustryDetailWithType(industryEntityNew, 1, pageActionLogInfo);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The content layout must be inflated before super.initViews, so that the views found in
        // bindViews already exist.
        inflateContent(getLayoutId());
        super.initViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        refreshLayout = findViewInContent(R.id.swipe_target);
        recyclerView = findViewInContent(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a vertical divider 5dp high in the line color between cards.
        recyclerView.addItemDecoration(new ListDividerDecoration(hostActivity, LinearLayoutManager.VERTICAL, ImageUtils.dpToPx(hostActivity,5), getResources().getColor(R.color.lineColor)));
        // The adapter shares the dataList reference, so parsing into dataList and then calling
        // notifyDataSetChanged is enough to redraw.
        combAdapter = new IndustryCardAdapter(hostActivity, this, recyclerView, dataList);
        combAdapter.setListener(this);
        recyclerView.setAdapter(combAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the in-flight guard and goes back to page 0, so a pull always starts a
                // fresh request even if an earlier one never finished.
                isSortChanged = false;
                pageNumber = 0;
                reloadData();
            }
        });
    }

    public IndustryCardAdapter combAdapter;
    public RecyclerView recyclerView;

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // Each key is read only if present, so a missing argument keeps the default (0 or null).
        if (bundle != null) {
            if (bundle.containsKey("key_searchType")) {
                searchType = bundle.getInt("key_searchType");
            }
            if (bundle.containsKey("pageTitle")) {
                pageTitle = bundle.getString("pageTitle");
            }
            if (bundle.containsKey("key_industry_type")) {
                industryType = bundle.getInt("key_industry_type");
            }
        }
    }

    @Override
    public void onListUpdated() {
        // Stops the pull-to-refresh spinner. Both the success and the error callback call this.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void reload() {
        reloadData();
    }


    /**
     * Runs for every Volley error, not only login failures. It hides progress, logs the error, and
     * always shows the login dialog.
     */
    public void handleLoginError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.alert_simulationcomb), true);
        AppUtils2.showLoginDialog(hostActivity);
    }

    public void parseSimuCombList(ConfirmRequest request) {
        boolean isAsc = true;
        try {
            // Reads the sort field that getSimuCombOverview attached when it built the request, so
            // each item is stamped with the field in force at request time.
            String sortFieldName = String.valueOf(request.getParam("sortField"));
            final JsonObject buf = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(buf)) {
                // A missing or JSON-null data member gives null. That path leaves dataList
                // untouched and only stops the spinner.
                final JsonArray arrItems = buf.has(AppUtils2.KEY_DATA) && !buf.get(AppUtils2.KEY_DATA).isJsonNull() ? buf.get(AppUtils2.KEY_DATA).getAsJsonArray() : null;
                if (arrItems != null) {
                    // The shared list is cleared rather than replaced when it exists, so the
                    // adapter, which holds the same reference, sees the new contents.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    } else {
                        dataList.clear();
                    }
                    for (int i = 0; i < arrItems.size(); i++) {
                        JsonObject objInfo = (JsonObject) arrItems.get(i);
                        if (objInfo != null) {
                            // The request tag is passed to the parser. The raw JSON and the sort
                            // field are then stored on each item so it can be rebuilt or sorted
                            // later.
                            BaseSimuCombInfo simulationComb = JsonEntityParser.getInstance().parseGroupIndustryInfo(objInfo, request != null ? request.getRequestTag() : "");
                            simulationComb.jsonStr = app.parser.JsonUtils.toJsonString(objInfo);
                            simulationComb.sortField = sortFieldName;
                            fillItemData(objInfo, simulationComb);
                            dataList.add(simulationComb);
                            // The global label list is cleared and rebuilt from the whole dataList
                            // after each item is added. After the last item it holds one
                            // unselected label per item, with the industry name and code.
                            AppUtils2.labelDataList.clear();
                            for (int j = 0; j < dataList.size(); j++) {
                                GroupIndustryInfo industryEntityNew = (GroupIndustryInfo) dataList.get(j);
                                SystemLabelEntity.Data dataInfo = new SystemLabelEntity.Data();
                                dataInfo.setSelected(0);
                                dataInfo.setLabelName(industryEntityNew.getIndustryName());
                                dataInfo.setDM(industryEntityNew.getIndustryCode());
                                AppUtils2.labelDataList.add(dataInfo);
                            }
                        }
                    }
                    // The loading view exists only when the layout provides it. Its container is
                    // shown once data has arrived.
                    refreshAll();
                    if (loadingView != null) {
                        loadingView.hideLoadingWithAnimation();
                        loadingContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                // A reply that does not report success shows the server's message, falling back to
                // the generic network error text.
                AppUtils2.showErrorMessage(buf, "网络错误，请稍后重试！", hostResources.getString(R.string.alert_simulationcomb), 1);
            }
        } catch (Exception e) {
            // Any parse or cast failure ends up here. Sorting, hideProgress and applySort below
            // still run on whatever dataList holds.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.alert_simulationcomb) + e.getMessage(), e, true);
        }

        //按排序字段排序
        if (sortFieldName != null && sortFieldName.length() > 0) {
            // The try-block local sortFieldName is out of scope here, so this uses the member
            // field. The list is ascending only when sortDirection is exactly 1. applySort then
            // sorts again using sortDirection > 0.
            ObjectSorter.sortByField(dataList, sortFieldName, sortDirection != 1 ? false : isAsc);
        }
        hideProgress();
        applySort();
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Turns off the base class's pull-refresh handling, because this page drives refreshing
        // through its own SwipeRefreshLayout.
        pullRefreshEnabled = false;
        initTitle();
        // Defers the first load until the main queue is idle, so the views are bound first.
        // Returning false removes the handler, so it runs only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Any pageMode other than 1 starts an animated auto-refresh. pageMode 1 requests
                // data directly without the spinner.
                if (pageMode != 1) {
                    refreshLayout.autoRefresh();
                } else {
                    requestReload();
                }
                return false;
            }
        });
        loadingContainer = findViewInContent(R.id.fl_loading_root);
        loadingView = findViewInContent(R.id.custom_detail_loading);
        if (loadingView != null) {
            loadingView.setLoadingLayout(R.layout.simulation_comb_loadding);
            // The retry button on the error state reloads the data.
            loadingView.setOnRetryClickListener(() -> onDelayedInit());
        }
    }
    private void onDelayedInit() {
        reloadData();
    }

    @Override
    public boolean onKeyEvent(int key, KeyEvent keyEvent) {
        // Back is consumed and returns to the main tab. Any other key is left for the caller.
        if (key == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void requestReload() {
        // Each reload goes through the guarded overview request.
        getSimuCombOverview();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd("IndustryListFrag");
        PageActionLogInfo pageActionLogInfo1 = new PageActionLogInfo();
        // Exit logging mirrors onEnterPage: page H275 with index labels in index mode, and H149
        // with combination labels otherwise. prevPageNo and curPageNo are the same page.
        if (industryType == 1) {
            AppUtils2.logPageExit("H275");
            pageActionLogInfo1.prevPageNo = "H275";
            pageActionLogInfo1.curPageNo = "H275";
            pageActionLogInfo1.compCode = "indexRank";
            pageActionLogInfo1.clickElementStr = "SWIndex";
        } else {
            pageActionLogInfo1.prevPageNo = "H149";
            pageActionLogInfo1.curPageNo = "H149";
            pageActionLogInfo1.compCode = "industryComb";
            pageActionLogInfo1.clickElementStr = "comb";
            AppUtils2.logPageExit("H149");
        }
        sendActionLog(pageActionLogInfo1);
    }

    @Override
    public void applySelectedIndexes(JsonArray selectedIds) {
        // Both sizes are taken before reorderIndexes replaces indexList. The loop then walks the
        // reordered list with the old count.
        int indexListSize = indexList.size();
        int selectedNamesCount = selectedTitles.size();
        int selected;
        //先排序
        reorderIndexes();

        for (int i = 0; i < indexListSize; i++) {
            SimulationCombIndex indexEntity1 = indexList.get(i);
            String title = indexEntity1.getMs();
            selected = 0;
            // All selected titles are checked, without stopping early. A match sets the index to
            // 1, and duplicates in selectedTitles only set it again.
            for (int j = 0; j < selectedNamesCount; j++) {
                if (title.equals(selectedTitles.get(j))) {
                    indexEntity1.setSelected(1);
                    selected = 1;
                }
            }
            if (selected == 0) {
                // Indexes that are not chosen stay selected when they report they need no
                // selection check, and are cleared otherwise.
                if (indexEntity1.notNeedCheckSelect()) {
                    indexEntity1.setSelected(1);
                } else {
                    indexEntity1.setSelected(0);
                }
            }
        }
        // Reloads so the cards fetch and show the new column set.
        reloadData();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        if (industryType == 1) {
            AppUtils2.logPageEnter("H275");
        } else {
            AppUtils2.logPageEnter("H149");
        }
        com.umeng.analytics.MobclickAgent.onPageStart("IndustryListFrag");
        // Hides the shared bottom bar and turns on navigation on the host activity's single
        // instance. It must exist before this page is entered.
        WYResearchActivity.instance.setBottomBarVisible(false);
        if (shouldShowTitleBar()) {
            setupTitleBar();
        } else {
            WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        }
        WYResearchActivity.instance.setNavigationEnabled(true);
        // Clears the in-flight guard on every entry, so the first request after returning is not
        // skipped.
        isSortChanged = false;
    }

    public boolean shouldShowTitleBar() {
        // Subclasses can override this to return false, which hides the activity's title bar
        // instead of configuring it.
        return true;
    }

    public int getLayoutId() {
        return R.layout.industry_layout;
    }

    @Override
    public int getPageType() {
        // Fixed type 1 reported to the base list fragment.
        return 1;
    }

    @Override
    public void applySort() {
        if (sortFieldName != null && sortFieldName.length() > 0) {
            ObjectSorter.sortByField(dataList, sortFieldName, sortDirection > 0);
            for (int i = 0; i < dataList.size(); i++) {
                GroupIndustryInfo dataInfo = (GroupIndustryInfo) dataList.get(i);
                dataInfo.sortField = sortFieldName;
            }
            combAdapter.notifyDataSetChanged();
            refreshTableData();
        }
    }

    @Override
    public int getCacheType() {
        return 1;
    }

    @Override
    public int getColumnCount() {
        // Ten columns, matching the ten entries the default index list creates.
        return 10;
    }

    @Override
    public void buildDefaultIndexes() {
        // A non-empty list, for example one restored from cache, keeps its order and only gets the
        // four defaults whose mapping is missing appended.
        if (indexList != null && indexList.size() > 0) {
            if (isMappingAbsent("industryDayYieldRate")) {
                indexList.add(createIndex(1000, 1,
                        getString(R.string.alert_simulationcomb_day_index), 1,
                        "industryDayYieldRate", 1, 0, 1));
            }
            if (isMappingAbsent("combCount")) {
                indexList.add(createIndex(1008, 1,
                        getString(R.string.alert_simulation_comb_colum_title), 1, "combCount",
                        3, 0, 1));
            }
            if (isMappingAbsent("combReadNum")) {
                indexList.add(createIndex(1007, 1,
                        TITLE_READ_COUNT, 1, "combReadNum", 3,
                        0, 1));
            }
            if (isMappingAbsent("combFollowNum")) {
                indexList.add(createIndex(1006, 1,
                        hostResources.getString(R.string.alert_simulationcomb_follow_text), 1, "combFollowNum", 3,
                        0, 1));
            }
            // Moves the last entry to the front when the list starts with 1001. Trace: [1001,A,B]
            // plus an appended 1000 gives [1001,A,B,1000], then add(0) gives [1000,1001,A,B,1000],
            // then removing the last entry gives [1000,1001,A,B].
            if (indexList.get(0).getDm() == 1001) {
                SimulationCombIndex lastIndex = indexList.get(indexList.size() - 1);
                indexList.add(0, lastIndex);
                indexList.remove(indexList.size() - 1);
            }
        } else {
            // The default list starts with code 1000, so onIndexReady sorts by
            // industryDayYieldRate first.
            indexList = new ArrayList<>();
            indexList.add(createIndex(1000, 1,
                    getString(R.string.alert_simulationcomb_day_index), 1,
                    "industryDayYieldRate", 1, 0, 1));
            // Average-return columns, each keyed by the field name that sorting and the adapter
            // use.
            indexList.add(createIndex(1001, 1, "平均日收益", 1, "avDayYieldRate", 1, 1, 1));
            indexList.add(createIndex(1002, 1, "今年来收益", 1, "avSinceThisYearYieldRate", 1, 1, 1));
            indexList.add(createIndex(1010, 1, "今年来超额", 1, "avSinceThisYearExcessRate", 1, 1, 1));
            indexList.add(createIndex(1003, 1, "本月收益", 1, "avMonthYieldRate", 1, 1, 1));
            indexList.add(createIndex(1004, 1, "平均持仓", 1, "avPositionRate", 1, 1, 1));
            indexList.add(createIndex(1005, 1, "平均换手", 1, "avTurnoverRate", 1, 1, 1));
            indexList.add(createIndex(1008, 1, getString(R.string.alert_simulation_comb_colum_title), 1, "combCount", 3, 0, 1));
            indexList.add(createIndex(1007, 1, TITLE_READ_COUNT, 1, "combReadNum", 3, 0, 1));
            indexList.add(createIndex(1006, 1, hostResources.getString(R.string.alert_simulationcomb_follow_text), 1, "combFollowNum", 3, 0, 1));
        }
    }

    @Override
    public void onIndexReady() {
        // The first index decides the initial sort field. Its title plus the ranking suffix
        // becomes the sort label, which is then shown.
        combAdapter.setIndexList(indexList);
        SimulationCombIndex index = indexList.get(0);
        sortFieldName = index.getMappingValue();
        sortLabelView.setText(index.getMs() + hostActivity.getString(R.string.alert_simulation_coumb_day_ranking));
        sortOptionLayout.setVisibility(View.VISIBLE);
    }

    public void updateEmptyState() {
        // An empty list shows sortFieldText in place of the RecyclerView. Both callbacks still
        // make emptyView visible afterwards.
        if (this.dataList.size() == 0) {
            sortFieldText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            sortFieldText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取组合概览列表
     */
    public final void getSimuCombOverview() {
        // Guard against overlapping requests. A call made while a request is pending is dropped.
        // Both callbacks, a pull refresh, onEnterPage and resetRequestFlags clear it.
        if (isSortChanged) {
            return;
        }
        this.isSortChanged = true;
        // Called with the loading text before the request is sent. hideProgress, in the parse and
        // error paths, is the matching call.
        this.onDismissCallback(this, hostResources.getString(R.string.loading_data), true);
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("searchType", searchType);
        //行业/指数
        params.addProperty("industryType", industryType);
        Map<String, String> httpParams = new HashMap<>();
        // The JSON parameters are serialized into the single KEY_PARAMS form field.
        httpParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));

        Map<String, Object> otherParams = new HashMap<>();
        // Travels with the request, not to the server, so parseSimuCombList can read back the sort
        // field.
        otherParams.put("sortField", sortFieldName);
        this.requestData("/simulationComb/getSimulationCombOverview.do", httpParams, otherParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                // Parsing runs before the guard is cleared, so a reload started during parsing is
                // still blocked.
                parseSimuCombList(request);
                isSortChanged = false;
                updateEmptyState();
                onListUpdated();
                emptyView.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure path: the login dialog is shown, the guard is cleared, the empty state
                // is refreshed, and the loading view switches to its error and retry state.
                handleLoginError(error);
                isSortChanged = false;
                updateEmptyState();
                onListUpdated();
                emptyView.setVisibility(View.VISIBLE);
                if (loadingView != null) {
                    loadingView.showError();
                }
            }

        });

    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

    public final void initTitle() {
        // Builds the index list before onEnterPage sets up the title bar.
        applyIndexList();
    }

    /**
     * 设置标题栏
     */
    public void setupTitleBar() {
        if (null != WYResearchActivity.instance) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // The shared title bar is cleared before it is rebuilt, so views left by other
                // pages are removed first.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setBackgroundColor(getResources().getColor(R.color.white));
                // The back icon does the same as the hardware back key in onKeyEvent.
                titleBar.addTopTextView(null, R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                if (pageTitle == null) {
                    titleBar.setTitle(hostActivity.getString(R.string.cxhy_name));
                } else {
                    titleBar.setTitle(pageTitle);
                }
                titleBar.setTitleColor(hostResources.getColor(R.color.black232323));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.titlebar_bg_eff4f8));
            }
        }
    }

    @Override
    public List<String> getItemNames() {
        List<String> availableTitles = new ArrayList<>();
        // Starts from a copy of displayedTitles, so appending does not change the shown list. The
        // new ArrayList above is discarded.
        availableTitles = (List<String>) displayedTitles.clone();
        String rateIndexTitle = getString(R.string.alert_simulation_comb_colum_title);
        // Each of the four fixed titles is offered as a choice only while it is not selected. They
        // are appended after the displayed titles in this order: combination count, read count,
        // follow count, daily index.
        if (isTitleNotSelected(rateIndexTitle)) {
            availableTitles.add(rateIndexTitle);
        }

        String accRateTitle = TITLE_READ_COUNT;
        if (isTitleNotSelected(accRateTitle)) {
            availableTitles.add(accRateTitle);
        }

        String ytdTitle = hostResources.getString(R.string.alert_simulationcomb_follow_text);
        if (isTitleNotSelected(ytdTitle)) {
            availableTitles.add(ytdTitle);
        }

        String monthTitle = getString(R.string.alert_simulationcomb_day_index);
        if (isTitleNotSelected(monthTitle)) {
            availableTitles.add(monthTitle);
        }

        return availableTitles;
    }


    public final void reorderIndexes() {
        int selectedCount = selectedTitles.size();
        SimulationCombIndex selected;
        //按已选指标重新排序
        ArrayList<SimulationCombIndex> reordered = new ArrayList<>();
        for (int i = 0; i < selectedCount; i++) {
            selected = findIndexByName(selectedTitles.get(i));
            // The entry is removed before the null check. A title with no match just gives
            // remove(null), and that title is left out of the reordered list.
            indexList.remove(selected);
            if (selected != null) {
                reordered.add(selected);
            }
        }
        reordered.addAll(indexList);
        indexList = reordered;
        // indexList is now a new list, so the adapter must get the new reference.
        combAdapter.setIndexList(indexList);
    }
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Also clears this page's in-flight guard whenever the base class resets its request
        // flags.
        isSortChanged = false;
    }
}
