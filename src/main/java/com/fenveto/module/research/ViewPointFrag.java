/*
 * Hosts the industry view-point tab: one ViewPointListFrag child per entry in AppUtils2.labelList,
 * kept in frags at the same index, and one sort bar whose choice is pushed into every child.
 * initAfterCreate registers for events, picks the starting sort and calls loadTabs. loadTabs
 * builds the children and shows one through showTab, or requests labels when none are loaded;
 * onIndustryLoaded then removes the old children and rebuilds. showTab and onSortSelected each
 * post an action log. A tag-save event only sets needRefresh, and the labels are reloaded later in
 * onConfirm.
 */
package com.fenveto.module.research;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPFour;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.community_module.frag.ViewPointListFrag;
import com.fenveto.module.community_module.view.AllViewPointSortView;
import com.fenveto.module.main.SelectUserTagFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.IndustryTabView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.common.callback.ItemActionListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Research tab listing view points per industry label, with one ViewPointListFrag per label in
 * AppUtils2.labelList and one sort bar shared by all of them.
 */
public class ViewPointFrag extends ResearchBaseFragment implements ItemActionListener {
    @BindView(R.id.industry_tab_view)
    public IndustryTabView industry_tab_view;
    @BindView(R.id.sort_view)
    public AllViewPointSortView sort_view;
    @BindView(R.id.rl_no_permission)
    public RelativeLayout rl_no_permission;
    /**
     * Index i holds the child for AppUtils2.labelList.get(i). showTab reads both lists with the
     * same index, so they must stay the same length.
     */
    public List<ViewPointListFrag> frags = new ArrayList<>();
    public int tabIndex = 0;
    /**
     * Sort index shared by all children, 0 to 3 as read by getSortCompCode; the default 2 logs as
     * "newTab".
     */
    public int sortType = 2;
    /**
     * Set by the tag-save event and cleared in onConfirm once the label reload has been requested.
     */
    public boolean needRefresh = false;

