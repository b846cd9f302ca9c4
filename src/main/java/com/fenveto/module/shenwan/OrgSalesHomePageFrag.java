/*
 * Shows one organization's sales home page, with a header, a tab strip and the child page for the
 * selected tab. initAfterCreate wires the listeners and the industry selectors, then requests the
 * organization index for companyCode. The response fills the header and the follow button, maps
 * the returned tab codes to child fragments, builds the tab strip and shows the current tab. The
 * tabs, tabFragments and currentTabIndex fields are shared by showTab, the scroll handler and the
 * tab strip, so they must stay in step. Scrolling to the bottom asks the visible list to load its
 * next page, and scrolling past a threshold shows that tab's sticky industry selector. Leaving
 * through the back key or the back button passes the company code and the follow flag back before
 * the page closes.
 */
package com.fenveto.module.shenwan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.OrgSalesInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.SWTabInfo;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.ChildWebViewFrag;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.module.shenwan.frag.AnalystFrag;
import com.fenveto.module.shenwan.frag.QuickVideoFrag;
import com.fenveto.module.shenwan.frag.RecommendFrag;
import com.fenveto.module.shenwan.frag.ReportFrag;
import com.fenveto.module.shenwan.frag.SalesGroupFrag;
import com.fenveto.module.shenwan.frag.TelMeetFrag;
import com.fenveto.widget.BlurringView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.GlideException;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.data.common.EventKeys;
import app.data.common.StockHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 机构销售页
 */
public class OrgSalesHomePageFrag extends ResearchBaseFragment {

