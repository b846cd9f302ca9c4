/*
 * Shows one ViewPointListFrag child per entry in AppUtils2.industryLabels, one at a time inside
 * R.id.view_pager. A tab strip switches the industry, and a sort view changes the sort index that
 * all children share. initAfterCreate registers for EventBus, picks the starting sortType, builds
 * the children and wires both listeners. If no labels are loaded yet it requests the industry
 * list, and onIndustryLoaded later removes the old children and rebuilds them. A save-user-tag
 * event only sets needReload, and the reload runs on the next onEnterPage. Tab switches, sort
 * changes and leaving the page each record a page-action log.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.community_module.view.AllViewPointSortView;
import com.fenveto.module.main.SelectUserTagFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.IndustryTabView;

import androidx.fragment.app.FragmentTransaction;

import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明: 全部观点页
 */
public class AllViewPointFrag extends ResearchBaseFragment {

    /**
     * Both view fields are filled by ButterKnife.bind in initViews and are null before it runs.
     */
    @BindView(R.id.industry_tab_view)
    public IndustryTabView industry_tab_view;
    @BindView(R.id.sort_view)
    public AllViewPointSortView sort_view;

    /**
     * Holds one child per industry label, in the same order as AppUtils2.industryLabels; showTab
     * uses one index for both lists, so they must stay the same size.
     */
    public List<ViewPointListFrag> viewPointFrags = new ArrayList<>();
    /**
     * Holds the child picked by the last completed showTab, and is null until then; onSortSelected
     * refreshes only this child directly.
     */
    public ViewPointListFrag currentFrag;
    /**
     * This is the tab that loadTabFragments shows. onIndustryLoaded resets it to 0.
     */
    public int selectedTabIndex = 0;
    /**
     * Sort index handed to every child. The default 2 maps to "newTab" in sortCompCode. It can be
     * replaced from the "key_select_sort" pending log or set to 3 in initAfterCreate.
     */
    public int sortType = 2;
    /**
     * Set by a save-user-tag event and cleared by onEnterPage after it requests the industry list
     * again.
     */
    public boolean needReload = false;

    /**
     * The content must be inflated before ButterKnife.bind, because the binding looks up views
     * inside contentView.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.all_view_point_frag);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Clears the child list and rebuilds it from the current labels. Each child gets the label's
     * DM code, the current sortType and page type 1, and then selectedTabIndex is shown. With no
     * labels, it requests the industry list instead. Children are only dropped from this list
     * here; removing them from the fragment manager is done by onIndustryLoaded before it calls
     * in.
     */
    public final void loadTabFragments() {
        viewPointFrags.clear();
        if (AppUtils2.industryLabels.size() > 0) {
            for (SystemLableInfo info : AppUtils2.industryLabels) {
                ViewPointListFrag viewPointListFrag = new ViewPointListFrag();
                // showTab later replaces this value with getLabelId for the tab being shown.
                viewPointListFrag.setIndustryCode(info.getDM());
                viewPointListFrag.setTabIndex(sortType);
                viewPointListFrag.setPageType(1);
                viewPointFrags.add(viewPointListFrag);
            }
            showTab(selectedTabIndex);
        } else {
            requestIndustryList(2);
        }
    }

    @Override
    public void restorePendingLogs(Bundle pendingLogs) {
        super.restorePendingLogs(pendingLogs);
        if (pendingLogs != null && pendingLogs.containsKey("key_select_sort")) {
            sortType = pendingLogs.getInt("key_select_sort");
        }
    }

    /**
     * Rebuilds the title bar of WYResearchActivity.instance from empty: clears it, then sets the
     * title, the colors, a back button and a search button that opens SearchViewPointFrag. Does
     * nothing when the activity instance or its bar is null.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("全部观点");
                titleBar.setTitleColor(hostResources.getColor(R.color.color_ffffff));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_red));
                titleBar.addTopTextView(null, R.mipmap.nav_icon_back, view -> onBackClick(view));
                titleBar.addBottomTextView("", R.mipmap.publish_common_comment_search_icon, view -> {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SearchViewPointFrag(), AppUtils2.defaultAnimType);
                });
            }
        }
    }

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * Hides every other child that is already added. Then it either adds the chosen child to
     * R.id.view_pager, tagged with the label name, or shows it and flags it for refresh, and
     * commits. It returns early when not attached or when there are no children. For example, with
     * three labels and index 1, children 0 and 2 are hidden if added, and child 1 is added or
     * shown. index must be valid in both lists.
     */
    public final void showTab(int index) {
        if (!isAdded() || viewPointFrags.size() == 0) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int fragSize = viewPointFrags.size();
        for (int i = 0; i < fragSize; i++) {
            // currentFrag serves as the loop variable here; it points at the chosen child only
            // after the loop.
            if (i != index) {
                currentFrag = viewPointFrags.get(i);
                if (currentFrag.isAdded()) {
                    transaction.hide(currentFrag);
                }
            }
        }
        currentFrag = viewPointFrags.get(index);
        String title = AppUtils2.industryLabels.get(index).getLabelName();
        int industryCode = AppUtils2.industryLabels.get(index).getLabelId();
        currentFrag.setIndustryCode(industryCode);
        if (!currentFrag.isAdded()) {
            transaction.add(R.id.view_pager, currentFrag, title);
        } else {
            transaction.show(currentFrag);
            // Only an already-added child is flagged for refresh; a newly added one is not.
            currentFrag.setRefreshPending();
        }
        transaction.commit();

        // Logs the tab click with the industry code as the resource ID.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H291";
        logInfo.curPageNo = "H291";
        logInfo.actionCode = 2;
        logInfo.cellType = 3;
        logInfo.compCode = "pointIndustryBtn";
        logInfo.resourceId = industryCode + "";
        logInfo.clickElementStr = "point";
        logInfo.timestamp = System.currentTimeMillis();
        AppUtils2.savePageActionLog(hostActivity, logInfo);
    }

