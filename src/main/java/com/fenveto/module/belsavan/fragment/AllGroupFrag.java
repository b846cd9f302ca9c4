/*
 * Shows a paged list of groups fetched from the server, with one tab per group label. onEnterPage
 * requests the labels. handleLabelList stores them, builds the tabs through setupLabelTabs and
 * starts a pull-to-refresh, whose listener calls requestGroups; handleGroupList then merges each
 * page into groupList and sets the adapter's load-more state and footer. currentPage, hasMore,
 * sortType and selectedLabelIndex are shared state: each tab switch, list sort change and refresh
 * sets currentPage to 0 before requesting, and the load-more listener increments it. Picking sort
 * option 2 swaps the list for a child MyBelsaVanFrag in container_my_group, and the next
 * requestGroups call hides that container again.
 */
package com.fenveto.module.belsavan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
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
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomCreateGroupDialog;
import com.fenveto.common.entity.AllGroupLabelEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PermissionFlagInfo;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.common.entity.BelsaVanEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.group.adapter.BelsaVanAdapter;
import app.ui.popup.EmptyViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Lists groups filtered by a label tab. Only the "全部" label shows the sort row. sortType 0 and 1
 * page through the server list. sortType 2 shows an embedded MyBelsaVanFrag in place of the list.
 */
