/*
 * Shows an organization's home page: a collapsing header with name, logo and visit count above a
 * tab strip whose tabs come from the server, each hosting a child fragment. initAfterCreate
 * registers the app-bar and scroll listeners, sends the org-info request and fills the two
 * industry pickers from lists held in AppUtils2. When the response arrives, parseOrgInfo stores
 * the tab list, initFragments builds one fragment per known tab code, initNavigator builds the tab
 * strip and switchToTab shows currentTab. tabInfos and tabFragments are parallel lists indexed by
 * tab position, and switchToTab, the tab click handler, selectTabByCode and the scroll listener
 * all index into them through currentTab.
 */
package com.fenveto.module.shenwan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.OrgConsultRecordInfo;
import com.fenveto.common.entity.OrgServiceUrlInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.SWTabInfo;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.module.shenwan.frag.AnalystFrag;
import com.fenveto.module.shenwan.frag.QuickVideoFrag;
import com.fenveto.module.shenwan.frag.RecommendFrag;
import com.fenveto.module.shenwan.frag.ReportFrag;
import com.fenveto.module.shenwan.frag.TelMeetFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.login.WebViewFrag;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ShenWanHomePageFrag extends ResearchBaseFragment {
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back; //回退按钮
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;//顶部导航

    @BindView(R.id.iv_meix_logo)
    public ImageView iv_meix_logo;//logo
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_org_logo)
    public CircleImageView iv_org_logo;
    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;
    @BindView(R.id.tv_visit_num)
    public TextView tv_visit_num;
    @BindView(R.id.tv_title_service)
    public TextView tv_title_service;
    @BindView(R.id.tv_go_service)
    public TextView tv_go_service;

    /**
     * Tabs from the latest response, narrowed by initFragments to codes 1 to 5; the tab at
     * position i pairs with the fragment at position i of tabFragments.
     */
    public List<SWTabInfo> tabInfos = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();//tab对应的fragment
    @BindView(R.id.industry_tel_select)
    public IndustrySelectComponent industry_tel_select;//线上访谈行业选择
    @BindView(R.id.industry_report_select)
    public IndustrySelectComponent industry_report_select;//研究报告行业
    /**
     * Overwritten with the app bar's real total scroll range on every offset change; 250 is just
     * the starting value.
     */
    public int totalScrollRange = 250;//顶部下拉的最大距离
    /**
     * Scroll position reported by telMeetFrag; onScrollChanged shows industry_tel_select once
     * scrollY passes it by 1dp.
     */
    public int scrollOffset = 0;

    /**
     * Attached to magic_indicator in initNavigator and told of each selection through
     * handlePageSelected, which moves the indicator.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();
    /**
     * A position in tabInfos and tabFragments, not a tab code; starts at 0 and is changed by
     * switchToTab and selectTabByCode.
     */
    public int currentTab = 0;
    public boolean navigatorInited = false; //是否初始化过navigator
    //fragment
    public RecommendFrag recommendFrag; //推荐
    public QuickVideoFrag quickVideoFrag; //快看视频
    public TelMeetFrag telMeetFrag; //线上活动
    public ReportFrag reportFrag; //投研报告
    public AnalystFrag analystFrag;//分析师

    //请求数据
    public int companyCode = 0;//券商code
    /**
     * Handed with companyCode to the child fragments in initFragments; both start at 0 and
     * restorePendingLogs can restore them from saved state.
     */
    public int orgCode = 0;



    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_shen_wan_home_page);
        // Binding must follow inflateContent, because ButterKnife looks up the @BindView ids
        // inside contentView.
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Only keys present in the bundle overwrite the codes, so a missing key leaves the current
        // value untouched.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_company_code")) {
                companyCode = savedInstanceState.getInt("key_company_code");
            }
            if (savedInstanceState.containsKey("key_org_code")) {
                orgCode = savedInstanceState.getInt("key_org_code");
            }
        }
    }

    //请求数据
    public final void requestOrgInfo() {
        // The request carries params serialized to JSON under AppUtils2.paramsKey, plus an action
        // code, in the clientParams map.
        final Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("companyCode", companyCode);

        final Map<String, Object> clientParams = new HashMap<>();
        clientParams.put(AppUtils2.paramsKey, gson.toJson(params));
        clientParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        // Success goes to parseOrgInfo, which builds the tabs and header; failures go to
        // onOrgInfoError.
        requestData("/cmsService/orgIndex/getOrgIndexDetail.do", clientParams, null, response -> parseOrgInfo(response), this::onOrgInfoError);
    }

    private void onOrgInfoError(VolleyError error) {
        handleOrgInfoError(error);
    }

    public final void handleOrgInfoError(VolleyError error) {
        // 操作失败
    }

    public final void parseOrgInfo(ConfirmRequest response) {
        // Any missing field or type mismatch lands in the catch, which logs it, and the rest of
        // the UI update is skipped. Tabs are built before the name and visit count, so a failure after
        // the tabs leaves the header unset.
        try {
            String responses = response.getResponseBody();
            JsonObject responsesObj = gson.fromJson(responses, JsonObject.class);
            if (AppUtils2.isRequestSuccess(responsesObj)) {
                JsonObject jsonObject = responsesObj.get(AppUtils2.dataKey).getAsJsonObject();
                String orgName = jsonObject.get("companyAbbr").getAsString();
                String logo = "";
                // A JSON null logo is accepted and leaves logo empty, whereas a JSON null name or
                // visit count makes getAsString or getAsInt throw.
                if (!jsonObject.get("logo").isJsonNull()) {
                    logo = jsonObject.get("logo").getAsString();
                }
                //tabList
                JsonArray tabArr = responsesObj.get(AppUtils2.dataListKey).getAsJsonArray();
                if (tabArr != null) {
                    // The parsed list replaces tabInfos wholesale; initFragments then drops
                    // unknown codes and appends the matching fragments.
                    tabInfos = JsonUtils.parseList(tabArr, SWTabInfo.class);
                    // 创建导航和fragment
                    initFragments();
                    initNavigator();
                    // switchToTab must come after initFragments because it indexes tabFragments
                    // with currentTab, which starts at 0.
                    switchToTab(currentTab);
                    // The false argument moves the indicator to the tab without a smooth scroll
                    // animation.
                    navigatorHelper.handlePageSelected(currentTab, false);
                }
                int visitNum = jsonObject.get("visitNum").getAsInt();//访问量

                tv_title.setText(orgName);
                tv_org_name.setText(orgName);
                //访问量
                String str = NumberFormatter.formatCount(visitNum);
                tv_visit_num.setText(str);
                //logo
                Glide.with(hostActivity).load(logo).placeholder(R.mipmap.ic_placeholder_2).error(R.mipmap.ic_placeholder_2).into(iv_org_logo);
            }
        } catch (Exception e) {
            Log.e("ShenWanHomePageFrag", "parseOrgInfo failed", e);
        }
    }


    //点击返回
    @OnClick({R.id.iv_back})
    public void clickBack() {
        // The header back view and the hardware back key (see onKeyEvent) both end in
        // resetMainTab.
        resetMainTab();
    }

    //服务点击,跳转到h5
    @OnClick({R.id.tv_title_service, R.id.tv_go_service})
    public void clickService() {
        String url = "";
        // Checks every entry and keeps the url of the last one whose companyCode matches; if none
        // matches, url stays empty.
        for (OrgServiceUrlInfo serviceUrlInfo : AppUtils2.orgServiceUrlList){
            if (serviceUrlInfo.getCompanyCode() == companyCode){
                url = serviceUrlInfo.getUrl();
            }
        }
        Bundle bundle = new Bundle();
        //记录列表埋点使用
        OrgConsultRecordInfo orgConsultRecordInfo = new OrgConsultRecordInfo();
        // This record is passed in the same bundle as the url, carrying the same companyCode,
        // sourceType 509 and dataId 0 that the query string repeats.
        orgConsultRecordInfo.setDataId(0L);
        orgConsultRecordInfo.setCompanyCode(companyCode);
        orgConsultRecordInfo.setSourceType(509);
        bundle.putSerializable("key_org_record_state_log_info", orgConsultRecordInfo);
        //url 拼接参数
        bundle.putString("url", url + "?companyCode=" + companyCode + "&sourceType=509" +
                "&dataId=0");
        // The bundle is handed over through setSavedArgs on WYResearchActivity's current fragment
        // before a new WebViewFrag replaces it; for companyCode 12 the url argument ends with
        // ?companyCode=12&sourceType=509&dataId=0.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.defaultAnimType);
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        bindListeners();
        requestOrgInfo();
        // 线上活动行业选择
        industry_tel_select.setOnSelectCallBackListener(this::onTelIndustrySelected);
        // 研究报告行业
        industry_report_select.setOnSelectCallBackListener(this::onReportIndustrySelected);
        // Reads AppUtils2 lists synchronously, so a list not yet loaded leaves its picker holding
        // only the leading code-0 entry.
        initIndustryData();
    }
    //初始化线上活动，研究报告 行业选择
    public final void initIndustryData(){
        List<IndustryEntity> reportIndustryEntities = new ArrayList<>();
        // Each picker list starts with a fixed code-0 entry before the copied labels; for example,
        // three report labels give a list of four, with the labels at positions 1 to 3.
        IndustryEntity industryEntity = new IndustryEntity("全部", 0);
        reportIndustryEntities.add(industryEntity);
        for (ReportIndustryEntity entity : AppUtils2.reportIndustryList) {
            IndustryEntity industryEnt = new IndustryEntity();
            industryEnt.setIndustryCode(entity.getLabelId());
            industryEnt.setIndustryName(entity.getLabelName());
            reportIndustryEntities.add(industryEnt);
        }
        industry_report_select.setmIndustryData(reportIndustryEntities);

        List<IndustryEntity> telIndustryEntities = new ArrayList<>();
        IndustryEntity industryTelEntity = new IndustryEntity("全部", 0);
        telIndustryEntities.add(industryTelEntity);
        for (SystemLabelEntity.Data data : AppUtils2.systemLabels) {
            IndustryEntity industryEntity1 = new IndustryEntity();
            industryEntity1.setIndustryCode(data.getLabelId());
            industryEntity1.setIndustryName(data.getLabelName());
            telIndustryEntities.add(industryEntity1);
        }
        industry_tel_select.setmIndustryData(telIndustryEntities);

    }

    //绑定监听器
    public final void bindListeners() {
        // Every offset change drives the header fade and title-bar swap in onAppBarOffsetChanged.
        appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        //行业选择控件布局完成后调整其位置
        industry_tel_select.post(() -> {
            adjustIndustrySelectMargin();
        });

        // Scroll changes drive both paging at the bottom and the visibility of the two industry
        // pickers; see onScrollChanged.
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(scrollView, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    public final void initNavigator() {
        //初始化CommonNavigator
        if (currentTab == 0 || !navigatorInited) {
            CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // getCount reads tabInfos at call time, so it sees the list already filtered
                    // by initFragments.
                    return tabInfos == null ? 0 : tabInfos.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setLineHeight(DensityUtils.dp2px(hostActivity, 4));
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setRoundRadius(8);
                    indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Overriding onSelected and onDeselected also changes weight and size, not
                    // just color: the selected title is 15sp bold and the others are 13sp normal.
                    SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                        @Override
                        public void onDeselected(int index, int totalCount) {
                            super.onDeselected(index, totalCount);
                            setTextColor(Color.parseColor("#999999"));
                            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                            setTextSize(13);
                        }

                        @Override
                        public void onSelected(int index, int totalCount) {
                            super.onSelected(index, totalCount);
                            setTextColor(Color.parseColor("#E94222"));
                            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            setTextSize(15);
                        }
                    };
                    titleView.setNormalColor(Color.parseColor("#999999"));
                    titleView.setSelectedColor(Color.parseColor("#E94222"));
                    titleView.setTextSize(13);
                    titleView.setText(tabInfos.get(index).getTypeName());
                    // index is captured per title, so a click animates the indicator to that
                    // position and shows the fragment at the same index.
                    titleView.setOnClickListener(view -> onTabClick(index, view));
                    return titleView;
                }

                private void onTabClick(int index, View view) {
                    navigatorHelper.handlePageSelected(index);
                    switchToTab(index);
                }
            });
            magic_indicator.setNavigator(commonNavigator);
            navigatorHelper.attachMagicIndicator(magic_indicator);
        }

    }

    private void selectTabByCode(int labelCode){
        // Keeps the last tab whose code equals labelCode; for example, codes [1, 3, 4] with
        // labelCode 4 give currentTab 2. If none matches, currentTab keeps its value and that tab
        // is shown again. RecommendFrag calls this through setPositionTabListener.
        for (int i = 0; i < tabInfos.size(); i++) {
            if (tabInfos.get(i).getCode() == labelCode){
                currentTab = i;
            }
        }
        switchToTab(currentTab);
        navigatorHelper.handlePageSelected(currentTab, false);
    }

    /**
     * index must be valid in both tabFragments and tabInfos. The two stay aligned because
     * initFragments drops tabs whose code is not from 1 to 5.
     */
    public final void switchToTab(int index) {
        currentTab = index;     // 保存当前tab
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int size = tabFragments.size();
        // Hides every other fragment already added, in one transaction, so only the chosen tab is
        // visible; fragments never shown are not yet added and are skipped.
        for (int i = 0; i < size; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = tabFragments.get(i);
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = tabFragments.get(index);
        // A fragment is added to the container the first time its tab is shown and only shown
        // afterwards, so each keeps its state across tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_sw_konw_page_content, fragment);
        }
        transaction.commit();

        int tabInfoCode = tabInfos.get(index).getCode();
        // Leaving tab code 3 or 4 makes the matching picker INVISIBLE; onScrollChanged decides
        // between VISIBLE and GONE again only while that picker's fragment is visible.
        if (tabInfoCode != 3 && industry_tel_select.getVisibility() == View.VISIBLE) {
            industry_tel_select.setVisibility(View.INVISIBLE);
        }
        if (tabInfoCode != 4 && industry_report_select.getVisibility() == View.VISIBLE) {
            industry_report_select.setVisibility(View.INVISIBLE);
        }
        //埋点，每页的点击
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H235";
        pageActionLogInfo.curPageNo = "H235";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        // The log names the tab through getCompCodeByTab; code 4, for example, gives reportTab.
        pageActionLogInfo.compCode = getCompCodeByTab(tabInfoCode);
        pageActionLogInfo.clickElementStr = "all";
        AppUtils2.sendPageActionLog(hostActivity, pageActionLogInfo);
    }

    /**
     * Maps tab codes 1 to 5 to log names; any other code gives an empty string.
     */
    public final String getCompCodeByTab(int tab){
        if (tab == 1){//推荐
            return "recommdTab";
        } else if (tab == 2){//快看视频
            return "videoTab";
        } else if (tab == 3){//线上活动
            return "activityTab";
        } else if (tab == 4){//投研报告
            return "reportTab";
        } else if (tab == 5){//分析师
            return "analystTab";
        } else {
            return "";
        }
    }
    //初始化fragment
    public final void initFragments() {
        // All five fragments are created on every call, even for tabs the server did not send, so
        // the callback wiring at the end never touches a null field.
        recommendFrag = new RecommendFrag();//推荐
        quickVideoFrag = new QuickVideoFrag();//快看视频
        telMeetFrag = new TelMeetFrag();//线上活动
        reportFrag = new ReportFrag();//投研报告
        analystFrag = new AnalystFrag();//分析师

        recommendFrag.setCompanyCode2(companyCode);
        recommendFrag.setOrgCode(orgCode);
        quickVideoFrag.setCompanyCode(companyCode);
        telMeetFrag.setCompanyCode(companyCode);
        analystFrag.setCompanyCode(companyCode);
        reportFrag.setOrgCode(orgCode);
        // Codes outside 1 to 5 are removed first so tabInfos and tabFragments end up the same
        // length; for example, codes [1, 7, 4] become [1, 4] with fragments [recommendFrag,
        // reportFrag].
        List<SWTabInfo> knownTabs = new ArrayList<>();
        for (SWTabInfo tabInfo : tabInfos) {
            if (tabInfo.getCode() >= 1 && tabInfo.getCode() <= 5) {
                knownTabs.add(tabInfo);
            }
        }
        tabInfos = knownTabs;
        //获取fragment对应的类型
        for (SWTabInfo tabInfo : tabInfos){
            if (tabInfo.getCode() == 1) {//推荐
                tabFragments.add(recommendFrag);
            }
            if (tabInfo.getCode() == 2) {//快看视频
                tabFragments.add(quickVideoFrag);
            }
            if (tabInfo.getCode() == 3) {//线上活动
                tabFragments.add(telMeetFrag);
            }
            if (tabInfo.getCode() == 4) {//投研报告
                tabFragments.add(reportFrag);
            }
            if (tabInfo.getCode() == 5) {//分析师
                tabFragments.add(analystFrag);
            }
        }

        // Child fragments report back through these callbacks: telMeetFrag sets the scroll
        // threshold and the tel picker's selection, reportFrag sets the report picker's selection,
        // and recommendFrag asks for a tab by code.
        telMeetFrag.setScrollTopListener(this::setScrollOffset);
        telMeetFrag.setIndustryChangeListener(this::setTelIndustryId);
        reportFrag.setIndustrySelectListener(this::setReportIndustryId);
        recommendFrag.setPositionTabListener(this::selectTabByCode);
    }

    private void setScrollOffset(int offsetY) {
        scrollOffset = offsetY;
    }

    private void setTelIndustryId(int industryId) {
        industry_tel_select.setCurrentIndustryId(industryId);
    }

    private void setReportIndustryId(int industryId) {
        industry_report_select.setCurrentIndustryId(industryId);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //最大的滚动高度
        totalScrollRange = appBarLayout.getTotalScrollRange();
        // Example: with a range of 500 and an offset of -250 the ratio is 0.5, so the title bar is
        // half opaque with its contents hidden. At -500 the ratio is 1 and the collapsed state
        // with title, logo and plain indicator background is shown.
        float yScrollRatio = Math.abs((float) verticalOffset / (float) totalScrollRange);
        //未完全收起时隐藏标题栏内容，完全收起后显示
        if (yScrollRatio >= 0 && yScrollRatio < 1) {
            rl_title.setAlpha(yScrollRatio);
            iv_meix_logo.setVisibility(View.INVISIBLE);
            magic_indicator.setBackgroundResource(R.mipmap.ic_magic_indicator_bg);
            tv_title.setVisibility(View.INVISIBLE);
            tv_title_service.setVisibility(View.INVISIBLE);
            iv_back.setImageResource(R.mipmap.ic_iv_back);

        } else {
            rl_title.setAlpha(1);
            iv_meix_logo.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title_service.setVisibility(View.VISIBLE);
            magic_indicator.setBackgroundColor(hostResources.getColor(R.color.common_bg_color_2));
            iv_back.setImageResource(R.mipmap.ic_left_icon);

        }
    }

    //调整线上活动行业选择 控件的位置
    private void adjustIndustrySelectMargin() {
        // The same LayoutParams object is given to both pickers, so both get the 91dp top margin
        // and share one params instance.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) industry_tel_select.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dp2px(hostActivity, 91);
        industry_tel_select.setLayoutParams(layoutParams);
        industry_report_select.setLayoutParams(layoutParams);
    }

    private void onTelIndustrySelected(int industryId) {
        // Selections made before initFragments has run are ignored; that method creates
        // telMeetFrag and reportFrag together.
        if (reportFrag == null) {
            return;
        }
        telMeetFrag.selectIndustry(industryId);
    }

    private void onReportIndustrySelected(int industryId) {
        if (reportFrag == null) {
            return;
        }
        reportFrag.selectIndustry(industryId);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true after resetMainTab; every other key returns
        // false so the host can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        Log.d("scrollDistance", "scrollY:" + scrollY + ",oldScrollY:" + oldScrollY);
        // Bottom is reached when scrollY equals the content height minus the viewport height; for
        // example, content 3000px and viewport 1200px fire at scrollY 1800.
        if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
            // An out-of-range currentTab falls back to code 0, which matches no case; the
            // recommend tab, code 1, is not paged from here either.
            switch (currentTab < tabInfos.size() ? tabInfos.get(currentTab).getCode() : 0){
                case 2://快看视频
                    if (quickVideoFrag != null){
                        quickVideoFrag.loadNextPage();
                    }
                    break;
                case 3://线上活动
                    if (telMeetFrag != null){
                        telMeetFrag.loadNextPage();
                    }
                    break;
                case 4://投研报告
                    if (reportFrag != null){
                        reportFrag.loadNextPage();
                    }
                    break;
                case 5://分析师
                    if (analystFrag != null){
                        analystFrag.loadNextPage();
                    }
                    break;
            }
        }
        // The tel picker appears once scrollY is at least 1dp past scrollOffset, while the report
        // picker uses a fixed 1dp threshold; for example, scrollOffset 600px at 3px per dp shows
        // it from scrollY 603.
        if (telMeetFrag != null && telMeetFrag.isVisible()) {
            if (scrollY >= scrollOffset + DensityUtils.dp2px(hostActivity, 1)) {
                industry_tel_select.setVisibility(View.VISIBLE);
            } else {
                industry_tel_select.setVisibility(View.GONE);
            }
        }
        if (reportFrag != null && reportFrag.isVisible()) {
            if (scrollY >= DensityUtils.dp2px(hostActivity, 1)) {
                industry_report_select.setVisibility(View.VISIBLE);
            } else {
                industry_report_select.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving sends the display log and ends the stay timer that onEnterPage started under the
        // same page code.
        sendPageDisplayLog("H235");
        AppUtils2.endPageStay("H235");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The main tab bar is hidden while this page is shown; the back paths restore it through
        // resetMainTab.
        hideMainTabView();
        AppUtils2.startPageStay("H235");
        setStatusBarWhite();
    }
}
