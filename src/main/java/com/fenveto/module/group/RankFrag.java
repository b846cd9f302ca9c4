/*
 * Hosts four ranking lists under a collapsing app bar with an industry filter, and combines the
 * load result of each list into one empty or error state for the page. Each RankTypeView reports
 * back through onLoaded, onEmpty or onError with the type number given to it in initListeners2.
 * Those callbacks set one failure flag and one empty flag per type. The empty frame or the list
 * error view appears only when all four types agree. Pull-to-refresh, the list retry button and an
 * industry change each clear every flag before the lists load again. The listeners wired in
 * initListeners2 use views that ButterKnife.bind fills in initViews, so binding has to happen
 * first.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.group.view.RankTypeView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.common.callback.ItemActionListener;
import app.core.widget.loading.OnRetryClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Serves as the single listener for all four RankTypeView instances; the int type its callbacks
 * receive is the value set with setType, 1 to 4 matching the result, steady, hot and new views.
 */
public class RankFrag extends ResearchBaseFragment implements RankTypeView.CombRankListener , ItemActionListener {

    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.coordinator)
    public CoordinatorLayout coordinator;
    @BindView(R.id.filter_recycler_view)
    public RecyclerView filter_recycler_view;
    @BindView(R.id.scroll_view)
    public NestedScrollView scroll_view;
    @BindView(R.id.view_industry_filter)
    public IndustryFilterView view_industry_filter;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.loading_view_list)
    public CustomDetailLoadingView loading_view_list;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.ll_float_tab)
    public LinearLayout ll_float_tab;
    @BindView(R.id.view_rank_type_result)
    public RankTypeView view_rank_type_result;
    @BindView(R.id.view_rank_type_steady)
    public RankTypeView view_rank_type_steady;
    @BindView(R.id.view_rank_type_hot)
    public RankTypeView view_rank_type_hot;
    @BindView(R.id.view_rank_type_new)
    public RankTypeView view_rank_type_new;
    @BindView(R.id.fl_empty)
    public FrameLayout fl_empty;
    @BindView(R.id.view_bottom)
    public View view_bottom;
    @BindView(R.id.rl_no_permission)
    public RelativeLayout rl_no_permission;

    //加载失败时 为true
    public boolean loadedResult = false;
    /**
     * onError sets each of these to true for its type and onLoaded sets it back to false, so a
     * flag holds only the latest outcome of that type.
     */
    public boolean loadedSteady = false;
    public boolean loadedHot = false;
    public boolean loadedNew = false;
    //数据为空时 为true
    public boolean doneResult = false;
    /**
     * A type that reported empty and later errors is counted in both flag sets until the next
     * reset.
     */
    public boolean doneSteady = false;
    public boolean doneHot = false;
    public boolean doneNew = false;

    /**
     * This is the last offset reported by the app bar: 0 when fully expanded, growing more
     * negative as it collapses, down to minus getTotalScrollRange().
     */
    public int appbarOffset = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_rank);
        // The fields are looked up in contentView, which inflateContent has just filled, and every
        // later method dereferences them.
        ButterKnife.bind( this, contentView );
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs( args );
    }

    /**
     * This is true only once all four types have failed since the last reset; a later success for
     * any one type clears its flag and keeps the list error view hidden.
     */
    public final boolean isAllTypesLoaded(){
        return loadedResult && loadedSteady && loadedHot && loadedNew;
    }

    /**
     * True only when all four types have reported empty since the last reset. onLoaded does not
     * clear these; only a retry, a pull-to-refresh or an industry change does.
     */
    public final boolean isAllTypesDone(){
        return doneResult && doneSteady && doneHot && doneNew;
    }

    /**
     * Clears the failure flags and the empty flags of all four types.
     */
    private void resetTypeFlags() {
        // Every full reload calls this first, so results from the previous round don't count
        // toward the all-four checks in onEmpty and onError.
        loadedResult = false;
        loadedSteady = false;
        loadedHot = false;
        loadedNew = false;
        doneResult = false;
        doneSteady = false;
        doneHot = false;
        doneNew = false;
    }

    /**
     * This reloads the four lists without touching the flags; only the top loader's retry uses it,
     * so results recorded before that retry still count.
     */
    private void resetRankTypeViews() {
        view_rank_type_result.reload();
        view_rank_type_steady.reload();
        view_rank_type_hot.reload();
        view_rank_type_new.reload();
    }

    /**
     * onEmpty, onError and onLoaded all call this, so the refresh header closes as soon as any one
     * type answers, not after all four have.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Marks the type as empty; a type outside 1 to 4 sets no flag but still hides both loaders and
     * ends the refresh. For example, after types 1, 2 and 3 report empty the empty frame stays
     * hidden until type 4 does too.
     */
    @Override
    public void onEmpty(int type) {
        if(type == 1){
            doneResult = true;
        }else if(type == 2){
            doneSteady = true;
        }else if(type == 3){
            doneHot = true;
        }else if(type == 4){
            doneNew = true;
        }

        loading_view.hideLoading();
        loading_view_list.hideLoading();
        if(isAllTypesDone()){
            fl_empty.setVisibility(View.VISIBLE);
        }
        onListUpdated();
    }

    /**
     * Marks the type as failed; with only some types failed it just hides both loaders, and once
     * all four have failed it shows the list error view, whose retry reloads everything.
     */
    @Override
    public void onError(int type) {
        if(type == 1){
            loadedResult = true;
        }else if(type == 2){
            loadedSteady = true;
        }else if(type == 3){
            loadedHot = true;
        }else if(type == 4){
            loadedNew = true;
        }
        loading_view.hideLoading();
        loading_view_list.hideLoading();
        if(isAllTypesLoaded()){
            // The empty frame is hidden here so it never shows together with the error view.
            fl_empty.setVisibility(View.GONE);
            loading_view_list.setVisibility(View.VISIBLE);
            loading_view_list.showError();
        }
        onListUpdated();
    }

    /**
     * Runs the same permission check as onEnterPage, and only when the activity's current fragment
     * is a GroupMainPageFrag and the permission data is loaded. With auth flag 0 it shows the
     * no-permission cover and opens the audit dialog if isEnterpriseAccount() is true, otherwise
     * the activity's deal dialog. Any other flag hides the cover.
     */
    @Override
    public void onConfirm() {
        if (WYResearchActivity.instance.currentFragment instanceof GroupMainPageFrag) {
            if (AppUtils2.pagePermissionPThree != null && AppUtils2.pagePermissionPThree.getmThree() != null) {
                if (AppUtils2.pagePermissionPThree.getmThree().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount() && WYResearchActivity.instance.currentFragment != null) {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A success clears only this type's failure flag and leaves the empty flags as they are; it
     * also hides the empty frame and brings view_bottom back.
     */
    @Override
    public void onLoaded(int type) {
        loading_view.hideLoading();
        loading_view_list.hideLoading();

        if(type == 1){
            loadedResult = false;
        }else if(type == 2){
            loadedSteady = false;
        }else if(type == 3){
            loadedHot = false;
        }else if(type == 4){
            loadedNew = false;
        }

        fl_empty.setVisibility(View.GONE);
        view_bottom.setVisibility(View.VISIBLE);
        onListUpdated();
    }

    @Override
    public void onCancel2() {

    }

    /**
     * Moves the app bar as if ll_float_tab had been dragged up by scrollOffset pixels, by passing
     * a nested pre-scroll straight to its AppBarLayout.Behavior and discarding the consumed array.
     * Passing getTotalScrollRange() collapses the bar fully. Nothing happens if the app bar uses a
     * different behavior.
     */
    public void scrollAppBar(int scrollOffset) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar_layout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.onNestedPreScroll(coordinator, appbar_layout, ll_float_tab, 0, scrollOffset, new int[]{0, 0}, 0);
        }
    }

    /**
     * Wires every listener and gives each RankTypeView its type number and this fragment as its
     * callback.
     */
    public final void initListeners2() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the failure flags and the empty flags.
                resetTypeFlags();

                // The empty frame is hidden at once and comes back only if all four types report
                // empty again. Unlike the list retry, pull-to-refresh shows no list loader and
                // keeps view_bottom; the refresh header stays up until onListUpdated calls
                // finishRefresh.
                fl_empty.setVisibility(View.GONE);

                view_rank_type_result.reload();
                view_rank_type_steady.reload();
                view_rank_type_hot.reload();
                view_rank_type_new.reload();
            }
        });

        //记录AppBarLayout的滚动距离
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // onFilterClick reads this value to tell whether the bar is already fully
                // collapsed.
                appbarOffset = verticalOffset;
            }
        });

        //筛选器
        view_industry_filter.setListener( new IndustryFilterView.FilterListener() {
            @Override
            public void onDataLoaded() {
                loading_view.hideLoading();
            }

            @Override
            public void onIndustrySelected(SystemLableInfo label) {
                // Clears the flags and hides both the empty frame and view_bottom, then passes the
                // selected label's DM to each list and shows the list loader; the first callback
                // from any type hides that loader again.
                resetTypeFlags();

                fl_empty.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);

                view_rank_type_result.setIndustryCode(label.getDM());
                view_rank_type_steady.setIndustryCode(label.getDM());
                view_rank_type_hot.setIndustryCode(label.getDM());
                view_rank_type_new.setIndustryCode(label.getDM());
                loading_view_list.showLoading();
            }

            @Override
            public void onFilterClick(View view) {
                // Multiplying by 1.0f makes the division a float division; without it -150/300
                // would truncate to 0. With a range of 300 and an offset of -150 the ratio is 0.5,
                // so the bar is scrolled by the full range and collapses. At -300 the ratio is 1
                // and nothing happens. With a range of 0 the ratio is NaN, which is never less
                // than 1, so no scroll happens.
                if (Math.abs( appbarOffset * (1.0f))/appbar_layout.getTotalScrollRange() <1.0f ) {
                    scrollAppBar(appbar_layout.getTotalScrollRange());
                }
            }
        } );

        //列表加载视图及重试
        loading_view_list.setLoadingLayout(R.layout.fragment_rank_loading_view_list_set_loading_layout);
        // The list loader starts hidden; it appears only on the list retry or after an industry
        // change.
        loading_view_list.hideLoading();
        loading_view_list.setOnRetryClickListener( new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // This does the same reset as pull-to-refresh, but also hides view_bottom and
                // shows the list loader, which any answering type hides again.
                resetTypeFlags();

                fl_empty.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);

                view_rank_type_result.reload();
                view_rank_type_steady.reload();
                view_rank_type_hot.reload();
                view_rank_type_new.reload();
                loading_view_list.showLoading();
            }
        } );

        //筛选
        loading_view.setLoadingLayout(R.layout.fragment_rank_loading_view_set_loading_layout);
        loading_view.setOnRetryClickListener( () -> {
            resetRankTypeViews();
        } );

        // These numbers come back as the type in onEmpty, onError and onLoaded, so changing one
        // means changing the if-chains there as well.
        view_rank_type_result.setType( 1 );
        view_rank_type_steady.setType( 2 );
        view_rank_type_hot.setType( 3 );
        view_rank_type_new.setType( 4 );

        view_rank_type_result.setListener(this);
        view_rank_type_steady.setListener(this);
        view_rank_type_hot.setListener(this);
        view_rank_type_new.setListener(this);

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initListeners2();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The page-out log uses this page's code as both the previous and the current page, then
        // onPageEnd closes the timing that onEnterPage opened with the same code.
        PageActionLogInfo pageout = new PageActionLogInfo();
        pageout.prevPageNo = "H258";
        pageout.curPageNo = "H258";
        pageout.compCode = "combRank";
        pageout.clickElementStr = "comb";
        sendActionLog( pageout );

        AppUtils2.onPageEnd("H258");


    }

    /**
     * Hides the main tab view, restores the default status bar, shows the activity's bottom bar
     * and starts page timing, then runs the same permission check as onConfirm.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);

        AppUtils2.onPageStart("H258");
        if (WYResearchActivity.instance.currentFragment instanceof GroupMainPageFrag) {
            if (AppUtils2.pagePermissionPThree != null && AppUtils2.pagePermissionPThree.getmThree() != null) {
                if (AppUtils2.pagePermissionPThree.getmThree().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount() && WYResearchActivity.instance.currentFragment != null) {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.tv_create_comb)
    public void onCreateCombClick(View view) {
        // Before opening NewAddGroupFrag, an action log for this click is stored under
        // key_have_action_log_info in the current fragment's saved args. Its resourceId stays "0"
        // when AppUtils2.userInfo is null; otherwise it is the user ID as a string.
        Bundle args = new Bundle();
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H258";
        info.curPageNo = "H137";
        info.cellType = 3;
        info.actionCode = 1;
        info.resourceId = "0";
        if (AppUtils2.userInfo != null) {
            info.resourceId = "" + AppUtils2.userInfo.getUserID();
        }
        info.compCode = "combRank";
        info.clickElementStr = "comb";
        info.timestamp = System.currentTimeMillis();

        args.putSerializable( "key_have_action_log_info", info );
        WYResearchActivity.instance.currentFragment.setSavedArgs( args );

        NewAddGroupFrag newAddGroupFrag = new NewAddGroupFrag();
        WYResearchActivity.instance.replaceFragmentWithAnim(newAddGroupFrag, AppUtils2.defaultFragAnim);
    }

}
