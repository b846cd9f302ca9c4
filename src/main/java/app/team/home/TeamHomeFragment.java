/*
 * Shows a team's home page: a header with the team's name, read count, description and images, a
 * horizontal row of the team's analysts with the selected analyst's combination, comment and
 * follow controls, and five tabbed list fragments below. initAfterCreate binds the views and wires
 * the collapsing app bar, tab bar, analyst list and bottom-of-scroll paging, then requests the
 * team detail after a 500 ms delay. parseTeamDetail stores teamDetail and drives bindTeamDetail
 * and showAnalystSection, which calls bindAnalyst for the selected analyst. The selection is
 * shared through analystIndex, currentAnalyst and analysts, and follow results update that list
 * once the server answers. Sharing builds a poster by capturing the app bar and scroll view next
 * to a QR code of the download link.
 */
package app.team.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.base.widget.RippleButton;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPFifteen;
import com.fenveto.common.entity.TeamDetailInfo;
import com.fenveto.common.entity.TeamHomeAnalystEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.view.TeamIntroduceDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.parser.QrCodeUtil;
import app.login.ShareBaseActivity;
import app.competition.adapter.TeamAnalystAdapter;
import app.team.lists.ServiceListFragment;
import app.team.lists.TeamActivityFrag;
import app.team.lists.TeamArticleFrag;
import app.team.lists.TeamCombFrag;
import app.team.lists.TeamReportFrag;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs as a page inside WYResearchActivity: its tab fragments live in the child fragment manager,
 * and back presses or the back icon return to the main tab through resetMainTab.
 */
public class TeamHomeFragment extends ShareBaseActivity implements View.OnClickListener {
    public LinearLayout posterLayout;
    public ImageView posterImage;

    /**
     * Team whose detail and tab lists are loaded; it may be read from saved state in
     * restorePendingLogs and is copied into the tab fragments once, in setupTabFragments.
     */
    public long teamId;

    public MagicIndicator magicIndicator;

    public VTitleBar titleBar;

    public LoadingLayout loadingLayout;

    public SmartRefreshLayout refreshLayout;

    /**
     * Index order must match the order in which setupTabFragments adds fragments to tabFragments,
     * since the same index picks the title, the fragment and the paging branch.
     */
    public String[] tabTitles = {"组合", "路演", "研报", "服务", "文章"};

    public RecyclerView analystList;

    public TeamAnalystAdapter analystAdapter;

    /**
     * Analyst shown in the detail area; bindAnalyst, the follow handlers and the combination click
     * all read it, so it is set before every bindAnalyst call.
     */
    public TeamHomeAnalystEntity currentAnalyst;

    public TextView excessReturnText, combNameText;

    public Toolbar toolbar;

    public NestedScrollView scrollView;

    public TextView commentText, analystTitleText, readVolumeText, teamNameText, descText;

    public CircleImageView headerImage, collapsedHeaderImage;

    public ImageView backButton, shareIcon3, backgroundImage;

    public ShapeButton consultButtonTop, consultButton;

    public AppBarLayout appBarLayout;

    public LinearLayout analystContainer, combLayout;

    public RippleButton followButton;
    public ShapeButton homePageButton;

    public TeamDetailInfo teamDetail;

    /**
     * Filled by parseDownloadUrl; while it is null, generatePoster encodes a fixed fallback
     * address in the QR code.
     */
    public String downloadUrl;

    /**
     * Replaced by the team detail's user list in showAnalystSection; item clicks index into it by
     * adapter position, and onFollowResponse flips follow flags inside it.
     */
    public List<TeamHomeAnalystEntity> analysts = new ArrayList<>();

    /**
     * Tab fragments by tab index; switchTab adds each one to the container on first selection and
     * afterwards only shows or hides it.
     */
    public List<Fragment> tabFragments = new ArrayList<>();

    /**
     * Keeps the MagicIndicator's selected title in step with tab changes made in code, because
     * tabs here are fragments switched by hand rather than pages of a ViewPager.
     */
    public FragmentContainerHelper pagerHelper = new FragmentContainerHelper();

    /**
     * Pixels the app bar travels before the header reaches the status bar; measured in
     * bindTeamDetail and 0 until then.
     */
    public int appBarScrollRange = 0;

    /**
     * Tab last passed to switchTab; the scroll listener uses it to decide which list fetches its
     * next page.
     */
    public int currentTab = 0;

    /**
     * Kept in fields as well as in tabFragments so the scroll listener can call loadNextPage on
     * the concrete types.
     */
    public TeamCombFrag combinationFragment;
    public TeamActivityFrag roadshowFragment;

    public TeamReportFrag reportFragment;

    /**
     * Sits at tab index 3, whose title is 服务.
     */
    public ServiceListFragment articleFragment;

    /**
     * Sits at tab index 4, whose title is 文章.
     */
    public TeamArticleFrag serviceFragment;

