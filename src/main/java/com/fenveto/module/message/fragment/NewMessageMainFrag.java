/*
 * Runs the message module's two-tab page, keeping two child fragments under one container and
 * showing one at a time. onInitData calls setupTabs, which fills the fragment list and then calls
 * updateTabStyle, which restyles the tab labels and calls switchToTab to run the fragment
 * transaction. currentTab is the shared state: click handling sets it first, then calls
 * updateTabStyle. The first tab's fragment reports a count through onTrendsCountChanged, and this
 * page uses it to show or hide the badge on the second tab.
 */
package com.fenveto.module.message.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.chat.detail.ContactListFragment;

/**
 * 消息模块主页，Tab切换容器
 *
 * 管理 TabMessageFrag 与 TabNewFrag 的切换，维护 Tab 样式状态
 */
public class NewMessageMainFrag extends ResearchBaseFragment implements TabMessageFrag.TrendsCountCallback {

    @BindView(R.id.tv_tab_message)
    public TextView tv_tab_message;
    @BindView(R.id.iv_message_new)
    public ImageView iv_message_new;
    @BindView(R.id.tv_tab_new)
    public TextView tv_tab_new;
    @BindView(R.id.iv_new_new)
    public ImageView iv_new_new;

    @BindView(R.id.iv_address)
    public ImageView iv_address;

    // ============================================================
    // Tab 状态
    // ============================================================
    public int currentTab = 0; // 0=TabMessageFrag, 1=TabNewFrag
    /**
     * Position in this list is the tab index used by currentTab and switchToTab: 0 is
     * TabMessageFrag and 1 is TabNewFrag. addTabFragments fills it once.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * The styles follow tabIndex, but the page shown follows currentTab, so callers must set
     * currentTab before calling. Every caller here passes currentTab. A value other than 0 or 1
     * leaves the styles unchanged.
     */
    public final void updateTabStyle(int tabIndex) {
        if (tabIndex == 0) {
            // 消息Tab选中加粗，另一Tab常规
            tv_tab_message.setTextColor(hostResources.getColor(R.color.color_ff8a16));
            tv_tab_message.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_tab_new.setTextColor(hostResources.getColor(R.color.color_dddddd));
            tv_tab_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tabIndex == 1) {
            // 消息Tab常规，另一Tab选中加粗
            tv_tab_message.setTextColor(hostResources.getColor(R.color.color_dddddd));
            tv_tab_message.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_tab_new.setTextColor(hostResources.getColor(R.color.color_ff8a16));
            tv_tab_new.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Selecting the second tab clears its badge, even if the count callback had made it
            // visible.
            iv_new_new.setVisibility(View.INVISIBLE);
        }
        //选中页面
        switchToTab(currentTab);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_new_message_new);
        ButterKnife.bind(this, contentView);
    }

    /**
     * The list must be filled before switchToTab runs, because that method indexes into it. A
     * second call would append duplicates and shift nothing, leaving stale extra entries.
     */
    public final void addTabFragments() {
        TabMessageFrag tabMessageFrag = new TabMessageFrag();
        // Registering this page as the listener lets TabMessageFrag drive the second tab's badge
        // through onTrendsCountChanged.
        tabMessageFrag.setCountListener(this);
        fragments.add(tabMessageFrag);
        fragments.add(new TabNewFrag());
    }

    public final void setupTabs() {
        addTabFragments();
        // This must follow addTabFragments, because updateTabStyle ends in switchToTab, which
        // reads fragments.get(currentTab).
        updateTabStyle(currentTab);
        // The contacts icon is shown only when the global contactsEnabled flag is set. GONE also
        // removes its layout space.
        if (AppUtils2.contactsEnabled) {
            iv_address.setVisibility(View.VISIBLE);
        } else {
            iv_address.setVisibility(View.GONE);
        }
    }

    /**
     * Child fragments are added lazily, and everything happens in one transaction. For example,
     * the first call with 0 adds TabMessageFrag to fl_main. A later call with 1 hides the
     * already-added fragment 0 and adds fragment 1. Switching back to 0 hides 1 and shows 0
     * without re-adding it. An index outside the list size throws from fragments.get.
     */
    public final void switchToTab(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        int size = fragments.size();

        for (int i = 0; i < size; i++) {
            if (i == index) {
                continue;
            }
            Fragment f = fragments.get(i);
            // Only fragments that are already added can be hidden. Fragments that have never been
            // selected are not part of the container yet.
            if (f.isAdded()) {
                ft.hide(f);
            }
        }
        Fragment selectedFragment = fragments.get(index);
        if (selectedFragment.isAdded()) {
            ft.show(selectedFragment);
        } else {
            ft.add(R.id.fl_main, selectedFragment);
        }
        ft.commit();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        setupTabs();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed by returning to the main tab instead of letting the host pop this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The host's main tab bar is hidden while this page is on screen.
        hideMainTabView();
        setStatusBarDefault();
    }

    @Override
    public void onTrendsCountChanged(int count) {
            // Any positive count shows the badge, and zero or a negative count hides it. INVISIBLE
            // keeps the icon's space, so the tab labels do not shift.
            if(count > 0) {
                iv_new_new.setVisibility(View.VISIBLE);
            } else {
                iv_new_new.setVisibility(View.INVISIBLE);
            }
    }

    @OnClick({R.id.ll_tab_message, R.id.ll_tab_new, R.id.rl_back, R.id.iv_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                resetMainTab();
                break;
            case R.id.ll_tab_message:
                // Tapping the tab that is already selected returns early, so no restyle or
                // transaction is run.
                if (currentTab == 0)
                    return;
                currentTab = 0;
                updateTabStyle(currentTab);
                break;
            case R.id.ll_tab_new:
                if (currentTab == 1)
                    return;
                // Accounts with accountType 3 get the audit dialog instead of the second tab, and
                // currentTab stays unchanged.
                if (AppUtils2.userInfo != null && AppUtils2.userInfo.accountType == 3) {
                    showAuditDialog();
                    return;
                }
                currentTab = 1;
                updateTabStyle(currentTab);
                break;
            case R.id.iv_address:
                // The same accountType 3 check blocks opening the contact list.
                if (AppUtils2.userInfo != null && AppUtils2.userInfo.accountType == 3) {
                    showAuditDialog();
                    return;
                }
                Bundle args = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H31";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                // A logged-in user's ID becomes its decimal text. Without a user, the value stays
                // "0".
                pageActionLogInfo.resourceId = AppUtils2.userInfo != null ? (AppUtils2.userInfo.getUserID() + "") : "0";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                pageActionLogInfo.clickElementStr = "message";
                pageActionLogInfo.curPageNo = "H80";
                pageActionLogInfo.compCode = "contactList";
                args.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // The click log info is stored in the saved args under key_have_action_log_info
                // before the contact list page replaces this one.
                setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ContactListFragment(), AppUtils2.defaultPageAnim);
                break;
        }
    }
}
