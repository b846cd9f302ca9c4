/*
 * Hosts four report tabs under a MagicIndicator title bar and swaps them as child fragments in one
 * container. initAfterCreate calls initTabs, which builds the tab fragments, sets up the indicator
 * and shows currentIndex; a title click updates the selection, bolds that title, logs the click
 * and calls showFragment. titles, tabFragments and the logged comp codes are all matched by index,
 * so their order must stay aligned. Entering the page, or onConfirm, checks a permission flag to
 * show or hide a no-permission overlay and a dialog.
 */
package com.fenveto.module.research;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.tab.AlbumReportTabFrag;
import com.fenveto.module.researchreport.tab.FollowReportTabFrag;
import com.fenveto.module.researchreport.tab.NewReportTabFrag;
import com.fenveto.module.researchreport.tab.StockReportTabFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils;
import app.parser.ScreenUtil;
import app.media.DpUtils;
import app.common.callback.ItemActionListener;
import app.picker.ResearchBaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ReportFrag extends ResearchBaseFragment implements ItemActionListener {

    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.rl_no_permission)
    public RelativeLayout rl_no_permission;
    /**
     * Drives the indicator's selected state without a ViewPager; each tab switch has to be
     * reported to it through handlePageSelected.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();

    public String[] titles = new String[]{"最新", "关注", "自选股报告", "专题"};
    /**
     * Title views kept by tab index; they are used only to toggle fake bold.
     */
    public List<TextView> titleViews = new ArrayList<>();
    public List<ResearchBaseFragment> tabFragments = new ArrayList<>();
    /**
     * Index of the visible tab; it starts at 0, the first tab.
     */
    public int currentIndex;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_report);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
    }

    /**
     * The order here defines each tab's index: positions 0 to 3 pair with titles[0..3] and with
     * the comp codes logged on click. It appends, so tabFragments must be empty beforehand.
     */
    public final void createTabFragments() {
        NewReportTabFrag frag2 = new NewReportTabFrag();
        frag2.setPendingMainRefresh(true);
        frag2.setPageNo("H261");
        tabFragments.add(frag2);

        FollowReportTabFrag frag4 = new FollowReportTabFrag();
        frag4.setShouldNotifyMain(true);
        frag4.setPrevPageNo("H261");
        tabFragments.add(frag4);

        StockReportTabFrag frag1 = new StockReportTabFrag();
        frag1.setHasMore(true);
        frag1.setPageCode("H261");
        tabFragments.add(frag1);

        AlbumReportTabFrag frag3 = new AlbumReportTabFrag();
        frag3.setInResearchTab(true);
        tabFragments.add(frag3);
    }

    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, so every title needs a fragment at the same
                // position in tabFragments for showFragment to find.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline a fixed 16dp width instead of the title's
                // width; it is 3dp high.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8);
                indicator.setLineHeight(DpUtils.dpToPx(3));
                indicator.setLineWidth(DpUtils.dpToPx(16));
                indicator.setColors(getResources().getColor(R.color.color_main_theme));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Inserted at its tab index so that updateTitleBold can treat list position as tab
                // index.
                titleViews.add(index, titleView);
                titleView.setNormalColor(context.getResources().getColor(R.color.color_999999));
                titleView.setSelectedColor(context.getResources().getColor(R.color.color_main_theme));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the tab already shown is ignored: no switch and no log.
                        if (index == currentIndex) {
                            return;
                        }
                        navigatorHelper.handlePageSelected(index);
                        currentIndex = index;
                        updateTitleBold(currentIndex);
                        PageActionLogInfo log = new PageActionLogInfo();
                        log.prevPageNo = "H261";
                        log.curPageNo = "H261";
                        log.actionCode = 2;
                        log.cellType = 3;
                        // The logged resource id falls back to "0" when no user is signed in.
                        if (AppUtils.userInfo == null) {
                            log.resourceId = "0";
                        } else {
                            log.resourceId = AppUtils.userInfo.getUserID() + "";
                        }
                        log.timestamp = System.currentTimeMillis();
                        log.clickElementStr = "research";
                        // An index past 3 leaves compCode unset.
                        if (index == 0) {
                            log.compCode = "reportTabNew";
                        } else if (index == 1) {
                            log.compCode = "reportTabFoc";
                        } else if (index == 2) {
                            log.compCode = "reportTabStock";
                        } else if (index == 3) {
                            log.compCode = "reportTabAlbum";
                        }
                        AppUtils.logPageAction(hostActivity, log);
                        showFragment(index);
                    }
                });
                // Each title gets an equal share of the screen width, e.g. 1080px / 4 titles =
                // 270px.
                titleView.setWidth(ScreenUtil.getScreenWidth(ReportFrag.this.getContext()) / titles.length);
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        navigatorHelper.attachMagicIndicator(magicIndicator);
        // Selects the starting tab without animation; updateTitleBold returns early if no title
        // views have been created yet.
        navigatorHelper.handlePageSelected(currentIndex, false);
        updateTitleBold(currentIndex);
    }

    /**
     * Acts only when the host's current fragment is a ResearchMainFrag and the permission object
     * and its getmTwo entry exist; otherwise the overlay is left as it is. An auth flag of 0 shows
     * rl_no_permission and then the deal dialog, or the audit dialog for an enterprise account;
     * any other flag hides the overlay. ResearchMainFrag calls this when it is re-entered with
     * this tab visible.
     */
    @Override
    public void onConfirm() {
        if (WYResearchActivity.instance.currentFragment instanceof ResearchMainFrag) {
            if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmTwo() != null) {
                if (AppUtils.pagePermissionPOne.getmTwo().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if (null == WYResearchActivity.instance.currentFragment || !WYResearchActivity.instance.currentFragment.isEnterpriseAccount() || WYResearchActivity.instance.currentFragment == null) {
                        WYResearchActivity.instance.showDealDialog();
                    } else {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The fragments must exist before the indicator can deliver clicks and before showFragment
     * indexes into them.
     */
    public final void initTabs() {
        createTabFragments();
        initMagicIndicator();
        showFragment(currentIndex);
    }

    /**
     * Hides every other added tab and shows or adds the chosen one in a single transaction, so
     * tabs keep their state and each is added only on its first show. Example: switching from 0 to
     * 2 for the first time hides tab 0 and adds tab 2 to fl_content2. It does not change
     * currentIndex; the click handler does.
     */
    public final void showFragment(int index) {
        Fragment fragment;
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        int count = tabFragments.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                continue;
            }
            fragment = tabFragments.get(i);
            if (fragment.isAdded()) {
                trans.hide(fragment);
            }
        }
        fragment = tabFragments.get(index);
        if (fragment.isAdded()) {// 此fragment已添加到容器
            trans.show(fragment);
        } else {
            trans.add(R.id.fl_content2, fragment);
        }
        trans.commit();
    }

    /**
     * Sets fake bold on the paint of the title at index and clears it on the rest; an index with
     * no title just un-bolds them all.
     */
    public final void updateTitleBold(int index) {
        if (titleViews.size() <= 0) {
            return;
        }
        TextPaint paint;
        TextView item;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            item = titleViews.get(i);
            paint = item.getPaint();
            if (i == index) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initTabs();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onCancel2() {

    }

    /**
     * Sends a leave log with comp code report, then ends the H261 page timing started in
     * onEnterPage.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H261";
        info.curPageNo = "H261";
        info.compCode = "report";
        info.clickElementStr = "research";
        sendActionLog(info);
        AppUtils.onPageEnd("H261");
    }

    /**
     * Besides starting page timing, it repeats the permission check from onConfirm each time the
     * page is entered.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        AppUtils.onPageStart("H261");

        if (WYResearchActivity.instance.currentFragment instanceof ResearchMainFrag) {
            if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmTwo() != null) {
                if (AppUtils.pagePermissionPOne.getmTwo().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if (null == WYResearchActivity.instance.currentFragment || !WYResearchActivity.instance.currentFragment.isEnterpriseAccount() || WYResearchActivity.instance.currentFragment == null) {
                        WYResearchActivity.instance.showDealDialog();
                    } else {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }
}
