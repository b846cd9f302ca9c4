/*
 * Hosts two tabbed child fragments, a recommend page and a self-select page, under a
 * MagicIndicator strip, and swaps between them by hiding and showing them in one child container.
 * When the view is ready it registers on the default EventBus, then builds the indicator and after
 * that the fragments. A tab click moves the indicator, records currentIndex, bolds that title and
 * switches fragments. A saved-user-tag event only sets needRefresh, which refreshRecommendIfNeeded
 * later consumes. On show and on confirm it reads a shared page-permission flag to toggle the
 * no-permission overlay and open a dialog.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.data.common.StockHolder;
import app.data.common.EventKeys;
import app.parser.AppUtils;
import app.common.callback.ItemActionListener;
import app.media.DpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives confirm and cancel callbacks through ItemActionListener; only onConfirm does any work.
 */
public class GroupFrag extends ResearchBaseFragment implements ItemActionListener {
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.rl_no_permission)
    public RelativeLayout rl_no_permission;

    /**
     * Tab labels, where index i names the tab for fragments.get(i), so this order must match the
     * order in initFragments; getCount returns this length.
     */
    public String[] titles = new String[]{"推荐", "自选"};
    /**
     * Drives the indicator's selection state; it is attached to magic_indicator in initIndicator
     * and told of each selection by tab index.
     */
    public net.lucode.hackware.magicindicator.FragmentContainerHelper navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    /**
     * Selected tab, starting at the first; the click handler and switchFragment write it, and
     * onPageHide and refreshRecommendIfNeeded read it.
     */
    public int currentIndex = 0;

    /**
     * Child fragments in tab order; each call to initFragments appends two more entries.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Title views kept at their tab index as the navigator creates them, so updateTitleStyle can
     * bold by index.
     */
    public List<TextView> titleViews = new ArrayList<>();
    // Set when user tags were saved, so the recommend page reloads its industry filter.
    public boolean needRefresh = false;

    public GroupFrag() {
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.fragment_group);
        // setContentView must run first so rootView holds the layout in which bind looks up
        // magic_indicator and rl_no_permission.
        ButterKnife.bind(this, rootView);
    }

    public final void initIndicator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles array yields zero tabs.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12 dp width set below rather than
                // across the title's width.
                indicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8);
                indicator.setLineHeight(DpUtils.dpToPx(3));
                indicator.setLineWidth(DpUtils.dpToPx(12));
                indicator.setColors(GroupFrag.this.getResources().getColor(R.color.focus));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                // Inserting at index keeps titleViews in tab order; List.add(int, E) throws if
                // index exceeds the current size, so titles must be requested in ascending order.
                titleViews.add(index, titleView);
                titleView.setNormalColor(context.getResources().getColor(R.color.text_color_go));
                titleView.setSelectedColor(context.getResources().getColor(R.color.focus));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected returns at once, with no
                        // indicator update and no fragment transaction.
                        if (index == currentIndex) return;
                        // The indicator moves first, then the index, the bold title and the
                        // visible fragment follow; switchFragment also writes currentIndex.
                        navigatorHelper.handlePageSelected(index);
                        currentIndex = index;
                        updateTitleStyle(index);
                        switchFragment(index);
                    }
                });
                return titleView;
            }

        });
        magic_indicator.setNavigator(commonNavigator);
        // Attaching is what lets handlePageSelected on navigatorHelper move the indicator line.
        navigatorHelper.attachMagicIndicator(magic_indicator);
    }

    /**
     * Adds the recommend page at index 0 and the self-select page at index 1, matching titles,
     * then selects currentIndex and shows that fragment.
     */
    public final void initFragments() {
        fragments.add(new GroupRecommendFrag());
        fragments.add(new GroupSelfSelectFrag());
        // Passing false selects the initial tab without a scroll animation.
        navigatorHelper.handlePageSelected(currentIndex, false);
        switchFragment(currentIndex);
        updateTitleStyle(currentIndex);
    }

    public final void initViews() {
        initIndicator();
        initFragments();
    }


    @Override
    public void onConfirm() {
        // The permission check runs only while the activity's current fragment is a
        // SelfStockMainFrag; otherwise the overlay keeps its current visibility.
        if (WYResearchActivity.instance.currentFragment instanceof SelfStockMainFrag) {
            if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmTwo() != null
                    && AppUtils.pagePermissionPOne.getmTwo() != null) {
                // An auth flag of 0 shows the no-permission overlay and a dialog, the audit dialog
                // for enterprise accounts and otherwise the activity's deal dialog; any other
                // value hides the overlay.
                if (AppUtils.pagePermissionPOne.getmTwo().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                        if (WYResearchActivity.instance.currentFragment != null) {
                            WYResearchActivity.instance.currentFragment.showAuditDialog();
                        }
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCancel2() {

    }


    /**
     * Reloads the recommend page's filter only when the recommend tab is selected and a tag save
     * was seen; needRefresh is cleared before the reload, so one event causes one reload.
     */
    public void refreshRecommendIfNeeded() {
        if (fragments.size() > 0 && currentIndex == 0
                && fragments.get(0) instanceof GroupRecommendFrag && needRefresh) {
            needRefresh = false;
            ((GroupRecommendFrag) fragments.get(0)).reloadFilter();
        }
    }


    // Hides every other child fragment, then shows or adds the selected one.
    public final void switchFragment(int currentIndex) {
        // The parameter shadows the field, so this. is needed to record the selection.
        this.currentIndex = currentIndex;
        androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Fragments that were never added are skipped, because only added fragments can be hidden.
        for (int i = 0, j = fragments.size(); i < j; i++) {
            if (i == currentIndex) {
                continue;
            }
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }

        Fragment fragment = fragments.get(currentIndex);
        // The first selection adds the fragment into fl_content and later selections only show it,
        // so a child keeps its state across tab switches.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_content, fragment);
        }
        // commit schedules the transaction, so the visibility change happens after this method
        // returns.
        ft.commit();
    }

    public final void updateTitleStyle(int index) {
        // An empty list means no title views exist yet, so there is nothing to style.
        if (titleViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            TextPaint tp = titleViews.get(i).getPaint();
            if (i == index) {
                // Fake bold changes only the paint, so the title looks bold without a typeface
                // change.
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Registering before initViews puts the subscriber in place for the whole view lifetime;
        // onViewRelease unregisters it, and EventBus throws if the same subscriber registers
        // twice.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public void onViewRelease() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onViewRelease();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();

        // Only the selected child logs its page view as this page hides; indexes 0 and 1 map to
        // the two fragments added in initFragments.
        if (fragments.size() > 0) {
            if (currentIndex == 0) {
                if (fragments.get(0) instanceof GroupRecommendFrag) {
                    ((GroupRecommendFrag) fragments.get(0)).logPageView();
                }
            } else if (currentIndex == 1) {
                if (fragments.get(1) instanceof GroupSelfSelectFrag) {
                    ((GroupSelfSelectFrag) fragments.get(1)).trackPageView();
                }

            }
        }

    }

    /**
     * Delivered on the main thread, so needRefresh is only written on the UI thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder stockHolder) {
        // Only the saved-user-tag event code marks needRefresh; the reload itself waits for
        // refreshRecommendIfNeeded.
        if (stockHolder.getCode().equals(EventKeys.saveUserTagEvent)) {
            needRefresh = true;
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        refreshStatusBar();
        refreshTitleBar();
        // Shows the bottom bar each time this page appears, then repeats the permission check done
        // in onConfirm.
        WYResearchActivity.instance.setBottomBarVisible(true);
        if (WYResearchActivity.instance.currentFragment instanceof SelfStockMainFrag) {
            if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmTwo() != null
                    && AppUtils.pagePermissionPOne.getmTwo() != null) {
                if (AppUtils.pagePermissionPOne.getmTwo().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                        if (WYResearchActivity.instance.currentFragment != null) {
                            WYResearchActivity.instance.currentFragment.showAuditDialog();
                        }
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }
}
