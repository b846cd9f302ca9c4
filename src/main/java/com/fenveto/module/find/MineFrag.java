/*
 * Builds the tab that shows the signed-in user's own profile, counters and shortcut buttons, and
 * sends each tap to another screen. initViews inflates and binds the layout, and initAfterCreate
 * looks up the remaining views, sets visibility from static AppUtils state and attaches most click
 * handlers. Each entry to the page rebuilds the shared title bar and fires four requests: personal
 * info, relation counts, audit result and user news. Their responses fill the userInfo field, the
 * counters and the subscribe tip, and refreshUserViews turns userInfo into header content and
 * permission-driven visibility. Navigation handlers usually check for a login token, store a
 * Bundle (often carrying a PageActionLogInfo) with setSavedArgs, then replace the current fragment
 * through WYResearchActivity.instance. An EventBus subscriber reapplies the road-show and meeting
 * visibility rules when a permission-load event arrives.
 */
package com.fenveto.module.find;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.basecontainers.BottomFragment;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.LoginAuditResultInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.assessgroup.ManageAssessGroup;
import com.fenveto.module.homepage.view.HomePageMyAttractionView;
import com.fenveto.module.main.SelectUserTagFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.CustomerFrag;
import com.fenveto.module.mine.fragment.MineInviteFrag;
import com.fenveto.module.mine.fragment.MyAttendListFrag;
import com.fenveto.module.mine.fragment.MyCollectionFrag;
import com.fenveto.module.mine.fragment.MyDocListFrag;
import com.fenveto.module.mine.fragment.MyOrderListFrag;
import com.fenveto.module.mine.fragment.MyRegisterFrag;
import com.fenveto.module.mine.fragment.MySubscribeFrag;
import com.fenveto.module.mine.fragment.PersonalOpenAccountFrag;
import com.fenveto.module.mine.fragment.ResearchVipDetailFrag;
import com.fenveto.module.mine.fragment.RoadShowMeetFrag;
import com.fenveto.module.mine.fragment.SystemSetupMainFrag;
import com.fenveto.module.researchValue.frag.MyResearchValueFrag;
import com.fenveto.module.belsavan.fragment.MyBelsaVanFrag;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.component.MyAchievementComponent;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.data.common.EventKeys;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.chat.detail.MyActivityListFragment;
import app.empower.cancel.GroupEmpowerMainFrag;
import app.empower.cancel.MineMyAttractionFragment;
import app.empower.cancel.EmpowerRequestFragment;
import app.empower.cancel.EmpowerCancelListFrag;
import app.empower.cancel.EmpowerRequestFragment;
import app.media.LabelUtils;
import app.ui.NumberFormatter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的首页
 */
public class MineFrag extends ResearchBaseFragment {
    @BindView(R.id.attraction_view)
    public HomePageMyAttractionView attraction_view;
    public RelativeLayout titleRightLayout;
    public LinearLayout attendListLayout;
    public LinearLayout attendLayout;
    public MeixUserHeadView userHeadView;
    public TextView userNameView;
    public TextView followCountView;
    public TextView subscribeCountView;
    public TextView readCountView;
    public TextView combNumView;
    public TextView activityBtnView;
    public TextView inviteBtnView;
    public TextView customerBtnView;
    public LinearLayout userBtnLayout;
    public TextView roadShowView;
    public TextView meetHistoryView;
    @BindView(R.id.tv_holder_onr)
    public TextView tv_holder_onr;
    @BindView(R.id.tv_meet_history)
    public TextView tv_meet_history;
    @BindView(R.id.tv_my_order)
    public TextView tv_my_order;
    @BindView(R.id.tv_my_order_list)
    public TextView tv_my_order_list;
    @BindView(R.id.tv_my_order_self_group)
    public TextView tv_my_order_self_group;
    @BindView(R.id.ll_label_two)
    public LinearLayout ll_label_two;
    @BindView(R.id.tvGroupEmpowerToMe)
    public TextView tvGroupEmpowerToMe;
    @BindView(R.id.tv_login_tip)
    public TextView tv_login_tip;
    @BindView(R.id.tv_influence_value)
    public TextView tv_influence_value;

    public ImageView vipBadgeView;

    public LinearLayout newCombLayout;
    public TextView newCombAuthBtnView;
    /**
     * Drives titleRightIcon's visibility at the end of refreshUserViews, and a tap on the
     * title-bar menu layout resets it to false.
     */
    public boolean isRedDotPending = false;
    public ImageView redDotView;

    public TextView combAuthBtnView;

