/*
 * Shows the stock recommendation page: a banner, an industry filter and three RecommendStockView
 * lists of types 1, 2 and 3, all under a pull-to-refresh layout. Each list reports back through
 * onEmpty, onLoaded or onError. Two sets of per-list flags count these reports, so the empty
 * placeholder appears only when all three lists are empty and the retry state only when all three
 * have reported errors. Pull-to-refresh, an industry change and the retry button each clear both
 * flag sets before the lists are set up again. Entering the page calls onPageStart for H253, and
 * leaving calls onPageEnd and sends a view log.
 */
package com.fenveto.module.newselfstock;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.main.SelectUserTagFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.view.RecommendStockView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class StockRecommendFrag extends ResearchBaseFragment implements RecommendStockView.RecommendStockListener {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.loading_view_list)
    public CustomDetailLoadingView loading_view_list;
    @BindView(R.id.view_industry_filter)
    public IndustryFilterView view_industry_filter;
    @BindView(R.id.banner_view)
    public BasePageBannerView banner_view;
    @BindView(R.id.view_24_hour_stock)
    public RecommendStockView view_24_hour_stock;
    @BindView(R.id.view_high_stock)
    public RecommendStockView view_high_stock;
    @BindView(R.id.view_high_buy)
    public RecommendStockView view_high_buy;
    @BindView(R.id.fl_empty)
    public FrameLayout fl_empty;

    /**
     * These are set by onError, not by onLoaded: each becomes true once its list reports an error,
     * and onLoaded clears it again.
     */
    public boolean stock24HourLoaded = false;
    public boolean highStockLoaded = false;
    public boolean highBuyLoaded = false;

    /**
     * onEmpty sets these for the matching list, and only the resets clear them.
     */
    public boolean stock24HourFailed = false;
    public boolean highStockFailed = false;
    public boolean highBuyFailed = false;

    public RefreshListener refreshListener;
    /**
     * Starts at 1 and becomes the DM of the industry picked in the filter, which is then pushed to
     * all three lists.
     */
    public int industryCode = 1;

    /**
     * onEnterPage shows the bottom bar only when this is true and then sets it back to true, so
     * calling setBannerPending(false) skips showing the bar for one entry.
     */
    public boolean bannerPending = true;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_stock_recommend);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews22();
    }

    public final void initViews22() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The outside listener hears of the refresh first, before the banner, the filter
                // and the lists are requested again.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                requestBannerList(1);
                fl_empty.setVisibility(View.GONE);
                stock24HourLoaded = false;
                highStockLoaded = false;
                highBuyLoaded = false;
                stock24HourFailed = false;
                highStockFailed = false;
                highBuyFailed = false;
                refreshFilter();
                // The lists get the same type numbers as at setup, one per list.
                view_24_hour_stock.setType(1);
                view_high_stock.setType(2);
                view_high_buy.setType(3);
            }
        });
        view_industry_filter.setFilterImage(R.drawable.ic_filter3);
        view_industry_filter.setListener(new IndustryFilterView.FilterListener() {
            @Override
            public void onDataLoaded() {
                loading_view.hideLoading();
            }

            @Override
            public void onIndustrySelected(SystemLableInfo systemLableInfo) {
                fl_empty.setVisibility(View.GONE);
                // Both flag sets are cleared here, so results for the earlier industry do not
                // count toward allLoaded() or allFailed().
                stock24HourLoaded = false;
                highStockLoaded = false;
                highBuyLoaded = false;
                stock24HourFailed = false;
                highStockFailed = false;
                highBuyFailed = false;
                // getDM of the chosen label becomes the industry code for all three lists, and the
                // list loading view covers them while they reload.
                industryCode = systemLableInfo.getDM();
                view_24_hour_stock.setIndustryCode(industryCode);
                view_high_stock.setIndustryCode(industryCode);
                view_high_buy.setIndustryCode(industryCode);
                loading_view_list.showLoading();
            }

            @Override
            public void onFilterClick(View view) {
                // Opens the tag picker. An action log and from-type 2 are stored as saved args on
                // the current fragment before it is replaced by SelectUserTagFrag. The log's
                // resourceId is the user's id, or "0" when userInfo is null.
                Bundle bundle = new Bundle();
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = "H253";
                actionLogInfo.curPageNo = "H253";
                actionLogInfo.cellType = 3;
                actionLogInfo.actionCode = 1;
                actionLogInfo.resourceId = "0";
                if (AppUtils2.userInfo != null) {
                    actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                actionLogInfo.compCode = "intrIndustryList";
                actionLogInfo.clickElementStr = "stock";
                actionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                bundle.putInt(SelectUserTagFrag.KEY_FROM_TYPE, 2);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new SelectUserTagFrag());
            }
        });
        // loading_view covers the whole page until the industries, the banner or a list first
        // report. loading_view_list starts hidden and covers only the lists after an industry
        // change or a retry.
        loading_view.setLoadingLayout(R.layout.layout_square_list_loading);
        loading_view_list.setLoadingLayout(R.layout.layout_square_list_loading2);
        loading_view_list.hideLoading();
        // Retry clears both flag sets and re-applies each list's type, like pull-to-refresh but
        // without reloading the banner or the filter.
        loading_view_list.setOnRetryClickListener(() -> {
            fl_empty.setVisibility(View.GONE);
            stock24HourLoaded = false;
            highStockLoaded = false;
            highBuyLoaded = false;
            stock24HourFailed = false;
            highStockFailed = false;
            highBuyFailed = false;
            loading_view_list.showLoading();
            view_24_hour_stock.setType(1);
            view_high_stock.setType(2);
            view_high_buy.setType(3);
        });
        view_24_hour_stock.setType(1);
        view_high_stock.setType(2);
        view_high_buy.setType(3);
        view_24_hour_stock.setListener(this);
        view_high_stock.setListener(this);
        view_high_buy.setListener(this);
        requestBannerList(1);
        banner_view.setBgColor(hostActivity.getResources().getColor(R.color.transparent));
    }

    public void refreshRecommend() {
        // This only logs the page view; it does not touch the lists.
        logPageView();
    }

    public void refreshFilter() {
        view_industry_filter.reloadIndustryList();
    }

    /**
     * Sends a stockRecd view log and calls onPageEnd for H253, the counterpart of the onPageStart
     * call in onEnterPage.
     */
    public final void logPageView() {
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H253";
        info.curPageNo = "H253";
        info.compCode = "stockRecd";
        info.clickElementStr = "stock";
        sendActionLog(info);
        AppUtils2.onPageEnd("H253");
    }

    @Override
    public void onEmpty(int type) {
        if (refresh_layout != null)
            refresh_layout.finishRefresh();
        loading_view.hideLoading();
        loading_view_list.hideLoading();
        if (type == 1) {
            stock24HourFailed = true;
        } else if (type == 2) {
            highStockFailed = true;
        } else if (type == 3) {
            highBuyFailed = true;
        }
        if (allFailed()) {
            fl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaded(int type) {
        if (type == 1) {
            stock24HourLoaded = false;
        } else if (type == 2) {
            highStockLoaded = false;
        } else if (type == 3) {
            highBuyLoaded = false;
        }
        fl_empty.setVisibility(View.GONE);
        if (refresh_layout != null)
            refresh_layout.finishRefresh();
        loading_view.hideLoading();
        loading_view_list.hideLoading();
    }

    @Override
    public void onError(int type) {
        if (refresh_layout != null)
            refresh_layout.finishRefresh();
        loading_view.hideLoading();
        loading_view_list.hideLoading();
        if (type == 1) {
            stock24HourLoaded = true;
        } else if (type == 2) {
            highStockLoaded = true;
        } else if (type == 3) {
            highBuyLoaded = true;
        }
        if (allLoaded()) {
            fl_empty.setVisibility(View.GONE);
            loading_view_list.setVisibility(View.VISIBLE);
            loading_view_list.showError();
        }
    }

    /**
     * True only while each list's latest onError or onLoaded report since the reset was onError;
     * onEmpty does not touch these flags.
     */
    public final boolean allLoaded() {
        return stock24HourLoaded && highStockLoaded && highBuyLoaded;
    }

    /**
     * True once each list has called onEmpty since the reset; onLoaded does not clear these flags.
     */
    public final boolean allFailed() {
        return stock24HourFailed && highStockFailed && highBuyFailed;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        logPageView();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        if (bannerPending) {
            WYResearchActivity.instance.setBottomBarVisible(true);
        }
        bannerPending = true;
        AppUtils2.onPageStart("H253");
    }

    @Override
    public void onBannerLoaded(List<BannerEntity> bannerList) {
        super.onBannerLoaded(bannerList);
        loading_view.hideLoading();
        // An empty banner list hides the banner area instead of showing an empty carousel.
        if (bannerList.size() <= 0) {
            banner_view.setVisibility(View.GONE);
        } else {
            banner_view.setVisibility(View.VISIBLE);
            banner_view.setRollAdsViewData(bannerList);
        }
    }

    public void setBannerPending(boolean v) {
        bannerPending = v;
    }

    /**
     * Implemented by the host to hear of pull-to-refresh on this page.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
