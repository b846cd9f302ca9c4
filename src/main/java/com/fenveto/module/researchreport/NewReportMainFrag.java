/*
 * Hosts a four-tab report list page: a MagicIndicator strip built from titles sits above a
 * container in which one child fragment per tab is shown and the others hidden. initViews must run
 * its steps in order: inflate and bind so magicIndicator exists, fill tabFragments, build the
 * indicator, then show currentTab. A tab tap moves the indicator through navigatorHelper, updates
 * currentTab and the bold title, records an action log for tabs 1 to 3, and swaps the visible
 * fragment. The back key and the back button both call resetMainTab, and entering or leaving the
 * page records page events.
 */
package com.fenveto.module.researchreport;

import com.fenveto.R;
import android.content.Context;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.tab.AlbumReportTabFrag;
import com.fenveto.module.researchreport.tab.FollowReportTabFrag;
import com.fenveto.module.researchreport.tab.NewReportTabFrag;
import com.fenveto.module.researchreport.tab.StockReportTabFrag;

import app.parser.AppUtils2;
import app.parser.ScreenUtil;
import app.media.DpUtils;
import app.picker.ResearchBaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NewReportMainFrag extends ResearchBaseFragment {

    @BindView(R.id.magic_indicator_3)
    public MagicIndicator magicIndicator;

    /**
     * Drives the indicator's selected position directly, since no ViewPager is attached to feed it
     * page changes.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();

    /**
     * The tab count comes from this array, and index i here must match fragment i added by
     * addTabFragments.
     */
    public String[] titles = new String[]{"最新", "关注", "自选股报告", "专题"};
    /**
     * Filled by getTitleView as the navigator creates each title, so position i holds the view for
     * titles[i].
     */
    public List<TextView> titleViews = new ArrayList<>();
    public List<ResearchBaseFragment> tabFragments = new ArrayList<ResearchBaseFragment>();
    /**
     * Starts at 0, so the first tab is shown when the page opens.
     */
    public int currentTab;

    @Override
    public void initViews() {
        super.initViews();

        inflateContent(R.layout.fragment_new_report_main);
        ButterKnife.bind(this, contentView);

        // Must run before showTabFragment, which reads tabFragments by index.
        addTabFragments();
        initMagicIndicator();
        showTabFragment(currentTab);
    }

    /**
     * Each call appends four new fragments, so it is called once per initViews to keep indices 0
     * to 3 aligned with titles.
     */
    public final void addTabFragments() {
        tabFragments.add(new NewReportTabFrag());
        tabFragments.add(new FollowReportTabFrag());
        tabFragments.add(new StockReportTabFrag());
        tabFragments.add(new AlbumReportTabFrag());
    }

    public final void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // With a null titles array the navigator shows no tabs instead of throwing.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below: 16dp wide and 3dp
                // tall, with corner radius 8.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8f);
                indicator.setLineHeight(DpUtils.dpToPx(3));
                indicator.setLineWidth(DpUtils.dpToPx(16));
                indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // List.add(index, ...) inserts at that position and needs index no greater than
                // the current size, so the titles must be created in order from 0.
                titleViews.add(index, titleView);
                titleView.setNormalColor(context.getResources().getColor(R.color.common_text_color_8));
                titleView.setSelectedColor(context.getResources().getColor(R.color.common_text_color_13));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected does nothing: no log entry and
                        // no fragment transaction.
                        if (index == currentTab) {
                            return;
                        }
                        // Moves the indicator line to the tapped tab; currentTab is updated after
                        // this so later taps compare against the new tab.
                        navigatorHelper.handlePageSelected(index);
                        currentTab = index;
                        updateTitleStyles(currentTab);
                        // log
                        if (index == 1) {
                            PageActionLogInfo logInfoClick = new PageActionLogInfo();
                            logInfoClick.prevPageNo = "H5";
                            logInfoClick.curPageNo = "H5";
                            logInfoClick.actionCode = 2;
                            logInfoClick.cellType = 3;
                            // With no signed-in user, resourceId is "0"; otherwise it is the user
                            // id turned into a string.
                            if (AppUtils2.userInfo == null) {
                                logInfoClick.resourceId = "0";
                            } else {
                                logInfoClick.resourceId = AppUtils2.userInfo.getUserID() + "";
                            }
                            // reportListAtt marks the follow tab; reportListOpt and
                            // reportListAlbum below mark tabs 2 and 3.
                            logInfoClick.compCode = "reportListAtt";
                            logInfoClick.clickElementStr = "reportList";
                            logInfoClick.timestamp = System.currentTimeMillis();
                            AppUtils2.recordActionLog(hostActivity, logInfoClick);
                        } else if (index == 2) {
                            PageActionLogInfo logInfoClick = new PageActionLogInfo();
                            logInfoClick.prevPageNo = "H5";
                            logInfoClick.curPageNo = "H5";
                            logInfoClick.actionCode = 2;
                            logInfoClick.cellType = 3;
                            if (AppUtils2.userInfo == null) {
                                logInfoClick.resourceId = "0";
                            } else {
                                logInfoClick.resourceId = AppUtils2.userInfo.getUserID() + "";
                            }
                            logInfoClick.compCode = "reportListOpt";
                            logInfoClick.timestamp = System.currentTimeMillis();
                            logInfoClick.clickElementStr = "reportList";
                            AppUtils2.recordActionLog(hostActivity, logInfoClick);
                        } else if (index == 3) {
                            PageActionLogInfo logInfoClick = new PageActionLogInfo();
                            logInfoClick.prevPageNo = "H5";
                            logInfoClick.curPageNo = "H5";
                            logInfoClick.actionCode = 2;
                            logInfoClick.cellType = 3;
                            if (AppUtils2.userInfo == null) {
                                logInfoClick.resourceId = "0";
                            } else {
                                logInfoClick.resourceId = AppUtils2.userInfo.getUserID() + "";
                            }
                            logInfoClick.compCode = "reportListAlbum";
                            logInfoClick.timestamp = System.currentTimeMillis();
                            logInfoClick.clickElementStr = "reportList";
                            AppUtils2.recordActionLog(hostActivity, logInfoClick);
                        }

                        // The fragment swap runs after logging, so a tap logs and switches in a
                        // single pass.
                        showTabFragment(index);
                    }
                });
                // Each title gets an equal share of the screen width by integer division: on a
                // 1080 px screen with four titles, each is 270 px wide.
                titleView.setWidth(ScreenUtil.getScreenWidth(getContext()) / titles.length);
                return titleView;
            }
        });
        // Attaching the helper and selecting currentTab without animation puts the line in place
        // before the first draw.
        magicIndicator.setNavigator(commonNavigator);
        navigatorHelper.attachMagicIndicator(magicIndicator);
        navigatorHelper.handlePageSelected(currentTab, false);
        // If no title views exist yet, updateTitleStyles returns at once because of its empty-list
        // check.
        updateTitleStyles(currentTab);
    }

    /**
     * Hides every added fragment except the chosen one, then shows it, or adds it to
     * fragment_container on its first visit. Tabs are created lazily and then kept alive, and a
     * later visit shows the same instance again. index must be between 0 and 3, or get throws.
     * commit runs asynchronously, after this method returns.
     */
    public final void showTabFragment(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        int tabCount = tabFragments.size();
        for (int i = 0; i < tabCount; i++) {
            if (i != index) {
                Fragment fragment = tabFragments.get(i);
                // Fragments that have never been added are skipped, because hide needs a fragment
                // that is already in the manager.
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }

        Fragment show = tabFragments.get(index);
        if (show.isAdded()) {
            transaction.show(show);
        } else {
            transaction.add(R.id.fragment_container, show);
        }
        transaction.commit();
    }

    /**
     * The selected title is bolded through its paint's fake-bold flag, and every other title is
     * set back to normal weight.
     */
    public final void updateTitleStyles(int index) {
        if (titleViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            TextView titleView = titleViews.get(i);
            TextPaint paint = titleView.getPaint();
            if (i == index) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Consumes the back key, so the host does not also handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        // The leave event sets no actionCode or cellType, so those fields keep their
        // PageActionLogInfo defaults.
        PageActionLogInfo logInfoLeave = new PageActionLogInfo();
        logInfoLeave.prevPageNo = "H5";
        logInfoLeave.curPageNo = "H5";
        logInfoLeave.compCode = "reportListPage";
        logInfoLeave.clickElementStr = "reportList";
        sendActionLog(logInfoLeave);

        // 埋点
        AppUtils2.recordPageLeave("H5");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        // 埋点
        AppUtils2.recordPageEnter("H5");

        // Hides the main tab bar while this page is shown; resetMainTab is the back path out of
        // the page.
        hideMainTabView();
        setStatusBarDefault();
    }

    @OnClick
    public void onClickBack(View v) {
        resetMainTab();
    }

    /**
     * Wired to ll_search by the binding class; opens the search page through the activity's static
     * instance.
     */
    @OnClick
    public void onClickSearch(View v) {
        WYResearchActivity.instance
                .replaceFragmentWithAnim(new NewReportSearchFrag(), AppUtils2.PageSwitchAnim);

    }


}
