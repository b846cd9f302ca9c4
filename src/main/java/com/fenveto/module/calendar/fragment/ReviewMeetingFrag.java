/*
 * Hosts three meeting replay lists under a tab strip and shows one child fragment at a time in
 * R.id.container. initViews creates the three CommonMeetingListFrag instances, builds the
 * indicator whose titles match fragments by index, shows the tab in currentTab and moves the
 * indicator to it. A title click moves the indicator, logs the click for two of the tabs, swaps
 * the visible fragment and bolds the chosen title. The loading overlay stays up until an EventBus
 * event reports that a meeting list has loaded.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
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

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.media.DpUtils;
import app.picker.ResearchBaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReviewMeetingFrag extends ResearchBaseFragment {
    @BindView(R.id.magic_indicator_3)
    MagicIndicator magicIndicator;
    @BindView(R.id.loading_view)
    CustomDetailLoadingView loading_view;

    /**
     * Titles match fragments by position, so this array and the order of fragments.add must stay
     * aligned.
     */
    private String[] tabTitles = new String[]{"我的","全部", "热门"};

    /**
     * Index 0 holds allListFrag (setTab 1), index 1 hotListFrag (setTab 0) and index 2 myListFrag
     * (setTab 2); title i shows fragment i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentContainerHelper pagerHelper = new FragmentContainerHelper();
    private CommonMeetingListFrag allListFrag;
    private CommonMeetingListFrag hotListFrag;
    private CommonMeetingListFrag myListFrag;

    /**
     * Index into both tabTitles and fragments, 1 by default; it is set through setCurrentTab
     * before initViews and changed by each tab switch.
     */
    private int currentTab = 1;

    /**
     * Filled by getTitleView at each title's index and used only to set bold text.
     */
    private List<TextView> titleViews = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_review_meeting);
        ButterKnife.bind(this, contentView);
        initTabFragments();
        initMagicIndicator();
        // Moves the indicator to the starting tab; initMagicIndicator has already shown that tab's
        // fragment.
        pagerHelper.handlePageSelected(currentTab);
    }

    @Override
    public void restorePendingLogs(Bundle state) {
        super.restorePendingLogs(state);
    }

    /**
     * 初始化Fragment
     */
    private void initTabFragments() {
        // All three lists share the same URL and page number and differ only in the value passed
        // to setTab.
        allListFrag = new CommonMeetingListFrag();
        allListFrag.setTab(1);
        allListFrag.setUrl("/activity/getAppReplayActivityList.do");
        allListFrag.setPageNo("H247");

        hotListFrag = new CommonMeetingListFrag();
        hotListFrag.setTab(0);
        hotListFrag.setUrl("/activity/getAppReplayActivityList.do");
        hotListFrag.setPageNo("H247");

        myListFrag = new CommonMeetingListFrag();
        myListFrag.setTab(2);
        myListFrag.setUrl("/activity/getAppReplayActivityList.do");
        myListFrag.setPageNo("H247");

        fragments.add(allListFrag);
        fragments.add(hotListFrag);
        fragments.add(myListFrag);
    }


    /**
     * 初始化magic_indicator，用于tab的切换
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setRoundRadius(8);
                // The line is 3 dp tall and 16 dp wide, converted to pixels, with corner radius 8.
                indicator.setLineHeight(DpUtils.dpToPx(3.0F));
                indicator.setLineWidth(DpUtils.dpToPx(16.0F));
                indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Inserted at its index so that titleViews[i] is the title of tab i.
                titleViews.add(index, titleView);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#E94222"));
                titleView.setText(tabTitles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the indicator's move to this tab before the fragment swap below.
                        pagerHelper.handlePageSelected(index);
                        //埋点 我的
                        if (index == 0) {
                            // Tabs 0 and 2 each log a tab click with their own compCode, and tab 1
                            // logs nothing here; resourceId stays "0" when userInfo is null.
                            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                            actionLogInfo.prevPageNo = "H247";//上级页面
                            actionLogInfo.curPageNo = "H247";//本页面
                            actionLogInfo.actionCode = 2;//操作动作
                            actionLogInfo.cellType = 3;//区块名称
                            actionLogInfo.resourceId = "0";//原始埋点资源id
                            if (AppUtils2.userInfo != null) {
                                actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                            }
                            actionLogInfo.compCode = "myHisActTab";//点击组件ID
                            actionLogInfo.clickElementStr = "activity";//点击元素名称
                            actionLogInfo.timestamp = System.currentTimeMillis();//时间戳，毫秒
                            AppUtils2.logPageAction(hostActivity, actionLogInfo);
                        } else if (index == 2) {
                            //埋点 热门
                            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                            actionLogInfo.prevPageNo = "H247";//上级页面
                            actionLogInfo.curPageNo = "H247";//本页面
                            actionLogInfo.actionCode = 2;//操作动作
                            actionLogInfo.cellType = 3;//区块名称
                            actionLogInfo.resourceId = "0";//原始埋点资源id
                            if (AppUtils2.userInfo != null) {
                                actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                            }
                            actionLogInfo.compCode = "hotHisActTab";//点击组件ID
                            actionLogInfo.clickElementStr = "activity";//点击元素名称
                            actionLogInfo.timestamp = System.currentTimeMillis();//时间戳，毫秒
                            AppUtils2.logPageAction(hostActivity, actionLogInfo);
                        }

                        // The fragment swap and the bolding run for every tab, whether it was
                        // logged or not.
                        showFragment(index);
                        updateTitleBold(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        pagerHelper.attachMagicIndicator(magicIndicator);
        // Shows the starting fragment without waiting for a click.
        showFragment(currentTab);
        // Bolds the starting title if title views already exist; if there are none yet,
        // updateTitleBold returns early.
        updateTitleBold(currentTab);
    }

    /**
     * Takes effect only if called before initViews, which reads currentTab to pick the first tab;
     * a later call changes neither the indicator nor the fragment.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * 显示Fragment
     *
     * @param position 位置
     */
    private void showFragment(int position) {
        // Recorded before the swap so currentTab always names the tab shown last.
        currentTab = position;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Every other fragment already added is hidden rather than removed, so its state and
        // loaded rows survive a switch.
        for (int i = 0, size = fragments.size(); i < size; i++) {
            if (i == position) {
                continue;
            }
            Fragment f = fragments.get(i);
            if (f.isAdded()) {
                transaction.hide(f);
            }

        }
        Fragment frag = fragments.get(position);
        if (frag.isAdded()) {
            transaction.show(frag);
        } else {
            transaction.add(com.fenveto.R.id.container, frag);
        }
        // commit does not apply at once; the switch runs when the fragment manager executes its
        // pending transactions.
        transaction.commit();
    }

    /**
     * 加粗TitleView
     */
    private void updateTitleBold(int position) {
        // Nothing to do before the navigator has created any title views.
        if (titleViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            TextPaint tp = title.getPaint();
            if (i == position) {
                // Only the chosen title gets fake bold text; the others are cleared.
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setLoadingLayout(R.layout.fragment_review_meeting_loading_view_set_loading_layout);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key returns to the main tab and is consumed; other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // On leaving, a page log is sent through sendActionLog and then the page is marked left,
        // which pairs with markPageEnter in onEnterPage.
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H247";//上级页面
        actionLogInfo.curPageNo = "H247";//本页面
        actionLogInfo.compCode = "allHisActTab";
        actionLogInfo.clickElementStr = "activity";//点击元素名称
        sendActionLog(actionLogInfo);
        AppUtils2.markPageLeave("H247");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.markPageEnter("H247");
        hideMainTabView();//隐藏主页tab
        setStatusBarDefault();
    }

    @OnClick({R.id.iv_back, R.id.all_meeting_view_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back button does the same as the back key.
                resetMainTab();
                break;
            case R.id.all_meeting_view_2:
                //查看全部点击会议
                Bundle bundle = new Bundle();
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = "H247";//上级页面
                actionLogInfo.curPageNo = "H208";//本页面
                actionLogInfo.cellType = 3;//区块名称
                actionLogInfo.actionCode = 1;//操作动作
                actionLogInfo.resourceId = "0";//原始埋点资源id
                if (AppUtils2.userInfo != null) {
                    actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                actionLogInfo.timestamp = System.currentTimeMillis();//时间戳，毫秒
                actionLogInfo.clickElementStr = "activity";
                actionLogInfo.compCode = "allMtBtn";//点击查看全部
                bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                // Opens the full meeting list through AppRouter with the route string, the title
                // 全部会议 and the bundle.
                AppRouter.navigate(getContext(), "app://1316:{}", "全部会议", bundle);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus事件监听，在主线程中执行
     *
     * @param event 接收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder event) {
        // Only meetListSuccessEvent hides the loading overlay, and other codes are ignored; the
        // handler runs on the main thread, so it may touch the view.
        if (event.getCode().equals(EventKeys.meetListSuccessEvent)) {
            loading_view.hideLoading();
        }
    }
}
