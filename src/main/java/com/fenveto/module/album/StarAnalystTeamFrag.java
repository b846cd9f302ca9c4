/*
 * Shows two lists built from the same child fragment class (tab 0 and tab 1) under a two-title tab
 * strip, with one search box whose trimmed text goes to both lists. Setup runs in a fixed order.
 * initViews inflates and binds the layout, restorePendingLogs may restore the saved tab, and
 * initAfterCreate builds the children, the strip and the first selection. A tab click moves the
 * strip highlight through indicatorHelper, and switchTab then swaps the visible child and sends an
 * action log. selectedTab is shared state: it picks the page code reported on entry, on leave and
 * in each log.
 */
package com.fenveto.module.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.R;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 明星分析师和分析师团队页
 */
public class StarAnalystTeamFrag extends ResearchBaseFragment {
    @BindView(R.id.btn_back)
    public ImageView iv_back;
    @BindView(R.id.indicator_analyst_team)
    public MagicIndicator indicator_analyst_team;
    @BindView(R.id.edit_query)
    public ClearEditText edit_query;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    /**
     * Both children are kept as fields so the search box can reach each of them, including the one
     * that is currently hidden.
     */
    public StarAnalystTeamChildFrag analystFrag;
    public StarAnalystTeamChildFrag teamFrag;
    public String[] tabTitles = new String[]{"明星分析师", "明星团队"};
    /**
     * The list index is the tab index, and switchTab reads it by index. It must therefore hold the
     * tab 0 child at position 0 and the tab 1 child at position 1 before any switch.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Keeps the strip's highlight in step with clicks without a pager; it is attached to the strip
     * in initIndicator.
     */
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    /**
     * Starts at 0. It may be overwritten from saved state before initAfterCreate uses it, and
     * switchTab rewrites it on each switch.
     */
    public int selectedTab = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_star_analyst_team);
        // Binding must follow inflation because the annotated views live in contentView; until
        // then they are null.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // On a first start the bundle is null, so the default tab 0 stays.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_select_tab")) {
                selectedTab = savedInstanceState.getInt("key_select_tab");
            }
        }
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Dropping focus when the keyboard hides keeps the cursor from staying in the search box.
        edit_query.clearFocus();
    }

    /**
     * Creates the two children and gives each its tab index. A second call would append two more
     * entries to fragments, so it runs once, from initAfterCreate.
     */
    public final void initFragments() {
        analystFrag = new StarAnalystTeamChildFrag();
        analystFrag.setTab(0);
        teamFrag = new StarAnalystTeamChildFrag();
        teamFrag.setTab(1);
        fragments.add(analystFrag);
        fragments.add(teamFrag);
    }

    public final void initIndicator() {
        // The adapter below supplies one title per entry of tabTitles and a single line indicator
        // under the selected title.
        final CommonNavigator cNavigator = new CommonNavigator(hostActivity);
        cNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                //线条高度
                linePagerIndicator.setLineHeight(DensityUtils.dip2px(hostActivity, 2));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setRoundRadius(8);
                linePagerIndicator.setColors(getResources().getColor(R.color.common_text_color_13));

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The selected title turns red, bold and 16 sp; the others are grey, plain and 14
                // sp. Once the strip calls these methods, they replace the 13 sp set below.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#333333"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        setTextSize(14);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        setTextSize(16);
                    }

                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setTextSize(13);
                // Each title takes half the screen width, so the two titles fill the strip side by
                // side.
                simplePagerTitleView.setWidth(DensityUtils.getScreenWidth(hostActivity) / 2);
                simplePagerTitleView.setText(tabTitles[index]);
                // A click first moves the strip highlight and then swaps the content; index is
                // this title's position.
                simplePagerTitleView.setOnClickListener(view -> {
                    indicatorHelper.handlePageSelected(index);
                    switchTab(index);
                });
                return simplePagerTitleView;
            }
        });

        indicator_analyst_team.setNavigator(cNavigator);
        indicatorHelper.attachMagicIndicator(indicator_analyst_team);
    }

    /**
     * Hides every added child except the chosen one, then shows it if it is already added, or adds
     * it to the container the first time. Each child is therefore added at most once and keeps its
     * state across switches; index must be 0 or 1.
     */
    public final void switchTab(int index) {
        this.selectedTab = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            if (i != index) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment selectFrag = fragments.get(index);
        if (selectFrag.isAdded()) {
            transaction.show(selectFrag);
        } else {
            transaction.add(R.id.fl_container_analyst_team, selectFrag);
        }
        // commit schedules the transaction, so the swap takes effect when the fragment manager
        // runs it, not on return.
        transaction.commit();
        //Log
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        // selectedTab was already set to index above, so both page codes follow the newly chosen
        // tab.
        actionLogInfo.prevPageNo = selectedTab == 0 ? "H237" : "H238";
        actionLogInfo.curPageNo = selectedTab == 0 ? "H237" : "H238";
        actionLogInfo.actionCode = 2;
        actionLogInfo.cellType = 3;
        actionLogInfo.clickElementStr = index == 0 ? "starAnalyst" : "starTeam";
        actionLogInfo.compCode = index == 0 ? "starAnalystList" : "starTeamList";
        actionLogInfo.resourceId = "0";
        // Without a logged-in user, the resource id stays "0".
        if (null != AppUtils2.userInfo) {
            actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        AppUtils2.sendPageActionLog(hostActivity, actionLogInfo);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Order matters: the children must exist before switchTab reads fragments, and the strip
        // must be attached before handlePageSelected can highlight the restored tab.
        initFragments();
        initIndicator();
        initKeyboardListener(ll_root);
        indicatorHelper.handlePageSelected(selectedTab);
        switchTab(selectedTab);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends the same trimmed query to both children, so either tab
                // shows results for the current search text.
                String query = s.toString().trim();
                if (analystFrag != null) {
                    analystFrag.setCondition(query);
                }
                if (teamFrag != null) {
                    teamFrag.setCondition(query);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and returns to the main tab; other keys return false and are
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // The soft keyboard is closed when the fragment is torn down.
        hideSoftInput();
    }

    @OnClick(R.id.btn_back)
    public void clickBack() {
        resetMainTab();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Entering hides the main tab bar and starts page timing under the code of the current
        // tab.
        hideMainTabView();
        setStatusBarDefault();
        AppUtils2.onPageStart(selectedTab == 0 ? "H237" : "H238");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideSoftInput();

        // Ends timing with the code chosen from selectedTab at leave time; this log sets no action
        // code, unlike the one sent in switchTab.
        AppUtils2.onPageEnd(selectedTab == 0 ? "H237" : "H238");
        //Log
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = selectedTab == 0 ? "H237" : "H238";
        actionLogInfo.curPageNo = selectedTab == 0 ? "H237" : "H238";
        actionLogInfo.cellType = 3;
        sendActionLog(actionLogInfo);
    }
}
