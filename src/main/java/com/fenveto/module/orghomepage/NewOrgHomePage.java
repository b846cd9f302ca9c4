/*
 * Shows an organisation home page: a header with name, logo, follow state and introduction, above
 * a row of tabs whose content comes from child fragments. Setup runs in a fixed order:
 * restorePendingLogs reads the company code, requestCompanyInfo posts it, and handleCompanyInfo
 * parses the reply, fills the header, builds the fragment list for the returned identity type,
 * wires count callbacks and shows tab 0. selectedTab is an index into fragments that is shared by
 * updateTabStyles, switchToTab, refreshTotalCount and the bottom-of-scroll handler, so all of them
 * depend on the same fragment order. The share button hides header controls, draws a QR code,
 * captures the window after a delay and opens the share dialog; onShareDismissed puts the controls
 * back.
 */
package com.fenveto.module.orghomepage;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.OrgHomeInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.CustomMeetListFrag;
import com.fenveto.module.main.CustomReportListFrag;
import com.fenveto.module.main.CustomViewPointListFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.view.CombFilterView;
import com.fenveto.module.orghomepage.view.RedFollowButton;
import com.fenveto.widget.CustomBottomDescDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import androidx.fragment.app.FragmentTransaction;

import app.http.ConfirmRequest;
import app.login.ShareBaseActivity;
import app.core.system.SettingsNavigator;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.parser.QrCodeUtil;
import app.team.home.OrgHomeTabFrag;
import app.ui.DensityUtils;
import app.core.lib.ui.VolleyMessageTag;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 机构主页
 */
public class NewOrgHomePage extends ShareBaseActivity {

    // ─── 数据相关 ───────────────────────────────────────────────────────────────
    // 公司代码
    public int companyCode = 0;

    // 选中的Tab
    public int selectedTab = 0;

    // Fragment列表
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Replaced as a whole by handleCompanyInfo; until the reply arrives it is an empty instance,
     * so clickSearch or clickUnfold used before then read its default values.
     */
    public OrgHomeInfo orgHomeInfo = new OrgHomeInfo();