    /**
     * ButterKnife binds these views in initViews, so they are null before that. Everything that
     * touches them runs later, from initAfterCreate or from the request callbacks.
     */
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.iv_org_logo)
    public CircleImageView iv_org_logo;
    @BindView(R.id.iv_group_bg)
    public CircularImageView iv_group_bg;
    @BindView(R.id.blurred_view)
    public RelativeLayout blurred_view;
    @BindView(R.id.blurring_view)
    public BlurringView blurring_view;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.tv_attend)
    public TextView tv_attend;
    @BindView(R.id.tv_visit_num)
    public TextView tv_visit_num;
    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;
    /**
     * These three selectors are sticky industry headers for the meeting, report and sales group
     * tabs. They share one layout params object, and onNestedScroll and showTab decide which one
     * is visible.
     */
    @BindView(R.id.industry_tel_select)
    public IndustrySelectComponent industry_tel_select;
    @BindView(R.id.industry_report_select)
    public IndustrySelectComponent industry_report_select;
    @BindView(R.id.industry_comb_select)
    public IndustrySelectComponent industry_comb_select;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;


    /**
     * showTab reads tabs and tabFragments with the same index, so both lists must stay parallel. A
     * tab code outside 1–6 adds no fragment, so createTabFragments drops that tab from tabs.
     */
    public List<SWTabInfo> tabs = new ArrayList<>();
    /**
     * Filled only by createTabFragments; the fragment at index i belongs to tabs.get(i).
     */
    public List<Fragment> tabFragments = new ArrayList<>();
    /**
     * One instance of each child page, created again on every createTabFragments call. The scroll
     * handler and the industry callbacks reach the live instances through these fields.
     */
    public RecommendFrag recommendFrag;
    public QuickVideoFrag quickVideoFrag;
    public ReportFrag reportFrag;
    public TelMeetFrag telMeetFrag;
    public AnalystFrag analystFrag;
    public SalesGroupFrag salesGroupFrag;
    public ChildWebViewFrag childWebViewFrag;
    /**
     * Starts at 250 and is replaced by the app bar's real range on every offset change, before
     * updateTitleAlpha divides by it.
     */
    public int totalScrollRange = 250;
    /**
     * Reported by telMeetFrag through its scroll-top listener. It sets how far the page must
     * scroll before the meeting selector appears.
     */
    public int telScrollOffset = 0;
    /**
     * Keeps the tab strip's highlighted position in step with showTab. It is attached to
     * magic_indicator in setupMagicIndicator.
     */
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    /**
     * Index into both tabs and tabFragments. showTab and selectTabByCode set it, and
     * onNestedScroll reads it.
     */
    public int currentTabIndex = 0;
    /**
     * Read by the rebuild guard in setupMagicIndicator.
     */
    public boolean navigatorBuilt = false;
    /**
     * Null until bindOrgInfo runs. While it is null, resetMainTab and createTabFragments skip
     * their organization-specific steps.
     */
    public OrgSalesInfo orgSalesInfo;
    /**
     * Both codes come from the page arguments and stay 0 if the keys are missing.
     * createTabFragments replaces orgCode with the value from orgSalesInfo.
     */
    public int companyCode = 0;
    public int orgCode = 0;

    @Override
    public void initViews() {
        // Binding must follow inflateContent, because ButterKnife looks up the ids inside
        // contentView.
        super.initViews();
        inflateContent(R.layout.fragment_org_sales_homepage);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onStatusResponse(ConfirmRequest response) {
        try {
            // Toggles the follow flag locally when the server reports success, instead of reading
            // it back. A flag of 1 becomes 0 and the button switches to 关注; any other value
            // becomes 1.
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResultSuccess(result)) {
                if (orgSalesInfo.getFocusFlag() == 1) {
                    orgSalesInfo.setFocusFlag(0);
                } else {
                    orgSalesInfo.setFocusFlag(1);
                }
                updateAttendButton();
            } else {
                // A failed result shows the server message, falling back to the generic data error
                // text.
                AppUtils2.showErrorMessage(result, "", appContext.getString(R.string.get_data_err), 0);
            }
        } catch (Exception exception) {
            exception.getMessage();
            // A body that cannot be parsed is logged with the generic data error text; the flag
            // and the button stay unchanged.
            AppLog.logError(appContext.getString(R.string.get_data_err) + exception.getMessage(), exception, true);
        }
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        // Missing keys leave companyCode and orgCode at their current values, which start at 0.
        super.restorePendingLogs(args);
        if (args != null) {
            if (args.containsKey("key_company_code")) {
                companyCode = args.getInt("key_company_code");
            }
            if (args.containsKey("key_org_code")) {
                orgCode = args.getInt("key_org_code");
            }
        }
    }

    public final void resetMainTab() {
        // Hands the company code and the current follow flag back through the saved args. This
        // step is skipped if the organization info never loaded, and closePage runs either way.
        if (orgSalesInfo != null) {
            Bundle it = new Bundle();
            it.putInt("key_company_code", companyCode);
            it.putInt("key_focus_flag", orgSalesInfo.getFocusFlag());
            setSavedArgs(it);
        }
        closePage();
    }

    public final void bindOrgInfo(OrgSalesInfo info) {
        orgSalesInfo = info;
        String orgName = info.getCompanyAbbr();
        String headPic = info.getLogo();
        int viewCount = info.getVisitNum();
        // The same abbreviation fills both the collapsed title bar and the header name.
        tv_title.setText(orgName);
        tv_org_name.setText(orgName);
        tv_visit_num.setText(NumberFormatter.formatViewersText(viewCount));
        // The logo is loaded twice: plainly into the header avatar, and circle-cropped into the
        // background image behind the blur.
        com.bumptech.glide.Glide.with(hostActivity).load(headPic).placeholder(R.mipmap.icon_user).error(R.mipmap.icon_user).into(iv_org_logo);
        com.bumptech.glide.Glide.with(hostActivity).load(headPic).circleCrop().error(R.mipmap.icon_user).placeholder(R.mipmap.icon_user).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) { return false; }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // The blur is drawn from blurred_view's content, so it is invalidated once the
                // background image arrives; otherwise the blur would keep the placeholder.
                blurring_view.invalidate();
                return false;
            }
        }).into(iv_group_bg);
        iv_group_bg.setVisibility(View.VISIBLE);
        updateAttendButton();
    }

    public final void requestOrgIndex() {
        // The token and company code are serialized to JSON and sent under a single params key,
        // together with the action code. Success goes to handleOrgIndexResponse and errors go to
        // handleOrgIndexError.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("companyCode", companyCode);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.requestParamsKey, gson.toJson(requestMap));
        param.put(AppUtils2.requestActionKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        requestData("/cmsService/orgIndex/getOrgIndexDetail.do", param, null, response-> onOrgIndexSuccess(response), error -> onOrgIndexError(error));
    }

    private void onOrgIndexSuccess(ConfirmRequest response) {
        handleOrgIndexResponse(response);
    }
    private void onOrgIndexError(VolleyError error) {
        handleOrgIndexError(error);
    }
    public final void bindListeners() {
        // Fades the title bar in as the app bar collapses.
        appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> updateTitleAlpha(layout, verticalOffset));
        // post delays the margin change until the selector is attached, so getLayoutParams returns
        // its RelativeLayout params.
        industry_tel_select.post(() -> adjustIndustrySelectMargin());
        // Handles paging at the bottom of the page and the sticky selectors.
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onNestedScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void updateTitleAlpha(AppBarLayout layout, int verticalOffset) {
        totalScrollRange = layout.getTotalScrollRange();
        // The app bar offset runs from 0 down to minus the range. With a range of 250, an offset
        // of -125 gives 0.5, so the bar is half opaque and the title is hidden. An offset of -250
        // gives 1, so the bar is fully opaque and the title shows.
        float alpha = Math.abs((float) verticalOffset) / totalScrollRange;
        if (alpha >= 0 && alpha < 1) {
            rl_title.setAlpha(alpha);
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            rl_title.setAlpha(1);
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    private void adjustIndustrySelectMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) industry_tel_select.getLayoutParams();
        // One params object with a 91dp top margin is given to all three selectors, so they line
        // up at the same height.
        params.topMargin = DensityUtils.dp2px(hostActivity, 91f);
        industry_tel_select.setLayoutParams(params);
        industry_report_select.setLayoutParams(params);
        industry_comb_select.setLayoutParams(params);
    }

    private void onNestedScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.d("scrollDistance", "scrollY:" + scrollY + ",oldScrollY:" + oldScrollY);
        // At the bottom, scrollY equals the content height minus the viewport height. With content
        // of 3000 px and a viewport of 1800 px, that happens at scrollY 1200. Only the meeting,
        // report, analyst and sales group tabs load another page; the recommend and web tabs do
        // nothing here.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight())) {
            Fragment fragment = tabFragments.get(currentTabIndex);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof TelMeetFrag) {
                if (telMeetFrag != null) {
                    telMeetFrag.loadNextPage();
                }
            }
            if (fragment instanceof ReportFrag) {
                if (reportFrag != null) {
                    reportFrag.loadNextPage();
                }
            }
            if (fragment instanceof AnalystFrag) {
                if (analystFrag != null) {
                    analystFrag.loadNextPage();
                }
            }
            if (fragment instanceof SalesGroupFrag) {
                if (salesGroupFrag != null) {
                    salesGroupFrag.loadNextPage();
                }
            }
        }

        //会议
        if (telMeetFrag != null && telMeetFrag.isVisible()) {
            // The meeting selector waits until the scroll passes the offset reported by
            // telMeetFrag plus 1dp. For example, with an offset of 400 px and 1dp equal to 3 px,
            // it appears at scrollY 403 and is GONE below that.
            if (scrollY >= (telScrollOffset + DensityUtils.dp2px(hostActivity, 1f))) {
                industry_tel_select.setVisibility(View.VISIBLE);
            } else {
                industry_tel_select.setVisibility(View.GONE);
            }
        }
        //研报
        if (reportFrag != null && reportFrag.isVisible()) {
            // The report and sales group selectors appear after just 1dp of scrolling. Each check
            // runs only while its fragment is visible, so a hidden tab's selector is left alone.
            if (scrollY >= (DensityUtils.dp2px(hostActivity, 1f))) {
                industry_report_select.setVisibility(View.VISIBLE);
            } else {
                industry_report_select.setVisibility(View.GONE);
            }
        }
        //组合
        if (salesGroupFrag != null && salesGroupFrag.isVisible()) {
            if (scrollY >= (DensityUtils.dp2px(hostActivity, 1f))) {
                industry_comb_select.setVisibility(View.VISIBLE);
            } else {
                industry_comb_select.setVisibility(View.GONE);
            }
        }
    }

    public final void handleOrgIndexResponse(ConfirmRequest requestData) {
        try {
            // The data object becomes the header info. The list array becomes the tab codes, which
            // the next steps must handle in this order.
            JsonObject requestResult = gson.fromJson(requestData.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResultSuccess(requestResult)) {
                JsonObject orgSalesJsonObj = requestResult.get(AppUtils2.responseDataKey).getAsJsonObject();
                bindOrgInfo(JsonUtils.fromJson(JsonUtils.toJsonString(orgSalesJsonObj), OrgSalesInfo.class));
                JsonArray tabsJsonObj = requestResult.get(AppUtils2.responseListKey).getAsJsonArray();
                if (tabsJsonObj != null) {
                    tabs = JsonUtils.toList(tabsJsonObj, SWTabInfo.class);
                    // createTabFragments filters tabs down to known codes first, so the tab strip,
                    // showTab and the indicator selection all work on the filtered list.
                    // handlePageSelected(..., false) moves the highlight without animation.
                    createTabFragments();
                    setupMagicIndicator();
                    showTab(currentTabIndex);
                    indicatorHelper.handlePageSelected(currentTabIndex, false);
                }
            }
        } catch (Exception e) {
            // Any parse or binding failure is only logged, which leaves the header and the tabs
            // empty.
            Log.e("onErrorGetInfo", e.getMessage());
        }
    }

    public final void handleOrgIndexError(VolleyError requestData) {

    }

    public final void createTabFragments() {
        // All seven child pages are built and configured, whether or not a tab uses them. Only the
        // ones whose codes come back are added to tabFragments.
        recommendFrag = new RecommendFrag();
        quickVideoFrag = new QuickVideoFrag();
        telMeetFrag = new TelMeetFrag();
        reportFrag = new ReportFrag();
        analystFrag = new AnalystFrag();
        salesGroupFrag = new SalesGroupFrag();
        childWebViewFrag = new ChildWebViewFrag();
        recommendFrag.setCompanyCode2(companyCode);
        if (orgSalesInfo != null) {
            orgCode = orgSalesInfo.getOrgCode();
            // The banner is added only when a resource URL is present. The web tab gets the
            // organization's comb URL.
            if (!TextUtils.isEmpty(orgSalesInfo.getResourceUrl())) {
                recommendFrag.addBanner(new BannerEntity(orgSalesInfo.getFunctionUrl(), orgSalesInfo.getResourceUrl()));
            }
            childWebViewFrag.setUrl(orgSalesInfo.getCombUrl());
        }
        recommendFrag.setOrgCode(orgCode);
        recommendFrag.setDisplayMode(2);
        quickVideoFrag.setCompanyCode(companyCode);
        telMeetFrag.setCompanyCode(companyCode);
        analystFrag.setCompanyCode(companyCode);
        salesGroupFrag.setCondition(companyCode);
        reportFrag.setOrgCode(orgCode);
        List<SWTabInfo> shownTabs = new ArrayList<>();
        // Tab codes map to pages as follows: 1 recommend, 2 sales group, 3 meeting, 4 report, 5
        // analyst, 6 web. For example, codes [1, 4, 9, 3] give fragments [recommend, report,
        // meeting], and tabs becomes [1, 4, 3].
        for (SWTabInfo info : tabs) {
            int sizeBefore = tabFragments.size();
            if (info.getCode() == 1) {
                tabFragments.add(recommendFrag);
            }
            if (info.getCode() == 2) {
                tabFragments.add(salesGroupFrag);
            }
            if (info.getCode() == 3) {
                tabFragments.add(telMeetFrag);
            }
            if (info.getCode() == 4) {
                tabFragments.add(reportFrag);
            }
            if (info.getCode() == 5) {
                tabFragments.add(analystFrag);
            }
            if (info.getCode() == 6) {
                tabFragments.add(childWebViewFrag);
            }
            // A tab is kept only if its code just added a fragment, which keeps tabs parallel to
            // tabFragments.
            if (tabFragments.size() > sizeBefore) {
                shownTabs.add(info);
            }
        }
        tabs = shownTabs;
        // The child pages report back to this page. The meeting page sends its header offset for
        // the sticky threshold, and industry changes made inside a child update the matching
        // selector.
        telMeetFrag.setScrollTopListener(offset -> setTelScrollOffset(offset));
        telMeetFrag.setIndustryChangeListener(selectValue -> setTelIndustry(selectValue));

        reportFrag.setIndustrySelectListener(selectValue -> setReportIndustry(selectValue));
        salesGroupFrag.setIndustryChangeListener(selectValue -> setCombIndustry(selectValue));

        // The recommend page can ask for another tab by its code; selectTabByCode turns that code
        // into an index.
        recommendFrag.setPositionTabListener(tabType -> selectTabByCode(tabType));
    }

    private void selectTabByCode(int tabType) {
        // The last tab with a matching code wins. If no tab matches, currentTabIndex stays the
        // same and the current tab is shown again.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getCode() == tabType) {
                currentTabIndex = i;
            }
        }
        showTab(currentTabIndex);
        indicatorHelper.handlePageSelected(currentTabIndex, false);
    }

    private void setTelScrollOffset(int offset) {
        telScrollOffset = offset;
    }

    private void setTelIndustry(int industryCode) {
        industry_tel_select.setCurrentIndustryId(industryCode);
    }

    private void setReportIndustry(int industryCode) {
        industry_report_select.setCurrentIndustryId(industryCode);
    }

    private void setCombIndustry(int industryCode) {
        industry_comb_select.setCurrentIndustryId(industryCode);
    }

    public final void setupMagicIndicator() {
        // The navigator is built again only when it is not yet built or the first tab is current.
        if (currentTabIndex != 0 && navigatorBuilt) { //导航已构建且当前不在第一个页签时，不重新构建
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter navigatorAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The adapter reads tabs each time it is asked, so the count always matches the
                // filtered list.
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        setTextSize(15);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        setTextSize(13);
                    }

                };

                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#E94222"));
                titleView.setTextSize(13);
                titleView.setText(tabs.get(index).getTypeName());
                // A click moves the highlight, with animation, and then swaps the child page.
                titleView.setOnClickListener(v -> {
                    indicatorHelper.handlePageSelected(index);
                    showTab(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtils.dp2px(hostActivity, 12f));
                indicator.setLineHeight(DensityUtils.dp2px(hostActivity, 3f));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(3);
                indicator.setColors(getResources().getColor(R.color.color_orange));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magic_indicator);
    }

    public final void showTab(int index) {
        // Every other fragment that is already added gets hidden. The target is shown if it is
        // already added, or added to ll_child_content on its first visit, so child pages are
        // created lazily and keep their state between switches.
        currentTabIndex = index;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        int tabCount = tabFragments.size();
        for (int i = 0; i < tabCount; i++) {
            if (i != index) {
                Fragment tmpFragment = tabFragments.get(i);
                if (tmpFragment.isAdded()) {
                    fragmentTransaction.hide(tmpFragment);
                }
            }
        }

        Fragment currentFragment = tabFragments.get(index);
        if (currentFragment.isAdded()) {
            fragmentTransaction.show(currentFragment);
        } else {
            fragmentTransaction.add(R.id.ll_child_content, currentFragment);
        }
        fragmentTransaction.commit();

        // Leaving the meeting, report or sales group tab hides its sticky selector as INVISIBLE, which keeps
        // its layout space.
        int curTabCode = tabs.get(index).getCode();
        if (curTabCode != 3) {
            if (industry_tel_select.getVisibility() == View.VISIBLE) {
                industry_tel_select.setVisibility(View.INVISIBLE);
            }
        }
        if (curTabCode != 4) {
            if (industry_report_select.getVisibility() == View.VISIBLE) {
                industry_report_select.setVisibility(View.INVISIBLE);
            }
        }
        if (curTabCode != 2) {
            if (industry_comb_select.getVisibility() == View.VISIBLE) {
                industry_comb_select.setVisibility(View.INVISIBLE);
            }
        }
        // Records the tab view, with the component code taken from the tab code through
        // getTabPageCode.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H235";
        logInfo.curPageNo = "H235";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = getTabPageCode(curTabCode);
        logInfo.clickElementStr = "all";
        AppUtils2.recordPageAction(hostActivity, logInfo);
    }

    public final String getTabPageCode(int type) {
        String pageCode = "";
        // Codes 1 to 5 map to fixed component names. Any other code, 6 included, gives an empty
        // string.
        switch (type) {
            case 1:
                pageCode = "recommdTab";
                break;
            case 2:
                pageCode = "videoTab";
                break;
            case 3:
                pageCode = "activityTab";
                break;
            case 4:
                pageCode = "reportTab";
                break;
            case 5:
                pageCode = "analystTab";
                break;
            default:

                break;
        }

        return pageCode;
    }

    public final void setupIndustrySelects() {
        // The report and meeting lists start with a 全部 entry with code 0.
        List<IndustryEntity> reportData = new ArrayList<>();
        reportData.add(new IndustryEntity("全部", 0));
        for (ReportIndustryEntity data : AppUtils2.reportIndustryList) {
            IndustryEntity item = new IndustryEntity();
            item.setIndustryCode(data.getLabelId());
            item.setIndustryName(data.getLabelName());
            reportData.add(item);
        }
        industry_report_select.setmIndustryData(reportData);
        List<IndustryEntity> telData = new ArrayList<>();
        telData.add(new IndustryEntity("全部", 0));
        for (SystemLabelEntity.Data data : AppUtils2.systemLabelDataList) {
            IndustryEntity item = new IndustryEntity();
            item.setIndustryCode(data.getLabelId());
            item.setIndustryName(data.getLabelName());
            telData.add(item);
        }
        industry_tel_select.setmIndustryData(telData);
        List<IndustryEntity> combData = new ArrayList<>();
        // The sales group list instead starts with 全部 at code 1, followed by the primary labels
        // and then the secondary labels, keyed by DM.
        IndustryEntity homeItemEntity = new IndustryEntity();
        homeItemEntity.setIndustryCode(1);
        homeItemEntity.setIndustryName("全部");
        combData.add(homeItemEntity);
        for (SystemLableInfo data : AppUtils2.primaryLabelInfos) {
            IndustryEntity item = new IndustryEntity();
            item.setIndustryCode(data.getDM());
            item.setIndustryName(data.getLabelName());
            combData.add(item);
        }
        for (SystemLableInfo data : AppUtils2.secondaryLabelInfos) {
            IndustryEntity item = new IndustryEntity();
            item.setIndustryCode(data.getDM());
            item.setIndustryName(data.getLabelName());
            combData.add(item);
        }
        industry_comb_select.setmIndustryData(combData);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Listeners are attached before the request, so the response and the first scroll events
        // find them in place. The selector data comes from the app-wide label lists as they are at
        // this moment.
        bindListeners();
        requestOrgIndex();
        industry_tel_select.setOnSelectCallBackListener(industryCode -> telIndustrySelected(industryCode));
        industry_tel_select.setHasHome(true);
        industry_report_select.setOnSelectCallBackListener(industryCode -> reportIndustrySelected(industryCode));
        industry_report_select.setHasHome(true);
        industry_comb_select.setHasHome(true);
        industry_comb_select.setOnSelectCallBackListener(industryCode -> combIndustrySelected(industryCode));
        setupIndustrySelects();
        // Sets which view's content the blur overlay samples.
        blurring_view.setBlurredView(blurred_view);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key, so the page closes only through resetMainTab.
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick(R.id.tv_attend)
    public void clickAttend() {
        // Records the follow action for this company and posts a follow event on the default
        // EventBus.
        saveUserRecordState(companyCode, 54, 3);
        org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.peopleAttendSuccessEvent));
    }


    @OnClick(R.id.tv_back)
    public void clickBack() {
        resetMainTab();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the page timing and logs the exit, with the company code as the resource id.
        AppUtils2.onPageEnd("H318");
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H318";
        logInfo.curPageNo = "H318";
        logInfo.compCode = "providerDetail";
        logInfo.clickElementStr = "distribution";
        logInfo.resourceId = "" + companyCode;
        sendActionLog(logInfo);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the main tab bar while this page is shown and starts the page timing.
        hideMainTabView();
        AppUtils2.onPageStart("H318");
        setStatusBarDefault();
    }

    public final void scrollToTop() {
        // Scrolling to 0 fires the scroll listener, and scrollY 0 is below every sticky threshold.
        // The visible tab's selector therefore goes GONE again.
        if (nested_scroll_view != null) {
            nested_scroll_view.scrollTo(0, 0);
        }
    }

    /**
     * 电话会
     */
    private void telIndustrySelected(int industryCode) {
        if (reportFrag != null) {
            telMeetFrag.selectIndustry(industryCode);
        }
        // The chosen industry reloads the meeting list, and the page returns to the top so the
        // list starts from its first item.
        scrollToTop();
    }

    /**
     * 研报Frag
     */
    private void reportIndustrySelected(int industryCode) {
        // Forwards the choice to the report list, if that fragment exists, and returns to the top.
        if (reportFrag != null) {
            reportFrag.selectIndustry(industryCode);
        }
        scrollToTop();
    }

    private void combIndustrySelected(int industryCode) {
        // Forwards the choice to the sales group list, if that fragment exists, and returns to the
        // top.
        if (salesGroupFrag != null) {
            salesGroupFrag.selectIndustry(industryCode);
        }
        scrollToTop();
    }

    public final void updateAttendButton() {
        // A flag of 1 shows the followed style with 已关注; any other value shows the follow style
        // with 关注.
        if (orgSalesInfo.getFocusFlag() == 1) {
            tv_attend.setBackgroundResource(R.drawable.btn_stroke_cccccc);
            tv_attend.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_cccccc));
            tv_attend.setText("已关注");
        } else {
            tv_attend.setBackgroundResource(R.drawable.btn_shape_e94222);
            tv_attend.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
            tv_attend.setText("关注");
        }
    }
}
