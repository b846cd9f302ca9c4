/*
 * Runs a search screen with a text box, a list of recent keywords shown as tappable tags, and six
 * result pages in a pager that does not swipe. Typed text, or a tapped history tag, becomes
 * searchKeyword, and dispatchSearchToTab sends it to whichever page currentTabIndex selects. A tab
 * tap goes through TabClickListener and then tabSwitchHandler, which moves the pager and sends the
 * keyword again. History is read off the main thread at startup and kept newest first in
 * searchHistory. It is saved through UserPrefs under one of two keys, picked by whether a search
 * type was passed in. The flags read in restorePendingLogs shape the screen only if that method
 * runs before initAfterCreate, which reads them once.
 */
package app.research.fragment;
import app.parser.JsonUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.SearchReportListFrag;
import com.fenveto.module.simulationcomb.view.TopTenScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import ui.flowtag.TagAdapter;
import app.group.adapter2.TabPagerAdapter;

/**
 * Lifecycle hooks split the work. restorePendingLogs reads arguments, initAfterCreate finds views,
 * builds the pager, binds listeners and starts the history load, onEnterPage and onLeavePage
 * handle analytics and bar visibility, and onResumeRefresh saves history.
 */
public class HomeSearchFragment extends ResearchBaseFragment {
    /**
     * Passed to both MobclickAgent.onPageStart and onPageEnd, so both calls must use the same
     * value for the page timing to pair up.
     */
    public String pageTag = "HomeSearchFrag";
    public ImageView backButton;
    public StockEditText searchEditText;
    public LinearLayout historyLayout;
    public ImageView clearButton;
    public TextView emptyHistoryText;
    public TagFlowLayout historyTagLayout;
    public TextView searchButton;
    public LinearLayout suggestLayout;
    public LinearLayout tabLayout;
    public RelativeLayout firstTabItem;
    public RelativeLayout secondTabItem;
    public RelativeLayout thirdTabItem;
    public RelativeLayout fourthTabItem;
    public RelativeLayout fifthTabItem;
    public RelativeLayout sixthTabItem;
    public TextView firstTabLabel;
    public TextView secondTabLabel;
    public TextView thirdTabLabel;
    public TextView fourthTabLabel;
    public TextView fifthTabLabel;
    public TextView sixthTabLabel;
    public ImageView firstTabIcon;
    public ImageView secondTabIcon;
    public ImageView thirdTabIcon;
    public ImageView fourthTabIcon;
    public ImageView fifthTabIcon;
    public ImageView sixthTabIcon;
    /**
     * Becomes visible only while the search box is empty and getHasCanShow() returns true, and is
     * hidden as soon as a non-empty keyword is dispatched.
     */
    public TopTenScrollView industryScrollView;
    /**
     * Page positions 0 to 5 follow the order of tabFragments, and the same numbers are used by
     * currentTabIndex, the TabClickListener indices and the tabSwitchHandler message codes.
     */
    public NoScrollViewPager tabPager;

    // Pager fragments
    public SimCombSearchFrag allTabFragment;
    /**
     * Each page is also held in its own field, so dispatchSearchToTab can call its type-specific
     * search method directly. All are null until initAfterCreate creates them.
     */
    public SearchReportListFrag reportTabFragment;
    public BondListFragment thirdTabFragment;
    public ContactListFrag fourthTabFragment;
    public CombFilterFragment fifthTabFragment;
    public SimulationCombTitleFrag sixthTabFragment;