    @Override
    public void initViews() {
        super.initViews();
        // Sets the content layout before initAfterCreate looks up views in it.
        inflateContent(R.layout.activity_team_home_new);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // Guards against registering twice; EventBus throws if the same subscriber is registered
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        magicIndicator = (MagicIndicator) findViewInContent(R.id.magic_indicator9);
        appBarLayout = (AppBarLayout) findViewInContent(R.id.app_bar_layout);
        backButton = (ImageView) findViewInContent(R.id.iv_back);
        shareIcon3 = (ImageView) findViewInContent(R.id.iv_shape3_share);
        toolbar = (Toolbar) findViewInContent(R.id.toolbar_new);
        RelativeLayout contentLayout = (RelativeLayout) findViewInContent(R.id.rl_content_new);
        posterLayout = (LinearLayout) findViewInContent(R.id.line_poster_content_descr);
        posterImage = (ImageView) findViewInContent(R.id.iv_poster);
        loadingLayout = (LoadingLayout) findViewInContent(com.fenveto.R.id.loading);
        refreshLayout = (SmartRefreshLayout) findViewInContent(R.id.smart_refresh_layout_team_home);
        scrollView = (NestedScrollView) findViewInContent(R.id.scroll_view);
        consultButtonTop = (ShapeButton) findViewInContent(R.id.shape_btn_team_home_consulting);
        consultButton = (ShapeButton) findViewInContent(R.id.shape_btn_team_home_consulting_top);
        analystTitleText = (TextView) findViewInContent(R.id.tv_team_home_analyst_num);
        followButton = (RippleButton) findViewInContent(R.id.follow_button);
        homePageButton = (ShapeButton) findViewInContent(R.id.shape_btn_home_page);
        commentText = (TextView) findViewInContent(R.id.tv_team_home_analyst_comment);
        teamNameText = (TextView) findViewInContent(R.id.tv_team_home_name);
        readVolumeText = (TextView) findViewInContent(R.id.tv_team_home_read_volume);
        analystContainer = (LinearLayout) findViewInContent(R.id.line_team_home_analyst_container);
        backgroundImage = (ImageView) findViewInContent(R.id.iv_team_home_background);
        combNameText = (TextView) findViewInContent(R.id.tv_team_home_comb_name);
        descText = (TextView) findViewInContent(R.id.tv_team_home_desc);
        excessReturnText = (TextView) findViewInContent(R.id.tv_excess_return_number);
        combLayout = (LinearLayout) findViewInContent(R.id.main_comb_layout);
        headerImage = (CircleImageView) findViewInContent(R.id.iv_team_home_header);
        collapsedHeaderImage = (CircleImageView) findViewInContent(R.id.iv_team_home_header_collapsed);
        analystList = (RecyclerView) findViewInContent(R.id.rv_team_home_analysts);


        backButton.setOnClickListener(this);
        consultButtonTop.setOnClickListener(this);
        consultButton.setOnClickListener(this);
        shareIcon3.setOnClickListener(this);

        // The error view's retry repeats the detail request; parseTeamDetail shows that view on a
        // failed or unreadable response.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTeamDetail();
            }
        });

        // Puts the follow button in its done state until bindAnalyst sets the real state for the
        // selected analyst.
        followButton.showDone();
        loadingLayout.showLoading();

        // The tab fragments must exist before the navigator and switchTab use tabFragments, and
        // the analyst adapter must exist before showAnalystSection fills it.
        setupAppBarListener();
        setupTabFragments();
        setupTabNavigator();
        setupAnalystList();
        setupScrollListener();

        // The team detail is requested half a second after setup rather than immediately; the
        // response then fills the header and analyst area.
        new Handler().postDelayed(() -> onDelayedInit(), 500);

        // The download link is fetched once per instance; a kept value skips the request.
        if (downloadUrl == null) {
            requestDownloadUrl();
        }

        // Marks the tab title as selected without a scroll animation so the indicator matches the
        // fragment shown next.
        pagerHelper.handlePageSelected(currentTab, false);

        // With currentTab at 0 on a fresh page this adds the combination list as the first visible
        // tab.
        switchTab(currentTab);
    }

    /**
     * 切换tab页
     *
     * @param position 索引值
     */
    public final void switchTab(int position) {
        // Stored first because the scroll listener reads currentTab to page the visible list.
        currentTab = position;

        // Hides every other tab that is already added, then shows or adds the chosen one in the
        // same transaction, so at most one tab is visible and none is added twice.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int fragSize = tabFragments.size();
        for (int i = 0; i < fragSize; i++) {
            if (i != position) {
                Fragment fragment = tabFragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }

        Fragment fragment = tabFragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_trans_fragment, fragment);
        }
        // commit schedules the transaction asynchronously; the fragment change shows up on a later
        // main-thread pass.
        transaction.commit();

        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H200";
        actionLogInfo.curPageNo = "H200";
        actionLogInfo.actionCode = 2;
        actionLogInfo.cellType = 3;
        // Resource id is the team id joined to 5, for example team 42 logs "42_5".
        actionLogInfo.resourceId = teamId + "_" + 5;
        actionLogInfo.compCode = "TEAM_COMB_HOME_TAB_COMP";
        actionLogInfo.clickElementStr = "self";
        AppUtils2.logAction(hostActivity, actionLogInfo);
    }

    /**
     * 设置tab
     */
    public final void setupTabNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 5 with the current titles; the null check yields an empty tab bar.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 1 sizes the underline to the title width in the indicator library's line
                // modes.
                indicator.setMode(1);
                indicator.setRoundRadius(8.0F);
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#E94222"));
                titleView.setText(tabTitles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the indicator first, then swaps the visible fragment and logs the
                        // tab click.
                        pagerHelper.handlePageSelected(index);
                        switchTab(index);
                    }
                });
                return titleView;
            }
        });
        // Adjust mode spreads the five titles evenly across the bar instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        pagerHelper.attachMagicIndicator(magicIndicator);
    }

    /**
     * 设置列表滚动到底部加载下一页监听
     */
    public final void setupScrollListener() {
        // Built-in load-more and nested scrolling of the refresh layout are switched off; paging
        // is driven by the NestedScrollView's scroll position below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setEnableOverScrollBounce(false);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the scroll view is exactly at its bottom: child height minus
                // viewport height, for example 3000 - 1800 = 1200 pixels of scroll.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Cases 0 to 4 follow the tab indices in tabFragments; any other value does
                    // nothing.
                    switch (currentTab) {
                        case 0:
                            if (combinationFragment != null) {
                                combinationFragment.loadNextPage();
                            }
                            break;

                        case 1:
                            if (roadshowFragment != null) {
                                roadshowFragment.loadNextPage();
                            }
                            break;

                        case 2:
                            if (reportFragment != null) {
                                reportFragment.loadNextPage();
                            }
                            break;

                        case 3:
                            if (articleFragment != null) {
                                articleFragment.loadNextPage();
                            }
                            break;

                        case 4:
                            if (serviceFragment != null) {
                                serviceFragment.loadNextPage();
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 配置tab页fragment
     */
    public final void setupTabFragments() {
        // Each tab fragment is created once per page; switchTab reuses these instances.
        combinationFragment = new TeamCombFrag();
        roadshowFragment = new TeamActivityFrag();
        reportFragment = new TeamReportFrag();
        articleFragment = new ServiceListFragment();
        serviceFragment = new TeamArticleFrag();

        // teamId is copied here only, so it must hold the team's id before initAfterCreate runs.
        combinationFragment.setTeamId(teamId);
        roadshowFragment.setTeamId(teamId);
        reportFragment.setTeamId(teamId);
        serviceFragment.setTeamId(teamId);
        articleFragment.setTeamId(teamId);

        // Order here defines the tab index used by tabTitles, switchTab and the scroll listener.
        tabFragments.add(combinationFragment);
        tabFragments.add(roadshowFragment);
        tabFragments.add(reportFragment);
        tabFragments.add(articleFragment);
        tabFragments.add(serviceFragment);
    }

    /**
     * 监听appBarLayout移动引起的变化
     */
    public final void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Fraction of the collapse: offset -264 over a range of 528 gives 0.5. Before the
            // range is measured it is 0, so an offset of 0 gives NaN (taking the expanded branch)
            // and any other offset gives infinity (taken as fully collapsed).
            float percentage = Math.abs((float) verticalOffset / appBarScrollRange);
            // Any collapse shows the small header and a white toolbar faded in by the fraction;
            // the top consult button appears only when the bar is fully collapsed.
            if (percentage > 0) {
                if (percentage >= 1) {
                    consultButtonTop.setVisibility(View.VISIBLE);
                } else {
                    consultButtonTop.setVisibility(View.INVISIBLE);
                }
                collapsedHeaderImage.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setAlpha(percentage);
            } else {
                collapsedHeaderImage.setVisibility(View.INVISIBLE);
                consultButtonTop.setVisibility(View.INVISIBLE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.sahre_tab_bg));
                toolbar.setAlpha(1);
            }
        });
    }

    /**
     * 设置分析师列表
     */
    public final void setupAnalystList() {
        // Horizontal list of the team's analysts; showAnalystSection supplies its data after the
        // detail loads.
        analystList.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        analystAdapter = new TeamAnalystAdapter(R.layout.team_analyst_list_item, new ArrayList<>());
        analystAdapter.openLoadAnimation(1);
        analystList.setAdapter(analystAdapter);
        analystList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click marks the item selected, records it in analystIndex so it survives a
                // detail refresh, makes it currentAnalyst and rebinds the detail area.
                analystAdapter.setSelectedPosition(position);
                analystIndex = position;
                TeamHomeAnalystEntity analyst = analysts.get(position);
                currentAnalyst = analyst;
                bindAnalyst(analyst, position);

                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = "H200";
                actionLogInfo.curPageNo = "H200";
                actionLogInfo.actionCode = 2;
                actionLogInfo.cellType = 3;
                // Resource id is the analyst's user id plus "_4", for example user 7 logs "7_4".
                actionLogInfo.resourceId = analyst.getUserId() + "_4";
                actionLogInfo.compCode = "TEAM_COMB_HOME";
                AppUtils2.logAction(hostActivity, actionLogInfo);
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Independent if checks rather than else-if; each registered view matches at most one of
        // them.
        if (view == backButton) {
            resetMainTab();
        }
        if (view == consultButton) {
            openConsulting();
        }
        if (view == consultButtonTop) {
            openConsulting();
        }
        if (view == shareIcon3) {
            generatePoster(view);
        }
        // combLayout is given this listener in bindAnalyst only when the analyst has a
        // combination, so currentAnalyst's combId is non-zero here.
        if (view == combLayout) {
            Bundle args = new Bundle();
            args.putLong(GroupDetailNewFrag.COMB_ID_KEY, currentAnalyst.getCombId());
            // The combination id is passed as saved args on the current fragment before the group
            // detail page replaces it.
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.animType);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 打开团队介绍
     *
     * @param name    标题
     * @param content 内容
     */
    public final void showTeamIntroDialog(String name, String content) {
        TeamIntroduceDialog teamIntroduceDialog = new TeamIntroduceDialog(hostActivity);
        teamIntroduceDialog.setTitleText(name);
        teamIntroduceDialog.setMessageText(content);
        teamIntroduceDialog.show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder stockHolder) {
        // A sticky attend-success event reloads the team detail so the header and analysts reflect
        // the change.
        if (EventKeys.peopleAttendSuccessEvent.equals(stockHolder.getCode())) {
            requestTeamDetail();
        } else if (EventKeys.onSuccessGetPermissionPfifteenEvent.equals(stockHolder.getCode())) {
            // The permission check runs only while this page is the activity's current fragment,
            // so the dialog is not shown over other pages.
            if (WYResearchActivity.instance.currentFragment instanceof TeamHomeFragment) {
                PagePermissionPFifteen permissionPF = AppUtils2.pagePermissionPFifteen;
                if (permissionPF != null) {
                    // An auth flag of 0 means a dialog is shown; enterprise accounts get the audit
                    // dialog, others the deal dialog, and either listener returns to the main tab.
                    if (permissionPF.getAuthFlag() == 0) {
                        if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                            if (WYResearchActivity.instance.currentFragment != null) {
                                WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        resetMainTab();
                                    }
                                });
                            }
                        } else {
                            if (WYResearchActivity.instance != null) {
                                WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        resetMainTab();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Pairs with the registration in initAfterCreate so the bus no longer delivers events to a
        // destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The page-display log is sent and the leave recorded for page code H200, the code used by
        // every action log here.
        sendPageDisplayLog("H200");
        AppUtils2.logPageLeave("H200");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The host activity's own title bar is hidden because this page draws its own toolbar.
        bindResearchToolbar();
        AppUtils2.logPageEnter("H200");
        setStatusBarWhite();

        // Same permission check as the permission event in onEvent; with no permission object yet,
        // the activity is asked to load it instead.
        PagePermissionPFifteen permissionPF = AppUtils2.pagePermissionPFifteen;
        if (permissionPF != null) {
            if (permissionPF.getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    if (WYResearchActivity.instance.currentFragment != null) {
                        WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetMainTab();
                            }
                        });
                    }
                } else {
                    WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetMainTab();
                        }
                    });
                }
            }
        } else {
            if (WYResearchActivity.instance != null) {
                WYResearchActivity.instance.loadPermissionP15();
            }
        }
    }

    @Override
    public void restorePendingLogs(Bundle state) {
        super.restorePendingLogs(state);
        // Restores teamId from the "key_team_id" entry when a state bundle is given; a null bundle
        // leaves it unchanged.
        if (state != null) {
            teamId = state.getLong("key_team_id");
        }
    }

    @Override
    public void onShareDismissed() {
        super.onShareDismissed();
        // Undoes the poster mode set by generatePoster once the share dialog closes.
        restoreToolbarView();
    }

    /**
     * Index of the selected analyst in analysts; kept across detail refreshes and reset to 0 in
     * showAnalystSection when it falls out of range.
     */
    public int analystIndex = 0;

    /**
     * 打开客服
     */
    public final void openConsulting() {
        // Reads the consulting address from teamDetail, which is set only after the detail
        // response has been parsed.
        String url = teamDetail.getConsultingUrl();
        AppRouter.openUrl(hostActivity, url, "团队客服");
    }

    /**
     * 重置分享之前View的状态
     */
    public final void restoreToolbarView() {
        // Null checks allow the call before the views are bound.
        if (posterLayout != null) {
            posterLayout.setVisibility(View.GONE);
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成海报按钮点击
     *
     * @param v 点击的视图
     */
    public final void generatePoster(View v) {
        // Poster mode: the poster strip with the QR code is shown and the toolbar hidden so both
        // appear correctly in the captured image.
        posterLayout.setVisibility(View.VISIBLE);
        String text = downloadUrl;
        if (text == null) {
            text = "https://app.example/h5/download";
        }

        // 显示进度提示
        showProgressWithMessage("正在生成图片");
        // INVISIBLE keeps the toolbar's space in the layout while it is left out of the capture.
        toolbar.setVisibility(View.INVISIBLE);

        // The QR bitmap is created at size 1000 from the download link or the fallback address.
        Bitmap QrBitmap = QrCodeUtil.createQrCode(text, 1000);
        posterImage.setImageBitmap(QrBitmap);

        // Waits one second so the poster strip and QR image are laid out and drawn before the
        // views are captured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The visible part of the app bar and the full scroll content are captured, joined
                // into one bitmap and saved; that bitmap and its saved path are passed to the
                // share dialog.
                Bitmap backgroundBitmap = ImageUtils.captureViewVisibleArea(hostActivity, appBarLayout);
                Bitmap scrollBitmap = ImageUtils.captureScrollViewWhite(scrollView);
                Bitmap joinedBitmap = ImageUtils.combineBitmaps(backgroundBitmap, scrollBitmap, true);
                String imagePath = ImageUtils.saveBitmapToGallery(joinedBitmap);
                dismissProgress();
                showShareDialog(v, 84, 0, "《》详情", "", null, 0, null, joinedBitmap, imagePath, 0, null);
            }
        }, 1000);
    }

    /**
     * 查询下载APP的链接地址
     */
    public final void requestDownloadUrl() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        // Request body carries the session token and the current user's id, serialized under the
        // shared JSON parameter key.
        jsonObject.addProperty("uid", AppUtils2.userInfo.getUserID());

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.jsonParamKey, JsonUtils.toJson(jsonObject));

        requestData(AppUtils2.defaultBaseUrl + "/mobile/getDownloadAppUrl", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                // Success only stores the link; network errors are logged through showErrorToast.
                parseDownloadUrl(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorToast(error);
            }
        });
    }

    public final void parseDownloadUrl(ConfirmRequest response) {
        try {
            // Any parse or shape problem is caught below and logged, leaving downloadUrl
            // unchanged.
            JsonObject jsonObject = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                JsonObject datasObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                // The link is stored only when the data object has a non-null downloadUrl field.
                if (datasObject != null && datasObject.has("downloadUrl") && !datasObject.get("downloadUrl").isJsonNull()) {
                    downloadUrl = datasObject.get("downloadUrl").getAsString();
                }
            } else {
                // A non-OK response is logged and downloadUrl stays null, so posters keep using
                // the fallback address.
                AppLog.logErrorMessage(hostResources.getString(R.string.team_home_info), true);
            }

        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.team_home_info) + e.getMessage(), e, true);
        }
    }

    /**
     * Target of the delayed post in initAfterCreate.
     */
    private void onDelayedInit() {
        requestTeamDetail();
    }

    /**
     * 请求团队详情
     */
    public final void requestTeamDetail() {
        // Team id and token are sent as one JSON string under the shared parameter key.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("id", teamId);
        jsonParams.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.jsonParamKey, JsonUtils.toJson(jsonParams));

        // Only a success listener is given; the empty string is passed as the request label.
        requestWithLabel("/team/getTeamDetail.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onTeamDetailResponse(confirmRequest);
            }
        }, "");
    }

    private void onTeamDetailResponse(ConfirmRequest confirmRequest) {
        parseTeamDetail(confirmRequest);
    }

    /**
     * 解析团队详情
     *
     * @param response 请求响应
     */
    public final void parseTeamDetail(ConfirmRequest response) {
        try {
            // Any exception while parsing or binding is caught below and switches to the error
            // view with its retry.
            JsonObject jsonObject = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                JsonObject dataObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                // The data object is serialized back to text and parsed again into TeamDetailInfo.
                String dataJson = JsonUtils.toJsonString(dataObject);

                teamDetail = JsonUtils.fromJsonString(dataJson, TeamDetailInfo.class);

                // Content is shown before binding so the views are visible when the layout
                // listeners used for text truncation and header measuring fire.
                loadingLayout.showContent();

                bindTeamDetail();
                showAnalystSection();
            } else {
                // A non-OK response shows the error view; its retry listener repeats
                // requestTeamDetail.
                loadingLayout.showError();
            }
        } catch (Exception e) {
            loadingLayout.showError();
        }
    }

    /**
     * 显示分析师信息
     */
    public final void showAnalystSection() {
        if (teamDetail != null) {
            // A null user list throws on size() below, which parseTeamDetail catches and turns
            // into the error view.
            analysts = teamDetail.getUserList();
            analystAdapter.setNewData(analysts);
            if (analysts.size() != 0) {
                analystTitleText.setText("相关研究员(" + analysts.size() + ")");
                analystContainer.setVisibility(View.VISIBLE);
                analystTitleText.setVisibility(View.VISIBLE);
                // Keeps the selection when possible; for example, index 3 with only 2 analysts
                // after a refresh falls back to 0 and the first item is marked selected.
                if (analystIndex >= analysts.size()) {
                    analystIndex = 0;
                    analystAdapter.setSelectedPosition(0);
                }
                // currentAnalyst is set before bindAnalyst because bindAnalyst reads it for the
                // placeholder text and the follow state.
                currentAnalyst = analysts.get(analystIndex);
                bindAnalyst(analysts.get(analystIndex), analystIndex);
            } else {
                analystTitleText.setVisibility(View.GONE);
                analystContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定研究员
     */
    public final void bindAnalyst(TeamHomeAnalystEntity analyst, final int position) {
        // A combination id of 0 means the analyst has no combination, so the combination row is
        // hidden and has no working click.
        if (analyst.getCombId() != 0) {
            // Color follows the sign of the excess return: red above zero, green below, black at
            // exactly zero.
            if (analyst.getExcessReturn() > 0) {
                excessReturnText.setTextColor(hostActivity.getResources().getColor(R.color.red));
            } else if (analyst.getExcessReturn() < 0) {
                excessReturnText.setTextColor(hostActivity.getResources().getColor(R.color.green));
            } else {
                excessReturnText.setTextColor(hostActivity.getResources().getColor(R.color.font_color_black));
            }
            excessReturnText.setText(NumberFormatter.formatSignedPercentSmallSign(analyst.getExcessReturn()));
            combNameText.setText(analyst.getCombName());
            combLayout.setVisibility(View.VISIBLE);
            combLayout.setOnClickListener(this);
        } else {
            combLayout.setVisibility(View.GONE);
        }
        // Captured as final so the layout listener and click lambda below use this analyst's
        // comment even if another analyst is bound later.
        final String comment = analyst.getComment();
        // Clears any click left by a previously bound analyst; the listener below sets a new one
        // only when the comment needs truncating.
        commentText.setOnClickListener(null);
        if (TextUtils.isEmpty(comment)) {
            // An empty comment gets a prompt if the analyst is the signed-in user, or a
            // placeholder otherwise.
            if (AppUtils2.userInfo.getUserID() == currentAnalyst.getUserId()) {
                commentText.setText("简单的介绍下团队的领域方向吧~");
            } else {
                commentText.setText("分析师忙于业务中，自我简介晚点补充~");
            }
        } else {
            commentText.setText(comment);
            // Line count and width are only known after layout, so truncation runs in a one-shot
            // global layout listener.
            commentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final ViewTreeObserver obs = commentText.getViewTreeObserver();
                    // Removed first so the truncated text set below does not trigger this work
                    // again on the next layout pass.
                    obs.removeOnGlobalLayoutListener(this);

                    int totalLine = 2;

                    // Comments of up to two lines are shown as is; longer ones become clickable
                    // and are cut to two lines.
                    if (commentText.getLineCount() > totalLine) {
                        // Clicking a truncated comment opens the full text in the introduction
                        // dialog.
                        commentText.setOnClickListener(view -> {
                            onCommentClick(analyst, comment, view);
                        });
                        int paddingLeft = commentText.getPaddingLeft();
                        int paddingRight = commentText.getPaddingRight();
                        TextPaint textPaint = commentText.getPaint();
                        int maxWidth = commentText.getWidth();
                        String omText = "....更多";
                        float omWidth = textPaint.measureText(omText);

                        // Space for two full lines minus the suffix: with width 1000 and padding
                        // 20 on each side, 960 * 2 = 1920, less a suffix measuring 120 leaves 1800
                        // pixels.
                        float realWidth = (maxWidth - paddingLeft - paddingRight) * 2 - omWidth;

                        // ellipsize returns the text cut to fit the width with an ellipsis at the
                        // end, or the whole text if it already fits.
                        CharSequence subStr = TextUtils.ellipsize(comment, textPaint, realWidth, TextUtils.TruncateAt.END);

                        // Only a shortened result gets the suffix; otherwise the full comment is
                        // set again.
                        if (subStr.length() < comment.length()) {
                            // Appends "更多" after the ellipsis, and the span below colors those two
                            // final characters as a link.
                            String finalContent = subStr + "更多";
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(finalContent);
                            stringBuilder.setSpan(new ForegroundColorSpan(hostResources.getColor(R.color.link_blue)), finalContent.length() - 2, finalContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            commentText.setText(stringBuilder);
                        } else {
                            commentText.setText(comment);
                        }
                    }
                }
            });
        }

        // On the signed-in user's own analyst entry the follow button is hidden and the page
        // button reads as their own page.
        if (AppUtils2.userInfo.getUserID() == analyst.getUserId()) {
            homePageButton.setContent("我的主页");
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            homePageButton.setContent("查看主页");
            // isFollow of 1 puts the button in its reset state, any other value in its done state;
            // onFollowResponse switches the state the same way after a change.
            if (currentAnalyst.getIsFollow() == 1) {
                followButton.reset();
            } else {
                followButton.showDone();
            }
        }
        // Opens the analyst's user page, passing the click log in the bundle so the target page
        // can report where it was opened from.
        homePageButton.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
            actionLogInfo.prevPageNo = "H200";
            actionLogInfo.cellType = 3;
            actionLogInfo.actionCode = 1;
            actionLogInfo.curPageNo = "H22";
            actionLogInfo.compCode = "TEAM_COMB_HOME";
            actionLogInfo.clickElementStr = "self";
            actionLogInfo.resourceId = analyst.getUserId() + "_4";
            bundle.putSerializable("key_have_action_log_info", actionLogInfo);
            AppUtils2.openUserPage(analyst.getUserId(), 4, bundle);
        });
        // The done and idle states each call their own handler, and both handlers send the same
        // state-change request.
        followButton.setDoneClickListener(view -> {
            onAnalystFollowClick(analyst, position, view);
        });
        followButton.setIdleClickListener(view -> {
            onAnalystUnfollowClick(analyst, position, view);
        });
    }

    /**
     * 分析师点击关注
     *
     * @param analyst  分析师
     * @param position 索引值
     * @param view     view
     */
    private void onAnalystFollowClick(TeamHomeAnalystEntity analyst, final int position, View view) {
        // isFollowing blocks a second follow request while one is pending. It is cleared when
        // the response or a network error arrives.
        if (!isFollowing) {
            requestFollowChange(analyst.getUserId(), 4, 3, this.currentAnalyst.getIsFollow(), position);
        }
    }

    /**
     * 分析师点击取消关注
     *
     * @param analyst  分析师
     * @param position 索引值
     * @param view     view
     */
    private void onAnalystUnfollowClick(TeamHomeAnalystEntity analyst, final int position, View view) {
        // Same request and guard as onAnalystFollowClick; the current follow flag goes along as
        // curState so onFollowResponse knows which way it changed.
        if (!isFollowing) {
            requestFollowChange(analyst.getUserId(), 4, 3, this.currentAnalyst.getIsFollow(), position);
        }
    }

    /**
     * 评论点击
     *
     * @param analyst 分析师
     * @param comment 评论
     * @param view    view
     */
    private void onCommentClick(TeamHomeAnalystEntity analyst, String comment, View view) {
        // The dialog title puts the analyst's name between 研究员 and 简介.
        showTeamIntroDialog("研究员" + analyst.getUserName() + "简介", comment);
    }

    /**
     * Shared by both follow handlers, so a pending request blocks a second follow or unfollow
     * click alike.
     */
    public boolean isFollowing = false;

    /**
     * 请求关注状态变化
     *
     * @param teamId   数据id
     * @param dataType 数据类型
     * @param state    状态
     * @param curState 当前关注状态
     * @param position 索引值
     */
    public final void requestFollowChange(long teamId, int dataType, int state, int curState, final int position) {
        // The button animates and the guard flag is set before the request leaves.
        followButton.startIconAnimation();
        isFollowing = true;
        JsonObject jsonObject = new JsonObject();
        // Here teamId is the parameter, which shadows the field; the follow handlers pass the
        // analyst's user id.
        jsonObject.addProperty("dataId", teamId);
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("dataType", dataType);
        jsonObject.addProperty("dataState", state);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.jsonParamKey, JsonUtils.toJson(jsonObject));
        // The action code goes in the form parameters and state is also passed as a URL parameter.
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, Integer> urlParams = new HashMap<>();
        urlParams.put("state", state);
        requestData("/user/saveUserRecordState.do", params, urlParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onFollowResponse(curState, position, teamId, confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onFollowError(error);
            }
        });
    }

    /**
     * 关注点击
     *
     * @param curState 当前关注状态
     * @param position 索引值
     * @param teamId   数据id
     * @param response 请求响应
     */
    private void onFollowResponse(int curState, int position, long teamId, ConfirmRequest response) {
        // Cleared before parsing so a non-OK response also allows the next click.
        isFollowing = false;
        JsonObject jsonObject = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseOk(jsonObject)) {
            // The new button state follows the follow flag sent with the request: curState 0 gives
            // reset, any other value done.
            if (curState == 0) {
                followButton.reset();
            } else {
                followButton.showDone();
            }
            // Every entry with the current analyst's user id gets the flipped flag: 1 becomes 0
            // and any other value becomes 1.
            for (int i = 0; i < analysts.size(); i++) {
                if (analysts.get(i).getUserId() == currentAnalyst.getUserId()) {
                    TeamHomeAnalystEntity analyst = analysts.get(i);
                    analyst.setIsFollow(curState == 1 ? 0 : 1);
                    analysts.set(i, analyst);
                }
            }
            // Only the clicked row is redrawn; position is the index captured when bindAnalyst
            // ran.
            analystAdapter.notifyItemChanged(position);

            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
            actionLogInfo.prevPageNo = "H200";
            actionLogInfo.curPageNo = "H200";
            actionLogInfo.actionCode = 2;
            actionLogInfo.cellType = 3;
            // The resource id here is the id passed to requestFollowChange, the analyst's user id.
            actionLogInfo.resourceId = teamId + "";
            actionLogInfo.clickElementStr = "subscribeCell";
            actionLogInfo.compCode = "TEAM_COMB_HOME";
            AppUtils2.logAction(hostActivity, actionLogInfo);
        }
    }

    private void onFollowError(VolleyError error) {
        // Only the guard is cleared; the button is left in whatever state the request started
        // with.
        isFollowing = false;
    }

    /**
     * 显示错误
     *
     * @param error 错误
     */
    public final void showErrorToast(VolleyError error) {
        // Network failures are logged with the team-home string and the flag passed as true.
        AppLog.logNetworkError(error, hostResources.getString(R.string.team_home_info), true);
    }

    /**
     * 显示团队基本信息
     */
    public final void bindTeamDetail() {
        // Does nothing until teamDetail has been parsed.
        if (teamDetail != null) {
            teamNameText.setText(teamDetail.getName());
            // The read count is shown followed by 人浏览.
            readVolumeText.setText(teamDetail.getReadVolume() + "人浏览");
            // An empty description gets a prompt for the signed-in user's own team, or a
            // placeholder otherwise.
            if (TextUtils.isEmpty(teamDetail.getTeamDesc())) {
                if (teamDetail.getIsSelfTeam() == 1) {
                    descText.setText("简单的介绍下自己的业务和经历吧~");
                } else {
                    descText.setText("团队忙于业务中，介绍可能会迟到，但不会缺席~");
                }
            } else {
                String desc = teamDetail.getTeamDesc();
                descText.setText(desc);
                // Same two-line truncation as the analyst comment, run once after layout; long
                // descriptions open the full text on click.
                descText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final ViewTreeObserver obs = descText.getViewTreeObserver();
                        obs.removeOnGlobalLayoutListener(this);

                        int totalLine = 2;

                        if (descText.getLineCount() > totalLine) {
                            descText.setOnClickListener(view -> {
                                onDescClick(desc, view);
                            });
                            int paddingLeft = descText.getPaddingLeft();
                            int paddingRight = descText.getPaddingRight();
                            TextPaint textPaint = descText.getPaint();
                            int maxWidth = descText.getWidth();
                            // The suffix measured here has three dots, one fewer than the one used
                            // for analyst comments.
                            String omText = "...更多";
                            float omWidth = textPaint.measureText(omText);

                            // Two lines of usable text width minus the measured suffix width.
                            float realWidth = (maxWidth - paddingLeft - paddingRight) * 2 - omWidth;

                            CharSequence subStr = TextUtils.ellipsize(desc, textPaint, realWidth, TextUtils.TruncateAt.END);

                            if (subStr.length() < desc.length()) {
                                String finalContent = subStr + "更多";
                                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(finalContent);
                                stringBuilder.setSpan(new ForegroundColorSpan(hostResources.getColor(R.color.link_blue)), finalContent.length() - 2, finalContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                descText.setText(stringBuilder);
                            } else {
                                descText.setText(desc);
                            }
                        }
                    }
                });
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
            // Background height keeps a 1.77 ratio to screen width, for example 1080 / 1.77 = 610
            // pixels after truncation.
            lp.height = (int) (DensityUtils.getScreenWidth(hostActivity) / 1.77);
            backgroundImage.setLayoutParams(lp);

            // Both header images show the team's header URL; only the background loads without a
            // placeholder.
            ImageLoader.loadErrorImage(hostActivity, teamDetail.getHeaderUrl(), collapsedHeaderImage);
            ImageLoader.loadErrorImage(hostActivity, teamDetail.getHeaderUrl(), headerImage);
            ImageLoader.loadWithoutPlaceholder(hostActivity, teamDetail.getBackgroundUrl(), backgroundImage);
            // The header's screen position is known only after layout, so the scroll range is
            // measured in a one-shot listener.
            headerImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] location = new int[2];
                    headerImage.getLocationOnScreen(location);

                    // Range is the header's top on screen minus the status bar height, for example
                    // 600 - 72 = 528; the app bar listener divides by it.
                    appBarScrollRange = location[1] - DensityUtils.getStatusBarHeight(hostActivity);
                    headerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * 简介点击
     *
     * @param desc 简介
     * @param view view
     */
    private void onDescClick(String desc, View view) {
        // Shows the full description under the title 团队介绍.
        showTeamIntroDialog("团队介绍", desc);
    }

    /**
     * 隐藏主界面标题栏
     */
    public final void bindResearchToolbar() {
        // Hides the host activity's title bar when one is available, keeping a reference to it in
        // titleBar.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public String getEntryClassName() {
        // Returns the simple class name TeamHomeFragment.
        return TeamHomeFragment.class.getSimpleName();
    }
}