    // ─── 顶部头部 ───────────────────────────────────────────────────────────────
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.iv_share)
    public ImageView iv_share;

    @BindView(R.id.iv_team_head)
    public CircleImageView iv_team_head;

    @BindView(R.id.ll_search)
    public LinearLayout ll_search;

    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;

    @BindView(R.id.tv_org_desc)
    public TextView tv_org_desc;

    @BindView(R.id.bt_follow)
    public RedFollowButton bt_follow;

    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;

    /**
     * Gone in normal use; showQrShare fills mQRimg and makes this area visible so it can be
     * captured and appended under the screenshot, and onShareDismissed hides it again.
     */
    @BindView(R.id.mQRArea)
    public LinearLayout mQRArea;

    /**
     * Made visible by showCompanyHeader only when the introduction runs past five lines, and
     * hidden otherwise.
     */
    @BindView(R.id.mUnfold)
    public TextView mUnfold;

    @BindView(R.id.mQRimg)
    public ImageView mQRimg;

    @BindView(R.id.tv_all_org)
    public TextView tv_all_org;

    // ─── Tab区 ──────────────────────────────────────────────────────────────────
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;

    @BindView(R.id.tv_total_count)
    public TextView tv_total_count;

    @BindView(R.id.tv_tab_user)
    public TextView tv_tab_user;

    @BindView(R.id.tv_tab_group)
    public TextView tv_tab_group;

    @BindView(R.id.tv_tab_report)
    public TextView tv_tab_report;

    @BindView(R.id.tv_tab_point)
    public TextView tv_tab_point;

    @BindView(R.id.tv_tab_product)
    public TextView tv_tab_product;

    @BindView(R.id.tv_tab_meet)
    public TextView tv_tab_meet;

    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;

    /**
     * Holds the titles from tabTitles; refreshTotalCount shows it on the user tab when
     * identityType is 1 and hides it on every other tab.
     */
    @BindView(R.id.indicator_user)
    public MagicIndicator indicator_user;

    /**
     * Shown only while the group tab is selected (see refreshTotalCount); its two callbacks feed
     * filterTypeIndex and filterSortIndex.
     */
    @BindView(R.id.view_comb_filter)
    public CombFilterView view_comb_filter;

    /**
     * Switched to its error state when the company request fails or its reply throws while being
     * handled; its retry button re-sends the request through onDelayedInit.
     */
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /** 当前身份类型 */
    public int identityType = 1;

    /**
     * All six stay null until initFragments runs after the company info reply, which is why the
     * filter and scroll handlers check each one for null before use.
     */
    public OrgHomeTabFrag userFrag;
    public OrgHomeGroupTabFrag groupTabFrag;
    public CustomViewPointListFrag viewPointListFrag;
    public CustomReportListFrag reportListFrag;
    public CustomMeetListFrag meetListFrag;

    public ProductListFrag productListFrag;

    // Tab 各自的总数
    public int userCount;

    /**
     * Totals reported back by the fragments through bindFragmentCallbacks; refreshTotalCount shows
     * only the one that belongs to the selected tab.
     */
    public int reportCount;
    public int meetCount;
    public int viewPointCount;
    public int productCount;

    /**
     * Sub-tab titles for the user tab's indicator; the navigator's getCount returns this array's
     * length, and the title index is what onTitleClick passes to userFrag.selectTab.
     */
    public String[] tabTitles = new String[]{"个人", "团队"};

    /**
     * Keeps the indicator's selected position in step with title clicks; initIndicator attaches it
     * to indicator_user and selects position 0.
     */
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();

    /**
     * Current group-tab filter: the type index starts at 1 and the sort index at 0, and both are
     * sent together to groupTabFrag whenever either changes.
     */
    public int filterTypeIndex = 1, filterSortIndex = 0;

    // ─── 初始化 ──────────────────────────────────────────────────────────────────

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated into contentView before ButterKnife binds, because binding
        // looks the annotated ids up inside that view.
        inflateContent(R.layout.activity_new_org_home_page);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // Starts the company request as soon as the base finishes its initial load; the fragments
        // and tab content are only created once the reply arrives.
        requestCompanyInfo();
    }

    // 读取公司代码
    @Override
    public void restorePendingLogs(Bundle info) {
        super.restorePendingLogs(info);
        // companyCode stays 0 when the bundle is null or lacks the key, and that 0 is what
        // requestCompanyInfo then sends.
        if (info != null) {
            if (info.containsKey("key_company_code")) {
                companyCode = info.getInt("key_company_code");
            }
        }
    }

    /**
     * Retry path for the loading view: puts it back into its loading state before sending the same
     * request again.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestCompanyInfo();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // 设置loading重试
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        iv_share.setColorFilter(hostResources.getColor(R.color.color333333));

        // 初始化筛选
        view_comb_filter.setListener(new CombFilterView.FilterListener() {
            @Override
            public void onRateModeChanged(int index) {
                // Each callback replaces one index and then pushes the pair, so the group tab
                // always receives both values together. Before groupTabFrag exists the new index
                // is only stored; initFragments does not pass it on, so it reaches the fragment
                // with the next filter change.
                filterSortIndex = index;
                if (groupTabFrag != null) {
                    groupTabFrag.setFilter(filterTypeIndex, filterSortIndex);
                }
            }

            @Override
            public void onTimeSelected(int index) {
                filterTypeIndex = index;
                if (groupTabFrag != null) {
                    groupTabFrag.setFilter(filterTypeIndex, filterSortIndex);
                }
            }
        });

        // 绑定监听器
        bindScrollListeners();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to resetMainTab; returning true keeps the base from
        // handling it too, while every other key returns false and passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onShareDismissed() {
        // Undoes what showQrShare changed: the four header controls it made invisible become
        // visible again and the QR strip is removed from the layout.
        super.onShareDismissed();
        ll_search.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        bt_follow.setVisibility(View.VISIBLE);
        tv_all_org.setVisibility(View.VISIBLE);
        mQRArea.setVisibility(View.GONE);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick(R.id.ll_search)
    public void clickSearch() {
        // The search page gets identity type, org codes, company code and the selected tab through
        // a bundle stored as saved args on the main activity's current fragment, which is set
        // before the search fragment replaces it.
        Bundle args = new Bundle();
        args.putInt("key_identify_type", identityType);
        args.putIntegerArrayList("key_org_code", orgHomeInfo.getOrgCodes());
        args.putInt("key_company_code", companyCode);
        args.putInt("key_select_tab", selectedTab);
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new OrgHomeSearchFrag(), AppUtils2.orgSearchTag);
    }

    @OnClick(R.id.iv_close)
    public void clickBack() {
        resetMainTab();
    }

    // 点击查看全部机构
    @OnClick(R.id.tv_all_org)
    public void clickAllOrg() {
        // Replaces the current fragment with the all-organisations list, animated, under
        // allOrgTag.
        WYResearchActivity.instance.replaceFragmentWithAnim(new AllOrgFrag(), AppUtils2.allOrgTag);
    }

    @OnClick(R.id.iv_share)
    public void clickShare(View view) {
        // Three cases: with storage permission granted the QR share starts at once; when it was
        // permanently refused a dialog offers the app settings page; otherwise the permission is
        // requested.
        if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 已有存储权限，生成二维码分享
            showQrShare(view);

        } else if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("提示");
            builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //引导设置手动授予
                    SettingsNavigator.openAppSettings(hostActivity);
                }
            });
            // The button labelled cancel has an empty listener.
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.showDialog();
        } else {
            // 申请存储权限
            requestStoragePermission();
        }
    }

    @OnClick({
            R.id.ll_tab_user, R.id.ll_tab_group, R.id.ll_tab_report,
            R.id.ll_tab_point, R.id.ll_tab_product, R.id.ll_tab_meet
    })
    public void clickTab(View view) {
        // Maps the clicked view id to an index into fragments. User, group, report and meet map to
        // 0, 1, 2 and 3; point maps to 4 when identityType is 1 and to 2 otherwise; product maps
        // to 3. These match the two orders built by initFragments, and 4 is produced only when
        // identityType is 1.
        if (view.getId() == R.id.tv_tab_user) {
            selectedTab = 0;
        }
        if (view.getId() == R.id.tv_tab_group) {
            selectedTab = 1;
        }
        if (view.getId() == R.id.tv_tab_report) {
            selectedTab = 2;
        }
        if (view.getId() == R.id.tv_tab_meet) {
            selectedTab = 3;
        }
        if (view.getId() == R.id.tv_tab_point) {
            if (identityType == 1) {
                selectedTab = 4;
            } else {
                selectedTab = 2;
            }
        }
        if (view.getId() == R.id.tv_tab_product) {
            selectedTab = 3;
        }

        // Order matters: styles first, then the fragment swap, then the count line, which reads
        // fragments.get(selectedTab) and so needs the list already built.
        updateTabStyles();

        // 切换到对应Tab
        switchToTab(selectedTab);
        refreshTotalCount();

    }

    // 详情点击
    @OnClick(R.id.tv_org_desc)
    public void clickUnfold() {
        // Opens the full introduction in a bottom dialog, since the text on the page may be cut to
        // five lines by showCompanyHeader.
        CustomBottomDescDialog descDialog = new CustomBottomDescDialog(hostActivity);
        descDialog.setTexts("详情", orgHomeInfo.getCompanyComment());
        descDialog.show();
    }

    // ─── 页面生命周期 ────────────────────────────────────────────────────────────
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // On leaving, one action log is sent with fixed page, element and component values, and
        // the page-leave report is made under the same page number.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.curPageNo = "H357";
        logInfo.prevPageNo = "H357";
        logInfo.clickElementStr = "companyHome";
        logInfo.compCode = "view";
        sendActionLog(logInfo);
        AppUtils2.reportPageLeave("H357");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // On entry the main tab bar is hidden and the default status bar restored before the
        // page-enter report is made.
        hideMainTabView();
        setStatusBarDefault();
        AppUtils2.reportPageEnter("H357");
    }

    @Override
    public String getEntryClassName() {
        // The entry name is the simple class name, so renaming the class changes this value.
        return NewOrgHomePage.class.getSimpleName();
    }

    // ─── 网络响应 ────────────────────────────────────────────────────────────────

    private void onCompanyInfoResponse(ConfirmRequest request) {
        handleCompanyInfo(request);
    }

    private void onCompanyInfoError(VolleyError err) {
        // A network error only switches the loading view to its error state; its retry button
        // leads back to requestCompanyInfo.
        loading_view.showError();
    }


    /**
     * Gives the tab at selectedTab the selected background, dark 333333 text and bold type, and
     * resets the others to transparent, grey 777777 and normal. Indices 2 and 3 stand for
     * different views depending on identityType (report or point for 2, meet or product for 3),
     * matching clickTab and initFragments; any other value, including 4, highlights the point tab.
     */
    public final void updateTabStyles() {
        if (selectedTab == 0) {
            tv_tab_user.setBackgroundResource(R.drawable.bg_org_tab_selected);
            tv_tab_group.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_point.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_product.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_meet.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_report.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));

            tv_tab_user.setTextColor(hostResources.getColor(R.color.color333333));
            tv_tab_group.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_point.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_meet.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_report.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_product.setTextColor(hostResources.getColor(R.color.color777777));

            tv_tab_user.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv_tab_group.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_point.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_product.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_meet.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_report.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else if (selectedTab == 1) {
            tv_tab_user.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_group.setBackgroundResource(R.drawable.bg_org_tab_selected);
            tv_tab_point.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_product.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_meet.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_report.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));

            tv_tab_user.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_group.setTextColor(hostResources.getColor(R.color.color333333));
            tv_tab_point.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_meet.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_report.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_product.setTextColor(hostResources.getColor(R.color.color777777));

            tv_tab_user.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_group.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv_tab_point.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_product.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_meet.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_report.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else if (selectedTab == 2) {
            // With identityType 1, index 2 is the report tab and the point tab is reset here
            // because it is missing from the shared reset lines below; otherwise index 2 is the
            // point tab.
            if (identityType == 1) {
                tv_tab_report.setBackgroundResource(R.drawable.bg_org_tab_selected);
                tv_tab_report.setTextColor(hostResources.getColor(R.color.color333333));
                tv_tab_report.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                tv_tab_point.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
                tv_tab_point.setTextColor(hostResources.getColor(R.color.color777777));
                tv_tab_point.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            } else {
                tv_tab_point.setBackgroundResource(R.drawable.bg_org_tab_selected);
                tv_tab_point.setTextColor(hostResources.getColor(R.color.color333333));
                tv_tab_point.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
            tv_tab_user.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_group.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_product.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_meet.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));

            tv_tab_user.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_group.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_meet.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_product.setTextColor(hostResources.getColor(R.color.color777777));

            tv_tab_user.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_group.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_product.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_meet.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else if (selectedTab == 3) {
            // Index 3 is the meet tab when identityType is 1 and the product tab otherwise; the
            // four reset lines below cover the tabs that are neither.
            if (identityType == 1) {
                tv_tab_meet.setBackgroundResource(R.drawable.bg_org_tab_selected);
                tv_tab_meet.setTextColor(hostResources.getColor(R.color.color333333));
                tv_tab_meet.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                tv_tab_product.setBackgroundResource(R.drawable.bg_org_tab_selected);
                tv_tab_product.setTextColor(hostResources.getColor(R.color.color333333));
                tv_tab_product.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
            tv_tab_user.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_group.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_point.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_report.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));

            tv_tab_user.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_group.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_point.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_report.setTextColor(hostResources.getColor(R.color.color777777));

            tv_tab_user.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_group.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_point.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_report.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            // Reached for index 4, which clickTab sets only when identityType is 1, so the point
            // tab is the fifth fragment.
            tv_tab_user.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_point.setBackgroundResource(R.drawable.bg_org_tab_selected);
            tv_tab_group.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_product.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_meet.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
            tv_tab_report.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));

            tv_tab_user.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_group.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_meet.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_point.setTextColor(hostResources.getColor(R.color.color333333));
            tv_tab_report.setTextColor(hostResources.getColor(R.color.color777777));
            tv_tab_product.setTextColor(hostResources.getColor(R.color.color777777));

            tv_tab_user.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_group.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_meet.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_point.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv_tab_product.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_tab_report.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    // ─── 请求 ────────────────────────────────────────────────────────────────────

    public final void requestCompanyInfo() {
        // Parameters are serialised with gson into one JSON string sent under
        // AppUtils2.paramsJsonKey; companyCode is whatever restorePendingLogs read, or 0.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("companyCode", companyCode);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.paramsJsonKey, gson.toJson(params));
        // A response goes to handleCompanyInfo through onCompanyInfoResponse, and a Volley error
        // to onCompanyInfoError.
        requestData("/companyHome/getCompanyInfo.do", paramsMap, null, request -> {
            onCompanyInfoResponse(request);
        }, error -> {
            onCompanyInfoError(error);
        });
    }

    // 绑定滑动监听，加载更多
    public final void bindScrollListeners() {
        // Two listeners: the app bar's offset drives toolbar opacity, and reaching the scroll
        // view's bottom drives paging of the selected tab.
        appbar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            onAppBarOffsetChanged(appBarLayout, verticalOffset);
        });

        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the total scroll range, so the rate runs from 0
        // to 1: with a range of 400 and an offset of -100 the rate is 0.25 and alpha is 63. At or
        // below 100 percent the toolbar gets the colour string toAlphaColor builds from that alpha
        // and white; a rate above 1 falls back to transparent.
        float scrollRate = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        int alpha = (int) (255 * scrollRate);
        if (scrollRate * 100 <= 100) {
            toolbar.setBackgroundColor(Color.parseColor(VolleyMessageTag.toAlphaColor(alpha, "#FFFFFF")));
        } else {
            toolbar.setBackgroundColor(hostResources.getColor(R.color.TransparentColor));
        }
    }

    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 滑动到底部，加载更多
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            // Cases follow the fragment order from initFragments: for identityType other than 1
            // only 0 to 3 exist, and case 4 cannot come up then because clickTab produces 4 only
            // for identityType 1.
            switch (selectedTab) {
                case 0:
                    if (userFrag != null) {
                        // The user tab is refreshed through refreshCurrentTab instead of loading a
                        // next page.
                        userFrag.refreshCurrentTab();
                    }
                    break;
                case 1:
                    if (groupTabFrag != null) {
                        groupTabFrag.loadNextPage();
                    }
                    break;
                case 2:
                    // 研报/观点
                    // identityType为1时展示研报，否则展示观点
                    if (identityType == 1) {
                        if (reportListFrag != null) {
                            reportListFrag.loadNextPage();
                        }
                    } else {
                        if (viewPointListFrag != null) {
                            viewPointListFrag.loadMore();
                        }
                    }
                    break;
                case 3:
                    // 会议/产品
                    if (identityType == 1) {
                        if (meetListFrag != null) {
                            meetListFrag.loadNextPage();
                        }
                    } else {
                        if (productListFrag != null) {
                            productListFrag.loadMore();
                        }
                    }
                    break;
                case 4:
                    // 观点列表
                    if (viewPointListFrag != null) {
                        viewPointListFrag.loadMore();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each setter stores one fragment's total and redraws the count line; refreshTotalCount shows
     * the value of the selected tab only, so a count arriving for another tab is stored and shown
     * when that tab is chosen.
     */
    private void setUserCount(int count) {
        userCount = count;
        refreshTotalCount();
    }

    private void setReportCount(int count) {
        reportCount = count;
        refreshTotalCount();
    }

    private void setMeetCount(int count) {
        meetCount = count;
        refreshTotalCount();
    }

    private void setProductCount(int count) {
        productCount = count;
        refreshTotalCount();
    }

    private void setViewPointCount(int count) {
        viewPointCount = count;

        refreshTotalCount();
    }

    /**
     * Creates all six fragments whatever the identity, but adds to fragments only those for the
     * current identityType: with 1 the order is user, group, report, meet, point (indices 0 to 4);
     * otherwise user, group, point, product (0 to 3). orgHomeInfo and identityType must already
     * hold the reply, since both are read here.
     */
    public final void initFragments() {
        userFrag = new OrgHomeTabFrag();
        groupTabFrag = new OrgHomeGroupTabFrag();
        reportListFrag = new CustomReportListFrag();
        meetListFrag = new CustomMeetListFrag();
        productListFrag = new ProductListFrag();
        viewPointListFrag = new CustomViewPointListFrag();

        // 初始化各Fragment
        userFrag.setOrgId(companyCode);
        groupTabFrag.setOrgCode(companyCode);
        viewPointListFrag.setCompanyCode(companyCode);

        reportListFrag.setOrgCodes(orgHomeInfo.getOrgCodes());
        meetListFrag.setCompanyCode(companyCode);
        reportListFrag.setListType(1);
        meetListFrag.setLoadMode(1);
        userFrag.setTabMode(identityType);
        viewPointListFrag.setListType(8);

        fragments.add(userFrag);
        fragments.add(groupTabFrag);

        if (identityType == 1) {
            fragments.add(reportListFrag);
            fragments.add(meetListFrag);
            fragments.add(viewPointListFrag);
        } else {
            // For other identities the product tab is shown and the report and meet tabs are
            // removed from the layout, matching the four-entry list below.
            tv_tab_product.setVisibility(View.VISIBLE);
            tv_tab_report.setVisibility(View.GONE);
            tv_tab_meet.setVisibility(View.GONE);

            fragments.add(viewPointListFrag);
            fragments.add(productListFrag);
        }
    }

    public final void refreshTotalCount() {
        // selectedTab must be a valid index into fragments, so this can only run after
        // initFragments. The checks below are separate ifs, so a later match can override
        // visibility set by an earlier one.
        Fragment TabFrag = fragments.get(selectedTab);
        if (TabFrag instanceof OrgHomeTabFrag) {
            // On the user tab with identityType 1 the sub-tab indicator takes the place of the
            // count line; otherwise the count line is shown. The user count text is set in both
            // cases.
            if (identityType == 1) {
                indicator_user.setVisibility(View.VISIBLE);
                tv_total_count.setVisibility(View.GONE);
            } else {
                tv_total_count.setVisibility(View.VISIBLE);
            }
            tv_total_count.setText("共" + userCount + "" + "个用户");
        } else {
            indicator_user.setVisibility(View.GONE);
        }

        // The group tab shows the filter bar and hides the count line.
        if (TabFrag instanceof OrgHomeGroupTabFrag) {
            tv_total_count.setVisibility(View.GONE);
            view_comb_filter.setVisibility(View.VISIBLE);
        } else {
            view_comb_filter.setVisibility(View.GONE);
        }

        if (TabFrag instanceof CustomReportListFrag) {
            tv_total_count.setVisibility(View.VISIBLE);
            tv_total_count.setText("共" + reportCount + "篇研报");
        }

        if (TabFrag instanceof CustomMeetListFrag) {
            tv_total_count.setVisibility(View.VISIBLE);
            tv_total_count.setText("共" + meetCount + "场会议");
        }

        if (TabFrag instanceof CustomViewPointListFrag) {
            tv_total_count.setVisibility(View.VISIBLE);
            tv_total_count.setText("共" + viewPointCount + "篇观点");
        }
        if (TabFrag instanceof ProductListFrag) {
            tv_total_count.setVisibility(View.VISIBLE);
            tv_total_count.setText("共" + productCount + "个产品");
        }

    }

    /**
     * The data object is turned back into JSON text and read into OrgHomeInfo. The steps must stay
     * in this order: initFragments reads identityType, callbacks need the fragments to exist, and
     * switchToTab(0) needs the list filled. A reply that is not a success changes nothing, so the
     * loading view stays as it was; any exception, such as a missing data object, shows the error
     * state.
     */
    public final void handleCompanyInfo(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                orgHomeInfo = JsonUtils.fromJson(JsonUtils.toJson(jsonObject.get(AppUtils2.dataKey).getAsJsonObject()), OrgHomeInfo.class);
                identityType = orgHomeInfo.getIdentityType();
                // 初始化页面
                showCompanyHeader();
                initFragments();
                initIndicator();
                // 绑定回调
                bindFragmentCallbacks();

                // 默认显示第一个Tab（用户）

                switchToTab(0);
                loading_view.hideLoadingWithAnimation();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    /**
     * Must run after initFragments, since it calls into five fragments without null checks; each
     * callback sends a total to its setter, which redraws the count line.
     */
    public final void bindFragmentCallbacks() {
        // 用户数回调
        userFrag.setTabListener(count -> setUserCount(count));

        // 研报数回调
        reportListFrag.setCountListener(count -> setReportCount(count));

        // 会议数回调
        meetListFrag.setCountListener(count -> setMeetCount(count));

        productListFrag.setPageListener(count -> setProductCount(count));

        viewPointListFrag.setCallback(count -> setViewPointCount(count));

    }

    // 切换Tab显示对应Fragment
    public void switchToTab(int index) {
        // Uses the child fragment manager. Fragments are added to fl_content the first time their
        // tab is shown; later switches only hide and show, so each fragment keeps its state. All
        // changes go into one transaction committed at the end, and index must lie inside
        // fragments.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        final int size = fragments.size();
        // 先隐藏所有（已添加的）
        for (int i = 0; i < size; i++) {
            if (i != index) {
                Fragment f = fragments.get(i);
                if (f.isAdded()) {
                    transaction.hide(f);
                }
            }
        }
        // 显示或添加目标Fragment
        Fragment target = fragments.get(index);
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_content, target);
        }
        transaction.commit();
    }

    /**
     * Fills name, follow button and logo from orgHomeInfo; the logo shows the default portrait
     * while loading and on error.
     */
    public final void showCompanyHeader() {
        tv_org_name.setText(orgHomeInfo.getCompanyAbbr());
        bt_follow.updateFollowState(orgHomeInfo.getIsFocus(), companyCode);
        if (!TextUtils.isEmpty(orgHomeInfo.getCompanyComment())) {
            SpannableString companyDesc = new SpannableString("机构介绍：" + orgHomeInfo.getCompanyComment());
            tv_org_desc.setText(companyDesc);
            // The line count is only known after layout, so the check runs in a one-shot global
            // layout listener that removes itself first; otherwise the setText below would fire it
            // again.
            tv_org_desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tv_org_desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Layout layout = tv_org_desc.getLayout();

                    // Over five lines the view is limited to five and cut by hand: if line five
                    // ends at character 180 with no ellipsis, the text becomes the first 177
                    // characters plus three dots. The cut is skipped when that point is not before
                    // the last character. The layout used is the one read before the line limit
                    // was applied.
                    if (layout.getLineCount() > 5) {
                        tv_org_desc.setLines(5);
                        mUnfold.setVisibility(View.VISIBLE);
                        int end = layout.getLineEnd(4);
                        int ellipsisCount = layout.getEllipsisCount(4);
                        int ellipsizeStart = end - ellipsisCount - 3;
                        int wordLength = tv_org_desc.getText().toString().length() - 1;

                        if (ellipsizeStart < wordLength) {
                            String endText = tv_org_desc.getText().toString().substring(0, ellipsizeStart) + "...";
                            tv_org_desc.setText(endText);
                        }
                    } else {
                        mUnfold.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // An empty or null introduction shows this placeholder, and no fold handling is
            // attached.
            tv_org_desc.setText("机构介绍：暂无介绍～");
        }
        com.bumptech.glide.Glide.with(hostActivity)
                .load(orgHomeInfo.getLogo())
                .error(R.drawable.app_default_portrait)
                .placeholder(R.drawable.app_default_portrait)
                .into(iv_team_head);
    }

    /**
     * getIndicator hands this null value to the navigator.
     */
    private IPagerIndicator createPagerView(Context context) {
        return null;
    }

    /**
     * A title click moves the indicator to position i and tells the user fragment to show the
     * sub-tab with the same index in tabTitles.
     */
    private void onTitleClick(int i, View view) {
        indicatorHelper.handlePageSelected(i);
        if (userFrag != null) {
            userFrag.selectTab(i);
        }
    }

    /**
     * Selected titles get red text and the bordered background, unselected ones dark text on
     * white; both states set a wrap-width, 26dp-high layout with an 8dp right margin, converted to
     * pixels for the device.
     */
    private IPagerTitleView createTitleView(Context context, int i) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
            // 未选中样式
            @Override
            public void onDeselected(int i, int totalCount) {
                super.onDeselected(i, totalCount);
                this.setTextColor(Color.parseColor("#333333"));
                this.setBackgroundResource(R.drawable.bg_radius_13_white);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dpToPx(hostActivity, 26));
                param.rightMargin = DensityUtils.dpToPx(hostActivity, 8);
                this.setLayoutParams(param);
            }

            // 选中样式
            @Override
            public void onSelected(int i, int totalCount) {
                super.onSelected(i, totalCount);
                this.setTextColor(Color.parseColor("#E94222"));
                this.setBackgroundResource(R.drawable.bg_radius_13_white_e94222);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dpToPx(hostActivity, 26));
                param.rightMargin = DensityUtils.dpToPx(hostActivity, 8);
                this.setLayoutParams(param);
            }
        };
        simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
        simplePagerTitleView.setTextSize(12);
        simplePagerTitleView.setText(tabTitles[i]);
        simplePagerTitleView.setOnClickListener(view -> {
            onTitleClick(i, view);
        });
        return simplePagerTitleView;
    }


    /**
     * Attaches a common navigator whose adapter builds one title per entry of tabTitles, then
     * selects position 0 through indicatorHelper so the first sub-tab starts highlighted.
     */
    public final void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(hostActivity);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createPagerView(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return createTitleView(context, index);
            }
        });
        indicator_user.setNavigator(navigator);
        indicatorHelper.attachMagicIndicator(indicator_user);
        indicatorHelper.handlePageSelected(0);
    }

    /**
     * Hides the header controls with INVISIBLE, which keeps their space so the layout does not
     * shift, shows a 1000-pixel QR image in mQRArea, then waits through three chained 200 ms
     * delays, 600 ms in all, before capturing the window. The failure branches call
     * onShareDismissed to bring the controls back.
     */
    public final void showQrShare(View view) {
        AppUtils2.sharing = false;
        // 1. 显示loading
        showLoadingMessage(hostActivity, "正在处理，请稍后");
        // 2. 隐藏搜索框
        ll_search.setVisibility(View.INVISIBLE);
        iv_share.setVisibility(View.INVISIBLE);
        bt_follow.setVisibility(View.INVISIBLE);
        tv_all_org.setVisibility(View.INVISIBLE);
        // 3. 生成二维码图片
        Bitmap qrBitmap = QrCodeUtil.createQrCode("https://www.sample.example/h5/download", 1000);
        mQRimg.setImageBitmap(qrBitmap);
        mQRArea.setVisibility(View.VISIBLE);
        // 4. 延迟后截屏
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View decorView = hostActivity.getWindow().getDecorView();
                                // 创建用于截屏的Bitmap
                                Bitmap viewpagerBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
                                // The QR strip is captured on its own so it can be appended below
                                // the window capture.
                                Bitmap qrBitmap = ImageUtils.captureViewSize(mQRArea);
                                // PixelCopy needs API 26. On older versions no image is
                                // shared and the page controls are restored.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Window window = hostActivity.getWindow();
                                    // PixelCopy writes the window into the bitmap sized to the
                                    // decor view and reports its result through a new Handler on
                                    // the current thread.
                                    PixelCopy.request(window, viewpagerBitmap, copyResult -> {
                                        if (copyResult == PixelCopy.SUCCESS) {
                                            // 截图成功，裁掉状态栏后拼接二维码
                                            int statusBarHeight = DensityUtils.getStatusBarHeight(hostActivity);

                                            // Drops the status bar rows from the top: a 1080 x
                                            // 2340 capture with a 72-pixel status bar becomes 1080
                                            // x 2268, starting at row 72.
                                            Bitmap bitmap = Bitmap.createBitmap(viewpagerBitmap, 0, statusBarHeight, viewpagerBitmap.getWidth(), viewpagerBitmap.getHeight() - statusBarHeight);
                                            Bitmap combineBitmap = ImageUtils.appendBitmapScaled(bitmap, qrBitmap);
                                            // 生成截图文件
                                            String destPath = ImageUtils.saveBitmapToGallery(combineBitmap);
                                            // The combined image and the path it was saved to go
                                            // to the share dialog; the remaining arguments are
                                            // fixed values.
                                            showShareDialog(view, 87, 0, "", null, null, 0, null, combineBitmap, destPath, 0, null);
                                            // The loading dialog is dismissed on every path.
                                            dismissLoadingDialog();
                                        } else {
                                            dismissLoadingDialog();
                                            onShareDismissed();
                                        }
                                    }, new Handler());
                                } else {
                                    dismissLoadingDialog();
                                    onShareDismissed();
                                }
                            }
                        }, 200);
                    }
                }, 200);
            }
        }, 200);
    }
}
