/*
 * Hosts a tab strip above child fragments, shown one at a time in fl_fragment_container.
 * initAfterCreate calls initData, which chooses the titles, creates both child fragments, builds
 * the MagicIndicator navigator and shows currentIndex. A tab click moves the indicator through
 * navigatorHelper, updates currentIndex, bolds the chosen title and swaps fragments: added
 * fragments that are not selected are hidden, and the selected one is shown or added. Both
 * fragments are always created, but the second one can only be reached when titles has two
 * entries.
 */
package com.fenveto.module.mine.fragment;

import android.content.Context;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.MyBelsaVanFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.empower.cancel.ViewpointSimpleFragment;
import app.media.DpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MySubscribeFrag extends ResearchBaseFragment {
    @BindView(R.id.mg_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.tv_my_group)
    public TextView tv_my_group;
    /**
     * Moves the indicator on tab clicks. No pager is attached to drive it.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();
    /**
     * Starts as groupTitles, and initData may switch it to allTitles. The number of tabs is the
     * length of this array.
     */
    public String[] titles;
    public String[] groupTitles = new String[]{"组合"};
    public String[] allTitles = new String[]{"组合", "专题"};
    /**
     * Filled by getTitleView at each tab index. updateTitleStyle bolds entries by this same order.
     */
    public List<TextView> titleViews = new ArrayList<>();
    public List<ResearchBaseFragment> fragments = new ArrayList<>();
    /**
     * The selected tab, read and written by the click handler, updateTitleStyle and showFragment.
     */
    public int currentIndex = 0;

    public MySubscribeFrag() {
        titles = groupTitles;
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentLayout(R.layout.frag_stock_subscribe);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * The list order matches the tab indexes: 0 is ViewpointSimpleFragment and 1 is
     * MySubscribeAlbumFrag. Each call appends both fragments again.
     */
    public final void initFragments() {
        fragments.add(new ViewpointSimpleFragment());
        fragments.add(new MySubscribeAlbumFrag());
    }

    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (titles == null) ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 24dp width set below rather than at the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(DpUtils.dpToPx(1));
                indicator.setLineHeight(DpUtils.dpToPx(2));
                indicator.setLineWidth(DpUtils.dpToPx(24));
                indicator.setColors(getResources().getColor(R.color.mainRed));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView view = new ColorTransitionPagerTitleView(context);
                // Stored at its tab index so that updateTitleStyle can bold it later.
                titleViews.add(index, view);
                view.setNormalColor(context.getResources().getColor(R.color.text_color_444));
                view.setSelectedColor(context.getResources().getColor(R.color.mainRed));
                view.setText(titles[index]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the tab that is already selected does nothing.
                        if (index == currentIndex) {
                            return;
                        }
                        navigatorHelper.handlePageSelected(index);
                        currentIndex = index;
                        updateTitleStyle(currentIndex);
                        showFragment(index);
                    }
                });
                view.setWidth(DensityUtils.dp2px(getContext(), 76));
                return view;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        navigatorHelper.attachMagicIndicator(magicIndicator);
        // Selects the initial tab without animation. updateTitleStyle returns early while
        // titleViews is still empty.
        navigatorHelper.handlePageSelected(currentIndex, false);
        updateTitleStyle(currentIndex);
    }

    public final void initData() {
        // Users with identity type 2 get both tabs. Everyone else gets only the first tab.
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getIdentityType() == 2) {
            titles = allTitles;
        }
        initFragments();
        initNavigator();
        showFragment(currentIndex);
    }

    public final void showFragment(int index) {
        // tv_my_group is visible only on the first tab.
        if (index == 0) {
            tv_my_group.setVisibility(View.VISIBLE);
        } else {
            tv_my_group.setVisibility(View.GONE);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int size = fragments.size();
        // Hides every other fragment that is already added, so only one is visible. Each fragment
        // is added to the container the first time it is shown.
        for (int i = 0; i < size; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_fragment_container, fragment);
        }
        // commit schedules the transaction rather than applying it at once.
        transaction.commit();
    }

    public final void updateTitleStyle(int index) {
        if (titleViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < titleViews.size(); i++) {
            TextView view = titleViews.get(i);
            TextPaint tp = view.getPaint();
            if (i == index) {
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initData();
    }

    @OnClick({R.id.tv_my_group, R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_my_group) {
            // Opens MyBelsaVanFrag. iv_back returns to the main tab, the same as the Back key.
            WYResearchActivity.instance.replaceFragmentWithAnim(new MyBelsaVanFrag(), AppUtils2.pageTransition);
        } else if (id == R.id.iv_back) {
            this.resetMainTab();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Reports page code H249 on entry. onLeavePage sends the display log and ends the same
        // code.
        AppUtils2.onPageStart("H249");
        this.hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H249");
        AppUtils2.onPageEnd("H249");
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is handled the same way as iv_back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.resetMainTab();
            return true;
        } else {
            return false;
        }
    }
}