    /**
     * -1 means no search type was passed. Any other value also becomes the starting tab, hides the
     * tab bar and selects the second history storage key. A value outside 0 to 5 leaves the pager
     * on page 0 and matches no case in dispatchSearchToTab, so typing then starts no search.
     */
    public int initialSearchType = -1;
    /**
     * List order fixes each page's position in the pager, so it must match the indices used
     * everywhere else.
     */
    public List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Read by tabSwitchHandler (through dispatchSearchToTab), refreshTabStyles and the click
     * logging in onLeavePage; TabClickListener writes it before any of those run.
     */
    public int currentTabIndex = 0;
    /**
     * Holds the last non-empty text. Emptying the box does not reset it, because afterTextChanged
     * returns before assigning. Example: type "abc", clear the box and leave the page, and "abc"
     * is still added to history.
     */
    public String searchKeyword = "";
    /**
     * When true, typing only records the keyword. Results open through the search button or a
     * history tag instead of being sent to a tab on each keystroke.
     */
    public boolean showSearchButton = false;
    public boolean showSearchTab = false;
    /**
     * Chooses the target of the search button and of history taps: true calls openSearchDetail,
     * false calls openRelatedActivity.
     */
    public boolean goldGroupTeleSearch = false;
    /**
     * Newest entry first. The list is changed in place rather than replaced, both by
     * addSearchHistory and by loadSearchHistory, and each change is followed by refreshHistoryView
     * so the tags match.
     */
    public List<String> searchHistory = new ArrayList<>();

