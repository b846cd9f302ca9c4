/*
 * Shows assessment combinations in a paged, pull-to-refresh list that can be filtered by
 * organization type, assessment rule and benchmark, and lets the user open a combination, create
 * one, or go to rule management. initView wires the adapters and listeners, then sends requests
 * for the user's manager status, the rule types and the benchmarks; entering the page starts an
 * auto refresh whose request is built from the three confirmed filter lists. All three filters
 * share one slide-up panel: filterType records which filter is open, and the OK button copies the
 * selected panel entries into companySearchTypes, checkTypeFilters or industryFilters before
 * refreshing again. managerType comes from the server; it gates the filter panels and the arrow
 * icons and decides where rule management leads. A header horizontal scroll view and each row's
 * own horizontal scroll view are kept at one offset so the columns stay aligned.
 */
package com.fenveto.module.assessgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AssessFilterListInfo;
import com.fenveto.common.entity.AssessManageGroupInfo;
import com.fenveto.common.entity.AssessRuleInfo;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.module.assessgroup.adapter.ManageGroupListAdapter;
import com.fenveto.module.assessgroup.view.CustomHorizontalScrollView;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.MyBelsaVanFrag;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.ScreenUtil;
import app.media.DpUtils;
import assess.list.AssessFilterAdapter;
import app.login.WebViewFrag;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 机构考核组合 管理页
 */
public class ManageAssessGroup extends ResearchBaseFragment implements ManageGroupListAdapter.OnContentScrollListener {
    @BindView(R.id.list_industry)
    public RecyclerView list_industry;
    @BindView(R.id.list_group)
    public RecyclerView list_group;
    @BindView(R.id.fl_industry)
    public FrameLayout fl_industry;
    @BindView(R.id.tv_industry_dialog_title)
    public TextView tv_industry_dialog_title;
    @BindView(R.id.loading_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_arrow_rule)
    public ImageView iv_arrow_rule;
    @BindView(R.id.iv_arrow_group)
    public ImageView iv_arrow_group;
    @BindView(R.id.iv_arrow_bench)
    public ImageView iv_arrow_bench;
    @BindView(R.id.hor_scrollView)
    public CustomHorizontalScrollView hor_scrollView;
    @BindView(R.id.ll_no_data)
    public LinearLayout ll_no_data;
    @BindView(R.id.ll_industry)
    public LinearLayout ll_industry;
    @BindView(R.id.view_bg_industry)
    public View view_bg_industry;
    /**
     * Drives the shared filter panel; its data is swapped between filterItems and orgTypes
     * depending on which filter is open.
     */
    public AssessFilterAdapter filterAdapter;
    /**
     * Backs list_group with groupInfos and reports each row's horizontal scroll back through
     * onScroll.
     */
    public ManageGroupListAdapter groupAdapter;
    /**
     * Temporary panel entries for the rule and benchmark filters, rebuilt each time one of those
     * panels opens, so unconfirmed taps are dropped when the panel closes without OK.
     */
    public List<AssessFilterListInfo> filterItems = new ArrayList<>();
    /**
     * Accumulated rows across pages; cleared only when a page-0 response with data arrives.
     */
    public List<AssessManageGroupInfo> groupInfos = new ArrayList<>();
    /**
     * Zero-based page index: reset to 0 on pull-to-refresh and incremented on each load-more
     * request.
     */
    public int currentPage = 0;
    /**
     * Rows requested per page; a response shorter than this is taken as the last page.
     */
    public int pageSize = 20;
    public int managerType;//0未获取用户信息 1机构管理员 2 非机构用户没权限 3非机构用户可以试用
    /**
     * Master benchmark list: the "不限" entry with code -1, then code 0, then whatever the server
     * returned.
     */
    public List<IndustryEntity> benchmarks = new ArrayList<>();
    /**
     * Master rule list: the "不限" entry with id 0 followed by the server's rules.
     */
    public List<AssessRuleInfo> rules = new ArrayList<>();
    /**
     * Fixed three org-type entries with ids 0, 1 and 2; these same objects are handed to the panel
     * and copied by reference into companySearchTypes on OK.
     */
    public List<AssessFilterListInfo> orgTypes = new ArrayList<>();
    /**
     * Confirmed benchmark selection sent as industryCodeList; a single entry with id -1 means no
     * benchmark filter.
     */
    public List<AssessFilterListInfo> industryFilters = new ArrayList<>();
    /**
     * Confirmed rule selection sent as checkTypeList; a single entry named "不限" means no rule
     * filter.
     */
    public List<AssessFilterListInfo> checkTypeFilters = new ArrayList<>();
    /**
     * Confirmed org-type selection; companySearchType is sent only when exactly one entry with a
     * non-zero id is present.
     */
    public List<AssessFilterListInfo> companySearchTypes = new ArrayList<>();
    /**
     * Footer currently attached to groupAdapter, or null before the first one is created;
     * removeNoMoreView detaches it.
     */
    public TextView noMoreView;
    /**
     * Chooses which confirmed list the OK button writes to.
     */
    public int filterType = 0;//0 筛选机构类型 1 筛选规则 2 筛选基准

