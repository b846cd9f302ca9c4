/*
 * Top-level research screen that switches among meeting, report and viewpoint child fragments
 * under a text-only tab bar with a search button. initAfterCreate picks the title set from
 * AppUtils.telMeetingEnabled, builds the navigator, then creates the fragments and shows
 * currentIndex. With meetings off, the meeting tab is dropped from both the titles and the
 * fragments, so every position shifts down by one, which onSearchClick handles with its own
 * branch. Entering the page calls onConfirm on the visible child so it can rerun its permission
 * check.
 */
package com.fenveto.module.research;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.PagePermissionPFour;
import com.fenveto.module.community_module.frag.SearchViewPointFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportSearchFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppRouter;
import app.parser.AppUtils;
import app.common.callback.ItemActionListener;
import app.picker.ResearchBaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ResearchMainFrag extends ResearchBaseFragment {
    @BindView(R.id.indicator_group)
    public MagicIndicator indicator_group;
    @BindView(R.id.iv_search)
    public ImageView iv_search;

    public String[] allTitles = new String[]{"电话会议","研报","观点"};
    public String[] reportTitles = new String[]{"研报","观点"};
    /**
     * Switched to reportTitles before the navigator is built when meetings are off; fragments is
     * built under the same flag, so both lists stay the same length.
     */
    public String[] activeTitles = allTitles;
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();

    /**
     * Position in both fragments and activeTitles; set by showFragment and read by onSearchClick
     * and onEnterPage.
     */
    public int currentIndex = 0;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_main_child);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Fragment order must match activeTitles: meeting when enabled, then report, then viewpoint.
     * The starting tab is selected without animation and shown.
     */
    public final void initFragments() {
        if (AppUtils.telMeetingEnabled) {
            MeetingFrag frag0 = new MeetingFrag();
            fragments.add(frag0);
        }
        ReportFrag frag1 = new ReportFrag();
        fragments.add(frag1);
        ViewPointFrag frag2 = new ViewPointFrag();
        fragments.add(frag2);
        navigatorHelper.handlePageSelected(currentIndex, false);
        showFragment(currentIndex);
    }

    public final void initNavigator() {
        CommonNavigator navigator = new CommonNavigator(hostActivity);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return activeTitles == null ? 0 : activeTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline is drawn; the selection is shown only by the
                // title style.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // These callbacks set the look on selection: the selected title becomes 19sp, bold
                // and dark, and the others 16sp, normal and grey.
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#999999"));
                        setTextSize(16);
                        setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#333333"));
                        setTextSize(19);
                        setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                    }
                };
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setText(activeTitles[index]);
                // Unlike in ReportFrag, clicking the current tab is not ignored; it reselects it
                // and commits another transaction.
                titleView.setOnClickListener(v -> {
                    navigatorHelper.handlePageSelected(index);
                    showFragment(index);
                    // hide search on tabs the user has no permission for
                    if (index==1){
                        PagePermissionPFour permissionPFourBean=AppUtils.pagePermissionPFour;
                        if (permissionPFourBean!=null&&permissionPFourBean.getmTwo()!=null){
                            if (0 == AppUtils.pagePermissionPOne.getmTwo().getAuthFlag()) {
                                iv_search.setVisibility(View.GONE);
                            } else {
                                iv_search.setVisibility(View.VISIBLE);
                            }
                        }else {
                            iv_search.setVisibility(View.VISIBLE);
                        }
                    }else if (index==2){
                        PagePermissionPFour permissionPFourBean=AppUtils.pagePermissionPFour;
                        if (permissionPFourBean!=null&&permissionPFourBean.getmThree()!=null){
                            if (0 == AppUtils.pagePermissionPOne.getmThree().getAuthFlag()) {
                                iv_search.setVisibility(View.GONE);
                            } else {
                                iv_search.setVisibility(View.VISIBLE);
                            }
                        }else {
                            iv_search.setVisibility(View.VISIBLE);
                        }
                    }else {
                        iv_search.setVisibility(View.VISIBLE);
                    }

                });
                return titleView;
            }
        });
        // With adjust mode off the titles keep their own widths instead of stretching to fill the
        // bar.
        navigator.setAdjustMode(false);
        indicator_group.setNavigator(navigator);
        navigatorHelper.attachMagicIndicator(indicator_group);
    }

    /**
     * Same hide/show swap as in ReportFrag, but this one also stores currentIndex.
     */
    public final void showFragment(int index) {
        currentIndex = index;
        Fragment fragment;
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                continue;
            }
            fragment = fragments.get(i);
            if (fragment.isAdded()) {
                trans.hide(fragment);
            }
        }
        fragment = fragments.get(index);
        if (fragment.isAdded()) {// 此fragment已添加到容器
            trans.show(fragment);
        } else {
            trans.add(R.id.fl_container, fragment);
        }
        trans.commit();
    }

    /**
     * The target depends on both the position and the meeting flag: with meetings on, 0 routes to
     * meeting search with a flag in the bundle, 1 opens report search and 2 viewpoint search; with
     * meetings off, 0 is report search and everything else viewpoint search.
     */
    @OnClick({R.id.iv_search})
    public void onSearchClick(View v) {
        if (AppUtils.telMeetingEnabled) {
            if (currentIndex == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_gold_group_tele_search", true);
                AppRouter.route(getContext(), "app://203:{}", "", bundle, false);
            } else if (currentIndex == 1) {
                WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportSearchFrag(), AppUtils.searchPageAnim);
            } else {
                WYResearchActivity.instance.replaceFragment(new SearchViewPointFrag());
            }
        } else {
            if (currentIndex == 0) {
                WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportSearchFrag(), AppUtils.searchPageAnim);
            } else {
                WYResearchActivity.instance.replaceFragment(new SearchViewPointFrag());
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Has to run before initNavigator, because getCount and getTitleView read activeTitles.
        if(!AppUtils.telMeetingEnabled){
            activeTitles=reportTitles;
        }
        initNavigator();
        initFragments();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Hides the host's floating button when this page is left.
        WYResearchActivity.instance.hideFloatButton();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        // The cast requires every child in fragments to implement ItemActionListener, as
        // MeetingFrag and ReportFrag do; for ReportFrag this reruns its permission check.
        if (fragments.get(currentIndex)!=null){
            ((ItemActionListener)fragments.get(currentIndex)).onConfirm();
        }
    }

}
