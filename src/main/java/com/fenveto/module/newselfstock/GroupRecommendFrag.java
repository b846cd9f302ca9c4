/*
 * Shows three recommendation sections, each a RecommendGroupView given a type code, below an
 * industry filter, with pull-to-refresh and two loading views. Each section reports back through
 * onLoaded, onEmpty or onError, which share two sets of per-section flags. The empty view appears
 * only when all three sections reported empty, and the list error view only when all three failed.
 * Picking an industry clears the flags, passes the code to each section and shows list loading,
 * while retry and refresh request all three types again through setViewTypes. Entering and leaving
 * the page are logged under one page code.
 */
package com.fenveto.module.newselfstock;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.main.SelectUserTagFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.view.RecommendGroupView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils;
import app.core.widget.loading.RetryClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GroupRecommendFrag extends ResearchBaseFragment implements RecommendGroupView.RecommendGroupListener {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.loading_view_list)
    public CustomDetailLoadingView loading_view_list;
    @BindView(R.id.view_high_yield)
    public RecommendGroupView view_high_yield;
    @BindView(R.id.view_risk)
    public RecommendGroupView view_risk;
    @BindView(R.id.view_hot_group)
    public RecommendGroupView view_hot_group;
    @BindView(R.id.view_industry_filter)
    public IndustryFilterView view_industry_filter;
    @BindView(R.id.fl_empty)
    public FrameLayout fl_empty;
    @BindView(R.id.view_bottom)
    public View view_bottom;

    private List<Object> groupInfoList = new ArrayList<>();

    /**
     * Industry code forwarded to all three sections when an industry is picked; it holds 1 until
     * then.
     */
    public long industryCode = 1;

    // Set when the matching section (5, 6, 8) failed to load.
    public boolean highYieldLoaded = false;
    public boolean riskLoaded = false;
    public boolean hotGroupLoaded = false;
    // Set when the matching section (5, 6, 8) returned no data.
    public boolean highYieldShown = false;
    public boolean riskShown = false;
    public boolean hotGroupShown = false;


    public GroupRecommendFrag() {
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.fragment_group_recommend);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void stopRefresh() {
        super.stopRefresh();
        if (null != refresh_layout) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Sets the three section types first, then wires the section listeners, the filter, the
     * loading layouts and the retry and refresh handlers.
     */
    public final void initViews() {
        setViewTypes();
        view_high_yield.setListener(this);
        view_risk.setListener(this);
        view_hot_group.setListener(this);

        view_industry_filter.setListener(new IndustryFilterView.FilterListener() {
            @Override
            public void onDataLoaded() {
                // The top loading view hides as soon as the filter data arrives, even if sections
                // are still loading.
                loading_view.hideLoading();
            }

            @Override
            public void onIndustrySelected(SystemLableInfo industryInfo) {
                // Starts a fresh round: both flag sets reset, so the all-three checks count only
                // responses for the new industry.
                fl_empty.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                highYieldLoaded = false;
                riskLoaded = false;
                hotGroupLoaded = false;

                highYieldShown = false;
                riskShown = false;
                hotGroupShown = false;
                // The same code from getDM goes to every section.
                industryCode = industryInfo.getDM();
                view_high_yield.setIndustryCode(industryCode);
                view_risk.setIndustryCode(industryCode);
                view_hot_group.setIndustryCode(industryCode);
                loading_view_list.showLoading();
            }

            @Override
            public void onFilterClick(View v) {
                Bundle bundle = new Bundle();
                // The bundle holds 2 under KEY_FROM_TYPE and is saved on the activity's current
                // fragment before the tag page replaces it.
                bundle.putInt(SelectUserTagFrag.KEY_FROM_TYPE, 2);

                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H251";
                logInfo.curPageNo = "H251";
                logInfo.cellType = 3;
                logInfo.actionCode = 2;
                logInfo.resourceId = "0";
                // resourceId stays "0" when userInfo is null and otherwise becomes the user id as
                // a string.
                if (null != AppUtils.userInfo) {
                    logInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                logInfo.compCode = "industryFav";
                logInfo.clickElementStr = "comb";
                logInfo.timestamp = System.currentTimeMillis();
                AppUtils.logAction(hostActivity, logInfo);

                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new SelectUserTagFrag());
            }
        });
        view_industry_filter.setShowPopup(false);
        view_industry_filter.setFilterImage(R.drawable.img_industry_filter);

        loading_view.setLoadingLayout(R.layout.layout_recommend_group_loading);
        loading_view_list.setLoadingLayout(R.layout.layout_recommend_group_list_loading);
        // List loading shows at once and covers the sections until the first onLoaded, onEmpty or
        // onError hides it.
        loading_view_list.showLoading();
        loading_view_list.setOnRetryClickListener(new RetryClickListener() {
            @Override
            public void onRetry() {
                // Retry clears both flag sets, so three new responses are needed before the empty
                // or error view can show again.
                highYieldLoaded = false;
                riskLoaded = false;
                hotGroupLoaded = false;
                highYieldShown = false;
                riskShown = false;
                hotGroupShown = false;

                loading_view_list.showLoading();
                setViewTypes();
            }
        });
        // The top-level retry sets the types again without clearing any flags.
        loading_view.setOnRetryClickListener(() -> setViewTypes());
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears only the error flags; the empty flags keep their values, so a
                // section that was empty before still counts toward isAllShown.
                fl_empty.setVisibility(View.GONE);
                highYieldLoaded = false;
                riskLoaded = false;
                hotGroupLoaded = false;
                setViewTypes();
            }
        });
    }

    /**
     * The callbacks receive these same codes 5, 6 and 8, which is how onLoaded, onEmpty and
     * onError tell the sections apart.
     */
    private void setViewTypes() {
        view_high_yield.setType(5);
        view_risk.setType(6);
        view_hot_group.setType(8);
    }


    /**
     * Called from GroupFrag.refreshRecommendIfNeeded after a tag save, to reload the filter's
     * industry list.
     */
    public void reloadFilter() {
        view_industry_filter.reloadIndustryList();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        initViews();
    }

    @Override
    public void onViewRelease() {
        super.onViewRelease();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        logRecommendPage();
    }

    @Override
    public void onLoaded(int type) {
        // Data for any section hides both loading views, ends a pull refresh, hides the empty view
        // and shows view_bottom.
        loading_view.hideLoading();
        loading_view_list.hideLoading();
        stopRefresh();
        // Data arriving for a section clears its error and empty flags, so that section no longer
        // counts toward isAllLoaded or isAllShown.
        if (type == 5) {
            highYieldLoaded = false;
            highYieldShown = false;
        } else if (type == 6) {
            riskLoaded = false;
            riskShown = false;
        } else if (type == 8) {
            hotGroupLoaded = false;
            hotGroupShown = false;
        }
        fl_empty.setVisibility(View.GONE);
        view_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty(int type) {
        if (type == 5) {
            highYieldShown = true;
        } else if (type == 6) {
            riskShown = true;
        } else if (type == 8) {
            hotGroupShown = true;
        }
        // The empty view appears only when all three sections reported empty in this round; for
        // example, 5 and 6 empty but 8 loaded leaves it hidden, because onLoaded(8) cleared
        // hotGroupShown.
        if (isAllShown()) {
            fl_empty.setVisibility(View.VISIBLE);
        }
        loading_view.hideLoading();
        loading_view_list.hideLoading();
        stopRefresh();
    }

    public final boolean isAllLoaded() {
        return highYieldLoaded && riskLoaded && hotGroupLoaded;
    }

    public final boolean isAllShown() {
        return highYieldShown && riskShown && hotGroupShown;
    }

    @Override
    public void onError(int type) {
        if (type == 5) {
            highYieldLoaded = true;
        } else if (type == 6) {
            riskLoaded = true;
        } else if (type == 8) {
            hotGroupLoaded = true;
        }
        loading_view.hideLoading();
        loading_view_list.hideLoading();
        stopRefresh();
        // The error view appears only after all three failed; for example, after onError(5) and
        // onError(6), isAllLoaded stays false until onError(8) arrives. loading_view_list is made
        // visible before showError is called.
        if (isAllLoaded()) {
            fl_empty.setVisibility(View.GONE);
            loading_view_list.setVisibility(View.VISIBLE);
            loading_view_list.showError();
        }
    }

    /**
     * Called by GroupFrag.onPageHide for the selected tab; it logs the same way as this fragment's
     * own onPageHide.
     */
    public void logPageView() {
        logRecommendPage();
    }

    /**
     * Sends the action log for this component, then the leave-page log that pairs with
     * logEnterPage in onPageShow.
     */
    public final void logRecommendPage() {
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H251";
        logInfo.curPageNo = "H251";
        logInfo.compCode = "combRecd";
        logInfo.clickElementStr = "comb";
        sendActionLog(logInfo);
        AppUtils.logLeavePage("H251");
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        refreshStatusBar();
        refreshTitleBar();
        WYResearchActivity.instance.setBottomBarVisible(true);
        AppUtils.logEnterPage("H251");
    }
}
