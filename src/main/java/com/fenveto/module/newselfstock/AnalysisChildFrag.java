/*
 * Shows a paged list of analysts loaded from "/analyst/getSelfSelectAnalystList.do". searchType
 * selects either a plain list (1) or a mode (2) with a search box and filters that also sends the
 * query text, industryCode and positionType. initAfterCreate sets up the adapter, pull-to-refresh,
 * load-more and the text watcher, builds the role and market labels, then starts the first load.
 * Every load goes through loadData, which sends currentPage and tags the request with requestSeq
 * so only the newest reply reaches handleListResponse. That handler replaces or appends the page
 * and advances currentPage. The filter popup changes label selection; its reset and confirm
 * buttons copy the chosen labels' DM values into the request filters and reload from page 0.
 */
package com.fenveto.module.newselfstock;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SelfAnalysisInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.combination.adapter.SystemLabelAdapter;
import app.rank.adapter.SelfAnalysisAdapter;
import app.picker.ResearchBaseFragment;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AnalysisChildFrag extends ResearchBaseFragment {

    /**
     * Page name reported to MobclickAgent when the page starts in onEnterPage and ends in
     * onLeavePage.
     */
    public String pageTag = "AnalysisChildFrag";

    @BindView(R.id.edit_query)
    public EditText edit_query;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    @BindView(R.id.ll_empty_data_2)
    public LinearLayout ll_empty_data;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;

    @BindView(R.id.list_analysis_2)
    public RecyclerView list_analysis;

    @BindView(R.id.rl_root_2)
    public RelativeLayout rl_root;

    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_empty_tip_2)
    public TextView tv_empty_tip;

    @BindView(R.id.tv_select_filter)
    public TextView tv_select_filter;

    /**
     * Index 0 is the label added by addAllMarketLabel (DM 1); clones of AppUtils2.industryLabels
     * follow, so selection flags set here do not change the shared list.
     */
    public List<SystemLableInfo> marketLabels = new ArrayList<>();
    /**
     * Three fixed entries with DM 0, 1 and 2, appended once by initFilterLabels.
     */
    public List<SystemLableInfo> roleLabels = new ArrayList<>();
    /**
     * Every page received since the last page-0 load; the same list object is handed to the
     * adapter on each response.
     */
    public List<SelfAnalysisInfo> analysisList = new ArrayList<>();
    public SystemLabelAdapter marketAdapter;
    public SelfAnalysisAdapter resultAdapter;
    public SystemLabelAdapter roleAdapter;
    /**
     * Current search text, set by the text watcher and sent as "condition".
     */
    public String query = "";
    /**
     * positionType and industryCode are sent only when searchType is 2, and change only when the
     * popup's reset or confirm button is pressed. The default industryCode 1 equals the DM of the
     * whole-market label.
     */
    public int positionType = 0;
    public int industryCode = 1;
    /**
     * Page index of the next request. 0 means the next successful reply replaces analysisList
     * instead of appending; after two successful pages it is 2.
     */
    public int currentPage = 0;
    /**
     * Set in initAfterCreate; refreshIfLoaded ignores calls before then, when the views are not
     * yet bound.
     */
    public boolean loaded = false;
    /**
     * Sent as "showNum"; a reply shorter than this is treated as the last page.
     */
    public int pageSize = 20;
    /**
     * Increased by each loadData call. Callbacks compare it with the value they captured, so a
     * slow reply for an older query or page is dropped.
     */
    private int requestSeq = 0;
    /**
     * Read in initAfterCreate to choose search-box visibility and adapter mode, so it must be set
     * through setSearchType before that runs.
     */
    public int searchType = 1;
    /**
     * Indexes of the labels tapped in the popup; they reach industryCode and positionType only
     * when reset or confirm is pressed.
     */
    public int selectedMarketIndex = 0;
    public int selectedRoleIndex = 0;
    /**
     * Replaced by a new PopupWindow on each showFilterPopup call.
     */
    public PopupWindow filterPopup;
    /**
     * The end-of-list footer most recently added; updateFooter removes it before each new page is
     * shown.
     */
    public TextView emptyFooterView;

    /**
     * Retry handler for the loading view's error state; currentPage is not reset, so the page that
     * failed is requested again.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        loadData(query);
    }

    /**
     * Pull-to-refresh starts again at page 0, so the reply replaces the list.
     */
    private void onRefreshResetLoad(RefreshLayout refreshLayout2) {
        currentPage = 0;
        loadData(query);
    }

    /**
     * position indexes analysisList because that list is the adapter's data. prevPageNo depends on
     * searchType, and the log info goes to the user page in the bundle under
     * "key_have_action_log_info".
     */
    private void onAnalystItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        long uid = analysisList.get(position).getUid();
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = searchType == 1 ? "H255" : "H256";
        pageActionLogInfo.curPageNo = "H22";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = uid + "";
        pageActionLogInfo.compCode = "userBtn";
        pageActionLogInfo.clickElementStr = "user";
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        AppUtils2.openUserPage(uid, 4, bundle);
        hideSoftInput();
    }

    /**
     * Asks for currentPage, which handleListResponse already advanced past the last page received.
     */
    private void onLoadMore() {
        loadData(query);
    }

    private void onListSuccess(ConfirmRequest confirmRequest) {
        handleListResponse(confirmRequest);
    }

    /**
     * Shows the error state and stops the refresh spinner; currentPage stays the same, so a retry
     * asks for the same page.
     */
    private void onListError(VolleyError error) {
        loading_view.showError();
        refreshLayout.finishRefresh();
    }

    private void dismissFilterPopup(View view) {
        PopupWindow popupWindow = filterPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Single choice: out-of-range taps and taps on the selected label are ignored; otherwise every
     * flag is cleared and this label selected. Only selectedMarketIndex changes, so the request
     * filters stay as they are until confirm.
     */
    private void selectMarketLabel(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (marketLabels != null && marketLabels.size() > position) {
            SystemLableInfo systemLableInfo = marketLabels.get(position);
            if (!systemLableInfo.isSelected()) {
                for (SystemLableInfo selected : marketLabels) {
                    selected.setSelected(false);
                }
                selectedMarketIndex = position;
                systemLableInfo.setSelected(true);
                marketAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same single-choice rule as selectMarketLabel, applied to roleLabels and selectedRoleIndex.
     */
    private void selectRoleLabel(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (roleLabels != null && roleLabels.size() > position) {
            SystemLableInfo systemLableInfo = roleLabels.get(position);
            if (!systemLableInfo.isSelected()) {
                for (SystemLableInfo selected : roleLabels) {
                    selected.setSelected(false);
                }
                selectedRoleIndex = position;
                systemLableInfo.setSelected(true);
                roleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflation must come first, because bind looks up views inside contentView.
        inflateContent(R.layout.frag_selfstock_analysis_child);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Removes the cursor from the search box once the keyboard is gone.
        edit_query.clearFocus();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loaded = true;
        // Shows two placeholder rows until the first reply.
        loading_view.fillLoadingItems(R.layout.customer_list_loading_template_for_follow, 2);
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        refreshLayout.setOnRefreshListener(refreshLayout2 -> onRefreshResetLoad(refreshLayout2));
        // The search box and keyboard listener are used only in mode 2.
        if (searchType == 2) {
            ll_search.setVisibility(View.VISIBLE);
            edit_query.clearFocus();
            initKeyboardListener(rl_root);
        } else {
            ll_search.setVisibility(View.GONE);
        }
        // Starts empty; handleListResponse later supplies analysisList through setNewData.
        resultAdapter = new SelfAnalysisAdapter(R.layout.item_analysis, new ArrayList());
        resultAdapter.setMode(searchType);
        list_analysis.setLayoutManager(new LinearLayoutManager(hostActivity));
        list_analysis.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onAnalystItemClick(baseQuickAdapter, view, position));
        resultAdapter.setOnLoadMoreListener(() -> onLoadMore(), list_analysis);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                query = charSequence.toString();
                if (query.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                currentPage = 0;
                loadData(query);
            }
        });
        list_analysis.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the list closes the soft keyboard.
                hideSoftInput();
            }
        });
        // The first load uses the defaults industryCode 1 and positionType 0, whatever the labels
        // hold.
        initFilterLabels();
        loadData(query);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    /**
     * Adds a new TextView each call, so the previous one must first be removed with updateFooter,
     * as handleListResponse does.
     */
    public final void addEndFooter() {
        emptyFooterView = new TextView(hostActivity);
        emptyFooterView.setGravity(Gravity.CENTER);
        emptyFooterView.setText("-数据已全部加载完毕-");
        emptyFooterView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0f), 0, DensityUtils.dp2px(hostActivity, 15.0f));
        emptyFooterView.setTextSize(12.0f);
        resultAdapter.addFooterView(emptyFooterView);
    }

    public final void updateFooter() {
        TextView textView = emptyFooterView;
        if (textView != null) {
            resultAdapter.removeFooterView(textView);
        }
    }

    public final void hideEmptyView() {
        ll_empty_data.setVisibility(View.GONE);
    }

    /**
     * Called once from initAfterCreate, because roles are appended, not rebuilt. If industry
     * labels are cached, the market list is built now; otherwise requestIndustryList(1) runs and
     * onIndustryLoaded builds it. Exceptions from clone are swallowed, so the list can end after
     * the labels cloned so far.
     */
    public final void initFilterLabels() {
        SystemLableInfo allRoles = new SystemLableInfo();
        SystemLableInfo researcherRole = new SystemLableInfo();
        SystemLableInfo salesRole = new SystemLableInfo();
        allRoles.setDM(0);
        allRoles.setLabelName("全部");
        researcherRole.setDM(1);
        researcherRole.setLabelName("研究员");
        salesRole.setDM(2);
        salesRole.setLabelName("销售");
        roleLabels.add(allRoles);
        roleLabels.add(researcherRole);
        roleLabels.add(salesRole);
        if (AppUtils2.industryLabels.size() != 0) {
            addAllMarketLabel();
            try {
                for (SystemLableInfo clone : AppUtils2.industryLabels) {
                    marketLabels.add((SystemLableInfo) clone.clone());
                }
            } catch (Exception unused) {
            }
            // At start selectedMarketIndex is 0, the whole-market label, which addAllMarketLabel
            // already marked selected.
            SystemLableInfo marketLabel = marketLabels.get(selectedMarketIndex);
            SystemLableInfo roleLabel = roleLabels.get(selectedRoleIndex);
            roleLabels.get(selectedRoleIndex).setSelected(true);
            updateFilterText(marketLabel, roleLabel);
            return;
        }
        requestIndustryList(1);
    }

    /**
     * Rebuilds only the market list; roles were built by initFilterLabels and keep their order.
     */
    @Override
    public void onIndustryLoaded() {
        marketLabels.clear();
        addAllMarketLabel();
        try {
            for (SystemLableInfo clone : AppUtils2.industryLabels) {
                marketLabels.add((SystemLableInfo) clone.clone());
            }
        } catch (Exception unused) {
        }
        updateFilterText(marketLabels.get(selectedMarketIndex), roleLabels.get(selectedRoleIndex));
        roleLabels.get(selectedRoleIndex).setSelected(true);
    }

    /**
     * Selected by default and given DM 1, the same value as the default industryCode.
     */
    public final void addAllMarketLabel() {
        SystemLableInfo systemLableInfo = new SystemLableInfo();
        systemLableInfo.setLabelName("全市场");
        systemLableInfo.setDM(1);
        systemLableInfo.setSelected(true);
        marketLabels.add(systemLableInfo);
    }

    /**
     * Labels with the default DM show no text. Example: a market label "A" with DM 3 and a role
     * with DM 2 gives "A、" plus the role name. With DM 3 and role DM 0 it gives "A". With DM 1 and
     * DM 0 the text is empty.
     */
    public final void updateFilterText(SystemLableInfo marketLabel, SystemLableInfo roleLabel) {
        String marketName = marketLabel.getLabelName();
        String roleName = roleLabel.getLabelName();
        // The default choices (whole market, all roles) are not shown in the filter text
        if (marketLabel.getDM() == 1) {
            marketName = "";
        }
        if (roleLabel.getDM() == 0) {
            roleName = "";
        }
        if (TextUtils.isEmpty(marketName) || TextUtils.isEmpty(roleName)) {
            tv_select_filter.setText("");
            if (!TextUtils.isEmpty(marketName)) {
                tv_select_filter.setText(marketName);
            }
            if (!TextUtils.isEmpty(roleName)) {
                tv_select_filter.setText(roleName);
                return;
            }
            return;
        }
        tv_select_filter.setText(marketName + "、" + roleName);
    }

    @Override
    public void onLeavePage() {
        // Ends the analytics page and closes the keyboard as the page is left.
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
        hideSoftInput();
    }

    @Override
    public void onEnterPage() {
        // Starts the analytics page and shows the bottom bar through the static
        // WYResearchActivity.instance.
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
    }

    @OnClick
    public void clickClearCondition() {
        query = "";
        // Setting the text runs the text watcher, which resets currentPage to 0 and loads the list
        // once; a second load here would add page 0 again.
        edit_query.setText("");
    }

    @OnClick
    public void clickSelectAll() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.selectAllAnalysisEvent));
    }

    @OnClick
    public void onClick(View view) {
        showFilterPopup(view);
    }

    /**
     * With pageSize 20: a full page of 20 keeps load-more enabled. A page-0 reply of 7 items
     * leaves 7 rows, ends load-more and adds the end footer. An empty page-0 reply shows the empty
     * view. A failed status or parse error shows the error state and disables load-more. Parse
     * errors are logged with the URL and response body.
     */
    public void handleListResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray asJsonArray = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (asJsonArray != null) {
                    new ArrayList<>();
                    List list = JsonUtils.parseList(asJsonArray, SelfAnalysisInfo.class);
                    // Page 0 comes from a refresh, a new query or a filter change, so the old rows
                    // are dropped before appending.
                    if (currentPage == 0) {
                        analysisList.clear();
                    }
                    // Advanced only on success, so a failed request keeps the same page number for
                    // the next try.
                    currentPage++;
                    analysisList.addAll(list);
                    resultAdapter.setNewData(analysisList);
                    // Removes the previous end footer first so at most one is shown.
                    updateFooter();
                    if (analysisList.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                        // A page shorter than pageSize means no more data: load-more stops and the
                        // text footer marks the end.
                        if (list.size() < pageSize) {
                            resultAdapter.loadMoreEnd(true);
                            addEndFooter();
                        } else {
                            resultAdapter.setEnableLoadMore(true);
                        }
                    }
                    refreshLayout.finishRefresh();
                }
                // The loading view is hidden on every successful status, even when the data array
                // is null.
                loading_view.hideLoadingWithAnimation();
                return;
            }
            AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", "", 0);
            loading_view.showError();
            resultAdapter.setEnableLoadMore(false);
            refreshLayout.finishRefresh();
        } catch (Exception e2) {
            refreshLayout.finishRefresh();
            loading_view.showError();
            resultAdapter.setEnableLoadMore(false);
            AppLog.logError(hostResources.getString(R.string.PARSE_EXCEPTION_TIP) + "\n接口:" + confirmRequest.getUrl() + ";Response:" + confirmRequest.getResponseBody(), e2, true);
        }
    }

    /**
     * The filter fields go into the body only in mode 2. The body is sent as a JSON string under
     * PARAMS_KEY together with an action code. The query is also passed in the extra map.
     */
    public final void loadData(String condition) {
        Map body = new HashMap();
        body.put("searchType", Integer.valueOf(searchType));
        body.put("token", AppUtils2.token);
        body.put("currentPage", Integer.valueOf(currentPage));
        body.put("showNum", Integer.valueOf(pageSize));
        if (searchType == 2) {
            body.put("industryCode", Integer.valueOf(industryCode));
            body.put("condition", condition);
            body.put("positionType", Integer.valueOf(positionType));
        }
        Map params = new HashMap();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(body));
        params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        Map extra = new HashMap();
        extra.put("condition", condition);
        // Captured per call so the callbacks can tell whether a newer request has been sent since.
        final int seq = ++requestSeq;
        requestData("/analyst/getSelfSelectAnalystList.do", params, extra, confirmRequest -> {
            if (seq == requestSeq) {
                onListSuccess(confirmRequest);
            }
        }, error -> {
            if (seq == requestSeq) {
                onListError(error);
            }
        });
    }

    /**
     * Lets other code reload from page 0; nothing happens before initAfterCreate.
     */
    public void refreshIfLoaded() {
        if (loaded) {
            currentPage = 0;
            loadData(query);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes the keyboard when the fragment stops being visible to the user.
        if (!isVisibleToUser) {
            hideSoftInput();
        }
    }

    public final void showEmptyView() {
        ll_empty_data.setVisibility(View.VISIBLE);
        if (searchType == 1) {
            tv_empty_tip.setVisibility(View.VISIBLE);
        } else {
            tv_empty_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new popup and new adapters each time over the same label lists, so selections made
     * earlier stay when it is reopened. The popup is shown under the anchor, moved up by 72dp.
     */
    public final void showFilterPopup(View view) {
        this.filterPopup = new PopupWindow();
        this.filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.filterPopup.setOutsideTouchable(false);
        this.filterPopup.setFocusable(true);
        this.filterPopup.setBackgroundDrawable(new ColorDrawable());
        View popupView = LayoutInflater.from(hostActivity).inflate(R.layout.popup_filter_synthesis, null);
        RecyclerView marketOptionsView = (RecyclerView) popupView.findViewById(R.id.market_filter_options);
        RecyclerView roleOptionsView = (RecyclerView) popupView.findViewById(R.id.status_filter_options);
        TextView resetButton = (TextView) popupView.findViewById(R.id.tv_filter_reset);
        TextView confirmButton = (TextView) popupView.findViewById(R.id.tv_filter_confirm);
        View closeArea = popupView.findViewById(R.id.view_filter_close);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset selects index 0 in both lists, copies their DM values into the filters and
                // reloads from page 0 without showing the loading view. Flags and adapters are
                // updated only when index 0 was not already selected.
                selectedMarketIndex = 0;
                selectedRoleIndex = 0;
                currentPage = 0;
                // When industry labels have not arrived yet, the whole-market label is added so
                // index 0 exists.
                if (marketLabels.isEmpty()) {
                    addAllMarketLabel();
                }
                SystemLableInfo marketLabel = marketLabels.get(selectedMarketIndex);
                if (!marketLabel.isSelected()) {
                    for (SystemLableInfo label : marketLabels) {
                        label.setSelected(false);
                    }
                    marketLabel.setSelected(true);
                    marketAdapter.notifyDataSetChanged();
                }
                SystemLableInfo roleLabel = roleLabels.get(selectedRoleIndex);
                if (!roleLabel.isSelected()) {
                    for (SystemLableInfo label : roleLabels) {
                        label.setSelected(false);
                    }
                    roleLabel.setSelected(true);
                    roleAdapter.notifyDataSetChanged();
                }
                SystemLableInfo selectedMarket = marketLabels.get(selectedMarketIndex);
                SystemLableInfo selectedRole = roleLabels.get(selectedRoleIndex);
                industryCode = selectedMarket.getDM();
                positionType = selectedRole.getDM();
                updateFilterText(selectedMarket, selectedRole);
                loadData(query);
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
        // Confirm dismisses first, then applies the selected labels' DM values, shows the loading
        // view and reloads from page 0.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
                currentPage = 0;
                if (marketLabels.isEmpty()) {
                    addAllMarketLabel();
                }
                SystemLableInfo marketLabel = marketLabels.get(selectedMarketIndex);
                SystemLableInfo roleLabel = roleLabels.get(selectedRoleIndex);
                industryCode = marketLabel.getDM();
                positionType = roleLabel.getDM();
                updateFilterText(marketLabel, roleLabel);
                loading_view.showLoading();
                loadData(query);
            }
        });
        closeArea.setOnClickListener(v -> dismissFilterPopup(v));
        marketAdapter = new SystemLabelAdapter(R.layout.item_synthesis_filter, marketLabels);
        // Both option grids use four columns.
        marketOptionsView.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        marketOptionsView.setAdapter(marketAdapter);
        marketAdapter.setOnItemClickListener((baseQuickAdapter, v, position) -> selectMarketLabel(baseQuickAdapter, v, position));
        roleAdapter = new SystemLabelAdapter(R.layout.item_synthesis_filter, roleLabels);
        roleOptionsView.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        roleOptionsView.setAdapter(roleAdapter);
        roleAdapter.setOnItemClickListener((baseQuickAdapter, v, position) -> selectRoleLabel(baseQuickAdapter, v, position));
        this.filterPopup.setAnimationStyle(0);
        this.filterPopup.setContentView(popupView);
        this.filterPopup.showAsDropDown(view, 0, -DensityUtils.dp2px(hostActivity, 72.0f));
    }

    /**
     * Has effect only if called before initAfterCreate, which reads searchType.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