    /**
     * After showTab returns this points at the shown child; onSortSelected refreshes only this one
     * at once.
     */
    public ViewPointListFrag currentFrag;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_view_point);
        ButterKnife.bind(this, contentView);
    }

    public final void loadTabs() {
        // This drops only the references. onIndustryLoaded runs removeFrags before calling here,
        // so children already in the fragment manager are removed there.
        frags.clear();
        if (AppUtils2.labelList.size() > 0) {
            for (SystemLableInfo info : AppUtils2.labelList) {
                ViewPointListFrag frag = new ViewPointListFrag();
                frag.setIndustryCode(info.getDM());
                // Each child is created with the current sortType, so a sort picked before a
                // rebuild carries over.
                frag.setTabIndex(sortType);
                frag.setPageType(8);
                frags.add(frag);
            }
            showTab(tabIndex);
        } else {
            // With no labels nothing is built; labels are requested instead, and onIndustryLoaded
            // rebuilds the tabs when it runs with a non-empty list.
            requestIndustryList(2);
        }
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // Restores an earlier sort choice; without the key the field keeps its current value.
        if (bundle != null && bundle.containsKey("key_select_sort")) {
            sortType = bundle.getInt("key_select_sort");
        }
    }

    public final void showTab(int index) {
        // The child fragment manager is usable only while this fragment is attached, and with no
        // children there is nothing to show.
        if (!isAdded()) {
            return;
        }
        if (frags.size() == 0) {
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int len = frags.size();
        // Hides every other child that is already added, so only one list is visible; children
        // never added are left alone until selected.
        for (int i = 0; i < len; i++) {
            if (i != index) {
                currentFrag = frags.get(i);
                if (currentFrag.isAdded()) {
                    ft.hide(currentFrag); //隐藏未选中的fragment
                }
            }
        }
        // index must be valid for both frags and AppUtils2.labelList.
        currentFrag = frags.get(index);
        String tabTag = AppUtils2.labelList.get(index).getLabelName();
        int industryCode = AppUtils2.labelList.get(index).getLabelId();
        // The label id replaces the code set from getDM in loadTabs, and it is also the value the
        // log below reports.
        currentFrag.setIndustryCode(industryCode);
        // The first selection adds the child with the label name as its tag; later selections show
        // it again and mark it to refresh.
        if (!currentFrag.isAdded()) {
            ft.add(R.id.content, currentFrag, tabTag);
        } else {
            ft.show(currentFrag);
            currentFrag.setRefreshPending();
        }
        // All the hides, plus the add or show, go out in this single commit.
        ft.commit();
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H291";
        logInfo.curPageNo = "H291";
        logInfo.actionCode = 2;
        logInfo.cellType = 3;
        logInfo.compCode = "pointIndustryBtn";
        // resourceId carries the industry code, so a label id of 7 logs as "7".
        logInfo.resourceId = industryCode + "";
        logInfo.clickElementStr = "point";
        logInfo.timestamp = System.currentTimeMillis();
        AppUtils2.postActionLog(hostActivity, logInfo);
    }

    private void onSortSelected(int index) {
        // Only the visible child reloads now; refreshSort below passes the new index to the others
        // without refreshing them here.
        if (currentFrag != null) {
            currentFrag.setTabAndRefresh(index);
        }
        sortType = index;
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H291";
        logInfo.curPageNo = "H291";
        logInfo.actionCode = 2;
        logInfo.cellType = 3;
        logInfo.compCode = getSortCompCode(index);
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        logInfo.clickElementStr = "point";
        logInfo.timestamp = System.currentTimeMillis();
        AppUtils2.postActionLog(hostActivity, logInfo);
        refreshSort();
    }

    /**
     * Maps a sort index to its log component code, so 1 gives "excellentTab"; any value outside 0
     * to 3 gives an empty string.
     */
    public final String getSortCompCode(int type) {
        if (type == 0) {
            return "focusTab";
        } else if (type == 1) {
            return "excellentTab";
        } else if (type == 2) {
            return "newTab";
        } else if (type == 3) {
            return "complexTab";
        }
        return "";
    }

    public final void refreshSort() {
        for (ViewPointListFrag frag : frags) {
            frag.setTabIndex(sortType);
        }
    }

    @Override
    public void onConfirm() {
        // Labels are reloaded once per tag-save event; clearing the flag stops later confirms from
        // repeating the request.
        if (needRefresh) {
            requestIndustryList(2);
            needRefresh = false;
        }
        WYResearchActivity.instance.showFloatButton();
        AppUtils2.onPageStart("H314");
    }

    @Override
    public void onCancel2() {

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // EventBus throws if the same subscriber registers twice, so this check keeps repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Users with identity type 2 whose guide preference flag is unset start on sort 3,
        // "complexTab", instead of 2.
        if (AppUtils2.userInfo.getIdentityType() == 2) {
            if (!SpUtils.getBoolean(hostActivity, "has_show_deep_buy_guide")) {
                sortType = 3;
            }
        }

        // sortType must be settled before this call, because loadTabs passes it to each new child.
        loadTabs();
        industry_tab_view.setOnFilterClick(new IndustryTabView.IndustryTabListener() {
            @Override
            public void onFilterClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(SelectUserTagFrag.KEY_FROM_TYPE, 2);
                // The bundle is stored on the current fragment before the tag picker replaces it.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new SelectUserTagFrag());
            }

            @Override
            public void onTabSelected(int index) {
                showTab(index);
            }
        });

        // The bar is set to the stored sort before the listener is attached, so this call cannot
        // reach onSortSelected or post a log.
        sort_view.selectTab(sortType);
        sort_view.setOnSelectCallBackListener((this::onSortSelected));

    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H314");
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H314";
        info.curPageNo = "H314";
        info.compCode = "pointList";
        info.clickElementStr = "user";
        sendActionLog(info);

        WYResearchActivity.instance.hideFloatButton();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        AppUtils2.onPageStart("H314");
        if (WYResearchActivity.instance.currentFragment instanceof ResearchMainFrag) {
            PagePermissionPFour mPagePermission_P4 = AppUtils2.pagePermissionPFour;
            // Without the permission data the overlay is left as it is, and only the float button
            // is shown.
            if (mPagePermission_P4 == null || mPagePermission_P4.getmThree() == null) {
                WYResearchActivity.instance.showFloatButton();
                return;
            }
            // An auth flag of 0 shows the no-permission overlay, followed by the audit dialog for
            // enterprise accounts or otherwise the deal dialog. Any other value hides the overlay.
            if (AppUtils2.pagePermissionPOne.getmThree().getAuthFlag() == 0) {
                rl_no_permission.setVisibility(View.VISIBLE);
                if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()
                        && WYResearchActivity.instance.currentFragment != null) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                    return;
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
            } else {
                rl_no_permission.setVisibility(View.GONE);
                WYResearchActivity.instance.showFloatButton();
            }
        }
    }


    /**
     * Delivered on the main thread; only the tag-save code is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder event) {
        if (event.getCode().equals(EventKeys.saveUserTagEvent)) {
            needRefresh = true;
        }
    }

    @Override
    public void onIndustryLoaded() {
        super.onIndustryLoaded();
        industry_tab_view.initNavigator();
        // Every label reload returns to the first tab.
        tabIndex = 0;
        if (AppUtils2.labelList.size() > 0) { // labels loaded or reloaded: rebuild the tabs
            // The old children leave the fragment manager before loadTabs creates new ones.
            removeFrags();
            loadTabs();
            return;
        }
        // Reached only with an empty label list.
        showTab(tabIndex);
    }

    private void removeFrags() {
        // Needs attachment for the child manager; children that were never added are skipped
        // below.
        if (!isAdded() || frags.isEmpty()) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (ViewPointListFrag frag : frags) {
            if (frag.isAdded()) {
                ft.remove(frag);
            }
        }
        ft.commit();
    }


}
