/*
 * Hosts five collection tabs: a MagicIndicator title strip over a child fragment for each title,
 * shown in fl_content. initAfterCreate builds the indicator, fills fragments and shows
 * currentIndex, then moves the indicator there. A title tap moves the indicator through pageHelper
 * and calls showFragment. showFragment hides every other added child and shows or adds the chosen
 * one in one transaction, so each child is created once and kept alive. titles and fragments must
 * stay the same length and order, because one tap index picks from both.
 */
package com.fenveto.module.mine.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.shenwan.frag.AnalystFrag;
import com.fenveto.module.shenwan.frag.QuickVideoFrag;
import com.fenveto.module.shenwan.frag.RecommendFrag;
import com.fenveto.module.shenwan.frag.ReportFrag;
import com.fenveto.module.shenwan.frag.TelMeetFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.ui.DensityUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 我的收藏
 */
public class MyCollectionFrag extends ResearchBaseFragment {


    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;

    /**
     * The order must match the order in which addVideoFragment adds the fragments; its length sets
     * the indicator's count.
     */
    public String[] titles = new String[]{"推荐", "快视频", "电话会议", "研报", "分析师"};

    /**
     * Child fragments in the order showFragment indexes them, one for each title. Only
     * addVideoFragment adds to it.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Kept as a field so the video tab can be reached directly; it is created with from-type 2.
     */
    public QuickVideoFrag videoFrag;
    /**
     * Drives the indicator without a ViewPager: showFragment switches the content, and this helper
     * only moves the indicator.
     */
    public FragmentContainerHelper pageHelper = new FragmentContainerHelper();
    /**
     * The tab shown first; it is updated on every switch.
     */
    public int currentIndex = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.my_collection_frag);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Must run before showFragment, which indexes this list, and its adds must follow the titles
     * order.
     */
    public final void addVideoFragment() {
        videoFrag = new QuickVideoFrag();
        videoFrag.setFromType(2);
        fragments.add(new RecommendFrag());
        fragments.add(videoFrag);
        fragments.add(new TelMeetFrag());
        fragments.add(new ReportFrag());
        fragments.add(new AnalystFrag());
    }

    /**
     * 设置导航栏
     */
    public final void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles array gives an empty strip.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The 4 dp line height is converted to pixels for the host screen.
                indicator.setLineHeight(DensityUtils.dp2px(hostActivity, 4));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(8);
                indicator.setColors(getResources().getColor(R.color.color_E94222));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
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
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(view -> {
                    // The indicator is moved first, then the content is switched to the same
                    // index.
                    pageHelper.handlePageSelected(index);
                    showFragment(index);
                });
                return simplePagerTitleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        pageHelper.attachMagicIndicator(magic_indicator);
    }


    public final void showFragment(int index) {
        currentIndex = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            // Only fragments already added are hidden; ones never shown have nothing to hide.
            if (i != index) {
                Fragment otherFragment = fragments.get(i);
                if (otherFragment.isAdded()) {
                    transaction.hide(otherFragment);
                }
            }
        }
        Fragment fragment = fragments.get(index);
        // The first visit adds the fragment into fl_content; later visits only show it, so it
        // keeps its state.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commit schedules the transaction; the switch happens on a later pass of the main thread.
        transaction.commit();
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupIndicator();
        // The order matters: the indicator must exist for pageHelper, and the list must be filled
        // before showFragment indexes it.
        addVideoFragment();
        showFragment(currentIndex);
        // false moves the indicator to the starting tab without a smooth scroll.
        pageHelper.handlePageSelected(currentIndex,false);

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed and returns to the main tab; other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * 返回
     */
    @OnClick(R.id.btn_back)
    public void clickBack() {
        // Bound to btn_back by the _ViewBinding class; it does the same as the back key.
        resetMainTab();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // A display log is sent before the page-leave record for the same code.
        sendPageDisplayLog("H39");
        AppUtils2.logPageLeave("H39");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H39");
        // The main tab view is hidden while this page is shown.
        hideMainTabView();
    }
}
