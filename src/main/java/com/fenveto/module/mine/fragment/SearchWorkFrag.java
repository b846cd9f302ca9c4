/*
 * Runs a search screen with a query box, a MagicIndicator tab strip and four child search
 * fragments that share one container. initAfterCreate calls initPage, which builds the children,
 * then the tab strip, then shows the child at selectedIndex. Each child receives resumeInfo at
 * creation, so setResumeInfo must be called before that point. Typing stores the text in query and
 * sends it only to the visible child. A tab click instead flags the target child for reload when
 * its stored condition differs from query, then switches to it. The finish button asks every child
 * to merge its selection before resetMainTab leaves the page.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.content.Context;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PersonalResumeListInfo;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.media.DpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 作品检索
 */
public class SearchWorkFrag extends ResearchBaseFragment {

    @BindView(R.id.magic_indicator_3)
    public MagicIndicator magic_indicator;
    @BindView(R.id.edit_query_2)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    /**
     * Latest text from the input box, rewritten on every text change. Tab clicks compare each
     * child's stored condition against it.
     */
    public String query;

    /**
     * Replaced by a new helper in initNavigator, and only that replacement is attached to the
     * indicator.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();

    /**
     * Shared index into titles, fragments and tabViews for the child on screen. It starts at 0 and
     * is written only by showFragmentAt.
     */
    public int selectedIndex;

    /**
     * Position i labels fragments.get(i), so this order must match the order used in
     * initFragments.
     */
    public String[] titles = {"观点", "组合", "会议", "研报"};

    /**
     * Filled by initFragments in tab order. Both the tab click handler and the text watcher look
     * children up here by index.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * 观点fragment.
     */
    public SearchWorkViewPointFrag viewPointFrag;

    /**
     * 组合fragment.
     */
    public SearchWorkCombFrag combFrag;

    /**
     * 会议fragment.
     */
    public SearchWorkMeetFrag meetFrag;

    /**
     * 研报fragment.
     */
    public SearchWorkReportFrag reportFrag;

    /**
     * Handed to all four children when they are built, so it must be set before initAfterCreate.
     */
    public PersonalResumeListInfo resumeInfo;