public class AllGroupFrag extends ResearchBaseFragment {
    public static final String TAG = AllGroupFrag.class.getSimpleName();
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.list_group)
    public RecyclerView list_group;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.tv_hotest)
    public TextView tv_hotest;
    @BindView(R.id.tv_newest)
    public TextView tv_newest;
    @BindView(R.id.ll_newest)
    public LinearLayout ll_newest;
    @BindView(R.id.tv_my_group)
    public TextView tv_my_group;
    @BindView(R.id.container_my_group)
    public FrameLayout container_my_group;
    public FragmentContainerHelper indicatorHelper;
    public BelsaVanAdapter groupAdapter;
    public List<AllGroupLabelEntity> labelList = new ArrayList<>();
    public List<BelsaVanEntity> groupList = new ArrayList<>();
    /**
     * Page length sent as showNum; handleGroupList treats any page shorter than this as the last
     * one.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index. When it is 0 the next response replaces groupList instead of
     * appending to it, and a failed load-more request decrements it again.
     */
    public int currentPage;
    /**
     * Index into labelList of the selected tab. handleLabelList resets it to 0 when a new label
     * list is too short to hold it.
     */
    public int selectedLabelIndex;
    /**
     * Checked by the load-more listener before it advances currentPage, and set to true on every
     * reset of paging.
     */
    public boolean hasMore = true;
    /**
     * Also decides in onRefresh whether the embedded MyBelsaVanFrag is reloaded instead of the
     * server list.
     */
    public int sortType = 0;
    /**
     * Footer created by addNoMoreFooter and kept so that removeNoMoreFooter can detach it later.
     */
    public TextView noMoreView;
    /**
     * Tab title views in index order, filled by getTitleView and read by highlightTitle to bold
     * the selected tab; cleared whenever the tabs are rebuilt.
     */
    public List<TextView> titleViews = new ArrayList<>();
    /**
     * A new child is created on each tap of the my-group option, and onRefresh reloads it.
     */
    public MyBelsaVanFrag myBelsaVanFrag;

    /**
     * Restored from "key_show_create" in restorePendingLogs and checked once in initAfterCreate to
     * reopen the create-group dialog.
     */
    public boolean showCreateDialog = false;

    /**
     * Passes the tapped group's id to BelsaVanDetailFrag through the current fragment's saved
     * args. If position is out of range or the entry is null, the bundle stays empty and the
     * detail page still opens.
     */
    private void openGroupDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle curAddFragmentBundle = new Bundle();
        List<BelsaVanEntity> datas = groupAdapter.getData();
        if (datas != null && datas.size() > position) {
            BelsaVanDetailInfo groupDetailInfo = datas.get(position);
            if (groupDetailInfo != null) {
                curAddFragmentBundle.putString("self_group_id_key", groupDetailInfo.getId());
            }
        }
        WYResearchActivity.instance.currentFragment.setSavedArgs(curAddFragmentBundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.ANIM_SLIDE_FADE_BIG);
    }

    private void onBackClick(View view) {
        resetMainTab();
    }

    //触发新建分组时
    private void onAddGroupClick(View view) {
        // Three outcomes. If no permission info is loaded yet, it is requested and this tap does
        // nothing else. If authFlag is 0, enterprise accounts get the audit dialog and others get
        // the deal dialog. Any other flag logs the click and opens the create dialog.
        PermissionFlagInfo permissionFlagInfo = AppUtils2.permissionFlagInfo;
        if (permissionFlagInfo != null) {
            if (permissionFlagInfo.getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
            } else {
                //新建分组按钮埋点
                PageActionLogInfo log = new PageActionLogInfo();
                log.prevPageNo = "H223";
                log.curPageNo = "H223";
                log.actionCode = 2;
                log.cellType = 3;
                if (AppUtils2.userInfo == null) {
                    log.resourceId = "0";
                } else {
                    log.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                log.compCode = "addCustgroupBtn";
                log.clickElementStr = "custgroup";
                log.timestamp = System.currentTimeMillis();
                AppUtils2.recordActionLog(hostActivity, log);
                showCreateGroupDialog();
            }
        } else {
            WYResearchActivity.instance.loadPermissionByPage(13, "P13", false);
        }
    }

    /**
     * Layout inflation and ButterKnife binding must come first, because every later step uses the
     * bound fields. The my-group sort option is shown only when accountType is 1.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_all_group);
        ButterKnife.bind(this, contentView);
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.accountType == 1) {
            tv_my_group.setVisibility(View.VISIBLE);
        } else {
            tv_my_group.setVisibility(View.GONE);
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // The saved state can be null on first creation, and the key can be absent, so both cases
        // keep the default of false.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_show_create")) {
                showCreateDialog = savedInstanceState.getBoolean("key_show_create");
            }
        }
    }

    @Override
    public void onListUpdated() {
        // Runs after each handled group response to end the pull-to-refresh animation. The null
        // check covers calls made before the views are bound.
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds a new TextView on every call, so callers remove the previous footer first with
     * removeNoMoreFooter to avoid showing two. The footer has 15dp of padding above and below.
     */
    public final void addNoMoreFooter() {
        noMoreView = new TextView(hostActivity);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-没有更多了-");
        noMoreView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        noMoreView.setTextSize(12);
        groupAdapter.addFooterView(noMoreView);
    }

    /**
     * Sends the inner path through the generic forward endpoint. Errors are ignored, so the
     * existing tabs and list stay as they were.
     */
    public final void requestLabels() {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/group/getAllGroupLabelList");
        requestData("/api/app/forward", buildStockDetailParams(params), null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                handleLabelList(request);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public final void requestGroups() {
        // Any list request first hides the embedded my-group container, which switches the screen
        // back to the server list.
        container_my_group.setVisibility(View.GONE);
        // Returns without a request when there are no labels or the selected index is out of
        // range.
        if (labelList == null || labelList.size() == 0) {
            return;
        }
        if (selectedLabelIndex >= labelList.size()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/group/searchGroup");
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        AllGroupLabelEntity allGroupLabelEntity = labelList.get(selectedLabelIndex);
        if (allGroupLabelEntity == null) {
            return;
        }
        // The request type depends on the label name: "全部" sends -1 plus sortType, "官方" sends 0,
        // and any other label sends 1; labelId is sent in every case. For example, "全部" with the
        // hottest sort sends type -1 and sortType 1.
        if (TextUtils.equals(allGroupLabelEntity.getName(), "全部")) {
            params.put("type", -1);
            params.put("sortType", sortType);
        } else if (TextUtils.equals(allGroupLabelEntity.getName(), "官方")) {
            params.put("type", 0);
        } else {
            params.put("type", 1);
        }
        params.put("labelId", allGroupLabelEntity.getId());
        requestData("/api/app/forward", buildStockDetailParams(params), null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                handleGroupList(request);
            }
        }, new Response.ErrorListener() {
            // Only a failed load-more (currentPage above 0) rolls the page back, so the next
            // load-more asks for the same page again. A failed first page leaves the state
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
                String string = error.getMessage();
                if (currentPage > 0) {
                    currentPage--;
                    groupAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Rebuilds the label navigator from labelList with a new FragmentContainerHelper. It is called
     * from handleLabelList after selectedLabelIndex has been brought into range, and it shows the
     * sort row only when the selected label is "全部".
     */
    public final void setupLabelTabs() {
        indicatorHelper = new FragmentContainerHelper();
        titleViews.clear();
        AllGroupLabelEntity allGroupLabelEntity = labelList.get(selectedLabelIndex);
        if (allGroupLabelEntity == null) {
            return;
        }
        if (TextUtils.equals(allGroupLabelEntity.getName(), "全部")) {
            ll_newest.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            ll_newest.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Count is read from labelList when the navigator asks for it, so the tab count
                // follows the list as it is at that moment.
                return labelList == null ? 0 : labelList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(8.0f);
                indicator.setColors(getResources().getColor(R.color.source_a1_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Inserts at the tab's own index. titleViews was cleared before the navigator was
                // set, so the list is expected to be filled in tab order.
                titleViews.add(index, simplePagerTitleView);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.source_7d7d7d_color));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.source_a1_color));
                simplePagerTitleView.setText(labelList.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected does nothing, so the list is
                        // not reloaded.
                        if (index == selectedLabelIndex) {
                            return;
                        }
                        indicatorHelper.handlePageSelected(index);
                        selectedLabelIndex = index;
                        highlightTitle(selectedLabelIndex);
                        AllGroupLabelEntity allGroupLabelEntity = labelList.get(selectedLabelIndex);
                        if (allGroupLabelEntity == null) {
                            return;
                        }
                        // Switching to "全部" always resets the sort to option 0 and restyles the
                        // sort row; other labels hide that row.
                        if (TextUtils.equals(allGroupLabelEntity.getName(), "全部")) {
                            ll_newest.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                            sortType = 0;
                            updateSortTabs();
                        } else {
                            ll_newest.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        }
                        // Paging is reset before the request so the response replaces the list,
                        // and the no-more-data state of the refresh layout is cleared for the new
                        // label.
                        currentPage = 0;
                        hasMore = true;
                        requestGroups();
                        refreshLayout.resetNoMoreData();
                    }
                });
                return simplePagerTitleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magic_indicator);
        //高亮
        indicatorHelper.handlePageSelected(selectedLabelIndex, false);
        highlightTitle(selectedLabelIndex);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        list_group.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdapter = new BelsaVanAdapter(R.layout.item_of_self_group, new ArrayList<>());
        groupAdapter.setShowStatus(false);
        groupAdapter.bindToRecyclerView(list_group);
        groupAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    currentPage++;
                    requestGroups();
                }
            }
        }, list_group);
        groupAdapter.setOnItemClickListener((adapter, view, position) -> openGroupDetail(adapter, view, position));
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 0;
                hasMore = true;
                if (sortType == 2 && container_my_group.getVisibility() == View.VISIBLE) {
                    if (myBelsaVanFrag != null) {
                        myBelsaVanFrag.loadGroups();
                    }
                    refreshlayout.finishRefresh();
                } else {
                    requestGroups();
                }
            }
        });
        // Starts loading permission info early so the add-group button can use it later.
        if (AppUtils2.permissionFlagInfo == null) {
            WYResearchActivity.instance.loadPermissionByPage(13, "P13", false);
        }
        // Same branching as onAddGroupClick, but no click log is written when the dialog reopens
        // after state restore.
        if (showCreateDialog) {
            PermissionFlagInfo permissionFlagInfo = AppUtils2.permissionFlagInfo;
            if (permissionFlagInfo != null) {
                if (permissionFlagInfo.getAuthFlag() == 0) {
                    if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    showCreateGroupDialog();
                }
            } else {
                WYResearchActivity.instance.loadPermissionByPage(13, "P13", false);
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H223");
        AppUtils2.onPageEnd("H223");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H223");
        requestLabels();
        setupTitleBar();
        setStatusBarDefault();
    }

    /**
     * Parses the label list. If parsing fails, the request is not successful or the data is null,
     * nothing changes, because any exception is caught and printed.
     */
    public final void handleLabelList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isRequestSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.DATAS).getAsJsonArray();
                if (jsonArray == null) {
                    return;
                }
                ArrayList<AllGroupLabelEntity> fromJson = JsonUtils.fromJsonArray(jsonArray, AllGroupLabelEntity.class);
                if (fromJson == null) {
                    return;
                }
                // The sort row is shown first, and setupLabelTabs hides it again if the kept
                // selection is not "全部".
                ll_newest.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                labelList.clear();
                // selectedLabelIndex is kept while still in range, so the same position stays
                // selected even if the label order changed.
                labelList.addAll(fromJson);
                if (selectedLabelIndex >= labelList.size()) {
                    selectedLabelIndex = 0;
                }
                setupLabelTabs();
                // autoRefresh starts the refresh listener, which resets paging and loads page 0
                // for the selected label.
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges one page of groups into the list. Page 0 replaces groupList and later pages append to
     * it. Example with pageSize 20: if page 2 returns 7 items, they are appended, load-more is
     * turned off and the no-more footer is added. An empty page 0 shows the empty view, while an
     * empty later page only ends load-more and adds the footer.
     */
    public final void handleGroupList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isRequestSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.DATAS).getAsJsonArray();
                // A missing data array is handled like an empty first page; on a later page the
                // list stays as it is.
                if (jsonArray == null) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(groupAdapter, list_group);
                    }
                    onListUpdated();
                    return;
                }
                List<BelsaVanEntity> fromJson = JsonUtils.fromJsonArray(jsonArray, BelsaVanEntity.class);
                if (fromJson == null || fromJson.size() == 0) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(groupAdapter, list_group);
                    } else {
                        groupAdapter.loadMoreComplete();
                        groupAdapter.setEnableLoadMore(false);
                        removeNoMoreFooter();
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                if (currentPage == 0) {
                    groupList.clear();
                }
                groupList.addAll(fromJson);
                // The load-more spinner ends before new data is set, and the old footer is removed
                // so at most one footer is shown.
                groupAdapter.loadMoreComplete();
                groupAdapter.setNewData(groupList);
                removeNoMoreFooter();
                // A page shorter than pageSize means the server has no more, so load-more is
                // turned off.
                if (fromJson.size() < pageSize) {
                    groupAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    groupAdapter.setEnableLoadMore(true);
                }
                if (groupList.size() == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmptyView(groupAdapter, list_group);
                }
            } else {
                removeNoMoreFooter();
                EmptyViewHelper.showEmptyView(groupAdapter, list_group);
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before any footer exists, because of the null check.
     */
    public final void removeNoMoreFooter() {
        if (noMoreView != null) {
            groupAdapter.removeFooterView(noMoreView);
        }
    }

    /**
     * Rebuilds the shared activity title bar for this page: back, add-group and search buttons,
     * title and colours. The reset calls run first so settings from the previous page do not carry
     * over.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            //设置显示
            if (titleBar != null) {
                titleBar.resetLeftView();
                titleBar.resetRightView();
                titleBar.resetTitleView();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.title_bar_bg));
                titleBar.setTitle("个性分组");
                titleBar.setLeftButton(null, R.drawable.ic_back, view -> onBackClick(view));
                titleBar.addRightButton(null, R.drawable.ic_add_group, view -> onAddGroupClick(view));
                titleBar.addRightButton(null, R.drawable.ic_search_gray, view -> {
                    //群组搜索
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SearchGroupFrag(), AppUtils2.ANIM_SLIDE_FADE_BIG);
                });
                titleBar.setTitleColor(hostResources.getColor(R.color.source_333333_color));
            }
        }
    }

    /**
     * Opens the create-group dialog. When the dialog reports a created group, it logs the submit
     * and opens BelsaVanDetailFrag, passing the string it received under "self_group_id_key".
     */
    public final void showCreateGroupDialog() {
        //弹窗输入群组名称
        CustomCreateGroupDialog.Builder builder = new CustomCreateGroupDialog.Builder(hostActivity);
        builder.setTitle("新建分组");
        builder.setNegativeText("取消", (d, w) -> {
            d.dismiss();
        });
        builder.setPositiveButton("提交", (d, w) -> {
        });
        builder.setOnGroupCreatedListener(new CustomCreateGroupDialog.OnGroupCreatedListener() {
            @Override
            public void onGroupCreated(String groupName) {
                //添加成功去群组详情
                Bundle bundle = new Bundle();
                //提交按钮埋点
                PageActionLogInfo log = new PageActionLogInfo();
                log.prevPageNo = "H217";
                log.curPageNo = "H217";
                log.actionCode = 2;
                log.cellType = 3;
                if (AppUtils2.userInfo == null) {
                    log.resourceId = "0";
                } else {
                    log.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                log.compCode = "commitCustgroupBtn";
                log.clickElementStr = "custgroup";
                log.timestamp = System.currentTimeMillis();
                AppUtils2.recordActionLog(hostActivity, log);
                bundle.putString("self_group_id_key", groupName);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.ANIM_SLIDE_FADE_BIG);
            }
        });
        builder.show2();
    }

    /**
     * Styles exactly one of the three sort options as selected. Any sortType other than 0 or 1
     * selects the my-group option.
     */
    public final void updateSortTabs() {
        if (sortType == 0) {
            tv_newest.setBackgroundResource(R.drawable.shape_selected_group_title);
            tv_newest.setTextColor(getResources().getColor(R.color.source_a1_color));
            tv_hotest.setBackgroundResource(R.drawable.img_ripple_white_bg);
            tv_hotest.setTextColor(getResources().getColor(R.color.source_333333_color));
            tv_my_group.setBackgroundResource(R.drawable.img_ripple_white_bg);
            tv_my_group.setTextColor(getResources().getColor(R.color.source_333333_color));
        } else if (sortType == 1) {
            tv_hotest.setBackgroundResource(R.drawable.shape_selected_group_title);
            tv_hotest.setTextColor(getResources().getColor(R.color.source_a1_color));
            tv_newest.setBackgroundResource(R.drawable.img_ripple_white_bg);
            tv_newest.setTextColor(getResources().getColor(R.color.source_333333_color));
            tv_my_group.setBackgroundResource(R.drawable.img_ripple_white_bg);
            tv_my_group.setTextColor(getResources().getColor(R.color.source_333333_color));
        } else {
            tv_newest.setBackgroundResource(R.drawable.img_ripple_white_bg);
            tv_newest.setTextColor(getResources().getColor(R.color.source_333333_color));
            tv_hotest.setBackgroundResource(R.drawable.img_ripple_white_bg);
            tv_hotest.setTextColor(getResources().getColor(R.color.source_333333_color));
            tv_my_group.setBackgroundResource(R.drawable.shape_selected_group_title);
            tv_my_group.setTextColor(getResources().getColor(R.color.source_a1_color));
        }
    }

    /**
     * Options 0 and 1 reset paging, request page 0 and clear the no-more-data state. Option 2 does
     * not request the server list; it shows the embedded child fragment instead.
     */
    @OnClick({R.id.tv_newest, R.id.tv_hotest, R.id.tv_my_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_newest:
                //最新
                sortType = 0;
                updateSortTabs();
                currentPage = 0;
                hasMore = true;
                requestGroups();
                refreshLayout.resetNoMoreData();
                break;
            case R.id.tv_hotest:
                //最热
                sortType = 1;
                updateSortTabs();
                currentPage = 0;
                hasMore = true;
                requestGroups();
                refreshLayout.resetNoMoreData();
                break;
            case R.id.tv_my_group:
                //我的群组
                sortType = 2;
                updateSortTabs();
                currentPage = 0;
                // A new child fragment with pending title and editing both turned off replaces any
                // earlier child in the container on each tap.
                myBelsaVanFrag = new MyBelsaVanFrag();
                myBelsaVanFrag.setTitlePending(false);
                myBelsaVanFrag.setEditEnabled(false);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.container_my_group, myBelsaVanFrag);
                transaction.commit();
                container_my_group.setVisibility(View.VISIBLE);
                break;
        }
    }

    //高亮选中title
    public final void highlightTitle(int index) {
        if (titleViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            TextPaint textPaint = titleViews.get(i).getPaint();
            if (i == index) {
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setFakeBoldText(false);
            }
        }
    }

}