    /**
     * Applies the new sort to the visible child at once and stores it. It then logs the
     * sortCompCode code, plus the user ID when a user is present, and pushes sortType to every
     * child through refreshTabSort, so hidden children hold the new index too.
     */
    private void onSortSelected(int tabIndex) {
        if (currentFrag != null) {
            currentFrag.setTabAndRefresh(tabIndex);
        }
        sortType = tabIndex;

        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H291";
        pageActionLogInfo.curPageNo = "H291";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.compCode = sortCompCode(tabIndex);
        if (AppUtils2.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        pageActionLogInfo.clickElementStr = "point";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        AppUtils2.savePageActionLog(hostActivity, pageActionLogInfo);
        refreshTabSort();
    }

    public final void refreshTabSort() {
        for (ViewPointListFrag viewPointListFrag : viewPointFrags) {
            viewPointListFrag.setTabIndex(sortType);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The check prevents a second registration; EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A user with identity type 2 who has not yet had "has_show_deep_buy_guide" set starts on
        // sort 3, which maps to "complexTab", instead of the default.
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getIdentityType() == 2 && !SpUtils.getBoolean(hostActivity, "has_show_deep_buy_guide")) {
            sortType = 3;
        }
        loadTabFragments();
        industry_tab_view.setOnFilterClick(new IndustryTabView.IndustryTabListener() {
            @Override
            public void onTabSelected(int position) {
                showTab(position);
            }

            @Override
            public void onFilterClick(View view) {
                // Puts from type 2 into the saved args of the activity's current fragment, then
                // replaces it with the tag picker.
                Bundle bundle = new Bundle ();
                bundle.putInt (SelectUserTagFrag.KEY_FROM_TYPE, 2);
                WYResearchActivity.instance.currentFragment.setSavedArgs (bundle);
                WYResearchActivity.instance.replaceFragment (new SelectUserTagFrag ());
            }
        });
        // The callback is attached after selectTab, so this first selection cannot reach
        // onSortSelected.
        sort_view.selectTab(sortType);
        sort_view.setOnSelectCallBackListener(tabIndex -> {
            onSortSelected(tabIndex);
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Consumes only the back key. Other keys return false and are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        // Ends timing for "H291" and sends a leave log. It also hides the activity's float button,
        // which onEnterPage shows again.
        super.onLeavePage();
        AppUtils2.onPageEnd("H291");
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H291";
        logInfo.curPageNo = "H291";
        logInfo.compCode = "allPointPage";
        logInfo.clickElementStr = "point";
        sendActionLog(logInfo);
        WYResearchActivity.instance.hideFloatButton();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar belongs to the activity, so it is rebuilt on every entry.
        setupTitleBar();
        setStatusBarDefault();
        WYResearchActivity.instance.showFloatButton();
        AppUtils2.onPageStart("H291");
        // A tag change seen while away is handled once here: the list is requested again and the
        // flag is cleared.
        if (needReload) {
            requestIndustryList(2);
            needReload = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(final StockHolder obtain) {
        // Only saveUserTagEvent matters. getCode must not be null, since equals is called on it.
        if (obtain.getCode().equals(EventKeys.saveUserTagEvent)) {
            needReload = true;
        }
    }

    /**
     * Resets the navigator and the selection to the first tab. When labels exist, it removes every
     * added child in one committed transaction and rebuilds through loadTabFragments, which then
     * shows tab 0. With no labels, the old children are left in place.
     */
    @Override
    public void onIndustryLoaded() {
        super.onIndustryLoaded();
        industry_tab_view.initNavigator();
        selectedTabIndex = 0;
        if (AppUtils2.industryLabels.size() > 0) {
            if (isAdded() && viewPointFrags.size() > 0) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (ViewPointListFrag frag : viewPointFrags) {
                    if (frag.isAdded()) {
                        transaction.remove(frag);
                    }
                }
                transaction.commit();
            }
            loadTabFragments();
        }
    }


    /**
     * Maps the sort index to its log component code: 0 focusTab, 1 excellentTab, 2 newTab, 3
     * complexTab, 4 myPointList. Any other index gives an empty string.
     */
    public final String sortCompCode(int tabIndex) {
        if (tabIndex == 0) {
            return "focusTab";
        } else if (tabIndex == 1) {
            return "excellentTab";
        } else if (tabIndex == 2) {
            return "newTab";
        } else if (tabIndex == 3) {
            return "complexTab";
        } else if (tabIndex == 4) {
            return "myPointList";
        } else {
            return "";
        }
    }
}