    public VTitleBar titleBar;
    public TextView titleRightView;
    public View dividerView;
    public LinearLayout accountTypeLayout;
    public LinearLayout subscribeTipLayout;
    public TextView checkCombBtnView;
    public LinearLayout docListBtnView;
    public TextView statisticsBtnView;
    public TextView myCombAuthBtnView;
    public TextView myGroupBtnView;
    @BindView(R.id.root_content)
    public ScrollView root_content;
    @BindView(R.id.ll_yan_value)
    public LinearLayout ll_yan_value;
    public TextView userTagView;
    public ImageView titleRightIcon;
    @BindView(R.id.ll_user_area)
    public LinearLayout ll_user_area;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.ll_comb_num)
    public LinearLayout ll_comb_num;
    public MyAchievementComponent achievementView;
    /**
     * Server copy of the profile, parsed from the personal-info response, or taken from
     * AppUtils.userInfo when that response carries a non-success code. It stays null until one of
     * those happens. onEnterPage uses that null to show the loading view, and refreshUserViews
     * skips the whole profile block while it is null.
     */
    public UserInfo userInfo;
    public TextView openAccountView;
    /**
     * Bundle key under which myCombAuthBtnView's handler stores the value 1 before opening either
     * empower screen.
     */
    public static String KEY_MINE_EMPOWER_PAGE_TYPE="key_mine_empower_page_type";
    public TextView joinBtnView;
    /**
     * showRemindOnce sets this to true after its first call whether or not a dialog appeared, so
     * the remind dialog is tried at most once per fragment instance.
     */
    public boolean hasShownRemindTip = false;
    /**
     * Entries read from AppUtils.functionalAuthorities under keys 1002 and 1003 in
     * initAfterCreate. show == 0 hides the matching button. operable == 0 makes a tap show the
     * entry's message instead of navigating. A null entry leaves the layout's own visibility and
     * applies no gate.
     */
    public FunctionalAuthorityInfo combAuthInfo = null;
    public FunctionalAuthorityInfo newCombAuthInfo = null;
    /**
     * The same name goes to MobclickAgent.onPageStart in onEnterPage and to onPageEnd in
     * onLeavePage, so the two analytics calls form a matching pair.
     */
    public String pageName="MineMainFrag";

    @Override
    public void initViews() {
        inflateContent(R.layout.frag_mine_main);
        // Binding has to follow inflateContent, because ButterKnife searches contentView, and
        // contentView only holds the tab's views once the layout has been inflated.
        ButterKnife.bind(this,contentView);
        // When the page-permission object has not been loaded yet, the activity is asked to load
        // it. refreshUserViews and the EventBus handler read it to decide which road-show and
        // meeting entries are visible.
        if (AppUtils.pagePermissionPFive ==null){
            WYResearchActivity.instance.loadPermissionP5();
        }
        super.initViews();
    }

    @Override
    public void initAfterCreate() {
        //注册订阅消息
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        loading_view.setLoadingLayout(R.layout.layout_comb_loading);
        // A tap on retry in the error state goes through onDelayedInit, which shows the spinner
        // again and re-requests only the personal info.
        loading_view.setOnRetryClickListener(() -> {
            onDelayedInit();
        });
        // The views below are looked up by id rather than bound, so they are only usable after
        // this point. refreshUserViews dereferences several of them (customerBtnView,
        // userBtnLayout, joinBtnView and others) directly, so it must not run earlier.
        attendListLayout = (LinearLayout) findViewInContent(R.id.ll_attend_list);
        vipBadgeView = (ImageView) findViewInContent(R.id.ivVip);
        customerBtnView = (TextView) findViewInContent(R.id.tvCustomer);
        combNumView = (TextView) findViewInContent(R.id.tvCombNum);
        achievementView = (MyAchievementComponent) findViewInContent(R.id.my_achievement_view);
        userBtnLayout = (LinearLayout) findViewInContent(R.id.llUserBtn);
        userHeadView = (MeixUserHeadView) findViewInContent(R.id.ivUserHead);
        userNameView = (TextView) findViewInContent(R.id.tvUserName);
        openAccountView = (TextView) findViewInContent(R.id.tvAccountStat);
        LinearLayout ll_readBtn=(LinearLayout)findViewInContent(R.id.ll_readBtn);
        subscribeCountView = (TextView) findViewInContent(R.id.subscribeCountView);
        followCountView = (TextView) findViewInContent(R.id.tvFollowCount);
        readCountView = (TextView) findViewInContent(R.id.tvReadCount);
        joinBtnView = (TextView) findViewInContent(R.id.tvJoinActivity);
        activityBtnView = (TextView) findViewInContent(R.id.tvMyActivity);
        statisticsBtnView=(TextView)findViewInContent(R.id.tv_my_statistics);
        meetHistoryView=(TextView)findViewInContent(R.id.tv_my_doc_list);
        roadShowView=(TextView)findViewInContent(R.id.tv_my_road_show);
        userTagView=(TextView)findViewInContent(R.id.tvUserTagSetting);
        inviteBtnView = (TextView) findViewInContent(R.id.tvMyInvite);
        combAuthBtnView = (TextView) findViewInContent(R.id.tvCombEmpower);
        myCombAuthBtnView = (TextView) findViewInContent(R.id.tv_my_group_list);
        accountTypeLayout = (LinearLayout) findViewInContent(R.id.llAccountType);
        attendLayout = (LinearLayout) findViewInContent(R.id.ll_attend);
        newCombAuthBtnView = (TextView) findViewInContent(R.id.tvNewCombEmpowerBtn);
        redDotView = (ImageView) findViewInContent(R.id.ivRedDot);
        myGroupBtnView = (TextView) findViewInContent(R.id.tv_my_group);
        TextView tvYanValue=(TextView)findViewInContent(R.id.tv_yan_value);
        dividerView = findViewInContent(R.id.vApplications);
        docListBtnView = (LinearLayout) findViewInContent(R.id.llDocList);
        subscribeTipLayout = (LinearLayout) findViewInContent(R.id.ll_my_subscribeTip);
        //跳到我的路演活动
        roadShowView.setOnClickListener(view -> onMeetHistoryClick(view));
        // meetHistoryView holds the tv_my_doc_list view, so its tap goes to onDocListClick, while
        // roadShowView goes to onMeetHistoryClick.
        meetHistoryView.setOnClickListener(view -> onDocListClick(view));
        // Both attend views open MyAttendListFrag and differ only in the search type they store: 2
        // for this list layout, 1 for attendLayout below. The bundle is stored on the current
        // fragment before the replace call, the order used throughout this class.
        attendListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(MyAttendListFrag.searchTypeKey, 2);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils.defaultAnim);
            }
        });

        attendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(MyAttendListFrag.searchTypeKey, 1);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils.defaultAnim);
            }
        });

        // Opens the tag-selection screen with KEY_FROM_TYPE set to 2, after the same login check
        // as the other entries.
        userTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(SelectUserTagFrag.KEY_FROM_TYPE, 2);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new SelectUserTagFrag(), AppUtils.defaultAnim);
            }
        });
        // Applies the server's feature switches to the two empower buttons. If
        // functionalAuthorities or a particular entry is missing, the buttons keep whatever
        // visibility the layout gives them.
        if (AppUtils.functionalAuthorities != null) {
            FunctionalAuthorityInfo userTagAuthInfo = AppUtils.functionalAuthorities.get(1001);
            combAuthInfo = AppUtils.functionalAuthorities.get(1002);
            newCombAuthInfo = AppUtils.functionalAuthorities.get(1003);
            if (combAuthInfo != null) {
                if (combAuthInfo.show == 0) {
                    combAuthBtnView.setVisibility(View.GONE);
                } else {
                    combAuthBtnView.setVisibility(View.VISIBLE);
                }
            }
            if (newCombAuthInfo != null) {
                if (newCombAuthInfo.show == 0) {
                    newCombAuthBtnView.setVisibility(View.GONE);
                } else {
                    newCombAuthBtnView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Here AppUtils.userInfo being non-null decides between the user area and the login tip.
        // Account type 2 or 3 hides accountTypeLayout, and any other type leaves it as the layout
        // set it.
        if (AppUtils.userInfo != null) {
            ll_user_area.setVisibility(View.VISIBLE);
            tv_login_tip.setVisibility(View.GONE);
            UserInfo userInfo = AppUtils.userInfo;
            switch (userInfo.accountType) {
                case 2:
                    accountTypeLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    accountTypeLayout.setVisibility(View.GONE);
                    // Defers the review notice until the main looper's queue has nothing left to
                    // process, so it does not compete with the first layout pass. remindShown and
                    // the token are checked again at idle time, because either may have changed
                    // since scheduling. Returning false removes the handler after this single run.
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            if (!AppUtils.remindShown && !TextUtils.isEmpty(AppUtils.token)) {
                                showIdleTip(hostActivity);
                            }
                            return false;
                        }
                    });
                    break;
            }
        } else {
            ll_user_area.setVisibility(View.GONE);
            tv_login_tip.setVisibility(View.VISIBLE);
        }

        // Opens the account-opening screen with isFromHomeTo set to false, which marks this tab as
        // the caller rather than the home page.
        openAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromHomeTo", false);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new PersonalOpenAccountFrag(), AppUtils.defaultAnim);
            }
        });

        // Starts from the cached flag. handleNewsResponse recomputes AppUtils.hasSubscribe from
        // mySubscribeCount and sets this same visibility again once the news request answers.
        if (AppUtils.hasSubscribe) {
            subscribeTipLayout.setVisibility(View.VISIBLE);
        } else {
            subscribeTipLayout.setVisibility(View.GONE);
        }

        // llDocList opens the subscription list, not a document list. Like most entries it
        // attaches a PageActionLogInfo: resourceId starts as "0" and becomes the user ID as a
        // string when a user is cached (ID 12345 becomes "12345"), and timestamp records the tap
        // time.
        docListBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H249";
                pageActionLogInfo.cellType = 2;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.compCode = "mySubscribeBtn";
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new MySubscribeFrag(), AppUtils.defaultAnim);
            }
        });

        // These two views are found here, but their visibility is decided on each entry in
        // onEnterPage from the account type.
        newCombLayout = (LinearLayout) findViewInContent(R.id.ll_new_comb);
        checkCombBtnView = (TextView) findViewInContent(R.id.tv_my_group_update);
        checkCombBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H242";
                pageActionLogInfo.cellType = 2;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.compCode = "checkCombBtn";
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ManageAssessGroup(), AppUtils.defaultAnim);
            }
        });
        // At first creation the userInfo field is still null, so this call only attaches the click
        // listeners. The profile content appears when the personal-info response calls it again.
        refreshUserViews();
        if (AppUtils.pagePermissionPFive ==null){
            WYResearchActivity.instance.loadPermissionP5();
        }
        // Only identity type 2 shows the order-list entry. Other types keep the layout's default
        // visibility.
        if (AppUtils.userInfo != null && AppUtils.userInfo.getIdentityType() == 2) {
            tv_my_order_list.setVisibility(View.VISIBLE);
        }
        super.initAfterCreate();
    }

    /**
     * Routes through AppRouter with an inline JSON payload. Only searchType differs between this
     * and the next two handlers (104, 101, 105), and none of the three checks for a token first.
     */
    @OnClick({R.id.ll_comb_num})
    public void clickCombNum(){
        AppRouter.open(hostActivity, "app://100:{\"searchType\":104}", "");
    }

    @OnClick({R.id.tvGroupEmpowerToMe})
    public void clickGroupEmpowerToMe(){
        AppRouter.open(hostActivity, "app://100:{\"searchType\":101}", "");
    }

    /**
     * This handler, clickMyOrder and onMeetHistoryClick all open RoadShowMeetFrag with identical
     * log fields (H230, mtListBtn). They differ only in key_page_Type: 2 here, 1 in clickMyOrder
     * and 0 in onMeetHistoryClick. They use replaceFragment, which takes no animation argument.
     */
    @OnClick({R.id.tv_meet_history})
    public void clickMeetHistory(){
        if (TextUtils.isEmpty(AppUtils.token)) {
            AppUtils.toLogin(hostActivity);
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H36";
        pageActionLogInfo.curPageNo = "H230";
        pageActionLogInfo.cellType = 2;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = "0";
        if (AppUtils.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        pageActionLogInfo.compCode = "mtListBtn";
        pageActionLogInfo.clickElementStr = "user";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putInt("key_page_Type", 2);
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new RoadShowMeetFrag());

    }

    @OnClick(R.id.tv_my_order)
    public void clickMyOrder(){
        if (TextUtils.isEmpty(AppUtils.token)) {
            AppUtils.toLogin(hostActivity);
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H36";
        pageActionLogInfo.curPageNo = "H230";
        pageActionLogInfo.cellType = 2;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = "0";
        if (AppUtils.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        pageActionLogInfo.compCode = "mtListBtn";
        pageActionLogInfo.clickElementStr = "user";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putInt("key_page_Type", 1);
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new RoadShowMeetFrag());

    }

    @OnClick({R.id.tv_my_order_self_group})
    public void clickMyOrderBelsaVan(){
        AppRouter.open(hostActivity, "app://100:{\"searchType\":105}", "");
    }

    @OnClick({R.id.ll_view_num})
    public void clickViewNum(){
        // Passes null to openViewStats and performs no token check.
        AppUtils.openViewStats(null);
    }

    @OnClick({R.id.ll_yan_value})
    public void clickYanValue(){
        Bundle bundle = new Bundle();
        // Reads the instance userInfo rather than AppUtils.userInfo, so this relies on the
        // personal-info response (or its fallback) having already filled the field.
        bundle.putLong("key_user_id", this.userInfo.getUserID());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new MyResearchValueFrag());
    }

    @Override
    public void onLeavePage() {
        // Sends the H36 display and leave logs after the base class has finished its own leave
        // handling.
        super.onLeavePage();
        sendPageDisplayLog("H36");
        AppUtils.sendPageLeave("H36");
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);

    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The order matters here: setupTitleBar has to run before showSystemSetupTipWhenIdle,
        // because the idle callback checks titleRightView, which setupTitleBar assigns.
        setStatusBarColor2(R.color.color_yellow_500, StatusBarStyle.BLACK);
        AppUtils.sendPageEnter("H36");
        AppUtils.logClickEvent(hostActivity, "H35");
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(true);
        setupTitleBar();
        showSystemSetupTipWhenIdle();
        // Refreshes the red dot from the global flag on every entry, since another screen may have
        // changed AppUtils.redDotShown in the meantime.
        if (redDotView != null) {
            redDotView.setVisibility(AppUtils.redDotShown ? View.VISIBLE : View.GONE);
        }
        // With a token, the first visit (userInfo still null) hides the content behind the loading
        // view until personal info succeeds. Later visits show the cached content at once and
        // refresh it in the background. This branch reads AppUtils.userInfo without a null check,
        // so a token is assumed to come with a cached user.
        if (!TextUtils.isEmpty(AppUtils.token)) {
            if (userInfo == null){
                loading_view.setVisibility(View.VISIBLE);
                root_content.setVisibility(View.GONE);
            }else{
                root_content.setVisibility(View.VISIBLE);
            }
            ll_user_area.setVisibility(View.VISIBLE);
            tv_login_tip.setVisibility(View.GONE);
            showRemindOnce();
            requestPersonalInfo2(AppUtils.userInfo.getUserID());
            requestRelationData(AppUtils.userInfo.getUserID());
            checkAuditResult();
            requestUserNews();
        } else {
            tv_login_tip.setVisibility(View.VISIBLE);
            ll_user_area.setVisibility(View.GONE);
        }
        // Only account type 1 sees the new-comb section. Otherwise checkCombBtnView becomes
        // INVISIBLE rather than GONE, so it keeps its space in the row.
        if (AppUtils.userInfo != null && AppUtils.userInfo.accountType == 1) {
            newCombLayout.setVisibility(View.VISIBLE);
            checkCombBtnView.setVisibility(View.VISIBLE);
        } else {
            newCombLayout.setVisibility(View.GONE);
            checkCombBtnView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showSystemSetupTipWhenIdle() {
        // Adds a one-shot idle handler, because returning false removes it after one call. The
        // overlay appears only when the title menu view exists and is visible and
        // AppUtils.remindShown is already true. A tap on the overlay opens the system setup
        // screen.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (titleRightView != null && titleRightView.getVisibility() == View.VISIBLE) {
                    if (AppUtils.remindShown) {
                        WYResearchActivity.instance.showOverlay(MineFrag.this, R.drawable.wind_setup_tip, 0, 4, 10, 0, false, 5);
                        WYResearchActivity.instance.setOverlayListener(() -> {
                            WYResearchActivity.instance.replaceFragmentWithAnim(new SystemSetupMainFrag(), AppUtils.defaultAnim);
                        });
                    }
                }
                return false;
            }
        });
    }

    public void handleNewsFailure(VolleyError error) {
        // On a failed news request, the bottom bar's visibility, login, badge and network states
        // are reset to false before the error is logged.
        BottomFragment.instance.onVisibilityChanged(false);
        BottomFragment.instance.onLoginChanged(false);
        BottomFragment.instance.onTabsShown();
        BottomFragment.instance.setBadgeVisible(false);
        BottomFragment.instance.onNetworkChanged(false);
        AppLog.logRequestError(error, getResources().getString(R.string.warning_get_user_news_fail), true);
    }

    public void handleNewsResponse(ConfirmRequest response) {
        // The same bottom-bar calls run as in handleNewsFailure, except onLoginChanged, which is
        // not called here.
        BottomFragment.instance.onVisibilityChanged(false);
        BottomFragment.instance.onTabsShown();
        BottomFragment.instance.setBadgeVisible(false);
        BottomFragment.instance.onNetworkChanged(false);
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jsonObject)) {
                if (jsonObject.has(AppUtils.dataKey)) {
                    JsonObject dataObject = jsonObject.get(AppUtils.dataKey).getAsJsonObject();
                    // The count defaults to 0 when the field is missing or JSON null. For example,
                    // a mySubscribeCount of 3 gives hasSubscribe = true and shows the tip, while a
                    // missing field gives 0 and hides it. A success that carries no data key
                    // leaves both untouched.
                    int subscribeCount = 0;
                    if (dataObject != null && dataObject.has("mySubscribeCount") && !dataObject.get("mySubscribeCount").isJsonNull()) {
                        subscribeCount = dataObject.get("mySubscribeCount").getAsInt();
                    }
                    if (subscribeCount > 0) {
                        AppUtils.hasSubscribe = true;
                    } else {
                        AppUtils.hasSubscribe = false;
                    }
                    if (AppUtils.hasSubscribe) {
                        subscribeTipLayout.setVisibility(View.VISIBLE);
                    } else {
                        subscribeTipLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // A non-success code shows the server's error with a fixed fallback text. Any
                // exception while parsing is logged below, together with the request URL and the
                // raw body.
                AppUtils.showErrorMessage(jsonObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", "", 1);
            }
        } catch (Exception e) {
            AppLog.logError(getResources().getString(R.string.warning_get_user_news_fail) + "\n接口:" + response.getRequestUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    public final void setupTitleBar() {
        // The title bar is shared by the whole activity, so every entry clears and rebuilds it.
        // Without clearTopViews and clearBottomViews, each visit would stack another menu icon and
        // top layout.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.VISIBLE);
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.tab_mine_main));
                titleBar.setTitleColor(ContextCompat.getColor(hostActivity, R.color.white_text));
                titleBar.setVTitleBarBackground(ContextCompat.getColor(hostActivity, R.color.color_yellow_500));
                titleBar.getTitleView().getPaint().setFakeBoldText(true);
                // The bottom text view is the settings entry. It is stored in titleRightView, and
                // the idle tip in showSystemSetupTipWhenIdle uses it as its visibility check.
                titleRightView = titleBar.addBottomTextView(null, R.drawable.ic_title_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(AppUtils.token)) {
                            AppUtils.toLogin(hostActivity);
                            return;
                        }
                        AppUtils.prepareNav();
                        WYResearchActivity.instance.replaceFragmentWithAnim(new SystemSetupMainFrag(), AppUtils.defaultAnim);
                        AppUtils.logClickEvent(hostActivity, "H35Z2");
                    }
                });
                // Inflated with a null parent and added as a top view. Its ivRedDot child becomes
                // titleRightIcon, which refreshUserViews shows or hides from isRedDotPending.
                titleRightLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.layout_title_menu, null);
                titleRightIcon = titleRightLayout.findViewById(R.id.ivRedDot);
                titleBar.addTopView(titleRightLayout);
                // Opens the customer screen and clears isRedDotPending. The dot itself only
                // updates the next time refreshUserViews runs.
                titleRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(AppUtils.token)) {
                            AppUtils.toLogin(hostActivity);
                            return;
                        }
                        WYResearchActivity.instance.replaceFragmentWithAnim(new CustomerFrag(), AppUtils.defaultAnim);
                        isRedDotPending = false;
                        AppUtils.logClickEvent(hostActivity, "H35Z1");
                    }
                });
                // Installs an empty listener on the shared title view, which replaces any listener
                // an earlier page attached and makes taps on it do nothing here.
                titleBar.getTitleView().setOnClickListener(v -> {
                });
            }
        }
    }

    public void setRedDotVisible(boolean visible) {
        if (redDotView != null) {
            redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void showRemindOnce() {
        // Dereferences AppUtils.userInfo, so it is only called from the token branch of
        // onEnterPage. The dialog needs the per-instance flag to be unset, the global feature flag
        // to be on and non-empty reminder text.
        if (!hasShownRemindTip && AppUtils.findRemindEnabled && AppUtils.userInfo.mFindRemind.length() > 0) {
            showHtmlDialog(AppUtils.userInfo.mFindRemind);
        }
        hasShownRemindTip = true;
    }

    @Override
    public void checkAuditResult() {
        // The apply type is 2 for account types 1 and 2, and 3 for every other type as well as for
        // no cached user. For example, accountType 3 still sends type 3. The params map is
        // serialized to JSON and sent under AppUtils.paramsKey.
        int applyType = 3;
        if (AppUtils.userInfo != null) {
            if (AppUtils.userInfo.accountType == 1 || AppUtils.userInfo.accountType == 2) {
                applyType = 2;
            }
        } else {
            applyType = 3;  //未登录
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", applyType);
        params.put("token", AppUtils.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils.paramsKey, gson.toJson(params));
        requestData("/login/auditResult.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onAuditResultResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleNetError(error);
            }
        });
    }

    @Override
    public void onAuditResultResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // On success, the parsed audit result is stored globally and its result code is shown
            // as status text through LabelUtils. If any step of parsing throws, the error is
            // logged and the label keeps its previous text.
            if (AppUtils.isSuccess(jsonObject)) {
                JsonObject dataObject = jsonObject.get(AppUtils.dataKey).getAsJsonObject();
                if (dataObject != null) {
                    LoginAuditResultInfo info = JsonEntityParser.getInstance().parseLoginAuditResult(dataObject, response.getRequestUrl());
                    if (info != null) {
                        AppUtils.auditResultInfo = info;
                        openAccountView.setText(LabelUtils.getAuthStatusText(info.getResult()));
                    }
                }
            } else {
                AppUtils.showErrorMessage(jsonObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.warning_get_audit_result_error), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.warning_get_audit_result_error) + e.getMessage(), e, true);
        }
    }

    /**
     * Overridden with an empty body, so a network failure on the audit-result request changes
     * nothing on screen.
     */
    @Override
    public void handleNetError(VolleyError error) {
    }

    public final void requestUserNews() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils.paramsKey, gson.toJson(params));
        // The request action code sent here is the one that identifies the chat message list
        // fragment, even though this request comes from the mine tab.
        body.put(AppUtils.requestActionKey, UserActionCode.RequestActionCode.GET_CHAT_MSG_LIST_FRAG.requestActionCode);

        requestData("/messageView/getUserNews.do", body, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                onNewsResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onNewsError(error);
            }
        });
    }

    private void onNewsResponse(ConfirmRequest response) {
        handleNewsResponse(response);
    }

    private void onNewsError(VolleyError error) {
        handleNewsFailure(error);
    }

    /**
     * The retry path re-requests only personal info. Relation counts, the audit result and news
     * wait for the next onEnterPage.
     */
    private void onDelayedInit() {
        //加载页面数据
        loading_view.showLoading();
        requestPersonalInfo2(AppUtils.userInfo.getUserID());
    }

    public final void requestPersonalInfo2( long authorId) {
        // Without a token no request is sent, so the loading view keeps whatever state it already
        // has.
        if (TextUtils.isEmpty(AppUtils.token)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("authorId", authorId);
        params.put("token", AppUtils.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils.paramsKey, gson.toJson(params));
        body.put(AppUtils.requestActionKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        requestData("/user/getPersonalInfo.do", body, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                onPersonalInfoResponse(response);
            }
        }, new Response.ErrorListener() {

            // On a network error the error view appears, offering retry through onDelayedInit,
            // after the log and toast in onPersonalInfoError.
            @Override
            public void onErrorResponse(VolleyError error) {
                onPersonalInfoError(error);
                loading_view.showError();
            }
        });

    }

    @Override
    public void onPersonalInfoResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Only code 1008 counts as success here, while handleNewsResponse and
            // onAuditResultResponse use AppUtils.isSuccess instead. A missing code or data element
            // throws and lands in the catch block, which shows the error view.
            boolean isSuccess = (jsonObject.get(AppUtils.codeKey).getAsInt() == 1008);
            if (isSuccess) {
                JsonObject detailJson = jsonObject.get(AppUtils.dataKey).getAsJsonObject();
                userInfo = JsonEntityParser.getInstance().parseUserInfo(detailJson, response.getRequestUrl());
                refreshUserViews();
                root_content.setVisibility(View.VISIBLE);
                loading_view.hideLoading();
            } else {
                // On a non-success code the globally cached user is shown so the header is not
                // left empty, but the error view still replaces the content.
                if (AppUtils.userInfo != null) {
                    userInfo = AppUtils.userInfo;
                    refreshUserViews();
                }
                AppUtils.showErrorMessage(jsonObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.warning_get_personal_info_error), Toast.LENGTH_SHORT);
                loading_view.showError();
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.warning_get_personal_info_error) + e.getMessage(), e, true);
            loading_view.showError();
        }
        // Runs after either branch and after a caught exception, so the progress indicator is
        // dismissed in every outcome this method handles.
        hideProgress();
    }

    @Override
    public void onPersonalInfoError(VolleyError error) {
        // Logs the request error with the generic network text and shows the network-error
        // message. The caller's error listener then switches the loading view to its error state.
        hideProgress();
        AppLog.logRequestError(error, AppUtils.getNetworkErrorText(hostActivity), true);
        AppUtils.showNetworkError(hostActivity);
    }

    public final void requestRelationData(long authorId) {
        if (TextUtils.isEmpty(AppUtils.token)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("authorId", authorId);
        params.put("token", AppUtils.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils.paramsKey, gson.toJson(params));
        // This call sends the same request action code as requestPersonalInfo2. Its error listener
        // is empty, so on failure the counters simply keep their old values.
        body.put(AppUtils.requestActionKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);

        requestData("/user/getUserRelationDataInfo.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onRelationResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void onRelationResponse(ConfirmRequest response) {
        updateStatCounts(response);
    }

    public void updateStatCounts(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean isSuccess = (jsonObject.get(AppUtils.codeKey).getAsInt() == 1008);
            if (isSuccess) {
                // Each missing field defaults to 0. For example, data {"combNum":5} shows 5 combs,
                // 0 reads and 0 subscriptions. Success is judged by code 1008, the same test as in
                // onPersonalInfoResponse.
                JsonObject dataJson = jsonObject.get(AppUtils.dataKey).getAsJsonObject();
                int combNum = dataJson.has("combNum") ? dataJson.get("combNum").getAsInt() : 0;

                int readNum = dataJson.has("readNum") ? dataJson.get("readNum").getAsInt() : 0;
                int subscribeNum = dataJson.has("subscribeNum") ? dataJson.get("subscribeNum").getAsInt() : 0;
                if (combNumView != null) {
                    combNumView.setText(String.valueOf(combNum));
                }
                readCountView.setText(String.valueOf(readNum));

                if (subscribeCountView != null) {
                    subscribeCountView.setText(String.valueOf(subscribeNum));
                }
            } else {
                AppUtils.showErrorMessage(jsonObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.warning_get_personal_info_error), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.warning_get_personal_info_error) + e.getMessage(), e, true);
        }
    }

    /**
     * Road-show entry: key_page_Type 0, with the same log fields as clickMeetHistory and
     * clickMyOrder.
     */
    private void onMeetHistoryClick(View view) {
        if (TextUtils.isEmpty(AppUtils.token)) {
            AppUtils.toLogin(hostActivity);
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H36";
        pageActionLogInfo.curPageNo = "H230";
        pageActionLogInfo.cellType = 2;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = "0";
        if (AppUtils.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        pageActionLogInfo.compCode = "mtListBtn";
        pageActionLogInfo.clickElementStr = "user";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putInt("key_page_Type", 0);
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new RoadShowMeetFrag());
    }

    /**
     * Opens MyDocListFrag with page H231 and component mtFileBtn. No page type is stored for this
     * entry.
     */
    private void onDocListClick(View view) {
        if (TextUtils.isEmpty(AppUtils.token)) {
            AppUtils.toLogin(hostActivity);
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H36";
        pageActionLogInfo.curPageNo = "H231";
        pageActionLogInfo.cellType = 2;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = "0";
        if (AppUtils.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        pageActionLogInfo.compCode = "mtFileBtn";
        pageActionLogInfo.clickElementStr = "user";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new MyDocListFrag());
    }

    /**
     * Attached to activityBtnView (tvMyActivity) in refreshUserViews. It opens the collection
     * screen with cellType 3, where the doc and meeting entries use 2.
     */
    private void onMyFavoriteClick(View view) {
        if (TextUtils.isEmpty(AppUtils.token)) {
            AppUtils.toLogin(hostActivity);
            return;
        }
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H36";
        pageActionLogInfo.curPageNo = "H39";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = "0";
        if (AppUtils.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        pageActionLogInfo.clickElementStr = "user";
        pageActionLogInfo.compCode = "userFavBtn";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new MyCollectionFrag(), AppUtils.defaultAnim);
    }

    /**
     * Called from initAfterCreate and after each personal-info response. Profile content is
     * written only while userInfo is non-null, but the click listeners after that block are
     * re-attached on every call. Each setOnClickListener call replaces the previous listener, so
     * repeated calls do not pile up handlers.
     */
    public final void refreshUserViews() {
        if (userInfo != null) {
            if (userHeadView != null) {
                userHeadView.setHeadPendantDelayed(userInfo.getHeadImageUrl(), userInfo.getVuserFlag(), userInfo.getPendantUrl());
                userHeadView.setOnClickListener(view -> {
                    AppUtils.openAvatarPreview(null);
                });
            }
            if (userNameView != null) {
                userNameView.setText(AppUtils.userInfo.getUserName());
            }
            // Stores the profile comment through SpUtils under the key user_comment, so it can be
            // read back later under that key.
            SpUtils.putString2(hostActivity, "user_comment", userInfo.getComment());
            if (followCountView != null) {
                followCountView.setText(String.valueOf(userInfo.getFollowNum()));
            }
            // The badge shows only for identity type 2. vipFlag 1 selects one icon and any other
            // value the other, and the badge opens the VIP detail screen either way.
            if (userInfo.getIdentityType() == 2) {
                vipBadgeView.setVisibility(View.VISIBLE);
                if (userInfo.getVipFlag() == 1) {
                    //是vip
                    vipBadgeView.setImageResource(R.drawable.ic_vip_no);
                } else {
                    //不是vip
                    vipBadgeView.setImageResource(R.drawable.ic_vip_do);
                }
            } else {
                vipBadgeView.setVisibility(View.GONE);
            }
            vipBadgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ResearchVipDetailFrag(), AppUtils.defaultAnim);
                }
            });
            // Bound for every user, but shown only when the globally cached account type is 1.
            achievementView.bindData(userInfo, "H36");
            if (AppUtils.userInfo.accountType == 1) {
                achievementView.setVisibility(View.VISIBLE);
                achievementView.setVisibility(View.VISIBLE);
            }else{
                achievementView.setVisibility(View.GONE);
            }
            if (AppUtils.userInfo.getIdentityType() == 1) {
                // valra counts how many of the two permission entries (fOne, fTwo) carry authFlag
                // 1. For example, both set gives 2, which shows ll_label_two and hides
                // tv_meet_history and tv_holder_onr. One set gives 1, which hides only the holder.
                // None gives 0, which shows holder and meeting history. A null permission object
                // skips both checks, leaves roadShowView and meetHistoryView as they were and ends
                // at 0. The same block is repeated in onReveiveEvent, so both copies have to
                // change together.
                int valra = 0;
                if (AppUtils.pagePermissionPFive !=null && AppUtils.pagePermissionPFive.getmOne() !=null){
                    if (AppUtils.pagePermissionPFive.getmOne().getfOne() !=null && AppUtils.pagePermissionPFive.getmOne().getfOne().getAuthFlag() ==1){
                        roadShowView.setVisibility(View.VISIBLE);
                        valra++;
                    }else{
                        roadShowView.setVisibility(View.GONE);
                    }
                }
                if (AppUtils.pagePermissionPFive !=null && AppUtils.pagePermissionPFive.getmOne() !=null){
                    if (AppUtils.pagePermissionPFive.getmOne().getfTwo() !=null && AppUtils.pagePermissionPFive.getmOne().getfTwo().getAuthFlag() ==1){
                        meetHistoryView.setVisibility(View.VISIBLE);
                        valra++;
                    }else{
                        meetHistoryView.setVisibility(View.GONE);
                    }
                }
                if (valra == 0){
                    tv_holder_onr.setVisibility(View.VISIBLE);
                    ll_label_two.setVisibility(View.GONE);
                    tv_meet_history.setVisibility(View.VISIBLE);
                }else if (valra == 1){
                    tv_holder_onr.setVisibility(View.GONE);
                    ll_label_two.setVisibility(View.GONE);
                    tv_meet_history.setVisibility(View.VISIBLE);
                }else if (valra == 2){
                    tv_meet_history.setVisibility(View.GONE);
                    tv_holder_onr.setVisibility(View.GONE);
                    ll_label_two.setVisibility(View.VISIBLE);

                }
            }else{
                // Identity types other than 1 never see the two permission entries, whatever the
                // permission object says.
                roadShowView.setVisibility(View.GONE);
                meetHistoryView.setVisibility(View.GONE);
                ll_label_two.setVisibility(View.GONE);
                tv_meet_history.setVisibility(View.VISIBLE);
                tv_holder_onr.setVisibility(View.VISIBLE);
            }
            attraction_view.setPageCode("H36");
            attraction_view.refresh();
            // The research value is formatted through NumberFormatter before it is displayed.
            tv_influence_value.setText(NumberFormatter.formatDecimalMinTwo(userInfo.getResearchValue()));
        }
        // Everything from here on runs even while userInfo is null, which is why the
        // initAfterCreate call can attach these listeners before any response arrives.
        customerBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                WYResearchActivity.instance.replaceFragmentWithAnim(new CustomerFrag(), AppUtils.defaultAnim);
            }
        });
        userBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H22";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.compCode = "userBtn";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // Opens the user's own personal center with source code 4 and the log bundle,
                // instead of replacing a fragment directly.
                AppUtils.openPersonalCenter(AppUtils.userInfo.getUserID(), 4, bundle);
            }
        });

        activityBtnView.setOnClickListener(view -> onMyFavoriteClick(view));

        joinBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                // Besides the log info, the bundle carries source 4 and the author ID for the
                // activity list, and the tap is logged as H35Z3.
                bundle.putInt("key_my_activity_page_from", 4);
                bundle.putLong("key_my_activity_author_id", AppUtils.userInfo.getUserID());
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H37";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.compCode = "myJoinBtn";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new MyActivityListFragment());
                AppUtils.logClickEvent(hostActivity, "H35Z3");
            }
        });

        statisticsBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                // Statistics opens MineMyAttractionFragment with page H38, and the click is logged
                // as H35Z4 after the navigation call.
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H38";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.compCode = "myStatisticsBtn";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new MineMyAttractionFragment(), AppUtils.defaultAnim);
                AppUtils.logClickEvent(hostActivity, "H35Z4");
            }
        });

        inviteBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H41";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.compCode = "myInviteBtn";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                // The click event H35Z8 is logged before the navigation call here, unlike the
                // statistics handler, which logs after.
                AppUtils.logClickEvent(hostActivity, "H35Z8");
                WYResearchActivity.instance.replaceFragmentWithAnim(new MineInviteFrag(), AppUtils.defaultAnim);
            }
        });
        combAuthBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                // The authority gate comes after the login check. If the gate blocks, no click
                // event is logged and no screen opens.
                if (combAuthInfo != null && combAuthInfo.operable == 0) {
                    AppUtils.showAuthorityTip(hostActivity, combAuthInfo.message, combAuthInfo.showStyle);
                    return;
                }
                AppUtils.logClickEvent(hostActivity, "H35Z9");
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H42";
                pageActionLogInfo.cellType = 2;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.compCode = "combDepositeBtn";
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new EmpowerRequestFragment(), AppUtils.defaultAnim);
            }
        });

        myCombAuthBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils.token)) {
                    AppUtils.toLogin(hostActivity);
                    return;
                }
                AppUtils.logClickEvent(hostActivity, "H35Z10");
                Bundle bundle = new Bundle();
                // The target screen depends on AppUtils.useNewAuthPage: the cancel list (H100) or
                // the group empower screen (H99). Both get page type 1. In this handler the bundle
                // is stored on this fragment through setSavedArgs, not on currentFragment as
                // elsewhere.
                bundle.putInt(KEY_MINE_EMPOWER_PAGE_TYPE, 1);
                if (AppUtils.useNewAuthPage) {
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H36";
                    pageActionLogInfo.curPageNo = "H100";
                    pageActionLogInfo.cellType = 2;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = "0";
                    if (AppUtils.userInfo != null) {
                        pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                    }
                    pageActionLogInfo.compCode = "myCombAuthBtn";
                    pageActionLogInfo.clickElementStr = "user";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new EmpowerCancelListFrag(), AppUtils.defaultAnim);
                } else {
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H36";
                    pageActionLogInfo.curPageNo = "H99";
                    pageActionLogInfo.cellType = 2;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = "0";
                    if (AppUtils.userInfo != null) {
                        pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                    }
                    pageActionLogInfo.compCode = "myCombAuthBtn";
                    pageActionLogInfo.clickElementStr = "user";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupEmpowerMainFrag(), AppUtils.defaultAnim);
                }
            }
        });

        // There is no token check here. The handler opens MyBelsaVanFrag with page H217.
        myGroupBtnView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H36";
            pageActionLogInfo.curPageNo = "H217";
            pageActionLogInfo.cellType = 2;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.resourceId = "0";
            if (AppUtils.userInfo != null) {
                pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
            }
            pageActionLogInfo.compCode = "myGroupBtn";
            pageActionLogInfo.clickElementStr = "user";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new MyBelsaVanFrag(), AppUtils.defaultAnim);
        });


        newCombAuthBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler also skips the token check and applies only the authority gate.
                // Before navigating, it clears the red dot in three places: the global flag, the
                // local view and the bottom-bar badge. It opens the same EmpowerRequestFragment as
                // combAuthBtnView, but logs page H43.
                if (newCombAuthInfo != null && newCombAuthInfo.operable == 0) {
                    AppUtils.showAuthorityTip(hostActivity, newCombAuthInfo.message, newCombAuthInfo.showStyle);
                    return;
                }
                AppUtils.redDotShown = false;
                redDotView.setVisibility(View.GONE);
                BottomFragment.instance.setBadgeVisible(false);
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H36";
                pageActionLogInfo.curPageNo = "H43";
                pageActionLogInfo.cellType = 2;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = "0";
                if (AppUtils.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils.userInfo.getUserID() + "";
                }
                pageActionLogInfo.compCode = "newCombAuthBtn";
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new EmpowerRequestFragment(), AppUtils.defaultAnim);
                AppUtils.logClickEvent(hostActivity, "H35Z11");
            }
        });
        // Syncs both dot indicators at the end of every refresh. titleRightIcon exists only after
        // setupTitleBar has run, hence its null check.
        redDotView.setVisibility(AppUtils.redDotShown ? View.VISIBLE : View.GONE);
        if (titleRightIcon != null) {
            titleRightIcon.setVisibility(isRedDotPending ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag comes from onSaveInstanceState below. Hiding through a transaction before
        // super.onCreate keeps a restored fragment that was hidden from showing up again.
        if (savedInstanceState != null) {
            // 重建时若之前处于隐藏状态则移除自身
            boolean isSupportHidden = savedInstanceState.getBoolean(hiddenStateKey);
            if (isSupportHidden) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.hide(this);
                ft.commit();
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Saves the current hidden state under hiddenStateKey, which onCreate reads back when
            // the fragment is recreated.
            outState.putBoolean(hiddenStateKey, isHidden());
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public boolean shouldCreateDirs() {
        return true;
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReveiveEvent(StockHolder holder) {
        if (EventKeys.showTitleViewEvent.equals(holder.getCode())) {
            WYResearchActivity.instance.getTitleBar().setVisibility(View.VISIBLE);
        } else if (holder.getCode().equals(EventKeys.onSuccessGetPermissionPsixEvent) && WYResearchActivity.instance.currentFragment instanceof MineFrag) {
            if (AppUtils.userInfo.getIdentityType() == 1) {
                int valra = 0;
                if (AppUtils.pagePermissionPFive !=null && AppUtils.pagePermissionPFive.getmOne() !=null){
                    if (AppUtils.pagePermissionPFive.getmOne().getfOne() !=null && AppUtils.pagePermissionPFive.getmOne().getfOne().getAuthFlag() ==1){
                        roadShowView.setVisibility(View.VISIBLE);
                        valra++;
                    }else{
                        roadShowView.setVisibility(View.GONE);
                    }
                }
                if (AppUtils.pagePermissionPFive !=null && AppUtils.pagePermissionPFive.getmOne() !=null){
                    if (AppUtils.pagePermissionPFive.getmOne().getfTwo() !=null && AppUtils.pagePermissionPFive.getmOne().getfTwo().getAuthFlag() ==1){
                        meetHistoryView.setVisibility(View.VISIBLE);
                        valra++;
                    }else{
                        meetHistoryView.setVisibility(View.GONE);
                    }
                }
                if (valra == 0){
                    tv_holder_onr.setVisibility(View.VISIBLE);
                    ll_label_two.setVisibility(View.GONE);
                    tv_meet_history.setVisibility(View.VISIBLE);
                }else if (valra == 1){
                    tv_holder_onr.setVisibility(View.GONE);
                    ll_label_two.setVisibility(View.GONE);
                    tv_meet_history.setVisibility(View.VISIBLE);
                }else if (valra == 2){
                    tv_meet_history.setVisibility(View.GONE);
                    tv_holder_onr.setVisibility(View.GONE);
                    ll_label_two.setVisibility(View.VISIBLE);

                }
            }else{
                roadShowView.setVisibility(View.GONE);
                meetHistoryView.setVisibility(View.GONE);
                ll_label_two.setVisibility(View.GONE);
                tv_meet_history.setVisibility(View.VISIBLE);
                tv_holder_onr.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_my_order_list)
    public void onMyOrderListClick(){
        // Opens the order list with no token check. The entry itself is only made visible for
        // identity type 2 in initAfterCreate.
        WYResearchActivity.instance.replaceFragment(new MyOrderListFrag());
    }

    @OnClick(R.id.tv_login_tip)
    public void onMyRegisterClick(){
        if (TextUtils.isEmpty(AppUtils.token)) {
            AppUtils.toLogin(hostActivity);
            return;
        }
        WYResearchActivity.instance.replaceFragment(new MyRegisterFrag());
    }

    /** Tells an account still under review (type 3) once per run that its access is limited. */
    public void showIdleTip(android.content.Context context) {
        // Sets the global flag before showing the dialog, so a second idle callback or a later
        // entry finds remindShown true and returns here.
        if (context == null || AppUtils.remindShown) {
            return;
        }
        AppUtils.remindShown = true;
        showAuditDialog();
    }
}
