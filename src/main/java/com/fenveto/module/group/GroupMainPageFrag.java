/*
 * Hosts two child pages, an index page and a portfolio tab page, under a two-title tab strip, and
 * shows one at a time in the group container. On creation it registers with EventBus, picks the
 * starting tab, builds the indicator and then creates the children and shows the selected one. Tab
 * clicks and the SWITCH_TO_INDEX_TAB event both move the indicator through indicatorHelper and
 * call switchTab, which hides the others and shows or adds the chosen child. Entering and leaving
 * the page notify the visible child through ItemActionListener, and the click handler opens a help
 * URL or pushes the add-portfolio page with an action-log bundle.
 */
package com.fenveto.module.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.research.index.IndexHomeFragment;
import app.research.index.PortfolioTabsFrag;
import app.common.callback.ItemActionListener;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMainPageFrag extends ResearchBaseFragment {
    @BindView(R.id.indicator_group)
    public MagicIndicator indicator_group;


    /**
     * Title order must match the order of the fragments list, because the same index selects both
     * the highlighted title and the child that switchTab shows.
     */
    public final String[] tabTitles = new String[]{"指数", "组合"};
    /**
     * Keeps the attached indicator's highlight in step with the visible child, so each switchTab
     * call is paired with a handlePageSelected call.
     */
    public final FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    /**
     * Filled only by initFragments; switchTab, onEnterPage and onLeavePage index into it, so they
     * depend on initAfterCreate having run first.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts on the second tab; initAfterCreate sets it to 0 when AppUtils2.needResetTab is true,
     * and switchTab updates it on every switch.
     */
    public int selectedIndex = 1;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_group_main_page);
        // Binding must follow inflation because the views are looked up inside contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Creates both children in tab order, then selects the starting tab; a child is only added to
     * the container the first time switchTab shows it.
     */
    public final void initFragments() {
        IndexHomeFragment indexFragment = new IndexHomeFragment();
        PortfolioTabsFrag combFragment = new PortfolioTabsFrag();
        fragments.add(indexFragment);
        fragments.add(combFragment);
        // Passing false moves the indicator to the starting tab without a smooth transition.
        indicatorHelper.handlePageSelected(selectedIndex, false);
        switchTab(selectedIndex);
    }

    public final void initIndicator() {
        // Titles come from the adapter below, with no underline indicator; adjust mode off lets
        // titles keep their own width instead of sharing the bar equally.
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#999999"));
                        setTextSize(16);
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#333333"));
                        setTextSize(19);
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                };

                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setText(tabTitles[index]);

                // The lambda captures the final index, so each title switches to its own tab.
                titleView.setOnClickListener(v -> onTabClick(index, v));
                return titleView;
            }

            // 点击切换
            private void onTabClick(int index, View v) {
                // Moves the highlight with the default animation and then swaps the visible child.
                indicatorHelper.handlePageSelected(index);
                switchTab(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }
        };

        commonNavigator.setAdapter(adapter);
        commonNavigator.setAdjustMode(false);
        indicator_group.setNavigator(commonNavigator);
        // Attaching lets handlePageSelected on the helper drive this indicator.
        indicatorHelper.attachMagicIndicator(indicator_group);
    }

    @Override
    public void restorePendingLogs(Bundle extraData) {
        super.restorePendingLogs(extraData);
    }

    /**
     * Hides every other child that is already added, then shows the chosen one if added or adds it
     * to the container, all in one transaction. Example: the first switch from tab 1 to tab 0
     * hides the portfolio page and adds the index page. The index must be within the fragments
     * list, or get throws.
     */
    public final void switchTab(int index) {
        selectedIndex = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        for (int i = 0, count = fragments.size(); i < count; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = fragments.get(i);
            // Only added fragments are hidden; a child that was never shown has nothing to hide.
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }

        Fragment selectedFragment = fragments.get(index);
        boolean isAdded = selectedFragment.isAdded();
        if (isAdded) {
            transaction.show(selectedFragment);

        } else {
            transaction.add(R.id.group_container, selectedFragment);
        }
        // commit schedules the transaction; the fragment manager applies it later on the main
        // thread.
        transaction.commit();
    }

    /**
     * The binding class routes clicks from the help icon and the add-portfolio row here, and the
     * view id picks the action.
     */
    @OnClick
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_group_help:
                AppRouter.openUrl(hostActivity, hostResources.getString(R.string.help_url_portfolio), "");
                break;
            case R.id.rl_add_group:
                //添加组合埋点信息
                Bundle bundle = new Bundle();
                // Builds the action-log record; resourceId stays "0" unless a user is logged in,
                // in which case it becomes the user ID.
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H258";
                pageActionLogInfo.curPageNo = "H137";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils2.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                pageActionLogInfo.compCode = "combRank";
                pageActionLogInfo.clickElementStr = "comb";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // The bundle is stored on the host activity's current fragment before
                // NewAddGroupFrag replaces it.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
                break;
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must run before initFragments, which reads selectedIndex to pick the starting tab.
        if (AppUtils2.needResetTab) {
            selectedIndex = 0;
        }

        // The indicator is built first because initFragments calls handlePageSelected, which
        // drives the attached indicator.
        initIndicator();
        initFragments();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The visible child receives onCancel2 when this page is left; the cast requires that
        // child to implement ItemActionListener.
        if (fragments.get(selectedIndex) != null) {
            ((ItemActionListener) fragments.get(selectedIndex)).onCancel2();
        }
        // Clearing the flag means the next initAfterCreate keeps the default second tab.
        AppUtils2.needResetTab = false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Each entry hides the main tab view, restores the default status bar and shows the bottom
        // bar.
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);

        // The visible child receives onConfirm on every entry.
        if (fragments.get(selectedIndex) != null) {
            ((ItemActionListener) fragments.get(selectedIndex)).onConfirm();
        }
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    /**
     * Runs on the main thread because it touches views and fragments; StockHolder events with any
     * other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(StockHolder stockHolder) {
        if (stockHolder.getCode().equals(EventKeys.SWITCH_TO_INDEX_TAB)) {
            // 切换到第一个标签页
            indicatorHelper.handlePageSelected(0);
            switchTab(0);
        }
    }
}
