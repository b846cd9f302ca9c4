/*
 * Abstract base for the contact and message tab pages, placing a two-button tab group in the host
 * activity's title bar and a pull-to-refresh list with an action entry in the content.
 * initAfterCreate reads two authority records, wires pull refresh to onPullRefresh, row clicks to
 * the subclass listener, and the action view to a permission check before the filter page opens.
 * Picking a tab replaces the host fragment with the contact-type or message page, first checking
 * phone binding and audit state. scheduleIdleTask runs runBackgroundTask once when the main queue
 * goes idle.
 */
package app.chat.detail;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import com.fenveto.R;
import com.fenveto.common.ctrl.CustomRadioGroup;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

public abstract class ContactTabFragment extends ResearchBaseFragment {
    public VRefreshListView refreshListView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FunctionalAuthorityInfo authorityInfo;
    public FunctionalAuthorityInfo titleAuthorityInfo;
    public TextView actionTextView;
    public boolean hasLoaded = false;
    public CustomRadioGroup tabRadioGroup;
    /**
     * The tab restored by setupTitleBar; the contact switch sets it to 1 and the message switch to
     * 0.
     */
    public int selectedTabIndex;
    /**
     * Set when the audit dialog blocks the contact tab; after that, tapping the message tab shows
     * the audit dialog again instead of switching pages.
     */
    public boolean isPendingLogin;

    public abstract void onPullRefresh();

    public abstract AdapterView.OnItemClickListener getItemClickListener();

    public abstract void setSelectedTab(int pageNo);

    public ContactTabFragment() {
        tabRadioGroup = null;
        selectedTabIndex = 0;
        isPendingLogin = false;
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    public void onEntryClick() {
    }

    /** Work run once when the main queue is first idle; subclasses load their data here. */
    public void runBackgroundTask() {
    }

    public void setupTitleBar() {
        if (WYResearchActivity.instance == null) {
            return;
        }
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) {
            return;
        }
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The tab group is inflated fresh on each setup and stored in tabRadioGroup, replacing any
        // earlier one.
        tabRadioGroup = (CustomRadioGroup) this.layoutInflater.inflate(R.layout.title_tab_2, null);
        tabRadioGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged2(CustomRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_contact:
                        // The checks run in order: an empty mobile number opens the bind dialog;
                        // otherwise, if showAuditDialog returns true, the tab is marked pending
                        // and nothing opens.
                        if (TextUtils.isEmpty(AppUtils2.mobileNumber)) {
                            AppUtils2.showMobileBindDialog(hostActivity);
                        } else if (ContactTabFragment.this.showAuditDialog()) {
                            ContactTabFragment.this.isPendingLogin = true;
                        } else {
                            // Re-tapping the tab while the contact-type page is already showing
                            // does nothing, so no duplicate log or fragment replacement happens.
                            if (!(WYResearchActivity.instance.currentFragment instanceof ContactTypeFragment)) {
                                PageActionLogInfo actionlog = new PageActionLogInfo();
                                actionlog.prevPageNo = "H80";
                                actionlog.curPageNo = "H80";
                                actionlog.actionCode = 2;
                                actionlog.cellType = 3;
                                // With no user info, the logged resource id is "0"; otherwise it
                                // is the user id as a string.
                                if (AppUtils2.userInfo == null) {
                                    actionlog.resourceId = "0";
                                } else {
                                    actionlog.resourceId = "" + AppUtils2.userInfo.getUserID();
                                }
                                actionlog.compCode = "contactTab";
                                actionlog.clickElementStr = "message";
                                actionlog.timestamp = System.currentTimeMillis();
                                AppUtils2.sendPageActionLog(hostActivity, actionlog);
                                Bundle args = new Bundle();
                                args.putBoolean("isfromfirstmenu", true);
                                // The flag is saved before the replacement so it is in place when
                                // the contact-type page is created.
                                ContactTabFragment.this.setSavedArgs(args);
                                WYResearchActivity.instance.replaceFragment(new ContactTypeFragment());
                                selectedTabIndex = 1;
                                AppUtils2.sendPageLog(hostActivity, "H30Z6");
                            }
                        }
                        break;
                    case R.id.tab_message:
                        if (ContactTabFragment.this.isPendingLogin) {
                            ContactTabFragment.this.showAuditDialog();
                        } else if (!(WYResearchActivity.instance.currentFragment instanceof MessageMainFragment)) {
                            // The message branch records the index, logs and replaces the
                            // fragment.
                            WYResearchActivity.instance.replaceFragment(new MessageMainFragment());
                            selectedTabIndex = 0;
                            AppUtils2.sendPageLog(hostActivity, "H30Z1");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The listener is attached before the saved tab is selected, and the group becomes the
        // title view only after that selection.
        setSelectedTab(this.selectedTabIndex);
        titleBar.setTitleView(tabRadioGroup);
    }

    @Override
    public void scheduleIdleTask() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                ContactTabFragment.this.runBackgroundTask();
                // Returning false removes the handler after one run, so the background task is not
                // repeated on later idle periods.
                return false;
            }
        });
    }

    @Override
    public void initAfterCreate() {
        authorityInfo = AppUtils2.functionalAuthorities.get(301);
        titleAuthorityInfo = AppUtils2.functionalAuthorities.get(502);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.refresh_header_container);
        // A pull gesture calls onPullRefresh; the subclass ends the spinner through
        // stopRefreshing.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ContactTabFragment.this.onPullRefresh();
            }
        });
        refreshListView = (VRefreshListView) findViewInContent(R.id.contact_list_view);
        refreshListView.setShowFooterView(true);
        refreshListView.setOnItemClickListener(getItemClickListener());
        actionTextView = (TextView) findViewInContent(R.id.research);
        // The action view is hidden only when the authority record exists and its show field is 0;
        // a missing record leaves it visible.
        if (authorityInfo != null) {
            if (authorityInfo.show == 0) {
                actionTextView.setVisibility(View.GONE);
            }
        }
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.sendPageLog(hostActivity, "H30Z2");
                // The dialog is shown only when the title authority exists and operable is not 1;
                // a missing record lets the click through to onEntryClick and the animated switch
                // to the filter page.
                if (ContactTabFragment.this.titleAuthorityInfo != null && ContactTabFragment.this.titleAuthorityInfo.operable != 1) {
                    AppUtils2.showAuthorityDialog(hostActivity, ContactTabFragment.this.titleAuthorityInfo.message, ContactTabFragment.this.titleAuthorityInfo.showStyle);
                } else {
                    ContactTabFragment.this.onEntryClick();
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MessageFilterFragment(), AppUtils2.defaultAnimation);
                }

            }
        });
        // The content views are found and wired before the base initAfterCreate runs.
        super.initAfterCreate();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.logPageLeave("H31");
        // Any running pull spinner is stopped on leave so it does not stay visible when the page
        // returns.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H31");
        AppUtils2.sendPageLog(hostActivity, "H30");
    }
}