    @Override
    public void initViews() {
        // The base class must set up first so inflateContent has a container, and binding must
        // follow inflation so the @BindView fields resolve against contentView.
        super.initViews();
        inflateContent(R.layout.fg_manage_assess_group);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void resetMainTab() {
        super.resetMainTab();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Views are bound by now, so the adapters and listeners can be attached.
        initView();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed (true) and routed to resetMainTab; all other keys fall through to the
        // caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The display log is sent before the page timer is stopped under the same page key.
        sendPageDisplayLog("H242");
        AppUtils2.onPageEnd("H242");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Tracking starts before the refresh so the page timer covers the first load.
        AppUtils2.onPageStart("H242");
        hideMainTabView();
        setStatusBarDefault();
        // autoRefresh fires the OnRefreshListener set in initView, which resets to page 0 and
        // calls queryCheckList.
        refreshLayout.autoRefresh();
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        if (null != args) {
            if (args.containsKey("key_page_from")) {
                // The value is read but not kept.
                args.getInt("key_page_from");
            }
            if (args.containsKey("key_rule_id")) {
                // A rule id passed in preselects that rule: it lands in checkTypeFilters before
                // parseRules runs, so parseRules does not add its "不限" default, and the first list
                // query is filtered by this id alone.
                long rule_id = args.getLong("key_rule_id");
                AssessFilterListInfo assessFilterListInfo = new AssessFilterListInfo();
                assessFilterListInfo.setId(rule_id);
                assessFilterListInfo.setSelect(true);
                checkTypeFilters.add(assessFilterListInfo);
            }
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Guards against responses that arrive before binding or after the views are gone.
        if (null != refreshLayout) {
            // Ends the pull-to-refresh animation; every list response path ends by calling this.
            refreshLayout.finishRefresh();
        }
    }

    public final void initView() {
        // Panel list: a vertical list of selectable filter rows backed at first by filterItems.
        list_industry.setLayoutManager(new LinearLayoutManager(getContext()));
        filterAdapter = new AssessFilterAdapter(R.layout.layout_item_filter, filterItems);
        list_industry.setAdapter(filterAdapter);

        list_group.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdapter = new ManageGroupListAdapter(R.layout.layout_assess_manage_group_item
                , groupInfos);
        groupAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The bounds check keeps a stale position from indexing past the current data.
                if (null != groupAdapter.getData() && groupAdapter.getData().size() > position) {
                    AssessManageGroupInfo assessManageGroupInfo = groupAdapter.getData().get(position);
                    Bundle args = new Bundle();
                    args.putLong(GroupDetailNewFrag.KEY_COMB_ID, assessManageGroupInfo.getCombId());
                    args.putString(GroupDetailNewFrag.KEY_COMB_NAME, assessManageGroupInfo.getCombName());
                    // Arguments are set on the current fragment before the replacement, which is
                    // how the detail page receives the combination id and name.
                    WYResearchActivity.instance.curFragment.setCurSubPageArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.pageAnim);
                }
            }
        });
        // 横滑动框
        list_group.setAdapter(groupAdapter);
        groupAdapter.setNewData(groupInfos);
        // Row horizontal scrolls come back through onScroll so the header can follow.
        groupAdapter.setScrollListener(this);
        list_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                List<ManageGroupListAdapter.ManageViewHolder> viewHolders = groupAdapter.getViewHolders();
                if (null != viewHolders) {
                    int viewSize = viewHolders.size();
                    for (int i = 0; i < viewSize; i++) {
                        ManageGroupListAdapter.ManageViewHolder viewHolder = viewHolders.get(i);
                        viewHolder.horItemScrollview.scrollTo(groupAdapter.getScrollX(), 0);
                    }
                }
            }
        });
        hor_scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView v, final int scrollX, int scrollY, int oldScrollX, int oldscrollY) {
                List<ManageGroupListAdapter.ManageViewHolder> viewHolders = groupAdapter.getViewHolders();
                if (null != viewHolders) {
                    int viewSize = viewHolders.size();
                    for (int i = 0; i < viewSize; i++) {
                        ManageGroupListAdapter.ManageViewHolder viewHolder = viewHolders.get(i);
                        viewHolder.horItemScrollview.scrollTo(scrollX, 0);
                    }
                }
            }
        });
        filterAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Bounds check as in the group list click handler.
                if (null != filterAdapter.getData() && filterAdapter.getData().size() > position) {
                    AssessFilterListInfo assessFilterListInfo = filterAdapter.getData().get(position);
                    // Keeps "不限" exclusive: choosing it clears every other entry, choosing any
                    // other entry clears "不限". Example: with "不限" selected, tapping the org type
                    // with id 1 leaves only that entry selected.
                    if (!assessFilterListInfo.isSelect()) {
                        //当前未选中状态，要变为选中
                        if (TextUtils.equals(assessFilterListInfo.getName(), "不限")) {
                            for (AssessFilterListInfo filterListInfo : filterAdapter.getData()) {
                                filterListInfo.setSelect(false);
                            }
                        } else {
                            for (AssessFilterListInfo filterListInfo : filterAdapter.getData()) {
                                if (TextUtils.equals(filterListInfo.getName(), "不限")) {
                                    //将不限 置为false
                                    filterListInfo.setSelect(false);
                                    break;
                                }
                            }
                        }
                        assessFilterListInfo.setSelect(true);
                    } else {
                        //当前选中状态，要变未选中
                        if (TextUtils.equals(assessFilterListInfo.getName(), "不限")) {
                            //不限 一直置为选中
                            return;
                        } else {
                            assessFilterListInfo.setSelect(false);
                            // After deselecting, the remaining selected entries are counted; if
                            // none are left, "不限" is selected again so the panel never ends with
                            // nothing chosen. Example: with only id 2 selected, tapping it clears
                            // it and brings back "不限".
                            int selectCount = 0;//当前选中数
                            for (AssessFilterListInfo filterListInfo : filterAdapter.getData()) {
                                if (filterListInfo.isSelect()) {
                                    selectCount++;
                                }
                            }
                            if (selectCount == 0) {
                                for (AssessFilterListInfo filterListInfo : filterAdapter.getData()) {
                                    if (TextUtils.equals(filterListInfo.getName(), "不限")) {
                                        filterListInfo.setSelect(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A full refresh is needed because a single tap can change several rows.
                    filterAdapter.notifyDataSetChanged();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at the first page; parseGroupList clears the old rows
                // only when page 0 comes back with data.
                currentPage = 0;
                queryCheckList();
            }
        });
        groupAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and the error and empty paths leave it
                // advanced.
                currentPage++;
                queryCheckList();
            }
        }, list_group);
        // Passing false only refreshes managerType and the arrows, with no navigation.
        queryCompanyManager(false);
        // This must run before the first list query, because it seeds companySearchTypes with the
        // "不限" entry.
        initOrgTypeFilters();
        queryCheckTypes();
        queryBenchmarks();
    }

    /**
     * Builds the three org-type choices with "不限" (id 0) selected and makes it the initial
     * confirmed org-type selection.
     */
    public final void initOrgTypeFilters() {
        orgTypes.clear();
        AssessFilterListInfo assessFilterListInfo0 = new AssessFilterListInfo();
        assessFilterListInfo0.setId(0);
        assessFilterListInfo0.setName("不限");
        assessFilterListInfo0.setSelect(true);
        AssessFilterListInfo assessFilterListInfo = new AssessFilterListInfo();
        assessFilterListInfo.setId(1);
        assessFilterListInfo.setName("本机构");
        assessFilterListInfo.setSelect(false);
        AssessFilterListInfo assessFilterListInfo1 = new AssessFilterListInfo();
        assessFilterListInfo1.setId(2);
        assessFilterListInfo1.setName("外部机构");
        assessFilterListInfo1.setSelect(false);
        orgTypes.add(assessFilterListInfo0);
        orgTypes.add(assessFilterListInfo);
        orgTypes.add(assessFilterListInfo1);
        // The same object is shared by orgTypes and companySearchTypes, so select flags changed in
        // the panel show in both lists.
        companySearchTypes.add(assessFilterListInfo0);
    }

    /**
     * Builds the list request from the paging state and the three confirmed filter lists; a filter
     * is left out of the request when it holds only its "不限" entry.
     */
    public final void queryCheckList() {
        Map<String, Object> args = new HashMap<>();
        args.put("token", AppUtils2.token);
        args.put("currentPage", currentPage);
        args.put("showNum", pageSize);
        if (null != companySearchTypes && companySearchTypes.size() > 0) {
            // Example: a confirmed selection of only id 1 sends companySearchType 1; selecting ids
            // 1 and 2, or only id 0, sends no key.
            if (companySearchTypes.size() == 1 && companySearchTypes.get(0).getId() != 0) {
                args.put("companySearchType", companySearchTypes.get(0).getId());
            }
        }
        // The size test short-circuits, so get(0) runs only when the list has exactly one entry.
        // Before any benchmark data has arrived the list is empty and an empty industryCodeList is
        // sent.
        if (industryFilters.size() != 1 || industryFilters.get(0).getId() != -1) {
            List<Long> industryCodes = new ArrayList<>();
            for (AssessFilterListInfo assessFilterListInfo : industryFilters) {
                industryCodes.add(assessFilterListInfo.getId());
            }
            args.put("industryCodeList", industryCodes);
        }
        // Matched by name rather than id, so an entry with id 0 but another name still counts as a
        // real filter; a rule preselected through restorePendingLogs has no name and is always
        // sent.
        if (checkTypeFilters.size() != 1 || !TextUtils.equals(checkTypeFilters.get(0).getName(), "不限")) {
            List<Long> checkTypes = new ArrayList<>();
            for (AssessFilterListInfo assessFilterListInfo : checkTypeFilters) {
                checkTypes.add(assessFilterListInfo.getId());
            }
            args.put("checkTypeList", checkTypes);
        }

        Map<String, String> params = new HashMap<>();
        // The whole argument map is sent as one JSON string under AppUtils2.KEY_PARAMS, the same
        // way every request in this class is sent.
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(args));
        requestData("/comb/check/list", params, null,
                response -> onGroupListResponse(response),
                error -> onGroupListError(error));
    }

    private void onGroupListResponse(ConfirmRequest response) {
        parseGroupList(response);
    }

    private void onGroupListError(VolleyError error) {
        // A failed first page shows the empty view. A failed later page stops load-more and shows
        // the footer instead, so the user is not left with a spinner.
        if (currentPage == 0) {
            removeNoMoreView();
            EmptyViewHelper.showEmptyView(groupAdapter, list_group);
        } else {
            removeNoMoreView();
            groupAdapter.setEnableLoadMore(false);
            showNoMoreData();
        }
        onListUpdated();
    }

    /**
     * Builds a new footer on every call and keeps it in noMoreView; callers remove the previous
     * one first so only one is attached at a time.
     */
    public final void showNoMoreData() {
        noMoreView = new TextView(hostActivity);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-数据已全部加载完毕-");
        // 15dp of vertical padding, converted to pixels for this device.
        noMoreView.setPadding(0, DensityUtils.dip2px(hostActivity, 15), 0, DensityUtils.dip2px(hostActivity, 15));
        noMoreView.setTextSize(12);
        groupAdapter.addFooterView(noMoreView);
    }

    /**
     * 申请试用
     */
    public final void modifyUserRole() {
        // Sends the user id with the token; on success handleModifyRoleResult promotes the local
        // managerType.
        Map<String, Object> args = new HashMap<>();
        args.put("token", AppUtils2.token);
        args.put("uid", AppUtils2.userInfo.getUserID());

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(args));
        // Failures are only printed, so managerType and the arrows stay unchanged.
        requestData("/user/modifyUserRole.do", params, null,
                response -> onModifyRoleResponse(response),
                error -> error.printStackTrace());
    }

    private void onModifyRoleResponse(ConfirmRequest response) {
        handleModifyRoleResult(response);
    }


    /**
     * 查询用户机构管理员状态
     */
    public final void queryCompanyManager(boolean intoNext) {
        // With intoNext true, the response also runs navigateByManagerType; initView passes false,
        // and a rule-management tap passes true while managerType is still 0.
        Map<String, Object> args = new HashMap<>();
        args.put("token", AppUtils2.token);
        args.put("uid", AppUtils2.userInfo.getUserID());

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(args));
        requestData("/user/queryCompanyManager.do", params, null,
                response -> onManagerResponse(intoNext, response),
                error -> error.printStackTrace());
    }

    private void onManagerResponse(boolean intoNext, ConfirmRequest response) {
        handleManagerInfo(response, intoNext);
    }

    public final void queryBenchmarks() {
        // Asks for the first page with up to 100 benchmarks in one request.
        JsonObject question = new JsonObject();
        question.addProperty("token", AppUtils2.token);
        question.addProperty("currentPage", 0);
        question.addProperty("showNum", 100);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(question));
        // Errors are ignored. benchmarks then stays empty, and opening the benchmark panel sends
        // this request again.
        requestData("/comb/benchmark/list.do", params, null,
                response -> onBenchmarkResponse(response),
                error -> {
                });

    }

    private void onBenchmarkResponse(ConfirmRequest response) {
        parseBenchmarks(response);
    }


    public final void queryCheckTypes() {
        // Asks for the rule type list; the response is turned into rules and the default rule
        // filter by parseRules.
        JsonObject question = new JsonObject();
        question.addProperty("token", AppUtils2.token);
        question.addProperty("ignoreDefaultCheck", 0);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(question));
        // Errors are ignored. rules then stays empty, and opening the rule panel sends this
        // request again.
        requestData("/comb/check/type/list.do", params, null,
                response -> onCheckTypeResponse(response),
                error -> {
                });
    }

    private void onCheckTypeResponse(ConfirmRequest response) {
        parseRules(response);
    }

    /**
     * Rebuilds benchmarks with the "不限" entry (code -1, selected) and code 0 in front, appending
     * server entries only when there are any. In both cases it adds "不限" to industryFilters as the
     * default confirmed choice, which queryCheckList treats as no filter.
     */
    public final void parseBenchmarks(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            // A response without success leaves benchmarks and industryFilters unchanged.
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray arr = jsonObject.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                List<IndustryEntity> parseList = JsonUtils.fromJsonArray(arr, IndustryEntity.class);
                if (null != parseList && parseList.size() > 0) {
                    benchmarks.clear();
                    IndustryEntity benchmark0 = new IndustryEntity();
                    benchmark0.setIndustryCode(-1);
                    benchmark0.setIndustryName("不限");
                    benchmark0.setSelect(true);
                    benchmarks.add(benchmark0);
                    IndustryEntity benchmark = new IndustryEntity();
                    benchmark.setIndustryCode(0);
                    benchmark.setIndustryName("沪深300");
                    benchmark.setSelect(false);
                    benchmarks.add(benchmark);
                    benchmarks.addAll(parseList);
                    //设置基准默认选中为不限
                    AssessFilterListInfo assessFilterListInfo = new AssessFilterListInfo();
                    assessFilterListInfo.setId(benchmark0.getIndustryCode());
                    assessFilterListInfo.setName(benchmark0.getIndustryName());
                    industryFilters.add(assessFilterListInfo);
                } else {
                    benchmarks.clear();
                    IndustryEntity benchmark0 = new IndustryEntity();
                    benchmark0.setIndustryCode(-1);
                    benchmark0.setIndustryName("不限");
                    benchmark0.setSelect(true);
                    benchmarks.add(benchmark0);
                    IndustryEntity benchmark = new IndustryEntity();
                    benchmark.setIndustryCode(0);
                    benchmark.setIndustryName("沪深300");
                    benchmark.setSelect(false);
                    benchmarks.add(benchmark);
                    //设置基准默认选中为不限
                    AssessFilterListInfo assessFilterListInfo = new AssessFilterListInfo();
                    assessFilterListInfo.setId(benchmark0.getIndustryCode());
                    assessFilterListInfo.setName(benchmark0.getIndustryName());
                    industryFilters.add(assessFilterListInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds rules with the "不限" entry (id 0) in front of any server rules and makes "不限" the
     * default rule filter.
     */
    public final void parseRules(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray arr = jsonObject.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();

                List<AssessRuleInfo> parseList = JsonUtils.fromJsonArray(arr, AssessRuleInfo.class);
                if (null != parseList && parseList.size() > 0) {
                    rules.clear();
                    AssessRuleInfo assessRule = new AssessRuleInfo();
                    assessRule.setName("不限");
                    assessRule.setId(0);
                    assessRule.setSelect(true);
                    rules.add(assessRule);
                    rules.addAll(parseList);
                    // An existing selection, such as a rule id preselected from the page
                    // arguments, is kept rather than replaced by the default.
                    if (checkTypeFilters.size() == 0) {
                        AssessFilterListInfo checkTypeFilter = new AssessFilterListInfo();
                        checkTypeFilter.setId(0);
                        checkTypeFilter.setName("不限");
                        checkTypeFilters.add(checkTypeFilter);
                    }
                } else {
                    // With no server rules only "不限" remains, and its filter entry is added
                    // whatever checkTypeFilters already holds.
                    rules.clear();
                    AssessRuleInfo assessRule = new AssessRuleInfo();
                    assessRule.setName("不限");
                    assessRule.setId(0);
                    assessRule.setSelect(true);
                    rules.add(assessRule);
                    AssessFilterListInfo checkTypeFilter = new AssessFilterListInfo();
                    checkTypeFilter.setId(0);
                    checkTypeFilter.setName("不限");
                    checkTypeFilters.add(checkTypeFilter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges one page of groups into groupInfos and sets the load-more and footer state. Every
     * path, including the exception path, ends in onListUpdated so the refresh indicator always
     * stops.
     */
    public final void parseGroupList(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray arr = jsonObject.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                // An empty result is handled as in onGroupListError: the empty view on page 0,
                // otherwise load-more is turned off and the footer is shown.
                if (null == arr) {
                    if (currentPage == 0) {
                        removeNoMoreView();
                        EmptyViewHelper.showEmptyView(groupAdapter, list_group);
                    } else {
                        removeNoMoreView();
                        groupAdapter.setEnableLoadMore(false);
                        showNoMoreData();
                    }
                    onListUpdated();
                    return;
                }
                List<AssessManageGroupInfo> parseList = JsonUtils.fromJsonArray(arr, AssessManageGroupInfo.class);
                if (null == parseList || parseList.size() == 0) {
                    if (currentPage == 0) {
                        removeNoMoreView();
                        EmptyViewHelper.showEmptyView(groupAdapter, list_group);
                    } else {
                        removeNoMoreView();
                        groupAdapter.setEnableLoadMore(false);
                        showNoMoreData();
                    }
                    onListUpdated();
                    return;
                }
                // Old rows are dropped only once page 0 has returned data, so a failed refresh
                // leaves the previous rows on screen.
                if (currentPage == 0) {
                    groupInfos.clear();
                }
                groupInfos.addAll(parseList);
                // loadMoreComplete ends the loading footer before the data and the load-more
                // switch are updated.
                groupAdapter.loadMoreComplete();
                groupAdapter.setNewData(groupInfos);
                removeNoMoreView();
                // A short page ends paging, and the footer is shown only when more than 10 rows
                // are on screen. Example: a first page of 15 rows turns off load-more and shows
                // the footer; a first page of 8 turns it off with no footer; a full page of 20
                // keeps load-more on.
                if (parseList.size() < pageSize) {
                    groupAdapter.setEnableLoadMore(false);
                    if (groupInfos.size() > 10) {
                        showNoMoreData();
                    }
                } else {
                    groupAdapter.setEnableLoadMore(true);
                }
                if (groupInfos.size() == 0) {
                    removeNoMoreView();
                    EmptyViewHelper.showEmptyView(groupAdapter, list_group);
                }
            } else {
                // A response without success is handled like an empty result for the current page.
                if (currentPage == 0) {
                    removeNoMoreView();
                    EmptyViewHelper.showEmptyView(groupAdapter, list_group);
                } else {
                    removeNoMoreView();
                    groupAdapter.setEnableLoadMore(false);
                    showNoMoreData();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing failures fall back to the same empty and end-of-list handling as a failed
            // request.
            if (currentPage == 0) {
                removeNoMoreView();
                EmptyViewHelper.showEmptyView(groupAdapter, list_group);
            } else {
                removeNoMoreView();
                groupAdapter.setEnableLoadMore(false);
                showNoMoreData();
            }
            onListUpdated();
        }
    }

    /**
     * On success the user is assumed to have been granted access: managerType becomes 1, which
     * shows the arrows and opens the filter panels and rule management.
     */
    public final void handleModifyRoleResult(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                managerType = 1;
                updateArrows();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads managerType from the data object and updates the arrows; when intoNext is set it then
     * navigates based on the new value. A response without success, or one missing managerType,
     * changes nothing.
     */
    public final void handleManagerInfo(ConfirmRequest response, boolean intoNext) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(jsonObject)) {
                return;
            }
            JsonObject member = jsonObject.get(AppUtils2.KEY_DATA_OBJECT).getAsJsonObject();
            if (member.has("checkOut") && !member.get("checkOut").isJsonNull()) {
                // The value is read but not kept.
                member.get("checkOut").getAsInt();
            }
            if (member.has("managerType") && !member.get("managerType").isJsonNull()) {
                managerType = member.get("managerType").getAsInt();
                updateArrows();
                if (intoNext) {
                    navigateByManagerType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before any footer exists; the field is not cleared afterwards, so a later call
     * will try to remove the old view again.
     */
    public final void removeNoMoreView() {
        if (null != noMoreView) {
            groupAdapter.removeFooterView(noMoreView);
        }
    }

    /**
     * Routes rule management by managerType: 1 opens the rule list, 2 opens the rule web page if
     * its URL is set, 3 offers a trial, and any other value does nothing.
     */
    public final void navigateByManagerType() {
        // Type 0 does nothing here.
        if (managerType == 1) {
            //跳转考核规则管理
            WYResearchActivity.instance.replaceFragmentWithAnim(new AllRuleListFrag(), AppUtils2.pageAnim);
        } else if (managerType == 2) {
            if (!TextUtils.isEmpty(AppUtils2.indexRuleUrl)) {
                Bundle args = new Bundle();
                // The digit 3 is appended to the URL as text, so the page is loaded with the
                // configured URL followed by "3".
                args.putString("url", AppUtils2.indexRuleUrl + 3);
                WYResearchActivity.instance.curFragment.setCurSubPageArgs(args);
                WYResearchActivity.instance.replaceFragment(new WebViewFrag());
            }
        } else if (managerType == 3) {
            showTrialDialog();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_create_rule, R.id.tv_index_rule, R.id.tv_index_combination, R.id.tv_filter_ok,
            R.id.ll_org_type, R.id.ll_rule_filter, R.id.ll_bench_filter, R.id.view_empty, R.id.view_bg_industry
            , R.id.tv_to_my_group})
    public void onClick(View view) {
        // One handler for every bound click; each case either acts at once or sets up the shared
        // panel and slides it in.
        switch (view.getId()) {
            // Tapping the dimmed background or the empty area closes the panel without copying any
            // selection.
            case R.id.view_bg_industry:
            case R.id.view_empty:
                toggleFilterPanel(false, 0);
                break;
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.ll_select_name:
                // Filter panels open only for managerType 1; other users' taps are ignored.
                if (managerType != 1) {
                    return;
                }
                filterItems.clear();
                // Select flags on the shared orgTypes objects are reset from the confirmed ids, so
                // unconfirmed changes from the last time the panel was open are dropped.
                for (AssessFilterListInfo assessFilterListInfo : orgTypes) {
                    boolean isSelect = false;
                    for (AssessFilterListInfo companySearchType : companySearchTypes) {
                        if (assessFilterListInfo.getId() == companySearchType.getId()) {
                            isSelect = true;
                        }
                    }
                    assessFilterListInfo.setSelect(isSelect);
                }
                filterAdapter.setNewData(orgTypes);
                filterType = 0;
                fl_industry.setVisibility(View.VISIBLE);
                tv_industry_dialog_title.setText("选择机构类型");
                toggleFilterPanel(true, orgTypes.size());
                break;
            case R.id.ll_select_bench:
                //设置基准
                if (managerType != 1) {
                    return;
                }
                // With no benchmark data loaded the panel does not open; the request is sent again
                // and the user must tap once more after it returns.
                if (benchmarks.size() == 0) {
                    queryBenchmarks();
                    return;
                }
                filterItems.clear();
                filterType = 2;
                for (IndustryEntity benchmarkInfo : benchmarks) {
                    AssessFilterListInfo assessFilterListInfo = new AssessFilterListInfo();
                    boolean isSelect = false;
                    // Each entry is marked selected when its code matches any confirmed id, so the
                    // panel reopens with the last confirmed choice.
                    for (AssessFilterListInfo industryFilter : industryFilters) {
                        if (benchmarkInfo.getIndustryCode() == industryFilter.getId()) {
                            isSelect = true;
                        }
                    }
                    assessFilterListInfo.setSelect(isSelect);
                    assessFilterListInfo.setName(benchmarkInfo.getIndustryName());
                    assessFilterListInfo.setId(benchmarkInfo.getIndustryCode());
                    filterItems.add(assessFilterListInfo);
                }
                filterAdapter.setNewData(filterItems);
                fl_industry.setVisibility(View.VISIBLE);
                tv_industry_dialog_title.setText("选择业绩基准");
                toggleFilterPanel(true, filterItems.size());
                break;
            case R.id.ll_select_rule:
                //考核规则
                if (managerType != 1) {
                    return;
                }
                // Same reload-then-return behavior as the benchmark panel.
                if (rules.size() == 0) {
                    queryCheckTypes();
                    return;
                }
                filterItems.clear();
                filterType = 1;
                for (AssessRuleInfo assessRuleInfo : rules) {
                    AssessFilterListInfo assessFilterListInfo = new AssessFilterListInfo();
                    boolean isSelect = false;
                    // Matched by id, so a rule preselected through the page arguments shows as
                    // selected even though its stored entry has no name.
                    for (AssessFilterListInfo checkTypeFilter : checkTypeFilters) {
                        if (assessRuleInfo.getId() == checkTypeFilter.getId()) {
                            isSelect = true;
                        }
                    }
                    assessFilterListInfo.setSelect(isSelect);
                    assessFilterListInfo.setName(assessRuleInfo.getName());
                    assessFilterListInfo.setId(assessRuleInfo.getId());
                    filterItems.add(assessFilterListInfo);
                }
                filterAdapter.setNewData(filterItems);
                fl_industry.setVisibility(View.VISIBLE);
                tv_industry_dialog_title.setText("选择考核规则");
                toggleFilterPanel(true, filterItems.size());
                break;
            case R.id.tv_filter_ok:
                // Only the list named by filterType is replaced, with the entries selected in the
                // panel, and the refresh rebuilds the request from it. The click handler keeps at
                // least one entry selected whenever the list contains "不限", so the new list holds
                // at least one entry in that case.
                switch (filterType) {
                    case 0:
                        companySearchTypes.clear();
                        for (AssessFilterListInfo assessFilterListInfo : filterAdapter.getData()) {
                            if (assessFilterListInfo.isSelect()) {
                                companySearchTypes.add(assessFilterListInfo);
                            }
                        }
                        refreshLayout.autoRefresh();
                        break;
                    case 1:
                        checkTypeFilters.clear();
                        for (AssessFilterListInfo assessFilterListInfo : filterAdapter.getData()) {
                            if (assessFilterListInfo.isSelect()) {
                                checkTypeFilters.add(assessFilterListInfo);
                            }
                        }
                        refreshLayout.autoRefresh();
                        break;
                    case 2:
                        industryFilters.clear();
                        for (AssessFilterListInfo assessFilterListInfo : filterAdapter.getData()) {
                            if (assessFilterListInfo.isSelect()) {
                                industryFilters.add(assessFilterListInfo);
                            }
                        }
                        refreshLayout.autoRefresh();
                        break;
                    default:
                        break;
                }
                // The panel slides out whichever filter was confirmed.
                toggleFilterPanel(false, 0);
                break;
            case R.id.tv_to_my_group:
                //我的组合
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyBelsaVanFrag(), AppUtils2.pageAnim);
                break;
            case R.id.tv_create_rule:
                Bundle assessRuleArgs = new Bundle();
                // Tells CreateAssessGroup which page opened it.
                assessRuleArgs.putInt("key_from_page", 2);
                WYResearchActivity.instance.curFragment.setCurSubPageArgs(assessRuleArgs);
                WYResearchActivity.instance.replaceFragmentWithAnim(new CreateAssessGroup(), AppUtils2.pageAnim);
                break;
            case R.id.ll_manage_rule:
                // When the role is still unknown, the request is sent first and navigation follows
                // in handleManagerInfo.
                if (managerType == 0) {
                    //查询管理员
                    queryCompanyManager(true);
                } else {
                    navigateByManagerType();
                }
                break;
            case R.id.iv_stockrank_details:
                if (!TextUtils.isEmpty(AppUtils2.indexCombinationUrl)) {
                    Bundle args = new Bundle();
                    args.putString("url", AppUtils2.indexCombinationUrl);
                    WYResearchActivity.instance.curFragment.setCurSubPageArgs(args);
                    WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the row adapter when a row scrolls horizontally; moves the header to the same x so
     * the header and rows stay aligned.
     */
    @Override
    public void onScroll(int scrollX) {
        // The header may be gone if a row callback arrives after the view is torn down.
        if (null != hor_scrollView) {
            hor_scrollView.scrollTo(scrollX, 0);
        }
    }

    /**
     * Offers trial access to users who may try the feature: the positive button, labeled "取消",
     * only dismisses, and the negative button, labeled "立即试用", dismisses and sends modifyUserRole.
     */
    public final void showTrialDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("仅机构管理员可以创建考核规则，是否立即试用？");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("立即试用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                modifyUserRole();
            }
        });
        builder.showDialog();
    }

    /**
     * Sizes the panel to its rows and slides it in from, or out to, the bottom edge over 300 ms.
     */
    public final void toggleFilterPanel(final boolean show, int adapterSize) {
        int targetDialogHeight = DpUtils.dp2px(510);
        int cellHeight = DpUtils.dp2px(46);
        int titleHeight = DpUtils.dp2px(103);
        // Height is a 103dp title plus 46dp per row, capped at 510dp. Example: 3 org types give
        // 103 + 3*46 = 241dp; 10 rules give 563dp, which is capped to 510dp.
        int newHeight = titleHeight + adapterSize * cellHeight;
        if (newHeight > targetDialogHeight) {
        } else {
            targetDialogHeight = newHeight;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_industry.getLayoutParams();
        layoutParams.height = targetDialogHeight;
        ll_industry.setLayoutParams(layoutParams);
        // The dimmed background is hidden while the panel moves and shown again when the animation
        // ends.
        view_bg_industry.setVisibility(View.GONE);
        ObjectAnimator animator;
        if (show) {
            // Starting at the full screen height puts the panel below the visible area before it
            // slides up to 0.
            animator = ObjectAnimator.ofFloat(fl_industry, "translationY", ScreenUtil.getScreenHeight(getContext()), 0.0f);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            animator = ObjectAnimator.ofFloat(fl_industry, "translationY", 0.0f, ScreenUtil.getScreenHeight(getContext()));
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
        // When the panel is being hidden, fl_industry becomes GONE only after the slide ends, so
        // the exit animation stays visible.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view_bg_industry.setVisibility(View.VISIBLE);
                if (!show) {
                    fl_industry.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the three arrow icons only for managerType 1, which matches the check the filter
     * panels use before opening.
     */
    public final void updateArrows() {
        if (managerType == 1) {
            iv_arrow_group.setVisibility(View.VISIBLE);
            iv_arrow_rule.setVisibility(View.VISIBLE);
            iv_arrow_bench.setVisibility(View.VISIBLE);
        } else {
            iv_arrow_group.setVisibility(View.GONE);
            iv_arrow_rule.setVisibility(View.GONE);
            iv_arrow_bench.setVisibility(View.GONE);
        }
    }
}