    /**
     * msg.what is the page index. The pager moves without a scroll animation, then the current
     * keyword is searched again so the newly shown page reflects it. The search uses
     * currentTabIndex, not msg.what, so callers must set that field before sending. A code outside
     * 0 to 5 moves nothing.
     */
    public Handler tabSwitchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tabPager.setCurrentItem(0, false);
                    break;
                case 1:
                    tabPager.setCurrentItem(1, false);
                    break;
                case 2:
                    tabPager.setCurrentItem(2, false);
                    break;
                case 3:
                    tabPager.setCurrentItem(3, false);
                    break;
                case 4:
                    tabPager.setCurrentItem(4, false);
                    break;
                case 5:
                    tabPager.setCurrentItem(5, false);
                    break;
            }
            // With an empty keyword this call does nothing, so switching tabs before typing only
            // changes the visible page.
            dispatchSearchToTab(searchKeyword);
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_research_search);
    }

    /**
     * Each field is overwritten only when its key is present, so missing keys keep the field
     * defaults. A null bundle keeps all of them.
     */
    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        if (args == null) {
            return;
        }
        if (args.containsKey("KEY_SEARCH_TYPE")) {
            this.initialSearchType = args.getInt("KEY_SEARCH_TYPE");
            // The passed type also picks the starting tab. initAfterCreate later sends it to
            // tabSwitchHandler.
            this.currentTabIndex = initialSearchType;
        }
        if (args.containsKey("key_show_search_button")) {
            this.showSearchButton = args.getBoolean("key_show_search_button");
        }
        if (args.containsKey("key_gold_group_tele_search")) {
            this.goldGroupTeleSearch = args.getBoolean("key_gold_group_tele_search");
        }
        if (args.containsKey("key_show_search_tab")) {
            this.showSearchTab = args.getBoolean("key_show_search_tab");
        }
    }

    @Override
    public void onResumeRefresh() {
        // Persist the search history for the current user
        if (initialSearchType == -1) {
            // The key must match the one loadSearchHistory reads in the same mode, or saved
            // history will not come back. The user id suffix keeps each user's list apart.
            UserPrefs.saveSerializedObjectWithSuffix(hostActivity, "key_m_user_info", "home_search_history", String.valueOf(AppUtils2.userInfo.getUserID()), searchHistory);
        } else {
            UserPrefs.saveSerializedObjectWithSuffix(hostActivity, "key_m_user_info", "home_search_type_history", String.valueOf(AppUtils2.userInfo.getUserID()), searchHistory);
        }
    }

    /**
     * Order matters here. Views are looked up first, because bindListeners and the mode
     * adjustments below use them. The pages are built before the adapter that receives them.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        backButton = (ImageView) findViewInContent(R.id.iv_back);
        searchEditText = (StockEditText) findViewInContent(R.id.et_search);
        historyLayout = (LinearLayout) findViewInContent(R.id.rl_all_search_history_area);
        // Stays hidden until loadSearchHistory reports whether any saved entries exist.
        historyLayout.setVisibility(View.GONE);
        clearButton = (ImageView) findViewInContent(R.id.iv_clear_search_history);
        emptyHistoryText = (TextView) findViewInContent(R.id.tv_no_search_history);
        historyTagLayout = (TagFlowLayout) findViewInContent(R.id.ll_search_history);
        searchButton = (TextView) findViewInContent(R.id.tv_search);
        suggestLayout = (LinearLayout) findViewInContent(R.id.ll_search_suggest);
        tabLayout = (LinearLayout) findViewInContent(R.id.ll_search_title_container);

        firstTabItem = (RelativeLayout) findViewInContent(R.id.rl_first_tab);
        secondTabItem = (RelativeLayout) findViewInContent(R.id.rl_second_tab);
        thirdTabItem = (RelativeLayout) findViewInContent(R.id.rl_third_tab);
        fourthTabItem = (RelativeLayout) findViewInContent(R.id.rl_fourth_tab);
        fifthTabItem = (RelativeLayout) findViewInContent(R.id.rl_fifth_tab);
        sixthTabItem = (RelativeLayout) findViewInContent(R.id.rl_sixth_tab);

        firstTabLabel = (TextView) findViewInContent(R.id.tv_first_tab);
        secondTabLabel = (TextView) findViewInContent(R.id.tv_second_tab);
        thirdTabLabel = (TextView) findViewInContent(R.id.tv_third_tab);
        fourthTabLabel = (TextView) findViewInContent(R.id.tv_fourth_tab);
        fifthTabLabel = (TextView) findViewInContent(R.id.tv_fifth_tab);
        sixthTabLabel = (TextView) findViewInContent(R.id.tv_sixth_tab);

        firstTabIcon = (ImageView) findViewInContent(R.id.iv_first_tab_bottom);
        secondTabIcon = (ImageView) findViewInContent(R.id.iv_second_tab_bottom);
        thirdTabIcon = (ImageView) findViewInContent(R.id.iv_third_tab_bottom);
        fourthTabIcon = (ImageView) findViewInContent(R.id.iv_fourth_tab_bottom);
        fifthTabIcon = (ImageView) findViewInContent(R.id.iv_fifth_tab_bottom);
        sixthTabIcon = (ImageView) findViewInContent(R.id.iv_sixth_tab_bottom);

        industryScrollView = (TopTenScrollView) findViewInContent(R.id.ttsv_scroll);
        industryScrollView.setIndustryName("全市场");
        industryScrollView.setCode(0);
        tabPager = (NoScrollViewPager) findViewInContent(R.id.vp_search_result);

        allTabFragment = new SimCombSearchFrag();
        reportTabFragment = new SearchReportListFrag();
        thirdTabFragment = new BondListFragment();
        fourthTabFragment = new ContactListFrag();
        fifthTabFragment = new CombFilterFragment();
        sixthTabFragment = new SimulationCombTitleFrag();
        tabFragments.add(allTabFragment);
        tabFragments.add(reportTabFragment);
        tabFragments.add(thirdTabFragment);
        tabFragments.add(fourthTabFragment);
        tabFragments.add(fifthTabFragment);
        tabFragments.add(sixthTabFragment);

        tabPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabFragments));
        // All six result pages stay made: a page made again would come back without its content.
        tabPager.setOffscreenPageLimit(tabFragments.size());
        // Always starts at page 0. When a search type was passed, the queued handler message below
        // moves the pager after this method returns.
        tabPager.setCurrentItem(0);

        bindListeners();
        // Runs in the background, so searchHistory is still empty when the rest of this method
        // runs. The history views are updated later in onPostExecute.
        loadSearchHistory();

        if (initialSearchType != -1) {
            // Sending this through the handler delays the page switch and search until the message
            // is processed, after setup. The tab bar is hidden so the user stays on the passed
            // tab.
            tabSwitchHandler.sendEmptyMessage(currentTabIndex);
            tabLayout.setVisibility(View.GONE);
            searchEditText.setHint(hostResources.getString(R.string.hot_search_name_hint));
            searchEditText.setHintTextColor(hostResources.getColor(R.color.horizontal_line));
        }

        if (showSearchButton) {
            searchButton.setVisibility(View.VISIBLE);
        }
        // Checked after the search-type block, so a true flag shows the tab bar even when that
        // block hid it, highlighting the starting tab.
        if (showSearchTab) {
            tabLayout.setVisibility(View.VISIBLE);
            refreshTabStyles();
        }

    }

    /**
     * Back is handled like the on-screen back button through resetMainTab and reported as consumed
     * by returning true. Any other key returns false.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
     * Ends the page timing started in onEnterPage, then adds the current keyword to history. Empty
     * keywords are ignored there. History is only written to storage in onResumeRefresh, not here.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pageTag);
        clearFocusAndHide(searchEditText);
        addSearchHistory(searchKeyword);
        // One click code per tab; tabs 4 and 5 share the same code.
        switch (currentTabIndex) {
            case 0:
                AppUtils2.logClick("H144");
                break;
            case 1:
                AppUtils2.logClick("H145");
                break;
            case 2:
                AppUtils2.logClick("H146");
                break;
            case 3:
                AppUtils2.logClick("H147");
                break;
            case 4:
            case 5:
                AppUtils2.logClick("H148");
                break;
        }
        sendPageDisplayLog(AppUtils2.pageName);
    }

    /**
     * Moves an existing keyword to the front, or adds a new one. Example: with [a, b, c], adding b
     * removes index 1 to give [a, c], then inserts at 0 to give [b, a, c]. With exactly ten
     * entries, a new keyword drops index 9 first, so the count stays ten. Matching is exact and
     * case-sensitive, and null or empty input changes nothing.
     */
    public final void addSearchHistory(String keyword) {
        if (keyword != null && keyword.length() > 0) {
            int existingIndex = indexOfHistory(keyword);
            if (existingIndex == -1) {
                if (searchHistory.size() == 10) {
                    searchHistory.remove(9);
                }
            } else {
                searchHistory.remove(existingIndex);
            }
            searchHistory.add(0, keyword);
            refreshHistoryView();
        }
    }

    /**
     * The stored object is read on a background thread and cast to a list of strings.
     * onPostExecute then updates searchHistory and the views on the main thread. The key is chosen
     * with the same test onResumeRefresh uses when saving.
     */
    public final void loadSearchHistory() {
        new AsyncTask<Void, Void, Boolean>() {
            // Assigned only in the background step when data is non-empty, and read only when that
            // step returned TRUE.
            private ArrayList<String> loaded;

            @Override
            public Boolean doInBackground(Void... voids) {
                ArrayList<String> data;
                if (initialSearchType == -1) {
                    data = (ArrayList<String>) UserPrefs.readSerializedObjectWithSuffix(hostActivity, "key_m_user_info", "home_search_history", String.valueOf(AppUtils2.userInfo.getUserID()));
                } else {
                    data = (ArrayList<String>) UserPrefs.readSerializedObjectWithSuffix(hostActivity, "key_m_user_info", "home_search_type_history", String.valueOf(AppUtils2.userInfo.getUserID()));
                }
                // Missing and empty stored lists are treated the same and leave searchHistory
                // untouched.
                if (data != null && data.size() > 0) {
                    loaded = data;
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }

            @Override
            public void onPostExecute(Boolean hasHistory) {
                // Both branches hide the suggestion area. Only the visibility of the history block
                // and the empty-history text differs.
                if (hasHistory.booleanValue()) {
                    searchHistory.clear();
                    searchHistory.addAll(loaded);
                    refreshHistoryView();
                    historyLayout.setVisibility(View.VISIBLE);
                    emptyHistoryText.setVisibility(View.GONE);
                    suggestLayout.setVisibility(View.GONE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                    suggestLayout.setVisibility(View.GONE);
                    emptyHistoryText.setVisibility(View.VISIBLE);
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Starts the timing that onLeavePage ends with the same pageTag. It also hides the host
     * activity's bottom bar and title bar through its static instance, which must already be set
     * when this runs.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageStart("H144");
        MobclickAgent.onPageStart(pageTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        setStatusBarDefault();
    }

    /**
     * Confirming clears the list and the tags in memory only. The cleared list reaches storage the
     * next time onResumeRefresh saves. The cancel handler does nothing itself.
     */
    public final void showClearHistoryDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.input_msg);
        builder.setMessage(getString(R.string.clear_history));
        builder.setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                searchHistory.clear();
                refreshHistoryView();
                historyLayout.setVisibility(View.GONE);
                emptyHistoryText.setVisibility(View.VISIBLE);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final Dialog dialog = builder.createDialog();
        dialog.show();
        trackDialog(dialog);
    }

    /**
     * Marks the tab at currentTabIndex as selected. Its bottom image is shown and its label turns
     * black and bold, while the other five hide their images and use font_light with a normal
     * weight. An index outside 0 to 5 changes nothing. Adding a tab means updating every case.
     */
    public final void refreshTabStyles() {
        switch (currentTabIndex) {
            case 0:
                firstTabIcon.setVisibility(View.VISIBLE);
                secondTabIcon.setVisibility(View.GONE);
                thirdTabIcon.setVisibility(View.GONE);
                fourthTabIcon.setVisibility(View.GONE);
                fifthTabIcon.setVisibility(View.GONE);
                sixthTabIcon.setVisibility(View.GONE);
                firstTabLabel.setTextColor(hostResources.getColor(R.color.black));
                firstTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secondTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                secondTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                thirdTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                thirdTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fourthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fourthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fifthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fifthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                sixthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                sixthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                firstTabIcon.setVisibility(View.GONE);
                secondTabIcon.setVisibility(View.VISIBLE);
                thirdTabIcon.setVisibility(View.GONE);
                fourthTabIcon.setVisibility(View.GONE);
                fifthTabIcon.setVisibility(View.GONE);
                sixthTabIcon.setVisibility(View.GONE);
                firstTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                firstTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                secondTabLabel.setTextColor(hostResources.getColor(R.color.black));
                secondTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                thirdTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                thirdTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fourthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fourthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fifthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fifthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                sixthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                sixthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                firstTabIcon.setVisibility(View.GONE);
                secondTabIcon.setVisibility(View.GONE);
                thirdTabIcon.setVisibility(View.VISIBLE);
                fourthTabIcon.setVisibility(View.GONE);
                fifthTabIcon.setVisibility(View.GONE);
                sixthTabIcon.setVisibility(View.GONE);
                firstTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                firstTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                secondTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                secondTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                thirdTabLabel.setTextColor(hostResources.getColor(R.color.black));
                thirdTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fourthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fourthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fifthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fifthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                sixthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                sixthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 3:
                firstTabIcon.setVisibility(View.GONE);
                secondTabIcon.setVisibility(View.GONE);
                thirdTabIcon.setVisibility(View.GONE);
                fourthTabIcon.setVisibility(View.VISIBLE);
                fifthTabIcon.setVisibility(View.GONE);
                sixthTabIcon.setVisibility(View.GONE);
                firstTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                firstTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                secondTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                secondTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                thirdTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                thirdTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fourthTabLabel.setTextColor(hostResources.getColor(R.color.black));
                fourthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fifthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fifthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                sixthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                sixthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 4:
                firstTabIcon.setVisibility(View.GONE);
                secondTabIcon.setVisibility(View.GONE);
                thirdTabIcon.setVisibility(View.GONE);
                fourthTabIcon.setVisibility(View.GONE);
                sixthTabIcon.setVisibility(View.GONE);
                fifthTabIcon.setVisibility(View.VISIBLE);
                firstTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                firstTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                secondTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                secondTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                thirdTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                thirdTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fourthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fourthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fifthTabLabel.setTextColor(hostResources.getColor(R.color.black));
                fifthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                sixthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                sixthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 5:
                firstTabIcon.setVisibility(View.GONE);
                secondTabIcon.setVisibility(View.GONE);
                thirdTabIcon.setVisibility(View.GONE);
                fourthTabIcon.setVisibility(View.GONE);
                fifthTabIcon.setVisibility(View.GONE);
                sixthTabIcon.setVisibility(View.VISIBLE);
                firstTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                firstTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                secondTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                secondTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                thirdTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                thirdTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fourthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fourthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fifthTabLabel.setTextColor(hostResources.getColor(R.color.font_light));
                fifthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                sixthTabLabel.setTextColor(hostResources.getColor(R.color.black));
                sixthTabLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * Does nothing for a null or empty keyword. Each page type has its own entry point: tabs 4 and
     * 5 receive the keyword through setInputValue and showTitle rather than a search call. The
     * null checks cover calls made before initAfterCreate creates the pages.
     */
    public final void dispatchSearchToTab(String keyword) {
        if (keyword != null && keyword.length() > 0) {
            switch (currentTabIndex) {
                case 0:
                    if (allTabFragment != null) {
                        allTabFragment.searchByCondition(keyword);
                    }
                    break;
                case 1:
                    if (reportTabFragment != null) {
                        reportTabFragment.search(keyword);
                    }
                    break;
                case 2:
                    if (thirdTabFragment != null) {
                        thirdTabFragment.search(keyword);
                    }
                    break;
                case 3:
                    if (fourthTabFragment != null) {
                        fourthTabFragment.searchByCondition(keyword);
                    }
                    break;
                case 4:
                    if (fifthTabFragment != null) {
                        fifthTabFragment.setInputValue(keyword);
                    }
                    break;
                case 5:
                    if (sixthTabFragment != null) {
                        sixthTabFragment.showTitle(keyword);
                    }
                    break;
            }
        }
    }

    /**
     * Linear scan that returns the first exact match, skipping null entries, or -1 when none is
     * found. A null keyword never matches, because equals(null) is false.
     */
    public final int indexOfHistory(String keyword) {
        int size = searchHistory.size();
        for (int i = 0; i < size; i++) {
            String item = searchHistory.get(i);
            if (item != null && item.equals(keyword)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the request body for openSearchDetail: 20 items from page 0, the current token, a
     * fixed searchType of 13 and fixed values for the other filters. The condition key is left out
     * only when searchKeyword is null; an empty keyword is still sent.
     */
    public final String buildSearchParamsJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("showNum", 20);
        params.put("currentPage", 0);
        params.put("activityType", 0);
        params.put("stockRange", 0);
        params.put("activityRange", 0);
        params.put("form", 0);
        params.put("token", AppUtils2.token);
        params.put("orderType", 1);
        if (searchKeyword != null) {
            params.put("condition", searchKeyword);
        }
        params.put("searchType", 13);
        return JsonUtils.toJson(params);
    }

    /**
     * Hands the keyword to the next page through setSavedArgs, then replaces the current fragment.
     * The new page is told to show its own search button. Unlike openSearchDetail, it runs even
     * when searchKeyword is empty.
     */
    public final void openRelatedActivity() {
        Bundle args = new Bundle();
        args.putString("key_title_from_bond", searchKeyword + " 相关活动");
        args.putString("key_condition", searchKeyword);
        args.putBoolean("key_show_search_button", true);
        setSavedArgs(args);
        WYResearchActivity.instance.replaceFragment(new ActivityListFragment());
    }

    /**
     * Opens the result page only for a non-empty keyword, passing the JSON built from
     * searchKeyword. The route path comes from a string resource.
     */
    public final void openSearchDetail() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            Bundle args = new Bundle();
            args.putString("key_json_params", buildSearchParamsJson());
            AppRouter.openPage(hostActivity, hostResources.getString(R.string.simulation_comb_search_result_activity_path), "", args);
        }
    }

    /**
     * Must run after the view lookups in initAfterCreate, since every listener here is attached to
     * a field set there.
     */
    public final void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMainTab();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Emptying the box shows history again only if entries exist, and the scroll view
                // only if it allows it. It returns early, so searchKeyword keeps its previous
                // value.
                if (text == null || text.toString().isEmpty()) {
                    if (searchHistory.size() > 0) {
                        suggestLayout.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                    if (industryScrollView.getHasCanShow()) {
                        industryScrollView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                searchKeyword = text.toString();
                // In button mode the keyword is only recorded: nothing is searched and the visible
                // sections stay as they are.
                if (showSearchButton) {
                    return;
                }
                // Runs on every edit. Typing "ab" searches "a", then "ab", on the current tab.
                dispatchSearchToTab(searchKeyword);
                suggestLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                industryScrollView.setVisibility(View.GONE);
            }
        });
        historyTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position) {
                // Position is checked against the list size before reading. setText triggers
                // afterTextChanged, which already searches the current tab unless showSearchButton
                // is set. setSelection then puts the cursor after the inserted text.
                if (searchHistory.size() > position) {
                    clearFocusAndHide(searchEditText);
                    searchKeyword = searchHistory.get(position);
                    searchEditText.setText(searchKeyword);
                    searchEditText.setSelection(searchEditText.getEditableText().length());
                    suggestLayout.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);
                    // In button mode a tapped tag opens its target immediately, since typing alone
                    // would not search. The same branch as the search button decides which target.
                    if (showSearchButton) {
                        if (!goldGroupTeleSearch) {
                            openRelatedActivity();
                        } else {
                            openSearchDetail();
                        }
                    }
                }
                return false;
            }
        });
        // Clearing only asks for confirmation here. The list is emptied by the dialog's positive
        // button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocusAndHide(searchEditText);
                showClearHistoryDialog();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goldGroupTeleSearch) {
                    openRelatedActivity();
                } else {
                    openSearchDetail();
                }
            }
        });
        // The indices given to each listener must match the page order in tabFragments.
        firstTabItem.setOnClickListener(new TabClickListener(0));
        secondTabItem.setOnClickListener(new TabClickListener(1));
        thirdTabItem.setOnClickListener(new TabClickListener(2));
        fourthTabItem.setOnClickListener(new TabClickListener(3));
        fifthTabItem.setOnClickListener(new TabClickListener(4));
        sixthTabItem.setOnClickListener(new TabClickListener(5));
    }

    /**
     * The first call with views present builds the tag adapter and attaches it. Later calls only
     * notify it, so the adapter is made once. The null checks make calls before the views exist
     * change nothing on screen. Each tag is a TextView inflated from item_flow_history.
     */
    public final void refreshHistoryView() {
        if (searchHistory != null && historyTagLayout != null) {
            if (historyAdapter == null) {
                historyAdapter = new TagAdapter<String>(searchHistory) {
                    @Override
                    public View createView(FlowLayout parent, int position, String keyword) {
                        TextView label = (TextView) LayoutInflater.from(hostActivity)
                                .inflate(R.layout.item_flow_history, historyTagLayout, false);
                        label.setText(keyword);
                        return label;
                    }
                };
                historyTagLayout.setAdapter(historyAdapter);
                return;
            }
            historyAdapter.notifyDataChanged();
        }
    }

    /**
     * Null until the first refreshHistoryView call that finds historyTagLayout set.
     */
    public TagAdapter<String> historyAdapter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The index must be stored in currentTabIndex before the message is sent, because the
     * handler's search reads that field, not the message. The tab is restyled first, the
     * empty-history text is hidden, then the page switch and search are queued.
     */
    public class TabClickListener implements View.OnClickListener {
        public int tabIndex;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            clearFocusAndHide(searchEditText);
            currentTabIndex = tabIndex;
            refreshTabStyles();
            emptyHistoryText.setVisibility(View.GONE);
            tabSwitchHandler.sendEmptyMessage(currentTabIndex);
        }
    }

}
