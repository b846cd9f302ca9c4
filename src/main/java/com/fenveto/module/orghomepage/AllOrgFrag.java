/*
 * Shows a paged, searchable list of organizations in a pull-to-refresh list, with two tabs, a type
 * filter and an optional pinyin sort. Every trigger (the first auto refresh, load more, typing in
 * the search box, a tab or type change, the sort toggle) updates the paging and filter fields and
 * ends in requestOrgList, which sends all of them to the server. A sequence check lets only the
 * newest request touch the screen. parseOrgList then replaces or extends orgList, recomputes the
 * pinyin headers and sets the load-more state. Failures finish the refresh and step a failed
 * load-more page back.
 */
package com.fenveto.module.orghomepage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.OrgHomeInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserTagEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.dialog.SelectOrgTypeDialog;
import com.fenveto.module.orghomepage.view.BottomMyOrgInfoView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.competition.adapter.OrgHomeAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

/**
 * Lifecycle hooks from ResearchBaseFragment drive the flow. initViews inflates and binds the
 * views, initAfterCreate wires the list and listeners, onInitLoaded starts the first load, and
 * onEnterPage and onLeavePage handle the title bar and page logs.
 */
public class AllOrgFrag extends ResearchBaseFragment {
    /********************** 变量定义 **********************/
    public int currentTab = 1;         //0 我关注的机构 1 机构分类
    /**
     * Sent as showNum. A reply with fewer rows than this marks the last page.
     */
    public int pageSize = 10;
    /**
     * Zero-based page index. A value of 0 makes the next reply replace orgList instead of
     * appending to it.
     */
    public int currentPage = 0;
    /**
     * Sent as the condition parameter and updated on every keystroke.
     */
    public String queryText = "";        //查询条件
    /**
     * Sent as searchType. The attention tab sets it to 1 and a type selection sets it to 3, which
     * matches the initial tab 1.
     */
    public int searchType = 3;
    /**
     * Id of the chosen type, sent as companyType and preselected in the type dialog. The default 8
     * equals the seller tag created with hasSelect 1.
     */
    public int companyType = 8;
    public int sortType = 0; //0 不排序 1 按拼音排序
    /********************** 数据定义 **********************/
    public List<OrgHomeInfo> orgList = new ArrayList<>();
    /**
     * Incremented for every request. A callback acts only if the number it captured is still the
     * latest.
     */
    private int requestSeq = 0;
    /**
     * Seller tags, handed to the type dialog as its main tags.
     */
    public List<UserTagEntity> sellerTypeTags = new ArrayList<>();
    /**
     * Buyer tags, handed to the type dialog as sub-tags.
     */
    public List<UserTagEntity> companyTypeTags = new ArrayList<>();
    /**
     * Created in initAfterCreate, so it is null before that.
     */
    public OrgHomeAdapter orgAdapter;
    /********************** UI定义 **********************/
    //标题：我关注的机构 机构分类
    @BindView(R.id.tv_attend_tab)
    public TextView tv_attend_tab;
    @BindView(R.id.ll_org_type_tab)
    public LinearLayout ll_org_type_tab;
    @BindView(R.id.tv_org_type)
    public TextView tv_org_type;
    @BindView(R.id.iv_arrow)
    public ImageView iv_arrow;
    @BindView(R.id.edit_query)
    public ClearEditText edit_query;
    @BindView(R.id.iv_sort)
    public ImageView iv_sort;
    @BindView(R.id.tv_name_sort)
    public TextView tv_name_sort;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list_org)
    public RecyclerView list_org;
    @BindView(R.id.view_my_org)
    public BottomMyOrgInfoView view_my_org;

    public AllOrgFrag() {

    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.all_org_frag);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        //开始请求数据
        refresh_layout.autoRefresh();
    }

    @Override
    public void restorePendingLogs(Bundle in) {
        super.restorePendingLogs(in);
        if (in != null && in.containsKey("key_org_code")) {
            in.getIntegerArrayList("key_org_code");
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        list_org.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        orgAdapter = new OrgHomeAdapter(R.layout.all_org_item, new ArrayList<>());
        list_org.setAdapter(orgAdapter);
        refresh_layout.setOnRefreshListener(refreshLayout -> onRefreshList(refreshLayout));
        orgAdapter.setOnLoadMoreListener(() -> onLoadMoreList(), list_org);
        // The position indexes orgList directly, the same list parseOrgList hands to the adapter.
        orgAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                //跳转到机构信息页
                OrgHomeInfo homeInfo = orgList.get(position);
                PageActionLogInfo log = null;
                // The action string in the log records which tab the user came from.
                if (currentTab == 0) {
                    log = AppUtils2.buildActionLog("H357", "H358", "" + homeInfo.getCompanyCode(),"focusToInfo","companyHomeList");
                } else {
                    log = AppUtils2.buildActionLog("H357", "H358", "" + homeInfo.getCompanyCode(),"typeToInfo","companyHomeList");
                }
                // The company code is narrowed to int for the page opener.
                AppUtils2.openOrgHomePage((int) homeInfo.getCompanyCode(),log);
            }
        });
        list_org.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when the user touches a non-empty list. Returning false lets
                // the list still handle the touch and scroll.
                if (!orgList.isEmpty()) {
                    clearFocusAndHide(edit_query);
                }
                return false;
            }
        });
        //初始化类型列表
        initSellerTypeTags();
        initCompanyTypeTags();
        updateTabStyle();
        // Every text change restarts from page 0 and sends a request at once, with no delay. The
        // sequence check in requestOrgList keeps only the reply to the last keystroke.
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                queryText = charSequence.toString();
                currentPage = 0;
                requestOrgList();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.tv_attend_tab})
    public void clickAttendTab() {
        // Tapping the tab that is already active does nothing, so no duplicate reload starts.
        if (currentTab == 0) {
            return;
        }
        currentTab = 0;//当前关注的机构
        searchType = 1;
        updateTabStyle();
        // autoRefresh fires the refresh listener set in initAfterCreate, which resets to page 0
        // and calls requestOrgList.
        refresh_layout.autoRefresh();
    }

    @OnClick({R.id.ll_org_type_tab})
    public void clickOrgTypeTab() {
        //当前机构对应的分类
        SelectOrgTypeDialog typeDialog = new SelectOrgTypeDialog(hostActivity);
        // The dialog gets both tag lists and the current companyType as its preselection. The
        // chosen id and label come back through onTypeSelected.
        typeDialog.setSubTags(companyTypeTags);
        typeDialog.setTags(sellerTypeTags);
        typeDialog.setSelectedLabelId(this.companyType);
        typeDialog.setOnTypeSelectListener((id, desc) -> onTypeSelected(id, desc));
        typeDialog.show();
    }

    /**
     * Choosing a type always switches to the type tab with searchType 3, even when starting from
     * the attention tab, and then reloads.
     */
    private void onTypeSelected(int id, String desc) {
        this.companyType = id;
        currentTab = 1;
        searchType = 3;
        updateTabStyle();
        tv_org_type.setText(desc);
        refresh_layout.autoRefresh();
    }

    @OnClick({R.id.ll_sort})
    public void clickPinyinSort() {
        // Toggles between 0 (no sort) and 1 (pinyin sort) and swaps the highlight colors. The
        // adapter shows pinyin headers only in mode 1.
        if (sortType == 0) {
            tv_name_sort.setTextColor(hostResources.getColor(R.color.v2_background));
            iv_sort.setColorFilter(hostResources.getColor(R.color.v2_background));
            sortType = 1;
        } else {
            tv_name_sort.setTextColor(hostResources.getColor(R.color.v2_colorBackgroundReverse));
            iv_sort.setColorFilter(hostResources.getColor(R.color.v2_colorBackgroundReverse));
            sortType = 0;
        }
        orgAdapter.setShowPinYin(sortType == 1);
        refresh_layout.autoRefresh();
    }

    //切换到关注机构或者是机构分类
    public final void updateTabStyle() {
        // Tab 0 gives the attention tab the purple background. Any other value gives it to the
        // type tab.
        if (currentTab == 0) {
            tv_attend_tab.setTextColor(hostResources.getColor(R.color.v2_background));
            tv_attend_tab.setBackgroundResource(R.drawable.v2_bg_purple_btn_radius_10);
            tv_org_type.setTextColor(hostResources.getColor(R.color.v2_colorBackgroundReverse));
            iv_arrow.setColorFilter(hostResources.getColor(R.color.v2_colorBackgroundReverse));
            ll_org_type_tab.setBackgroundResource(R.drawable.v2_bg_white_btn_radius_10);
        } else {
            tv_attend_tab.setTextColor(hostResources.getColor(R.color.v2_colorBackgroundReverse));
            tv_attend_tab.setBackgroundResource(R.drawable.v2_bg_white_btn_radius_10);
            tv_org_type.setTextColor(hostResources.getColor(R.color.v2_background));
            iv_arrow.setColorFilter(hostResources.getColor(R.color.v2_background));
            ll_org_type_tab.setBackgroundResource(R.drawable.v2_bg_purple_btn_radius_10);
        }

    }

    //初始化卖方类型标签列表
    public final void initSellerTypeTags() {
        // Only the tag whose first argument is 8 starts with hasSelect 1, the same value as the
        // default companyType.
        UserTagEntity allSeller = new UserTagEntity(1, "全部卖方", 0);
        allSeller.setHasSelect(0);
        UserTagEntity orgSeller = new UserTagEntity(8, "研究所", 0);
        orgSeller.setHasSelect(1);
        UserTagEntity thirdSeller = new UserTagEntity(6, "第三方研究", 0);
        thirdSeller.setHasSelect(0);
        UserTagEntity futureSeller = new UserTagEntity(7, "期货研究", 0);
        futureSeller.setHasSelect(0);
        sellerTypeTags.add(allSeller);
        sellerTypeTags.add(orgSeller);
        sellerTypeTags.add(thirdSeller);
        sellerTypeTags.add(futureSeller);
    }

    //初始化买方类型标签列表
    public final void initCompanyTypeTags() {
        // All four buyer tags start unselected.
        UserTagEntity allOrg = new UserTagEntity(5, "全部买方", 0);
        allOrg.setHasSelect(0);
        UserTagEntity publicOrg = new UserTagEntity(2, "公募", 0);
        publicOrg.setHasSelect(0);
        UserTagEntity privateOrg = new UserTagEntity(3, "私募", 0);
        privateOrg.setHasSelect(0);
        UserTagEntity otherOrg = new UserTagEntity(4, "其他买方", 0);
        otherOrg.setHasSelect(0);
        companyTypeTags.add(allOrg);
        companyTypeTags.add(publicOrg);
        companyTypeTags.add(privateOrg);
        companyTypeTags.add(otherOrg);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and is handled by resetMainTab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    public final void requestOrgList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("currentPage", Integer.valueOf(this.currentPage));// 当前页,从0开始
        jsonObject.addProperty("showNum", Integer.valueOf(pageSize));
        jsonObject.addProperty("companyType", Integer.valueOf(this.companyType));
        jsonObject.addProperty("condition", this.queryText);// 查询条件
        jsonObject.addProperty("sortType", Integer.valueOf(this.sortType));
        jsonObject.addProperty("searchType", Integer.valueOf(this.searchType));
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.requestParamKey, gson.toJson(jsonObject));
        // Example: typing "a" then "ab" sends requests 1 and 2. If reply 1 arrives after request 2
        // was sent, 1 no longer equals requestSeq 2, so the reply is ignored, on success and on
        // error alike.
        final int seq = ++requestSeq;
        requestData("/companyHome/getCompanyList.do", paramsMap, null, request -> {
            if (seq == requestSeq) {
                handleOrgListResponse(request);
            }
        }, error -> {
            if (seq == requestSeq) {
                onOrgListError(error);
            }
        });
    }

    private void handleOrgListResponse(ConfirmRequest request) {
        parseOrgList(request);
        // Stops the refresh spinner after parsing, whatever the parse result was.
        refresh_layout.finishRefresh();
    }

    private void onRefreshList(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page, so parseOrgList clears the old rows.
        currentPage = 0;
        requestOrgList();
    }

    private void onLoadMoreList() {
        // The page advances before the request is sent and is stepped back if the request fails.
        currentPage++;
        requestOrgList();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        //机构主页退出都发H358一个日志
        PageActionLogInfo currentLog = new PageActionLogInfo();
        currentLog.curPageNo = "H358";
        currentLog.prevPageNo = "H358";
        currentLog.clickElementStr = "companyHomeList";
        currentLog.compCode = "view";
        sendActionLog(currentLog);
        AppUtils2.onPageEnd("H358");
        // Hides the keyboard of the search box when the page is left.
        clearFocusAndHide(edit_query);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        //H358 机构列表页
        AppUtils2.onPageStart("H358");
    }

    private void onOrgListError(VolleyError error) {
        refresh_layout.finishRefresh();
        // Only a failed load-more page is rolled back. A load-more that moved to page 3 and failed
        // sets currentPage back to 2, so the next load-more retries page 3. Page 0 stays at 0.
        if (currentPage > 0) {
            currentPage--;
            orgAdapter.loadMoreFail();
        }
    }

    public final void parseOrgList(ConfirmRequest request) {
        try {
            JsonObject resultObj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            // A reply that is not successful changes nothing here, and the caller still finishes
            // the refresh.
            if (AppUtils2.isSuccess(resultObj)) {
                // Page 0 replaces the list and later pages append to it.
                if (this.currentPage == 0) {
                    this.orgList.clear();
                }
                JsonArray jsonArray = resultObj.get(AppUtils2.dataKey).getAsJsonArray();
                this.orgList.addAll(JsonUtils.parseList(jsonArray, OrgHomeInfo.class));
                // The empty view is shown only when orgList holds nothing after this page is
                // added.
                if (orgList.isEmpty()) {
                    EmptyViewHelper.showEmptyView(orgAdapter, list_org);
                } else {
                    orgAdapter.loadMoreComplete();
                    orgAdapter.removeAllFooterView();
                    //计算拼音索引
                    computePinyinIndex();
                    orgAdapter.setNewData(orgList);
                    // A short page ends paging. With pageSize 10, a reply of 7 rows turns
                    // load-more off and adds the end footer. Exactly 10 rows keeps it on, so a
                    // later short or empty page is needed to reach the end.
                    if (jsonArray.size() < pageSize) {
                        this.orgAdapter.setEnableLoadMore(false);
                        showEmptyOrgView();
                    } else {
                        this.orgAdapter.setEnableLoadMore(true);
                    }
                    onListUpdated();
                }

            }
        } catch (Exception e){
            // Any parse error, such as a missing data array, is handled the same way as a network
            // failure.
            onOrgListError(new VolleyError(e));
        }
    }

    public final void showEmptyOrgView() {
        // Inflated without a parent and set as the footer that marks the end of the list. It is
        // removed again at the start of the next non-empty result.
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.empty_nothig, null);
        orgAdapter.setFooterView(emptyView);
    }

    public final void computePinyinIndex() {
        // Example: the spellings "anhui", "aoxin" and "beijing" are flagged true, false, true.
        // Entries with an empty spelling are skipped, keep their old flag, and do not reset the
        // comparison.
        String lastPinyin = "";
        for (OrgHomeInfo org : orgList) {
            if (!TextUtils.isEmpty(org.getChiSpelling())) {
                String currentPinyin = org.getChiSpelling().substring(0, 1);
                org.setShowPinYinIndex(!lastPinyin.equals(currentPinyin));
                lastPinyin = currentPinyin;
            }
        }
    }

    public final void setupTitleBar() {
        // The title bar belongs to the host activity, reached through its static instance. Nothing
        // is set if either of them is null.
        if (WYResearchActivity.instance != null) {
            VTitleBar titlebar = WYResearchActivity.instance.getTitleBar();
            if (titlebar != null) {
                // The shared bar is cleared first so views added by other pages do not remain.
                titlebar.clearTopViews();
                titlebar.clearTitle();
                titlebar.setVTitleBarBackground(hostResources.getColor(R.color.v2_home_background));
                titlebar.clearBottomViews();
                titlebar.setTitle("全部机构");
                titlebar.setTitleColor(hostResources.getColor(R.color.v2_colorBackgroundReverse));
                titlebar.addTopTextView(null, R.drawable.back, this::onBackClick);
            }
        }
    }

    private void onBackClick(View v) {
        // Clears the saved arguments, then hands control back to the main tab.
        setSavedArgs(null);
        resetMainTab();
    }

}
