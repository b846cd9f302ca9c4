/*
 * Shows three lists of the user's combinations (own combinations, subscribed combinations and
 * combination groups) in one refreshable screen, and decides when to show the loading, error and
 * empty states. Each list view reports back through TabSelectListener with an index: 0 for the own
 * list, 1 for the groups and 2 for the subscribed list. Two sets of boolean flags record which
 * lists have responded and which came back empty. resetPage clears every flag and reloads all
 * three lists, so the next callbacks start from a clean state. The refresh gesture and the loading
 * view's retry both go through resetPage, and every callback also ends the pull-to-refresh
 * animation.
 */
package com.fenveto.module.newselfstock;

import com.fenveto.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.group.CombRankListFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.view.MyCombGroupView;
import com.fenveto.module.newselfstock.view.MyCombView;
import com.fenveto.module.newselfstock.view.MySubCombView;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.stock.group.TabSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GroupSelfSelectFrag extends ResearchBaseFragment implements TabSelectListener {
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.view_my_comb)
    public MyCombView view_my_comb;
    @BindView(R.id.view_my_sub_comb)
    public MySubCombView view_my_sub_comb;
    @BindView(R.id.view_my_comb_group)
    public MyCombGroupView view_my_comb_group;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    @BindView(R.id.view_line)
    public View view_line;
    /**
     * Responded flags, one per list index. onTabSelected sets them, and resetPage and onTabReset
     * clear them.
     */
    public boolean combRespond = false;
    public boolean groupRespond = false;
    public boolean subCombRespond = false;

    /**
     * Empty flags, one per list index. Only onTabRefresh sets them and only resetPage clears them,
     * so a list that reported empty stays counted as empty until the next reset.
     */
    public boolean combEmpty = false;
    public boolean groupEmpty = false;
    public boolean subCombEmpty = false;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_group_self_select);
        // Binding must follow inflateContent, because it looks the views up inside contentView;
        // until then every @BindView field is null.
        ButterKnife.bind(this, this.contentView);
    }

    private void retry() {
        loading_view.showLoading();
        resetPage();
    }


    /**
     * Every line here dereferences bound views, so binding must already have happened;
     * initAfterCreate calls this. Registering the fragment on all three list views sends their
     * callbacks into onTabSelected, onTabRefresh and onTabReset below.
     */
    public final void initListeners() {
        loading_view.setLoadingLayout(R.layout.layout_loading_comb_self4);
        loading_view.setOnRetryClickListener(() -> {
            retry();
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resetPage();
            }
        });
        view_my_comb.setListener(GroupSelfSelectFrag.this);
        view_my_sub_comb.setListener(GroupSelfSelectFrag.this);
        view_my_comb_group.setListener(GroupSelfSelectFrag.this);
    }


    /**
     * True only when all three lists have responded. For example, if the own list and the groups
     * have responded but the subscribed list has not, this returns false.
     */
    public final boolean isLoadSuccess() {
        return combRespond && groupRespond && subCombRespond;
    }

    public final boolean isAllNull() {
        return combEmpty && groupEmpty && subCombEmpty;
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The null check lets this run even when the views have not been bound, so the refresh
        // animation is only ended once a layout exists.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    public void trackPageView() {
        logPageAction();
    }

    /**
     * The flags are cleared before the three lists are asked to load again, so their callbacks are
     * counted against a fresh state. The group view is reloaded through reload(), while the other
     * two use refresh().
     */
    public final void resetPage() {
        ll_empty.setVisibility(View.GONE);
        combRespond = false;
        groupRespond = false;
        subCombRespond = false;
        combEmpty = false;
        groupEmpty = false;
        subCombEmpty = false;
        view_my_comb.refresh();
        view_my_sub_comb.refresh();
        view_my_comb_group.reload();
    }

    public final void logPageAction() {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H252";
        pageActionLogInfo.curPageNo = "H252";
        pageActionLogInfo.compCode = "combSelf";
        pageActionLogInfo.clickElementStr = "comb";
        sendActionLog(pageActionLogInfo);
        AppUtils2.trackPage("H252");
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initListeners();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        logPageAction();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        AppUtils2.trackPageEnter("H252");
    }

    @OnClick({R.id.rl_ranking_list, R.id.click_create_comb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_create_comb:
                WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
                break;
            case R.id.rl_ranking_list:
                Bundle bundle = new Bundle();
                bundle.putInt("key_tab", 0);
                bundle.putLong("key_industry", 1L);
                // The bundle is attached to the fragment that is current before the replacement
                // happens.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new CombRankListFrag(), AppUtils2.DEFAULT_ANIM);
                break;
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Indices other than 0, 1 and 2 change no flag, but the UI steps below still run.
        if (index == 0) {
            combRespond = true;
        } else if (index == 1) {
            groupRespond = true;
        } else if (index == 2) {
            subCombRespond = true;
        }
        onListUpdated();
        loading_view.hideLoading();
        // This branch runs only when the third of the three lists reports. In that case the empty
        // layout and divider are hidden and the loading view is switched to its error state.
        if (isLoadSuccess()) {
            ll_empty.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            loading_view.setVisibility(View.VISIBLE);
            loading_view.showError();
        }
    }

    @Override
    public void onTabRefresh(int index) {
        if (index == 0) {
            combEmpty = true;
        } else if (index == 1) {
            groupEmpty = true;
        } else if (index == 2) {
            subCombEmpty = true;
        }
        // The empty layout appears only after all three lists have reported empty. For example, if
        // the own and subscribed lists are empty but the groups are not, it stays hidden.
        if (isAllNull()) {
            ll_empty.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
        }
        onListUpdated();
        loading_view.hideLoading();
    }

    @Override
    public void onTabReset(int index) {
        if (index == 0) {
            combRespond = false;
        } else if (index == 1) {
            groupRespond = false;
        } else if (index == 2) {
            subCombRespond = false;
        }
        // A reset clears only the responded flag for that index; its empty flag stays as it was.
        ll_empty.setVisibility(View.GONE);
        view_line.setVisibility(View.VISIBLE);
        onListUpdated();
        loading_view.hideLoading();
    }
}
