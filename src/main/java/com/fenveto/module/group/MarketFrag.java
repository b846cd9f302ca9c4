/*
 * Runs a market page that shows a banner carousel, a top function row, a wind indicator panel and
 * a no-permission overlay, and refreshes them together. After creation, the loading view's retry
 * and the pull-to-refresh both repeat the same three requests: banner list, combination list and
 * wind indicator. The overridden callbacks onBannerLoaded, onBannerError and onSimuCombLoaded then
 * hide the loading view or show its error, and end the refresh. Banner auto-play and the
 * page-timing logs follow onConfirm and onCancel2, but the logs and data reloads run only while
 * the activity's current fragment is a GroupMainPageFrag.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.module.group.view.GroupTopFunctionView;
import com.fenveto.module.group.view.GroupWindIndicatorView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.CustomSelectMyGroupDialog;
import com.fenveto.widget.MeixBannerView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import app.common.callback.ItemActionListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class MarketFrag extends ResearchBaseFragment implements ItemActionListener{
    @BindView(R.id.market_banner_view)
    public MeixBannerView market_banner_view;
    @BindView(R.id.group_top_function)
    public GroupTopFunctionView group_top_function;
    @BindView(R.id.wind_indicator_view)
    public GroupWindIndicatorView wind_indicator_view;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.content_layout)
    public NestedScrollView content_layout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.rl_no_permission)
    public RelativeLayout rl_no_permission;
    /**
     * Page name given to both onPageStart and onPageEnd, so the two analytics calls pair up under
     * the same key.
     */
    public String logTag = "MarketFrag";
    /**
     * Replaced by each onBannerLoaded; it starts empty so onConfirm finds nothing to auto-play
     * before the first load.
     */
    public List<BannerEntity> bannerList = new ArrayList<>();
    public CustomSelectMyGroupDialog myGroupDialog;
    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because the bind looks up the annotated
        // views inside contentView.
        inflateContent(R.layout.market_frag);
        ButterKnife.bind(this,contentView);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(logTag);
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        // The permission check runs only when the group main page is current; otherwise the
        // overlay keeps whatever visibility it already had.
        if(WYResearchActivity.instance.currentFragment instanceof GroupMainPageFrag) {
            // When no permission data is loaded, the overlay is left as it is rather than hidden.
            if (AppUtils2.pagePermissionPTwo != null && AppUtils2.pagePermissionPTwo.getmTwo() != null) {
                // An auth flag of 0 shows the overlay and raises either the audit dialog
                // (enterprise account) or the deal dialog; any other value hides the overlay.
                if (AppUtils2.pagePermissionPTwo.getmTwo().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    //弹出合作设置审核弹窗
                    if(WYResearchActivity.instance.currentFragment.isEnterpriseAccount()){
                        if(WYResearchActivity.instance.currentFragment != null) {
                            WYResearchActivity.instance.currentFragment.showAuditDialog();
                        }
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }

                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        // Same gate as onEnterPage: the H257 timing, the reloads and the permission check happen
        // only when the group main page is current.
        if(WYResearchActivity.instance.currentFragment instanceof GroupMainPageFrag) {
            AppUtils2.onPageStart("H257");
            // Reloads combinations and wind data but not banners; auto-play restarts only if an
            // earlier banner load left entries.
            requestSimuCombList();
            refreshWindIndicator();
            if(bannerList != null && bannerList.size() > 0){
                market_banner_view.startAutoPlay();
            }
            if (AppUtils2.pagePermissionPTwo != null && AppUtils2.pagePermissionPTwo.getmTwo() != null) {
                if (AppUtils2.pagePermissionPTwo.getmTwo().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    //弹出合作设置审核弹窗
                    if(WYResearchActivity.instance.currentFragment.isEnterpriseAccount()){
                        if(WYResearchActivity.instance.currentFragment != null) {
                            WYResearchActivity.instance.currentFragment.showAuditDialog();
                        }
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The dialog is built before any request goes out, so onSimuCombLoaded can hand it the
        // list without a null check.
        myGroupDialog = new CustomSelectMyGroupDialog(hostActivity);
        loading_view.setLoadingLayout(R.layout.layout_group_market_shimmer);
        // Retry shows the loading view before repeating the three requests; pull-to-refresh
        // repeats them without it.
        loading_view.setOnRetryClickListener(this::onDelayedInit);
        refresh_layout.setOnRefreshListener(this::refreshData);
        // All three request paths pass 2 to requestBannerList.
        requestBannerList(2);
        requestSimuCombList();
        refreshWindIndicator();
        initTopFunction();
    }

    private void refreshData(RefreshLayout refreshLayout) {
        requestBannerList(2);
        requestSimuCombList();
        refreshWindIndicator();
    }

    private void onDelayedInit() {
        loading_view.showLoading();
        requestBannerList(2);
        requestSimuCombList();
        refreshWindIndicator();
    }

    @Override
    public void onBannerError() {
        super.onBannerError();
        // A banner failure puts the whole page into the error state, not only the banner area, and
        // stops the refresh spinner.
        loading_view.showError();
        refresh_layout.finishRefresh();
    }

    @Override
    public void onSimuCombLoaded() {
        super.onSimuCombLoaded();
        // combList comes from the base class; passing it on keeps the dialog's choices in step
        // with the latest load.
        myGroupDialog.setCombList(combList);
        refresh_layout.finishRefresh();
    }

    @Override
    public void onBannerLoaded(List<BannerEntity> list) {
        // Only the banner response removes the loading placeholder.
        loading_view.hideLoading();
        bannerList = list;
        if(bannerList.size() == 0){
            // A later non-empty list makes the banner visible again.
            market_banner_view.setVisibility(View.GONE);
        }else {
            market_banner_view.setVisibility(View.VISIBLE);
            market_banner_view.setAdsInfos(bannerList);
            market_banner_view.startAutoPlay();
        }
        // The refresh ends after the banner response, whether or not the other requests have
        // answered.
        refresh_layout.finishRefresh();
    }

    public final void initTopFunction(){
        // Reads the cell list from the shared page config; a click on any position opens the group
        // dialog.
        group_top_function.setPageConfigInfo(AppUtils2.pageConfig.mGroupCellsList);
        group_top_function.setOnClickPositionListener(this::showGroupDialog);
    }

    public final void refreshWindIndicator(){
        // Skips all three wind requests when the view is not bound.
        if(wind_indicator_view != null) {
            wind_indicator_view.getCombVane();
            wind_indicator_view.getWindBarChat();
            wind_indicator_view.getCombTopTwo();
        }
    }


    private void showGroupDialog(){
        // Rebuilt on demand if the field was cleared; initAfterCreate normally creates it already.
        if(myGroupDialog == null){
            myGroupDialog = new CustomSelectMyGroupDialog(hostActivity);

        }
        myGroupDialog.show();
    }


    @Override
    public void onCancel2() {
        // Auto-play stops on every cancel, but the H257 page-end and display logs are sent only
        // when the group main page is current.
        market_banner_view.stopAutoPlay();
        if(WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment instanceof GroupMainPageFrag){
            AppUtils2.onPageEnd("H257");
            sendPageDisplayLog("H257");
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }
}
