/*
 * Shows a two-tab meeting page, where an indicator with two titles switches between two
 * CommonMeetingListFrag children that share one URL and page number and differ only in their tab
 * value. initViews builds the children, then the indicator, then points the indicator at
 * currentTab, which restorePendingLogs may already have restored from the "page_tab" key. A title
 * click moves the indicator, logs a page action for the second tab only, swaps the visible child
 * and bolds its title. initAfterCreate shows a loading view and registers for EventBus events, and
 * a StockHolder event carrying the meeting-list success code hides it.
 */
package com.fenveto.module.calendar.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.media.DpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

public class NewMeetingFrag extends ResearchBaseFragment {

    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    /**
     * The number of titles sets the tab count, and title i is paired with fragments.get(i), so
     * both arrays must stay in the same order.
     */
    public String[] tabTitles = {"全部", "我的"};
    public List<Fragment> fragments = new ArrayList<>();
    public CommonMeetingListFrag allMeetingFrag, myMeetingFrag;
    /**
     * Moves the indicator's selection without a ViewPager, so the child fragments are switched by
     * hand in showFragment.
     */
    public FragmentContainerHelper pagerHelper = new FragmentContainerHelper();
    /**
     * Index into both fragments and tabViews, and showFragment rewrites it on every switch.
     */
    public int currentTab = 0;
    /**
     * Filled by getTitleView at each tab's own index so refreshTabBold can address a title by tab
     * number.
     */
    public List<TextView> tabViews = new ArrayList<>();

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // The bundle is null on a fresh start and the key may be absent, and in both cases
        // currentTab keeps its default of 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("page_tab")) {
                currentTab = savedInstanceState.getInt("page_tab");
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.new_meeting_frg);
        ButterKnife.bind(this, contentView);

        // Fragments must exist first because initIndicator ends with showFragment(currentTab),
        // which calls fragments.get and would throw on an empty list.
        initFragments();
        initIndicator();

        // showFragment swaps the visible child but does not touch the indicator, so this moves the
        // indicator line onto the same tab.
        pagerHelper.handlePageSelected(currentTab);
    }

    public final void initFragments() {
        // The list order built here is the tab order: index 0 holds the tab-0 fragment and index 1
        // holds the tab-1 fragment.
        allMeetingFrag = new CommonMeetingListFrag();
        allMeetingFrag.setTab(0);
        allMeetingFrag.setUrl("/activity/getAppLatestActivityList.do");
        allMeetingFrag.setPageNo("H246");

        myMeetingFrag = new CommonMeetingListFrag();
        myMeetingFrag.setTab(1);
        myMeetingFrag.setUrl("/activity/getAppLatestActivityList.do");
        myMeetingFrag.setPageNo("H246");

        fragments.add(allMeetingFrag);
        fragments.add(myMeetingFrag);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array yields zero tabs rather than a NullPointerException.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setRoundRadius(8.0f);
                // MODE_EXACTLY gives a fixed 16dp by 3dp line under each title, whatever the
                // title's text width.
                linePagerIndicator.setLineHeight(DpUtils.dpToPx(3.0f));
                linePagerIndicator.setLineWidth(DpUtils.dpToPx(16.0f));
                linePagerIndicator.setColors(getResources().getColor(R.color.colorRed));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Inserting at index rather than appending keeps tabViews.get(i) as the title of
                // tab i for refreshTabBold.
                tabViews.add(index, colorTransitionPagerTitleView);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection goes through pagerHelper first so the indicator follows the
                        // tap, and then the child fragment and bold state are updated to match.
                        pagerHelper.handlePageSelected(index);
                        // Only taps on the second tab are logged, and resourceId stays "0" unless
                        // a user is signed in, in which case it becomes the user ID as text.
                        if (index == 1) {
                            PageActionLogInfo logInfo = new PageActionLogInfo();
                            logInfo.prevPageNo = "H246";
                            logInfo.curPageNo = "H246";
                            logInfo.actionCode = 2;
                            logInfo.cellType = 3;
                            logInfo.resourceId = "0";
                            if (AppUtils2.userInfo != null)
                                logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                            logInfo.compCode = "myLatActTab";
                            logInfo.clickElementStr = "activity";
                            logInfo.timestamp = System.currentTimeMillis();

                            AppUtils2.logPageAction(hostActivity, logInfo);
                        }
                        showFragment(index);
                        refreshTabBold(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        pagerHelper.attachMagicIndicator(magicIndicator);
        // Shows the restored or default tab, and if the title views do not exist yet,
        // refreshTabBold returns early because tabViews is empty.
        showFragment(currentTab);
        refreshTabBold(currentTab);
    }

    // Hides every other tab fragment and shows (or adds) the selected one.
    public final void showFragment(int index) {
        // Stored before the transaction so currentTab reflects the latest request, even though the
        // commit is applied later.
        currentTab = index;
        int length = fragments.size();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < length; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = fragments.get(i);
            // Hiding a fragment that was never added is skipped, so on first display only the
            // selected child is touched.
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment);
        }
        transaction.commit();
    }

    public final void refreshTabBold(int index) {
        // With no title views yet there is nothing to style.
        if (tabViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            TextPaint paint = tabViews.get(i).getPaint();
            // With two titles and index 1, title 0 loses fake bold and title 1 gains it, so
            // exactly one title is bold when index is in range.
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
        loading_view.showLoading(R.layout.item_my_menu_loading);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initAfterCreate from failing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the back view tap, and any other key returns false so
        // it can be handled elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The leave log is sent through sendActionLog, unlike the tab-click log, which goes
        // straight to AppUtils2.logPageAction.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H246";
        logInfo.curPageNo = "H246";
        logInfo.compCode = "allLatActTab";
        logInfo.clickElementStr = "activity";
        sendActionLog(logInfo);

        // Closes the page timing that onEnterPage opens with the same page number.
        AppUtils2.onPageEnd("H246");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H246");
        hideMainTabView();
        setStatusBarDefault();
    }

    @OnClick({R.id.back_view, R.id.all_meeting_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                resetMainTab();
                break;
            case R.id.all_meeting_view:
                // The action log rides in the bundle under "key_have_action_log_info" for the
                // opened page to use, and resourceId follows the same signed-in rule as the
                // tab-click log.
                Bundle bundle = new Bundle();
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H246";
                logInfo.curPageNo = "H208";
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.resourceId = "0";
                if (AppUtils2.userInfo != null)
                    logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                logInfo.timestamp = System.currentTimeMillis();
                logInfo.clickElementStr = "activity";
                logInfo.compCode = "allMtBtn";
                bundle.putSerializable("key_have_action_log_info", logInfo);
                AppRouter.open(getContext(), "app://1316:{}", "全部会议", bundle);
                break;
        }
    }

    // Hides the loading view once the meeting list reports success.
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder stockHolder) {
        String code = stockHolder.getCode();
        // Events with any other code are ignored, and MAIN thread mode lets hideLoading touch the
        // view directly.
        if (code.equals(EventKeys.meetListSuccessEvent)) {
            loading_view.hideLoading();
        }
    }

}
