/*
 * Shows one author's recommendations for a chosen year in two child-fragment tabs, with a header
 * view and a year picker above them. After creation it sets today as the upper date bound, builds
 * the two tabs, wires the tab indicator and shows tab 1. When loading starts it requests the
 * author's summary. The response is parsed into userInfo, and applyUserInfo hands it to the header
 * and to both tabs. Picking a year stores it, pushes it to the tabs and repeats the request, and
 * both the back key and the back icon call resetMainTab.
 */
package com.fenveto.module.researchValue.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PushLorbeTroUserInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.researchValue.view.PushLorbeTroHeadView;
import com.fenveto.widget.DateSelectDialog;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.media.DpUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * all recommend note of user
 */
public class AllPushLorbeTroFrag extends ResearchBaseFragment {

    /**
     * Restored from the bundle key "key_user_id" in restorePendingLogs and sent as authorId in
     * requestAllResearchInfo.
     */
    public long userId;
    /**
     * Sent with every request and pushed to every tab. If it is still empty when the first
     * response arrives, applyUserInfo fills it from maxDate.
     */
    public String year;

    /**
     * Titles by tab position: index 0 pairs with finishedTab (state 0) and index 1 with ongoingTab
     * (state 1), so this array and tabs must stay in the same order.
     */
    public final String[] statusTitles = new String[]{"已完成", "进行中"};
    public FragmentContainerHelper pageHelper = new FragmentContainerHelper();
    /**
     * Starts at index 1, ongoingTab, which initAfterCreate selects in both the indicator and the
     * fragment container.
     */
    public int currentTab = 1;

    public List<PushLorbeTroTab> tabs = new ArrayList<>();
    public PushLorbeTroTab finishedTab = new PushLorbeTroTab();
    public PushLorbeTroTab ongoingTab = new PushLorbeTroTab();

    public PushLorbeTroUserInfo userInfo = new PushLorbeTroUserInfo();

    /**
     * Both bounds hold "year-01" text once the server's year list arrives. maxDate starts as
     * today, and while minDate is empty clickSelectYear does nothing.
     */
    public String minDate = "";
    public String maxDate = "";
    /**
     * -1 means the picker has not returned a choice yet, so clickSelectYear seeds the dialog with
     * year rather than an index.
     */
    public int selectedYearIndex = -1;
    /**
     * Once true, applyUserInfo stops recomputing the bounds and overwriting year, so a later
     * response cannot undo the user's pick.
     */
    public boolean yearSelected = false;