    /**
     * Filled by getTitleView at each tab's index. highlightTab reads it to bold the selected
     * label.
     */
    public List<TextView> tabViews = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_search_work);
        // Binding needs the inflated contentView, so it must follow inflateContent.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        edit_query.clearFocus();
    }

    /**
     * Each child gets resumeInfo through its own setter, then joins the list in the same order as
     * titles.
     */
    public final void initFragments() {
        viewPointFrag = new SearchWorkViewPointFrag();
        combFrag = new SearchWorkCombFrag();
        meetFrag = new SearchWorkMeetFrag();
        reportFrag = new SearchWorkReportFrag();

        viewPointFrag.setResumeInfo(resumeInfo);
        combFrag.setPersonalResume(resumeInfo);
        meetFrag.setResumeInfo(resumeInfo);
        reportFrag.setResumeInfo(resumeInfo);

        fragments.add(viewPointFrag);
        fragments.add(combFrag);
        fragments.add(meetFrag);
        fragments.add(reportFrag);
    }

    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 16dp width instead of the title
                // width. The line is 3dp high with radius 8.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8);
                indicator.setLineHeight(DpUtils.dpToPx(3.0F));
                indicator.setLineWidth(DpUtils.dpToPx(16.0F));
                indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Inserting at index assumes title views are requested in ascending order,
                // starting from 0.
                tabViews.add(index, colorTransitionPagerTitleView);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.common_text_color_8));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.common_text_color_13));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the target child's condition differs from query, it is flagged for
                        // reload and given the new query, so text typed on another tab reaches it
                        // when it opens. For example, type "abc" on tab 0 and then tap tab 2:
                        // meetFrag's condition (say null) is not equal to "abc", so it is marked
                        // pending and set to "abc". TextUtils.equals treats two nulls as equal, so
                        // no reload happens then.
                        Fragment fragment = fragments.get(index);
                        if (fragment instanceof SearchWorkViewPointFrag) {
                            if (viewPointFrag != null) {
                                if (!TextUtils.equals(viewPointFrag.getCondition(), query)) {
                                    viewPointFrag.setNeedRefresh(true);
                                    viewPointFrag.setCondition(query);
                                }
                            }
                        }
                        if (fragment instanceof SearchWorkCombFrag) {
                            if (combFrag != null) {
                                if (!TextUtils.equals(combFrag.getCondition(), query)) {
                                    combFrag.setNeedReload(true);
                                    combFrag.setCondition(query);
                                }
                            }
                        }
                        if (fragment instanceof SearchWorkMeetFrag) {
                            if (meetFrag != null) {
                                if (!TextUtils.equals(meetFrag.getSearchCondition(), query)) {
                                    meetFrag.setPendingReload(true);
                                    meetFrag.setSearchCondition(query);
                                }
                            }
                        }
                        if (fragment instanceof SearchWorkReportFrag) {
                            if (reportFrag != null) {
                                if (!TextUtils.equals(reportFrag.getCondition(), query)) {
                                    reportFrag.setNeedReload(true);
                                    reportFrag.setCondition(query);
                                }
                            }
                        }
                        highlightTab(index);
                        navigatorHelper.handlePageSelected(index);
                        // showFragmentAt also updates selectedIndex, so later typing goes to this
                        // child.
                        showFragmentAt(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        navigatorHelper = new FragmentContainerHelper();
        navigatorHelper.attachMagicIndicator(magic_indicator);
        // Moves the fresh helper and the bold label to the current selectedIndex, so the first tab
        // shown is marked.
        navigatorHelper.handlePageSelected(selectedIndex);
        highlightTab(selectedIndex);
    }

    /**
     * Fragments are built before the navigator because tab handlers index into the list. Showing
     * comes last so the container gets its first child.
     */
    public final void initPage() {
        initFragments();
        initNavigator();
        showFragmentAt(selectedIndex);

        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the child at selectedIndex searches right away. The others pick up the new
                // query when their tab is clicked.
                query = s.toString();

                // The clear icon shows only while there is text.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }

                Fragment fragment = fragments.get(selectedIndex);

                if (fragment instanceof SearchWorkViewPointFrag) {
                    if (viewPointFrag != null) {
                        viewPointFrag.search(query);
                    }
                }
                if (fragment instanceof SearchWorkCombFrag) {
                    if (combFrag != null) {
                        combFrag.search(query);
                    }
                }
                if (fragment instanceof SearchWorkMeetFrag) {
                    if (meetFrag != null) {
                        meetFrag.applySearch(query);
                    }
                }
                if (fragment instanceof SearchWorkReportFrag) {
                    if (reportFrag != null) {
                        reportFrag.searchReports(query);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setResumeInfo(PersonalResumeListInfo resumeInfo) {
        this.resumeInfo = resumeInfo;
    }

    /**
     * In a single transaction, every other child already added is hidden. The target is shown if
     * already added, or added to fragment_container the first time. For example, opening index 2
     * for the first time hides any added children among 0, 1 and 3 and adds meetFrag.
     */
    public final void showFragmentAt(int index) {
        selectedIndex = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                continue;
            }
            final Fragment fragment = fragments.get(i);
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }

        final Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.commit();
    }

    @OnClick({R.id.iv_back, R.id.tv_finish_2})
    public void onClick(View view) {
        // Back leaves without saving. Finish merges each child's selection first and then leaves
        // the same way.
        switch (view.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.tv_finish_2:
                // These fields are non-null only after initPage has run.
                viewPointFrag.mergeSelectedToResume();
                combFrag.mergeSelectedIntoMasterPiece();
                meetFrag.mergeSelectedIntoResume();
                reportFrag.mergeSelectedIntoMasterPiece();
                resetMainTab();
                break;
        }
    }

    /**
     * Bolds the label at index with fake bold text and clears bold on the rest. It does nothing
     * before any title view exists.
     */
    public final void highlightTab(int index) {
        if (tabViews.size() <= 0) {
            return;
        }

        for (int i = 0; i < tabViews.size(); i++) {
            TextPaint textPaint = tabViews.get(i).getPaint();
            if (i == index) {
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initPage();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            // Returning true marks the back key as consumed here.
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    @Override
    public void onLeavePage() {
        // Sends the leave log, then ends page timing with the same page code that onEnterPage
        // starts.
        super.onLeavePage();
        hideSoftInput();
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H316";
        info.curPageNo = "H316";
        info.compCode = "analystRepresent";
        info.clickElementStr = "resume";
        sendActionLog(info);
        AppUtils2.onPageEnd("H316");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H316");
        setStatusBarDefault();
        // Hides the main tab bar while this page is active; resetMainTab is called on every exit
        // path.
        hideMainTabView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard whenever the fragment stops being visible to the user.
        if (!isVisibleToUser) {
            hideSoftInput();
        }
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        // Setting empty text fires onTextChanged with "". That hides the clear icon and makes the
        // visible child search with an empty query.
        edit_query.setText("");
    }
}
