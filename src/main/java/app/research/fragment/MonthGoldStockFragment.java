/*
 * Hosts a four-page monthly gold-stock portfolio screen with a sliding filter panel made of a
 * keyword field and a grid of system labels. initAfterCreate registers for events, builds the
 * tabs, pager, buttons and search views, then requests labels. The label response fills the shared
 * AppUtils2 lists, and labelList is built from them once, with a default entry first. The current
 * filter (selectedCode, searchKeyword, companyCode) goes to the child fragments: only the selected
 * tab on reset or confirm, and all four on a tab change and at setup. Entering the page checks the
 * permission flag and may show a dialog whose click resets the main tab.
 */
package app.research.fragment;

import com.fenveto.R;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.main.WYResearchActivity;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.http.ConfirmRequest;
import app.ui.KeyboardUtil;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.log.AppLog;
import app.group.adapter2.SystemLabelAdapter;
import app.data.common.EventKeys;
import app.data.common.StockHolder;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonthGoldStockFragment extends ResearchBaseFragment {

    public NoScrollViewPager viewPager;
    public RadioGroup tabGroup;
    public RadioButton tabRadio0;
    public RadioButton tabRadio1;
    public RadioButton tabRadio2;
    public RadioButton tabRadio3;
    public TextView indicator;
    /**
     * Width of one tab in pixels, a quarter of the screen width, set in initTabViews together with
     * indicatorWidth (24 dp in pixels); both must be set before updateIndicatorMargin runs.
     */
    public int itemWidth;
    public int indicatorWidth;
    /**
     * Pager pages in tab order; indices 0 to 3 match selectedTab and the four radio buttons.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public GoldStockCombFragment firstTabFragment;
    public GoldStockCombFragment3 secondTabFragment;
    public GoldStockCombFragment2 thirdTabFragment;
    public GoldStockFragment fourthTabFragment;

    public String searchKeyword = "";
    /**
     * Label code used as a filter; the default label's -100 is mapped to an empty string, and the
     * field stays null until a label is tapped or reset runs.
     */
    public String selectedCode;
    /**
     * Company code read from the arguments bundle and passed unchanged to every child filter call.
     */
    public String companyCode = "";
    /**
     * Index of the visible page, 0 to 3; may be preset from the bundle under key_page_select_num.
     */
    public int selectedTab = 0;

    public LinearLayout containerLayout;
    public ImageView searchIcon;
    public EditText searchInput;
    public TextView resetButton;
    public TextView confirmButton;
    public RecyclerView labelRecycler;
    public List<SystemLableInfo> labelList;
    public SystemLabelAdapter labelAdapter;
    /**
     * Position in labelList of the one label marked selected, kept in step with the selected flags
     * by the click handler and ensureDefaultLabel.
     */
    public int selectedLabelIndex = 0;
    public View blockerView;

    public MonthGoldStockFragment() {
        new ArrayList<>();
        labelList = new ArrayList<>();
    }

    @Override
    public void initViews() {
        inflateContent(R.layout.frag_main_combwithpricetag);
        super.initViews();
    }

    /**
     * Reads the initial tab index and company code from the bundle; a missing key keeps the
     * field's default value.
     */
    @Override
    public void restorePendingLogs(Bundle b) {
        super.restorePendingLogs(b);
        // A null bundle leaves the defaults, tab 0 and an empty company code.
        if (b == null) {
            return;
        }
        if (b.containsKey("key_page_select_num")) {
            selectedTab = b.getInt("key_page_select_num");
        }
        if (b.containsKey("key_page_company_code")) {
            companyCode = b.getString("key_page_company_code");
        }
    }

    /**
     * Centres the indicator under a tab: half a tab minus half the indicator, plus one tab width
     * per index. For a 1080 px screen at density 3, itemWidth is 270 and indicatorWidth is 72, so
     * position 2 gives 135 - 36 + 540 = 639. Positions outside 0 to 3 leave the margin unchanged.
     */
    public final void updateIndicatorMargin(int position) {
        switch (position) {
            case 0:
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.leftMargin = itemWidth / 2 - indicatorWidth / 2;
                indicator.setLayoutParams(layoutParams);
                break;

            case 1:
                layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.leftMargin = itemWidth / 2 - indicatorWidth / 2 + itemWidth;
                indicator.setLayoutParams(layoutParams);
                break;
            case 2:
                layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.leftMargin = itemWidth / 2 - indicatorWidth / 2 + itemWidth * 2;
                indicator.setLayoutParams(layoutParams);
                break;
            case 3:
                layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.leftMargin = itemWidth / 2 - indicatorWidth / 2 + itemWidth * 3;
                indicator.setLayoutParams(layoutParams);
                break;
        }
    }



    /**
     * Sets the chosen tab's label to 15 and the other three to 13, in scaled pixels (the unit of
     * setTextSize(float)), then moves the indicator; an unknown position changes no sizes and no
     * margin.
     */
    public final void updateTabTextSizes(int position) {
        switch (position) {
            case 0:
                tabRadio0.setTextSize(15);
                tabRadio1.setTextSize(13);
                tabRadio2.setTextSize(13);
                tabRadio3.setTextSize(13);
                break;

            case 1:
                tabRadio0.setTextSize(13);
                tabRadio1.setTextSize(15);
                tabRadio2.setTextSize(13);
                tabRadio3.setTextSize(13);

                break;

            case 2:
                tabRadio0.setTextSize(13);
                tabRadio1.setTextSize(13);
                tabRadio2.setTextSize(15);
                tabRadio3.setTextSize(13);
                break;

            case 3:
                tabRadio0.setTextSize(13);
                tabRadio1.setTextSize(13);
                tabRadio2.setTextSize(13);
                tabRadio3.setTextSize(15);
                break;
        }

        updateIndicatorMargin(position);
    }

    public final void initSearchViews() {
        containerLayout = (LinearLayout) findViewInContent(R.id.condition_filter_area);
        LinearLayout animationTarget = (LinearLayout) findViewInContent(R.id.bottom_panel_list);

        searchIcon = (ImageView) findViewInContent(R.id.iv_search);
        searchInput = (EditText) findViewInContent(R.id.et_query);
        labelRecycler = (RecyclerView) findViewInContent(R.id.rv_labels);

        // Forces the filter panel to the full screen width, whatever the layout file says.
        ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(hostActivity);
        containerLayout.setLayoutParams(lp);

        blockerView = findViewInContent(R.id.resource_id_event_blocker_view);
        // The empty listener makes the blocker clickable, so it takes taps instead of passing them
        // to the views beneath it.
        blockerView.setOnClickListener(v -> {

        });

        // The adapter starts empty; ensureDefaultLabel later gives it labelList.
        labelAdapter = new SystemLabelAdapter(R.layout.recycle_item_upload_style,new ArrayList<>());

        LinearLayoutManager layoutManager = new GridLayoutManager(this.hostActivity, 3);
        layoutManager.setSmoothScrollbarEnabled(true);

        labelRecycler.setLayoutManager(layoutManager);
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.setNestedScrollingEnabled(false);
        labelRecycler.setHasFixedSize(true);

        labelRecycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Tapping the default entry (code -100) clears the code, which means no label
                // filter; the choice is applied only when confirm or reset refreshes a tab.
                selectedCode = String.valueOf(labelList.get(position).getDM());
                if (selectedCode.equals("-100")) {
                    selectedCode = "";
                }
                // Moves the single selected flag: tapping position 2 while index 0 is selected
                // sets label 2, clears label 0 and stores 2. Tapping the label that is already
                // selected changes nothing.
                if (selectedLabelIndex != position) {
                    labelList.get(position).setSelected(true);
                    labelList.get(selectedLabelIndex).setSelected(false);
                    selectedLabelIndex = position;
                }

                // Update the adapter with new data
                labelAdapter.setNewData(labelList);
            }
        });

        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

        // The null check allows layouts that have no search icon.
        if (searchIcon != null) {
            searchIcon.setOnClickListener(v -> {
                onSearchIconClick(v);
            });
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is copied into searchKeyword, so confirm and reset read the latest
                // text without querying the field.
                searchKeyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public final void initLabels() {
        loadSystemLabels();
    }


    public final void initButtons() {
        resetButton = (TextView) findViewInContent(R.id.all_industry_view);
        confirmButton = (TextView) findViewInContent(R.id.self_stock_view);

        resetButton.setOnClickListener(v -> onResetClick(v));

        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Wires the tab strip and pager and creates the four page fragments in a fixed order. It then
     * syncs text sizes, indicator, checked radio and page to selectedTab before a first
     * refreshAllTabs.
     */
    public final void initTabViews() {
        viewPager = (NoScrollViewPager) findViewInContent(R.id.vp_tab);
        tabGroup = (RadioGroup) findViewInContent(R.id.rg_tab);

        tabRadio0 = (RadioButton) findViewInContent(R.id.ck_tab0);
        tabRadio1 = (RadioButton) findViewInContent(R.id.ck_tab1);
        tabRadio2 = (RadioButton) findViewInContent(R.id.ck_tab2);
        tabRadio3 = (RadioButton) findViewInContent(R.id.ck_tab3);

        indicator = (TextView) findViewInContent(R.id.tv_indicator);

        // Buttons and search views are wired before the pager, so their fields exist before any
        // refresh runs.
        initButtons();
        initSearchViews();

        firstTabFragment = new GoldStockCombFragment();
        secondTabFragment = new GoldStockCombFragment3();
        thirdTabFragment = new GoldStockCombFragment2();
        fourthTabFragment = new GoldStockFragment();

        fragments.add(firstTabFragment);
        fragments.add(secondTabFragment);
        fragments.add(thirdTabFragment);
        fragments.add(fourthTabFragment);
        // The limit equals the page count (4), so the pager keeps every page alive and
        // refreshAllTabs can reach each fragment.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });

        tabGroup.setOnCheckedChangeListener((radioGroup, id) -> onTabChecked(radioGroup, id));

        // Tab geometry must be computed before updateTabTextSizes, which positions the indicator
        // from it.
        itemWidth = DensityUtils.getScreenWidth(hostActivity) / 4;
        indicatorWidth = DensityUtils.dp2px(hostActivity, 24.0F);

        updateTabTextSizes(selectedTab);
        // Checking a radio fires onTabChecked, which logs, moves the pager and refreshes all tabs.
        // Tab 0 is never checked here, so the explicit setCurrentItem and refreshAllTabs below
        // cover that case.
        checkSelectedTab();

        viewPager.setCurrentItem(selectedTab);
        refreshAllTabs();
    }


    public final void loadSystemLabels() {
        // Shows a blocking progress indicator; onLabelsLoaded and showLoadError both hide it.
        showProgress(this, hostResources.getString(R.string.meix_common_ctrl_R6), true);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("token", AppUtils2.token);
        requestParams.put("searchType", 1);
        requestParams.put("requireType", 3);

        Map<String, String> formParams = new HashMap<>();
        // The parameters travel as one JSON string under the form key AppUtils2.dataKey.
        formParams.put(AppUtils2.dataKey, gson.toJson(requestParams));

        requestData("/user/getSystemLabel.do", formParams, null,
                response -> onLabelsLoaded(response),
                error -> onLabelsFailed(error));
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Registered here and unregistered in releaseOnDestroy, so onReceiveEvent fires only while
        // the fragment is alive.
        EventBus.getDefault().register(this);
        // Tabs are built before labels are requested, because the label response calls
        // ensureDefaultLabel, which needs labelAdapter from initSearchViews.
        initTabViews();
        initLabels();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back always resets the main tab and reports the key as handled; any other key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            ret = true;
        }
        return ret;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Logs leaving page H193 and ends its page timing, pairing with onPageStart in
        // onEnterPage.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H193";
        logInfo.curPageNo = "H193";
        logInfo.compCode = "goldStockComb";
        logInfo.clickElementStr = "goldStockComb";
        sendActionLog(logInfo);
        AppUtils2.onPageEnd("H193");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H193");
        setupTitleBar();
        // With permission info present and auth flag 0, enterprise accounts get the audit dialog
        // and other accounts the deal dialog; the button of either one calls resetMainTab. Any
        // other flag value shows nothing.
        if (AppUtils2.permissionFlagInfo != null) {
            if (AppUtils2.permissionFlagInfo.getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount() && (WYResearchActivity.instance.currentFragment != null)) {
                    WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetMainTab();
                        }
                    });
                    return;
                }
                WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        } else {
            // Without permission info, loading is requested for page 6; onReceiveEvent handles the
            // matching success event and repeats the check.
            WYResearchActivity.instance.loadPermissionByPage(6, "P6", true);
        }
    }

    private void onBackClick(View v) {
        resetMainTab();
    }

    private void onSearchIconClick(View v) {
        animateSlideView(containerLayout, true);
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done only hides the keyboard and does not apply the filter.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtil.hideSoftInput(searchInput, hostActivity);
            return true;
        }
        return false;
    }

    private void onResetClick(View v) {
        // Clearing the text also fires the TextWatcher, which sets searchKeyword to empty as well.
        searchInput.setText("");
        searchKeyword = "";
        selectedCode = "";
        // Restores the default label's selection; only the visible tab is refreshed, and the
        // others keep their earlier filter until the next tab change.
        ensureDefaultLabel();
        refreshSelectedFragment();
        animateSlideView(containerLayout, true);
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.cellType = 2;
        logInfo.actionCode = 2;
        logInfo.resourceId = "4007";
        AppUtils2.saveActionLog(hostActivity, logInfo);
    }

    private void onConfirmClick(View v) {
        // Applies the filter already held in the fields to the visible tab only; nothing is read
        // from the views here.
        refreshSelectedFragment();
        animateSlideView(containerLayout, true);
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.cellType = 2;
        logInfo.actionCode = 2;
        logInfo.resourceId = "4005";
        AppUtils2.saveActionLog(hostActivity, logInfo);
    }

    private void onTabChecked(RadioGroup group, int id) {
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H193";
        logInfo.curPageNo = "H193";
        logInfo.actionCode = 2;
        logInfo.cellType = 1;
        logInfo.compCode = "COMB_HOME_HOT_INDUSTRY_COMP";
        logInfo.clickElementStr = "self";
        // Stays 0 when the id matches no tab button, and the log then carries no resource id.
        int selectedIndex = 0;

        if (id == tabRadio0.getId()) {
            selectedIndex = 0;
            logInfo.resourceId = "6_42";
        } else if (id == tabRadio1.getId()) {
            selectedIndex = 1;
            logInfo.resourceId = "8_42";
        } else if (id == tabRadio2.getId()) {
            selectedIndex = 2;
            logInfo.resourceId = "9_42";
        } else if (id == tabRadio3.getId()) {
            selectedIndex = 3;
            logInfo.resourceId = "10_42";
        }
        AppUtils2.saveActionLog(hostActivity, logInfo);
        updateTabTextSizes(selectedIndex);
        // The pager scrolls smoothly and selectedTab is updated before refreshAllTabs pushes the
        // same filter into all four pages.
        viewPager.setCurrentItem(selectedIndex, true);
        selectedTab = selectedIndex;
        refreshAllTabs();
    }

    /**
     * Checks the radio for tabs 1 to 3 only; tab 0 is never checked here.
     */
    public final void checkSelectedTab() {
        if (selectedTab == 1) {
            tabRadio1.setChecked(true);
        }
        if (selectedTab == 2) {
            tabRadio2.setChecked(true);
        }
        if (selectedTab == 3) {
            tabRadio3.setChecked(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder stockHolder) {
        // Acts only on the permission-success event and only while this fragment is the activity's
        // current one, using the same dialog rules as onEnterPage.
        if (stockHolder.getCode().equals(EventKeys.onSuccessGetPermissionPsixEvent)) {
            if (WYResearchActivity.instance.currentFragment instanceof MonthGoldStockFragment) {
                if (AppUtils2.permissionFlagInfo != null) {
                    if (AppUtils2.permissionFlagInfo.getAuthFlag() == 0) {
                        if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount() && (WYResearchActivity.instance.currentFragment != null)) {
                            WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    resetMainTab();
                                }
                            });
                            return;
                        }
                        WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetMainTab();
                            }
                        });
                    }
                }
            }
        }
    }

    private void onCloseContentClick(View v) {
        animateSlideView(containerLayout, false);
    }



    private void onCreateComboClick(View v) {
        // Opens an in-app route through AppRouter with a fixed title.
        AppRouter.openUrl(hostActivity, "app://102:{}", "\u521b\u5efa\u7ec4\u5408");
    }

    private void onLabelsLoaded(ConfirmRequest request) {
        hideProgress();
        handleLabelsResponse(request);
    }

    private void onLabelsFailed(VolleyError error) {
        showLoadError(error);
    }

    /**
     * Shared failure path: hides the progress indicator, logs the error and shows the generic
     * network-error notice. labelList is not built on this path.
     */
    public void showLoadError(VolleyError error) {
        hideProgress();
        AppLog.logRequestError(error, hostResources.getString(R.string.error_get_data_failed), true);
        AppUtils2.showNetworkError(hostActivity);
    }

    public void handleLabelsResponse(ConfirmRequest request) {
        try {
            // The body must parse to a JSON object that AppUtils2.isSuccess accepts; any parse or
            // cast failure falls into the catch block.
            JsonObject obj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                JsonArray labels = obj.get(AppUtils2.labelArrayKey).getAsJsonArray();
                if (labels != null) {
                    // The shared lists are reused when they exist, so each successful load
                    // replaces their contents instead of appending to them.
                    if (AppUtils2.otherLabels != null) {
                        AppUtils2.otherLabels.clear();
                    } else {
                        AppUtils2.otherLabels = new ArrayList<>();
                    }

                    if (AppUtils2.typeOneLabels != null) {
                        AppUtils2.typeOneLabels.clear();
                    } else {
                        AppUtils2.typeOneLabels = new ArrayList<>();
                    }

                    for (int i = 0; i < labels.size(); i++) {
                        JsonObject labelObj = (JsonObject) labels.get(i);
                        SystemLableInfo label = JsonEntityParser.parseSystemLabel(labelObj, request.getUrl());
                        // Labels of type 1 go to typeOneLabels and every other type goes to
                        // otherLabels; ensureDefaultLabel lists type 1 first.
                        if (label.getType() == 1) {
                            AppUtils2.typeOneLabels.add(label);
                        } else {
                            AppUtils2.otherLabels.add(label);
                        }
                    }
                }
            } else {
                AppUtils2.showServerMessage(obj, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.error_get_data_failed), 0);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.error_get_data_failed) + ex.getMessage(), ex, true);
        }
        // Runs after success, a server error or an exception alike.
        ensureDefaultLabel();
    }

    public void ensureDefaultLabel() {
        // labelList is built only while it is empty: the default entry with code and id -100, then
        // the type 1 labels, then the rest. Later calls keep its contents and only move the
        // selection back to position 0.
        if (labelList == null || labelList.size() == 0) {

            SystemLableInfo defaultLabel = new SystemLableInfo();
            defaultLabel.setLabelName("全部行业");
            defaultLabel.setSelected(true);
            defaultLabel.setDM(-100);
            defaultLabel.setLabelId(-100);

            labelList.add(defaultLabel);
            labelList.addAll(AppUtils2.typeOneLabels);
            labelList.addAll(AppUtils2.otherLabels);
        } else {

            labelList.get(0).setSelected(true);
            // Index 0 is the default entry; the old index is cleared only when it differs, so the
            // default is not unselected.
            if (selectedLabelIndex != 0) {
                labelList.get(selectedLabelIndex).setSelected(false);
            }
            selectedLabelIndex = 0;
        }
        labelAdapter.setNewData(labelList);
    }

    /**
     * Rebuilds the shared activity title bar from scratch each time the page is entered: a back
     * arrow, a bottom button that slides the filter panel, and one that opens portfolio creation.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_1_0072e8));
            titleBar.setTitle("月度金股组合");
            titleBar.setTitleColor(hostResources.getColor(R.color.color_2_ffffff));
            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, v -> {
                onBackClick(v);
            });

            titleBar.addBottomTextView(null, R.mipmap.ic_title_bar_bottom, v -> {
                onCloseContentClick(v);
            });

            titleBar.addBottomTextViewPadded(null, R.mipmap.ic_title_bar_add_bottom_text_view_padded, v -> {
                onCreateComboClick(v);
            });
        }
    }

    /**
     * Sends the current filter to the visible page only, through each fragment's own setter; a
     * null field is replaced by a new instance before the call. A selectedTab outside 0 to 3
     * refreshes nothing.
     */
    public final void refreshSelectedFragment() {
        // 根据当前选中的标签页，执行刷新操作
        switch (selectedTab) {
            case 0:
                if (firstTabFragment == null) {
                    firstTabFragment = new GoldStockCombFragment();
                }
                firstTabFragment.setFilter(selectedCode, searchKeyword, companyCode);
                break;
            case 1:
                if (secondTabFragment == null) {
                    secondTabFragment = new GoldStockCombFragment3();
                }
                secondTabFragment.setSearchParams(selectedCode, searchKeyword, companyCode);
                break;
            case 2:
                if (thirdTabFragment == null) {
                    thirdTabFragment = new GoldStockCombFragment2();
                }
                thirdTabFragment.applyFilter(selectedCode,searchKeyword,companyCode);
                break;
            case 3:
                if (fourthTabFragment == null) {
                    fourthTabFragment = new GoldStockFragment();
                }
                fourthTabFragment.setStockFilter(selectedCode, searchKeyword, companyCode);
                break;
        }
    }

    /**
     * Sends the same filter to all four pages; the fields must already be set, as initTabViews
     * does before its first call.
     */
    public final void refreshAllTabs() {
        // 直接刷新所有tab的Fragment
        firstTabFragment.setFilter(selectedCode, searchKeyword, companyCode);
        secondTabFragment.setSearchParams(selectedCode, searchKeyword, companyCode);
        thirdTabFragment.applyFilter(selectedCode,searchKeyword,companyCode);
        fourthTabFragment.setStockFilter(selectedCode, searchKeyword, companyCode);
        }

}