    @BindView(R.id.indicator_note)
    public MagicIndicator indicator_note;
    @BindView(R.id.tv_select_year)
    public TextView tv_select_year;
    @BindView(R.id.view_head_info)
    public PushLorbeTroHeadView view_head_info;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_note_all);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        maxDate = DateUtils.getToday();
        initTabs();
        initIndicator();
        // Passing false selects the start tab in the indicator without animation. switchTab then
        // adds that tab's fragment, which needs tabs already filled by initTabs.
        pageHelper.handlePageSelected(currentTab, false);
        switchTab(currentTab);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestAllResearchInfo();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Each key is read only if present, so a missing key leaves the field as it was, for
        // example a userId already assigned.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_user_id")) {
                userId = savedInstanceState.getLong("key_user_id");
            }
            if (savedInstanceState.containsKey("key_year")) {
                year = savedInstanceState.getString("key_year");
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Consumes the back key and returns to the main tab instead of letting the host handle it.
        // Other keys return false.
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
     * 年份选择完成
     */
    private void onYearSelected(String year, int yearIndex, int monthIndex) {
        // Called by the year dialog. The index is stored so the dialog reopens at it, the year is
        // marked as user-chosen, and the label and tabs are updated before the data is
        // re-requested.
        selectedYearIndex = yearIndex;
        this.year = year;
        tv_select_year.setText(this.year + "年");
        yearSelected = true;
        updateTabsYear();
        requestAllResearchInfo();
    }

    /**
     * 用户信息
     */
    private void onResponse(ConfirmRequest object) {
        parseUserInfo(object);
    }

    /**
     * 初始化tab
     */
    public final void initTabs() {
        // Tabs are appended in indicator order, so a tap on title i shows tabs.get(i). Each call
        // appends again, which is why this runs once from initAfterCreate.
        finishedTab.setState(0);
        ongoingTab.setState(1);
        tabs.add(finishedTab);
        tabs.add(ongoingTab);
    }

    /**
     * 初始化指示器
     */
    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return statusTitles == null ? 0 : statusTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    // 选中
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Overriding the selection callbacks replaces the library's own colour
                        // switch and also sets the weight: selected titles are bold, unselected
                        // ones normal, both at size 16.
                        setTextColor(Color.parseColor("#E94222"));
                        setTextSize(16.0F);
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }

                    // 未选中
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#999999"));
                        setTextSize(16.0F);
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setText(statusTitles[index]);
                // A tap moves the indicator through pageHelper and then swaps the visible child
                // fragment. Both calls take the same index, which keeps them in step.
                simplePagerTitleView.setOnClickListener(v -> {
                    pageHelper.handlePageSelected(index);
                    switchTab(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 12dp width set below rather than
                // at the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setRoundRadius(1.5f);
                linePagerIndicator.setLineHeight(DpUtils.dpToPx(3));
                linePagerIndicator.setLineWidth(DpUtils.dpToPx(12));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_ff621A));
                return linePagerIndicator;
            }
        });
        // Without adjust mode, the titles keep their own widths instead of sharing the bar evenly.
        commonNavigator.setAdjustMode(false);
        indicator_note.setNavigator(commonNavigator);
        // Attaching lets pageHelper drive the indicator's selection whenever handlePageSelected is
        // called.
        pageHelper.attachMagicIndicator(indicator_note);
    }

    /**
     * user basic info
     */
    public void parseUserInfo(ConfirmRequest object) {
        try {
            // The body must parse as a JSON object that passes the success check. Its data object
            // is then mapped to PushLorbeTroUserInfo by converting it back to JSON text.
            JsonObject jsonObject = gson.fromJson(object.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject jsonObject0 = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (jsonObject0 != null) {
                    userInfo = JsonUtils.parseObject(gson.toJson(jsonObject0), PushLorbeTroUserInfo.class);
                    applyUserInfo();
                }
            } else {
                // On a failed status, the server message under MSG_KEY is shown as a toast. Any
                // exception in parsing is caught and the response is dropped.
                ToastHelper.showShortToast(hostActivity, jsonObject.get(AppUtils2.MSG_KEY).getAsString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 切换tab
     */
    public final void switchTab(int index) {
        // Recording the index first keeps currentTab current even though commit applies the
        // transaction later.
        currentTab = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int tabSize = tabs.size();
        for (int i = 0; i < tabSize; i++) {
            if (i != index) {
                Fragment fragment = tabs.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment0 = tabs.get(index);
        // A tab's fragment is added into R.id.share_row on its first selection and only shown
        // after that, so each child is created once and kept while hidden.
        if (fragment0.isAdded()) {
            transaction.show(fragment0);
        } else {
            transaction.add(R.id.share_row, fragment0);
        }
        transaction.commit();
    }

    /**
     * 应用用户信息
     */
    public final void applyUserInfo() {
        // Skipped after a manual pick so that the user's year stays.
        if (!yearSelected) {
            List<String> list = userInfo.getYearList();
            // The list is read newest first: the last entry gives the lower bound and the first
            // entry the upper. For [A, B, C] this gives minDate "C-01" and maxDate "A-01". A null
            // or empty list leaves minDate empty and maxDate at today.
            if (list != null && !list.isEmpty()) {
                minDate = list.get(list.size() - 1) + "-01";
                maxDate = list.get(0) + "-01";
            }
            // A year restored from the bundle wins. Otherwise the year is the text before the
            // first '-' of maxDate, so "A-01" gives "A".
            if (TextUtils.isEmpty(year)) {
                year = maxDate.split("-")[0];
            }
            updateTabsYear();
            tv_select_year.setText(year + "年");
        }
        // The header and every tab get the same userInfo on every response, including the ones
        // that follow a year change.
        view_head_info.setUserInfo(userInfo);
        for (PushLorbeTroTab tab : tabs) {
            tab.setUserInfo(userInfo);
        }
    }

    /**
     * 更新tab年份
     */
    public final void updateTabsYear() {
        for (PushLorbeTroTab tab : tabs) {
            tab.setYear(year);
        }
    }

    /**
     * user basic info
     */
    public void requestAllResearchInfo() {
        // The request body is one JSON string under PARAMS_KEY holding token, year and authorId,
        // plus an action code. Responses reach parseUserInfo through onResponse.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("year", year);
        jsonObject.addProperty("authorId", userId);
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(jsonObject));
        params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        requestData("/app/research/getUserAllResearchInfo.do", params, headers, this::onResponse, error -> {
        });

    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        resetMainTab();
    }

    @OnClick(R.id.tv_select_year)
    public void clickSelectYear() {
        // Does nothing until a response has set minDate, since the dialog is given both bounds.
        if (TextUtils.isEmpty(minDate)) return;
        DateSelectDialog dateSelectDialog = new DateSelectDialog(hostActivity);
        dateSelectDialog.setQueryType(minDate);
        dateSelectDialog.setToday(maxDate);
        // Before any pick, the dialog opens at the current year by value. After a pick, it gets an
        // empty date and the stored selectedYearIndex instead.
        if (selectedYearIndex == -1) {
            dateSelectDialog.setInitialDate(year);
        } else {
            dateSelectDialog.setInitialDate("");
        }
        dateSelectDialog.setYearIndex(selectedYearIndex);
        dateSelectDialog.setMode(1);
        dateSelectDialog.show();
        // The choice is routed to onYearSelected.
        dateSelectDialog.setListener(this::onYearSelected);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Logs a view action and a page-leave event under the same page code that onEnterPage
        // tracks on entry.
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H353";
        actionLogInfo.curPageNo = "H353";
        actionLogInfo.compCode = "view";
        actionLogInfo.clickElementStr = "researchUserSecuList";
        sendActionLog(actionLogInfo);
        AppUtils2.trackPageLeave("H353");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the main tab bar while this page is showing.
        hideMainTabView();
        AppUtils2.trackPageEnter("H353");
    }
}
