/*
 * Shows one user's homepage in one of two layouts chosen by a server-side style value: a newer one
 * held by a child NewPersonCenterFrag in fragment_new_center, or an older one built here from a
 * header card and tab fragments for viewpoints, portfolios, calls and reports. Initial load,
 * pull-to-refresh and retry each send a personal-info request and a relation-count request,
 * applied by applyPersonInfo and applyRelationInfo. Switching layout posts the style to the server
 * and slides fragment_new_center in or out. Flags such as loadEnabled and newStyleLoaded carry
 * state across these asynchronous callbacks, and initAfterCreate must bind views and create the
 * tab fragments before any load.
 */
package com.fenveto.module.mine.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.influence.fragment.AllInfluenceFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;
import com.fenveto.module.orghomepage.NewOrgHomePage;
import com.fenveto.widget.EnterAnimLayout;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.AnimUtil;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.parser.TextHelper;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.chat.detail.ChatFragment;
import app.adapter2.ImageListAdapter;
import app.empower.cancel.ActivityListFrag;
import app.empower.cancel.HonorListFragment;
import app.empower.cancel.ReportListFrag;
import app.empower.cancel.SimulationCombFrag;
import app.empower.cancel.ViewPointTabFrag;
import app.team.home.TeamHomeFragment;
import k.app.popup.EnterAnim;
import app.research.widget.CenterEnterAnim;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心页面
 */
public class PersonCenterFrag extends ResearchBaseFragment implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_default)
    public Toolbar toolbar_default;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_back_default)
    public ImageView iv_back_default;
    /**
     * One of two follow buttons. updateFollowButton always styles this one and tv_attend_center
     * together. onAppBarOffset shows this toolbar copy on another user's page only once the header
     * has scrolled past toolbarFadeDistance.
     */
    @BindView(R.id.tv_attend_top)
    public TextView tv_attend_top;
    @BindView(R.id.tv_attend_center)
    public TextView tv_attend_center;
    /**
     * Shown only on the viewer's own page, by bindUserInfo and onAppBarOffset; clicking it
     * switches to the new layout through clickChangeNew.
     */
    @BindView(R.id.tv_change_new)
    public TextView tv_change_new;
    @BindView(R.id.tv_attend_num)
    public TextView tv_attend_num;
    @BindView(R.id.tv_group_num)
    public TextView tv_group_num;
    @BindView(R.id.tv_view_num)
    public TextView tv_view_num;
    @BindView(R.id.tv_fans_num)
    public TextView tv_fans_num;
    @BindView(R.id.ivUserHead)
    public MeixUserHeadView ivUserHead;
    @BindView(R.id.tv_edit_user_info)
    public TextView tv_edit_user_info;
    @BindView(R.id.tv_user_type)
    public TextView tv_user_type;
    @BindView(R.id.mine_main_info_username)
    public TextView mine_main_info_username;
    @BindView(R.id.tv_user_team_name)
    public TextView tv_user_team_name;
    @BindView(R.id.tv_person_introduce)
    public TextView tv_person_introduce;
    @BindView(R.id.iv_org_tag)
    public ImageView iv_org_tag;
    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;
    @BindView(R.id.tv_user_achievement)
    public TextView tv_user_achievement;
    @BindView(R.id.recycler_view_my_achievement)
    public RecyclerView recycler_view_my_achievement;
    @BindView(R.id.view_card_line)
    public View view_card_line;
    @BindView(R.id.tv_user_position)
    public TextView tv_user_position;
    @BindView(R.id.iv_send_chat)
    public ImageView iv_send_chat;
    @BindView(R.id.tv_user_honor)
    public TextView tv_user_honor;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.view_team_line)
    public View view_team_line;
    /**
     * Covers the page until the first personal-info response arrives. It switches to an error
     * state on any failed or unparsable response, and its retry action calls retryLoad.
     */
    @BindView(R.id.loading_layout)
    public CustomDetailLoadingView loading_layout;
    @BindView(R.id.view_achievement_line)
    public View view_achievement_line;
    @BindView(R.id.ll_label_area)
    public LinearLayout ll_label_area;
    @BindView(R.id.label_view)
    public GroupLabelView label_view;
    @BindView(R.id.tv_check_influence)
    public TextView tv_check_influence;
    @BindView(R.id.tv_new)
    public TextView tv_new;
    @BindView(R.id.tv_deep)
    public TextView tv_deep;
    @BindView(R.id.iv_new)
    public ImageView iv_new;
    @BindView(R.id.iv_deep)
    public ImageView iv_deep;
    @BindView(R.id.ll_new)
    public LinearLayout ll_new;
    @BindView(R.id.ll_deep)
    public LinearLayout ll_deep;
    @BindView(R.id.ll_view_point_tab)
    public LinearLayout ll_view_point_tab;
    /**
     * Holds NewPersonCenterFrag and is also the view that CenterEnterAnim animates. Its visibility
     * decides which layout the user sees, since the old layout sits behind it.
     */
    @BindView(R.id.fragment_new_center)
    public EnterAnimLayout fragment_new_center;
    @BindView(R.id.rl_achievement)
    public RelativeLayout rl_achievement;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    /**
     * The four tab fragments are kept in typed fields as well as in the fragments list, so scroll
     * and refresh code can call each type's own paging method.
     */
    public ViewPointTabFrag viewPointFrag;
    public SimulationCombFrag portfolioFrag;
    public ActivityListFrag meetingFrag;
    public ReportListFrag reportFrag;
    /**
     * Hidden until showPersonInfo fills the old layout and makes it visible.
     */
    @BindView(R.id.rl_old_person)
    public RelativeLayout rl_old_person;
    /**
     * Looked up by id in initAfterCreate rather than bound by ButterKnife; bindUserInfo gives them
     * click listeners only on the viewer's own page.
     */
    public LinearLayout attendLayout;
    public LinearLayout fansLayout;
    /**
     * Stays null until createNewCenterFrag runs for the first new-style response;
     * applyRelationInfo checks it before pushing counts.
     */
    public NewPersonCenterFrag newCenterFrag;
    public ImageListAdapter achievementAdapter;
    /**
     * Bundle key that restorePendingLogs reads to recover authorId from saved state.
     */
    public static String KEY_INDIVIDUAL_CENTER_UID = "key_individual_center_uid";
    /**
     * Assigned only on the old-style branch of applyPersonInfo. A new-style response is handed to
     * newCenterFrag instead, so this stays null while only the new layout has been shown.
     */
    public UserInfo userInfo;
    //关注数
    public int subscribeNum = 0;
    //阅读数
    public int readNum = 0;
    /**
     * Title arrays line up by index with the fragments list built in initFragments (viewpoint,
     * portfolio, call, report), because a title's index is passed unchanged to selectTabFragment.
     */
    public String[] allTabTitles = new String[]{"观点", "组合", "电话会议", "研报"};
    public String[] twoTabTitles = new String[]{"观点", "组合"};
    public String[] pointOnlyTitles = new String[]{"观点"};
    public String[] combOnlyTitles = new String[]{"组合"};
    /**
     * The navigator adapter reads this field on every getCount and getTitleView call.
     * initAfterCreate seeds it from the viewer's account type, and showPersonInfo replaces it from
     * permissions and identity type.
     */
    public String[] currentTabTitles = pointOnlyTitles;
    /**
     * Filled in initFragments in the order viewPointFrag, portfolioFrag, meetingFrag, reportFrag.
     * showPersonInfo may drop viewPointFrag, which shifts every later index down by one.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Keeps the MagicIndicator's selected tab in step with currentTabIndex; tab clicks and
     * showPersonInfo call handlePageSelected on it.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();
    /**
     * Id of the user whose page is shown. It is sent in every request, handed to the child
     * fragments, and used as parentId in the action logs.
     */
    public long authorId;
    public EnterAnim layoutAnimator;
    /**
     * Divisor in onAppBarOffset. An offset of -125 gives a toolbar alpha of 0.5, and -250 or
     * further reaches 1.0.
     */
    public int toolbarFadeDistance = 250;//toolbar的渐变距离
    public int currentTabIndex = 0;
    /**
     * Set in restorePendingLogs by comparing authorId with the logged-in user's id; it is passed
     * to NewPersonCenterFrag and read by onAppBarOffset.
     */
    public boolean isSelf = false;
    /**
     * Mirrors userInfo's follow flag and is set by updateFollowButton. onStatusResponse reads it
     * to decide whether the toggle just made was an unfollow or a follow.
     */
    public boolean isFollowed = false;
    /**
     * Cleared when a personal-info request is sent and set again when its response or error
     * arrives. While it is false, requestPersonInfo returns at once and tab clicks are ignored, so
     * only one such request is in flight at a time.
     */
    public boolean loadEnabled = true;
    /**
     * Once true, setupTabNavigator rebuilds the navigator only when currentTabIndex is 0.
     */
    public boolean tabsInitialized = false;
    /**
     * Starts true and is overwritten by each personal-info response. onLeavePage uses it to decide
     * which page-end log to send.
     */
    public boolean isNewStyle = true;
    /**
     * True once the old layout has been filled. The new layout's change listener then switches
     * back locally instead of asking for a refetch.
     */
    public boolean oldStyleShown = false;
    /**
     * True after the first new-style response. clickChangeNew then animates the new layout in at
     * once instead of waiting for a refetch.
     */
    public boolean newStyleLoaded = false;

    /**
     * Fires only when the scroll position equals the content height minus the viewport height. For
     * example, with 3000 px of content in a 2000 px viewport, it fires at scrollY 1000. The
     * current tab's fragment is then asked for more data. The type check uses the list entry, but
     * the call goes through the matching typed field.
     */
    private void loadMoreOnBottom(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            Fragment frag = fragments.get(currentTabIndex);
            if (frag instanceof SimulationCombFrag) {
                if (portfolioFrag != null) {
                    portfolioFrag.loadNextPage();
                }
            }
            if (frag instanceof ViewPointTabFrag) {
                if (viewPointFrag != null) {
                    // The viewpoint tab has no paging call here; it refreshes its current sub-tab
                    // instead.
                    viewPointFrag.refreshCurrentTab();
                }
            }
            if (frag instanceof ReportListFrag) {
                if (reportFrag != null) {
                    reportFrag.loadNextPage();
                }
            }
            if (frag instanceof ActivityListFrag) {
                if (meetingFrag != null) {
                    meetingFrag.loadNextPage();
                }
            }
        }
    }

    /**
     * Only reorders the arguments for handleStyleResult, so the request lambda can pass its
     * captured style and tip.
     */
    private void handleStyleChange(int style, boolean tip, ConfirmRequest confirmRequest) {
        handleStyleResult(confirmRequest, style, tip);
    }

    /**
     * Wired to the loading view's retry action. It shows the spinner again and re-sends both
     * requests exactly as the first load does.
     */
    private void retryLoad() {
        loading_layout.showLoading();
        requestPersonInfo(authorId, false);
        requestRelationInfo(authorId);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.mine_main);
    }

    /**
     * Handles the follow/unfollow response. On success, it adjusts the fan count by one in the
     * direction opposite to the state held before the toggle, restyles the buttons, and posts
     * peopleAttendSuccessEvent carrying authorId for other listeners.
     */
    @Override
    public void onStatusResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject object = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccess(object)) {
                AppUtils2.showRequestError(object, "", hostResources.getString(R.string.user_status_find_error), 0);
                return;
            }
            // isFollowed still holds the state from before the toggle here, because
            // updateFollowButton runs only after the count changes. For example, 10 followers
            // while followed becomes 9 with flag 0; updateFollowButton then sets isFollowed to
            // false.
            if (isFollowed) {
                userInfo.setFollowNum(userInfo.getFollowNum() - 1);
                userInfo.setFollowFlag(0);
            } else {
                userInfo.setFollowNum(userInfo.getFollowNum() + 1);
                userInfo.setFollowFlag(1);
            }
            ToastHelper.showShortToast(hostActivity, isFollowed ? "取消成功" : "关注成功");
            updateFollowButton();
            tv_fans_num.setText(AppUtils2.formatNumber(userInfo.getFollowNum()));
            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.peopleAttendSuccessEvent, authorId));
        } catch (Exception e) {
            String content = e.getMessage();
            AppLog.logError((hostResources.getString(R.string.user_status_find_error) + content), e, true);
        }

    }

    /**
     * Handles the setPersonalHomePageStyle response. On code 1008 it refetches personal info only
     * when tip is set, and that refetch builds and animates the target layout. When tip is false,
     * the caller has already switched the layout locally, so nothing more happens. Any other code,
     * or a parse failure, only reports an error.
     */
    public void handleStyleResult(ConfirmRequest confirmRequest, int style, boolean tip) {
        try {
            JsonObject object = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (object.get(AppUtils2.codeKey).getAsInt() == 1008) {
                if (tip) {
                    requestPersonInfo(authorId, true);
                }
            } else {
                AppUtils2.showRequestError(object, "网络错误，请稍后重试！", hostResources.getString(R.string.user_style_changed_error), 0);
            }
        } catch (Exception e) {
            String content = e.getMessage();
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError((hostResources.getString(R.string.user_style_changed_error) + content), e, true);
        }
    }

    /**
     * First load after the page is ready: both requests go out together, and their responses may
     * arrive in either order.
     */
    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestPersonInfo(authorId, false);
        requestRelationInfo(authorId);
    }

    /**
     * Parses a personal-info response and shows it in the layout that its style value selects. tip
     * is true when the call follows a style switch, which makes the chosen layout animate in. A
     * null parse result, a code other than 1008, or any exception leaves the loading view in its
     * error state.
     */
    public void applyPersonInfo(ConfirmRequest confirmRequest, boolean tip) {
        try {
            JsonObject object = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (object.get(AppUtils2.codeKey).getAsInt() == 1008) {
                JsonObject jsonObject = object.get(AppUtils2.dataKey).getAsJsonObject();
                UserInfo mUserInfo = JsonEntityParser.getInstance().parseUserInfo(jsonObject, confirmRequest.getRequestTag());
                if (mUserInfo == null) {
                    loading_layout.showError();
                    Toast.makeText(hostActivity, R.string.union_request_failure, Toast.LENGTH_SHORT).show();
                    AppLog.logErrorMessage(hostResources.getString(R.string.union_request_failure), true);
                    return;
                }
                // Style 1 selects the new layout. Each branch starts page timing under its own
                // page code, and onLeavePage ends the matching one.
                if (mUserInfo.getStyle() == 1) {
                    isNewStyle = true;
                    AppUtils2.onPageStart("H305");
                } else {
                    isNewStyle = false;
                    AppUtils2.onPageStart("H22");
                }
                if (isNewStyle) {
                    // On first creation, the counts come from the relation response if that
                    // response arrived first; otherwise they are 0 here, and applyRelationInfo
                    // pushes them later because newCenterFrag is then non-null.
                    if (newCenterFrag == null) {
                        createNewCenterFrag();
                        newCenterFrag.setFollowCount(subscribeNum);
                        newCenterFrag.setViewCount(readNum);
                    }
                    newCenterFrag.setUserInfo(mUserInfo);
                    // After a style switch, the counts are re-sent and the new layout slides in
                    // 100 ms later, giving the child fragment's add transaction a moment to run
                    // first.
                    if (tip) {
                        newCenterFrag.setFollowCount(subscribeNum);
                        newCenterFrag.setViewCount(readNum);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animateCenterLayout(true);
                            }
                        }, 100);
                    } else if (!newStyleLoaded) {
                        fragment_new_center.setVisibility(View.INVISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment_new_center.setVisibility(View.VISIBLE);
                                loading_layout.hideLoading();
                            }
                        }, 100);
                    } else {
                        fragment_new_center.setVisibility(View.VISIBLE);
                        loading_layout.hideLoading();
                    }
                    newStyleLoaded = true;
                } else {
                    // The old layout keeps its own copy in userInfo, which every header binding
                    // and click handler reads.
                    oldStyleShown = true;
                    userInfo = mUserInfo;
                    showPersonInfo();
                    if (tip) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animateCenterLayout(false);
                            }
                        }, 100);
                    } else {
                        // Without a switch, the container is hidden so that the old layout behind
                        // it shows straight away.
                        fragment_new_center.setVisibility(View.INVISIBLE);
                    }
                    loading_layout.hideLoading();

                }
            } else {
                loading_layout.showError();
                AppUtils2.showRequestError(object, "网络错误，请稍后重试！", hostResources.getString(R.string.user_style_changed_error), 0);
            }
        } catch (Exception e) {
            loading_layout.showError();
            String content = e.getMessage();
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError((hostResources.getString(R.string.user_style_changed_error) + content), e, true);
        }
    }

    /**
     * Applies the counts response. A missing key leaves readNum and subscribeNum at their previous
     * values, while the portfolio count falls back to 0. The counts go to the header views and, if
     * it exists, to the new layout.
     */
    public void applyRelationInfo(ConfirmRequest confirmRequest) {
        try {
            JsonObject object = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (object.get(AppUtils2.codeKey).getAsInt() == 1008) {
                JsonObject jsonObject = object.get(AppUtils2.dataKey).getAsJsonObject();
                int combNum = 0;

                if (jsonObject.has("combNum")) {
                    combNum = jsonObject.get("combNum").getAsInt();
                }
                if (jsonObject.has("pointNum")) {
                    jsonObject.get("pointNum").getAsInt();
                }
                if (jsonObject.has("readNum")) {
                    readNum = jsonObject.get("readNum").getAsInt();
                }
                if (jsonObject.has("subscribeNum")) {
                    subscribeNum = jsonObject.get("subscribeNum").getAsInt();
                }
                if (jsonObject.has("sActivityNum") && !jsonObject.get("sActivityNum").isJsonNull()) {
                    jsonObject.get("sActivityNum").getAsInt();
                }
                // Counts tv_view_num up from 0 to readNum each time this response is applied.
                AnimUtil.animateNumber(0, readNum, 500, tv_view_num);
                tv_group_num.setText(String.valueOf(combNum));
                // The followed count passes through formatCountWan, the same formatter
                // bindUserInfo uses for this view.
                tv_attend_num.setText(TextHelper.formatCountWan(subscribeNum));
                if (newCenterFrag != null) {
                    newCenterFrag.setFollowCount(subscribeNum);
                    newCenterFrag.setViewCount(readNum);
                }
            } else {
                AppUtils2.showRequestError(object, "网络错误，请稍后重试！", hostResources.getString(R.string.user_style_changed_error), 0);
            }
        } catch (Exception e) {
            String content = e.getMessage();
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError((hostResources.getString(R.string.user_style_changed_error) + content), e, true);
        }
    }

    /**
     * Restores authorId when the page is recreated. With a null bundle it returns early, which
     * leaves isSelf at false.
     */
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(KEY_INDIVIDUAL_CENTER_UID)) {
            authorId = savedInstanceState.getLong(KEY_INDIVIDUAL_CENTER_UID);
        }
        isSelf = authorId == AppUtils2.userInfo.getUserID();
    }

    /**
     * style 1 selects the new layout and 0 the old one, saved on the server via
     * setPersonalHomePageStyle. Only a delivered response reaches handleStyleChange; a network
     * error is reported through onPersonalInfoError.
     */
    public final void requestStyleChange(int style, boolean tip) {
        // The style and the token are serialised into one JSON string under paramsKey. The action
        // code sent is the same one the personal-info requests use.
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("style", style);
        contentMap.put("token", AppUtils2.token);
        //数据请求Map
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.paramsKey, gson.toJson(contentMap));
        paramsMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);

        requestData("/app/user/setPersonalHomePageStyle.do", paramsMap, null, confirmRequest -> {
            handleStyleChange(style, tip, confirmRequest);
        }, requestError -> {
            onPersonalInfoError(requestError);
        });
    }

    /**
     * Shared error path for the style and personal-info requests. It hides any progress view, logs
     * the error with the page tag, and lets AppUtils2 show its network-error handling.
     */
    @Override
    public void onPersonalInfoError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, AppUtils2.getPageTag(hostActivity), true);
        AppUtils2.handleNetworkError(hostActivity);
    }

    /**
     * Shows a one-button notice with the given message. Dismissing it by any means clears the
     * saved arguments and calls resetMainTab, so the user is taken away from this page.
     */
    public final void showAccountDialog(int resId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.union_account_tip);
        builder.setMessage(resId);

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.createDialog();
        dialog.show();
        builder.setGravity(Gravity.CENTER);
        trackDialog(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSavedArgs(null);
                resetMainTab();
            }
        });
    }


    /**
     * Hides every other added tab fragment, then shows the chosen one, adding it to
     * team_comb_layout on first use, all in one transaction. position must be below
     * fragments.size(). The viewpoint sub-tab row appears only when both the viewer and the viewed
     * user have identity type 2.
     */
    public final void selectTabFragment(int position) {
        currentTabIndex = position;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            if (i != position) {
                Fragment frag = fragments.get(i);
                if (frag.isAdded()) {
                    ft.hide(frag);
                }
            }
        }
        Fragment fragment = fragments.get(position);
        if (fragment instanceof ViewPointTabFrag) {
            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getIdentityType() == 2 && userInfo.getIdentityType() == 2) {
                ll_view_point_tab.setVisibility(View.VISIBLE);
            } else {
                ll_view_point_tab.setVisibility(View.GONE);
            }
        } else {
            ll_view_point_tab.setVisibility(View.GONE);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.team_comb_layout, fragment);
        }
        ft.commit();
        // Each tab switch, including the one showPersonInfo triggers, posts a tab action log.
        PageActionLogInfo log = new PageActionLogInfo();
        log.prevPageNo = "H200";
        log.curPageNo = "H200";
        log.actionCode = 2;
        log.cellType = 3;
        log.compCode = "TEAM_COMB_HOME_TAB_COMP";
        log.clickElementStr = "self";
        AppUtils2.postActionLog(hostActivity, log);

    }

    /**
     * Both follow buttons take the followed style when the follow flag is 1 and the follow style
     * for any other value; isFollowed is kept in step for onStatusResponse.
     */
    public final void updateFollowButton() {
        if (userInfo.getFollowFlag() == 1) {
            isFollowed = true;
            tv_attend_top.setBackgroundResource(R.drawable.shape_half_circle_yellow_border_solid);
            tv_attend_top.setTextColor(hostResources.getColor(R.color.yellow));
            tv_attend_center.setBackgroundResource(R.drawable.shape_half_circle_yellow_border_solid);
            tv_attend_center.setTextColor(hostResources.getColor(R.color.yellow));
            tv_attend_top.setText("已关注");
            tv_attend_center.setText("已关注");
        } else {
            isFollowed = false;
            tv_attend_top.setBackgroundResource(R.drawable.shape_half_circle_white_frame_gray_bg);
            tv_attend_top.setTextColor(hostResources.getColor(R.color.blue));
            tv_attend_center.setBackgroundResource(R.drawable.shape_half_circle_white_frame_gray_bg);
            tv_attend_center.setTextColor(hostResources.getColor(R.color.blue));
            tv_attend_top.setText("+关注");
            tv_attend_center.setText("+关注");
        }
    }

    /**
     * Builds the old layout from userInfo and returns early while it is null. Permissions choose
     * the tab set. Without permission data, or when mTwo's flag is 1, the viewpoint tab stays and
     * the portfolio tab at index 1 opens first. Identity type 1 also gets the call and report
     * tabs.
     */
    public final void showPersonInfo() {
        if (userInfo == null) {
            return;
        }
        rl_old_person.setVisibility(View.VISIBLE);
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getIdentityType() == 2 && userInfo.getIdentityType() == 2) {
            ll_view_point_tab.setVisibility(View.VISIBLE);
        } else {
            ll_view_point_tab.setVisibility(View.GONE);
        }
        iv_org_tag.setColorFilter(hostResources.getColor(R.color.yellow));
        if (AppUtils2.pagePermissionPFourteen == null || AppUtils2.pagePermissionPFourteen.getmTwo() == null) {
            if (userInfo.getIdentityType() == 1) {
                currentTabTitles = allTabTitles;
            } else {
                currentTabTitles = twoTabTitles;
            }
            currentTabIndex = 1;
        } else {
            if (AppUtils2.pagePermissionPFourteen.getmTwo().getAuthFlag() == 1) {
                if (userInfo.getIdentityType() == 1) {
                    currentTabTitles = allTabTitles;
                } else {
                    currentTabTitles = twoTabTitles;
                }
                currentTabIndex = 1;
            } else {
                // Without viewpoint permission, its title and fragment are dropped together,
                // keeping indices aligned. For identity type 1 the titles become portfolio, call,
                // report over the fragments portfolioFrag, meetingFrag, reportFrag, and
                // currentTabIndex keeps its earlier value, 0 on the first build.
                ll_view_point_tab.setVisibility(View.GONE);
                if (userInfo.getIdentityType() == 1) {
                    currentTabTitles = new String[]{"组合", "电话会议", "研报"};
                } else {
                    currentTabTitles = new String[]{"组合"};
                }
                // Every added tab is hidden before the list shrinks. viewPointFrag leaves the list
                // but stays hidden in the child fragment manager.
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                int size = fragments.size();
                for (int i = 0; i < size; i++) {
                    Fragment frag = fragments.get(i);
                    if (frag.isAdded()) {
                        ft.hide(frag);
                    }
                }
                ft.commit();
                fragments.remove(viewPointFrag);
            }
        }
        // The navigator is rebuilt only while tabsInitialized is still false or the index is 0, so
        // it is built on the first call here.
        setupTabNavigator();
        tabsInitialized = true;
        viewPointFrag.setIdentityType(userInfo.getIdentityType());
        selectTabFragment(currentTabIndex);
        // The indicator is moved to the selected tab without smooth scrolling, because this is not
        // a user click.
        navigatorHelper.handlePageSelected(currentTabIndex, false);
        bindUserInfo();
        refresh_layout.setVisibility(View.VISIBLE);
        toolbar_default.setVisibility(View.INVISIBLE);
        oldStyleShown = true;
    }

    /**
     * Index 0 highlights the "new" pill and greys the "deep" one; any other value does the
     * reverse. The index is then forwarded to viewPointFrag's sub-tabs.
     */
    public final void switchPageTab(int index) {
        if (index == 0) {
            ll_new.setBackgroundResource(R.drawable.shape_half_circle_white_solid);
            iv_new.setImageResource(R.drawable.icon_new_point_selected);
            tv_new.setTextColor(hostResources.getColor(R.color.blue));
            ll_deep.setBackgroundResource(R.drawable.shape_half_circle_gray_bg);
            iv_deep.setImageResource(R.drawable.icon_deep_report_normal);
            tv_deep.setTextColor(hostResources.getColor(R.color.color_666666));
        } else {
            ll_new.setBackgroundResource(R.drawable.shape_half_circle_gray_bg);
            iv_new.setImageResource(R.drawable.icon_new_view_point_normal);
            tv_new.setTextColor(hostResources.getColor(R.color.color_666666));
            ll_deep.setBackgroundResource(R.drawable.shape_half_circle_white_solid);
            iv_deep.setImageResource(R.drawable.icon_deep_report_selected);
            tv_deep.setTextColor(hostResources.getColor(R.color.blue));
        }
        viewPointFrag.selectTab(index);
    }

    /**
     * Reuses a NewPersonCenterFrag already held by the child fragment manager under its tag,
     * otherwise creates one. It passes in isSelf and authorId and sets the listener for switching
     * back to the old layout. It returns at once if this fragment is not attached.
     */
    public final void createNewCenterFrag() {
        if (!isAdded()) {
            return;
        }
        Fragment restored = getChildFragmentManager().findFragmentByTag("newPersonCenterFrag");
        newCenterFrag = restored instanceof NewPersonCenterFrag ? (NewPersonCenterFrag) restored : new NewPersonCenterFrag();
        newCenterFrag.setIsSelf(isSelf);
        newCenterFrag.setAuthorId(authorId);
        newCenterFrag.setChangeListener(new NewPersonCenterFrag.ChangeListener() {
            @Override
            public void onChange() {
                // The one-time notice is recorded in SpUtils under has_show_change_style_tip, so
                // it appears on the first switch only.
                if (!SpUtils.getBoolean(hostActivity, "has_show_change_style_tip")) {
                    ToastHelper.showToast(hostActivity, "切换至旧版后，他人访问您的主页也为旧版哦~", 3000);
                    SpUtils.putBoolean2(hostActivity, "has_show_change_style_tip", true);
                }
                // When the old layout already has data, it is rebuilt and the new layout is
                // animated out immediately, and the style change is saved without a refetch.
                // Otherwise tip is true, so handleStyleResult refetches and applyPersonInfo builds
                // the old layout.
                if (oldStyleShown) {
                    requestStyleChange(0, false);
                    showPersonInfo();
                    animateCenterLayout(false);
                } else {
                    requestStyleChange(0, true);
                }
            }
        });
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added under its tag only when the manager holds none; a reused one is
        // shown instead, so a duplicate is never added.
        if (newCenterFrag.isAdded()) {
            ft.hide(newCenterFrag);
        }
        if (!newCenterFrag.isAdded() && (fm.findFragmentByTag("newPersonCenterFrag") == null)) {
            ft.add(R.id.fragment_new_center, newCenterFrag, "newPersonCenterFrag");
        } else {
            ft.show(newCenterFrag);
        }
        ft.commit();
    }

    /**
     * true makes fragment_new_center visible and plays CenterEnterAnim over 500 ms. false plays it
     * with reverse set, then sets the view to GONE. Calls made while an animation is running are
     * ignored. The delayed runnable clears the view's running flag and redraws it once the 500 ms
     * animation ends.
     */
    public final void animateCenterLayout(boolean reverse) {
        if (fragment_new_center.isAnimationRunning()) {
            return;
        }
        if (reverse) {
            fragment_new_center.setVisibility(View.VISIBLE);
            layoutAnimator = new CenterEnterAnim(fragment_new_center);
            layoutAnimator.start(500);
            layoutAnimator.reverse = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment_new_center.setIsAnimationRun(false);
                    fragment_new_center.invalidate();
                }
            }, 500);
        } else {
            layoutAnimator = new CenterEnterAnim(fragment_new_center);
            layoutAnimator.start(500);
            layoutAnimator.reverse = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment_new_center.setIsAnimationRun(false);
                    fragment_new_center.invalidate();
                    fragment_new_center.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * Sends the personal-info request unless one is already in flight. loadEnabled is cleared
     * before sending, and onPersonInfoLoaded or onPersonInfoError sets it back.
     */
    public final void requestPersonInfo(long author_id, boolean tip) {
        if (!loadEnabled) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("authorId", author_id);
        map.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(map));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        loadEnabled = false;

        requestData("/user/getPersonalHomePageInfo.do", params, null, confirmRequest -> {
            onPersonInfoLoaded(tip, confirmRequest);
        }, requestError -> {
            onPersonInfoError(requestError);
        });
    }

    /**
     * loadEnabled is restored only after the response is applied, so tab clicks stay blocked until
     * the layout is built.
     */
    private void onPersonInfoLoaded(boolean tip, ConfirmRequest confirmRequest) {
        applyPersonInfo(confirmRequest, tip);
        loadEnabled = true;
        refresh_layout.finishRefresh();
    }

    /**
     * On failure, the shared error handling runs, loading is re-enabled, the pull-to-refresh
     * indicator stops, and the loading view shows its retry state.
     */
    private void onPersonInfoError(VolleyError error) {
        onPersonalInfoError(error);
        loadEnabled = true;
        refresh_layout.finishRefresh();
        loading_layout.showError();
    }

    /**
     * Fills the old layout's header from userInfo: names, counts, identity label ("卖方" for type 1,
     * "买方" for 2, "其他" otherwise), avatar and follow state. Edit, chat and list entry points
     * depend on whether the viewer owns the page. The achievement list adapter is recreated on
     * every call. showAccountTip runs after the binding block.
     */
    public final void bindUserInfo() {
        if (userInfo != null) {
            reportFrag.setUserInfo(userInfo);
            // The viewed user's introduction is saved under user_comment in SpUtils.
            SpUtils.putString2(hostActivity, "user_comment", userInfo.getComment());
            tv_attend_num.setText(TextHelper.formatCountWan(subscribeNum));
            tv_user_team_name.setText(userInfo.getTeamName());
            mine_main_info_username.setText(userInfo.getUserName());
            tv_org_name.setText(userInfo.getCompanyAbbr());
            tv_fans_num.setText(TextHelper.formatCountWan(userInfo.getFollowNum()));
            tv_user_type.setText(userInfo.getIdentityType() == 1 ?
                    "卖方" :
                    (userInfo.getIdentityType() == 2 ? "买方" : "其他"));
            ivUserHead.setHeadPendantDelayed(userInfo.getHeadImageUrl(), userInfo.getVuserFlag(), userInfo.getPendantUrl());
            updateFollowButton();
            tv_user_honor.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userInfo.getTeamName())) {
                tv_user_team_name.setVisibility(View.GONE);
                view_team_line.setVisibility(View.GONE);
            } else {
                tv_user_team_name.setVisibility(View.VISIBLE);
                view_team_line.setVisibility(View.VISIBLE);
            }
            tv_person_introduce.setText(userInfo.getComment());
            // Own page: the edit and switch-layout controls show, follow and chat are hidden, and
            // an empty introduction gets an own-page placeholder. The followed and fans areas open
            // MyAttendListFrag with search type 1 or 2.
            if (AppUtils2.userInfo.getUserID() == userInfo.getUserID()) {
                tv_change_new.setVisibility(View.VISIBLE);
                tv_edit_user_info.setVisibility(View.VISIBLE);
                tv_attend_top.setVisibility(View.GONE);
                tv_attend_center.setVisibility(View.GONE);
                iv_send_chat.setVisibility(View.GONE);
                if (TextUtils.isEmpty(userInfo.getComment())) {
                    tv_person_introduce.setText("写一些说明介绍下自己吧");
                }
                attendLayout.setOnClickListener(v -> {
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H22";
                    logInfo.curPageNo = "H288";
                    logInfo.cellType = 3;
                    logInfo.actionCode = 1;
                    logInfo.compCode = "userFocusBtn";
                    logInfo.clickElementStr = "user";
                    logInfo.timestamp = System.currentTimeMillis();
                    if (AppUtils2.userInfo != null) {
                        logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                    }
                    Bundle b = new Bundle();
                    b.putSerializable("key_have_action_log_info", logInfo);
                    b.putInt(MyAttendListFrag.searchTypeKey, 1);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(b);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils2.defaultAnim);
                });
                fansLayout.setOnClickListener(v -> {
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H22";
                    logInfo.curPageNo = "H289";
                    logInfo.cellType = 3;
                    logInfo.actionCode = 1;
                    logInfo.compCode = "myFansBtn";
                    logInfo.clickElementStr = "user";
                    logInfo.timestamp = System.currentTimeMillis();
                    if (AppUtils2.userInfo != null) {
                        logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                    }
                    Bundle b = new Bundle();
                    b.putInt(MyAttendListFrag.searchTypeKey, 2);
                    b.putSerializable("key_have_action_log_info", logInfo);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(b);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils2.defaultAnim);
                });
            } else {
                tv_change_new.setVisibility(View.GONE);
                tv_edit_user_info.setVisibility(View.GONE);
                tv_attend_center.setVisibility(View.VISIBLE);
                // The chat button on another user's page also depends on the global chatEnabled
                // flag.
                if (AppUtils2.chatEnabled) {
                    iv_send_chat.setVisibility(View.VISIBLE);
                } else {
                    iv_send_chat.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(userInfo.getComment())) {
                    tv_person_introduce.setText("这个人还没有写说明");
                }
            }
            recycler_view_my_achievement.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
            achievementAdapter = new ImageListAdapter(R.layout.item_user_achievement, new ArrayList<>());
            recycler_view_my_achievement.setAdapter(achievementAdapter);
            recycler_view_my_achievement.setOnTouchListener((view, event) -> onAchievementTouch(view, event));
            // me is 1 on the viewer's own page. The achievement section hides only for another
            // user with an achievement count of 0, so one's own empty section still shows.
            int me = userInfo.getUserID() == AppUtils2.userInfo.getUserID() ? 1 : 0;
            tv_user_achievement.setText((me != 0 ? "我的" : "他的") + "成就");
            List<String> achievementImageList = userInfo.getAchievementImageList();
            if (me == 0 && userInfo.getAchievementNum() == 0) {
                rl_achievement.setVisibility(View.GONE);
                view_achievement_line.setVisibility(View.GONE);
            } else {
                view_achievement_line.setVisibility(View.VISIBLE);
                rl_achievement.setVisibility(View.VISIBLE);
            }
            achievementAdapter.setNewData(achievementImageList);
            if (TextUtils.isEmpty(userInfo.getPosition())) {
                tv_user_position.setVisibility(View.GONE);
                view_card_line.setVisibility(View.GONE);
            } else {
                tv_user_position.setVisibility(View.VISIBLE);
                view_card_line.setVisibility(View.VISIBLE);
                tv_user_position.setText(userInfo.getPosition());
            }
            tv_edit_user_info.setOnClickListener(v -> WYResearchActivity.instance.replaceFragmentWithAnim(new UpdatePersonalInfoFrag(), AppUtils2.defaultAnim));
            iv_send_chat.setOnClickListener(view -> onChatClick(view));
            // The position text opens the author card only when a card URL exists.
            if (!TextUtils.isEmpty(userInfo.getAuthorCardUrl())) {
                tv_user_position.setOnClickListener(view -> onAuthorCardClick(view));
            }
            // A null or empty label list hides the label area and the influence link with it.
            if (userInfo.getLabel() == null || userInfo.getLabel().size() == 0) {
                ll_label_area.setVisibility(View.GONE);
            } else {
                ll_label_area.setVisibility(View.VISIBLE);
                label_view.setLabelList(userInfo.getLabel(), GroupLabelView.LabelStyle.LIST);
                tv_check_influence.setOnClickListener(view -> onInfluenceClick(view));
            }
        }
        showAccountTip();
    }

    /**
     * Sends the relation-count request for the viewed user; onRelationLoaded or onRelationError
     * stops the refresh indicator either way.
     */
    public final void requestRelationInfo(long author_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("authorId", author_id);
        map.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(map));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        loadEnabled = false;

        requestData("/user/getUserRelationDataInfo.do", params, null, confirmRequest -> {
            onRelationLoaded(confirmRequest);
        }, requestError -> {
            onRelationError(requestError);
        });
    }

    private void onRelationLoaded(ConfirmRequest confirmRequest) {
        applyRelationInfo(confirmRequest);
        refresh_layout.finishRefresh();
    }

    /**
     * A failed counts request only stops the refresh indicator; the header keeps its previous
     * numbers.
     */
    private void onRelationError(VolleyError error) {
        refresh_layout.finishRefresh();
    }

    /**
     * Turns a finger lift on the achievement list into a click on rl_achievement, which opens the
     * achievements page. It returns false so the list still receives the touch for scrolling.
     */
    private boolean onAchievementTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            rl_achievement.performClick();
        }
        return false;
    }

    /**
     * Passes the chat target through setSavedArgs and opens ChatFragment only when one is not
     * already showing. Nothing happens while userInfo is null.
     */
    private void onChatClick(View view) {
        if (userInfo != null) {
            Bundle b = new Bundle();
            b.putInt("pageType", 0);
            b.putLong("chat_id", userInfo.getUserID());
            b.putLong("theme_id", 0);
            b.putInt("theme_Type", 0);
            b.putString("chat_company", userInfo.getCompanyAbbr());
            b.putString("chat_name", userInfo.getUserName());
            b.putInt("chat_type", 2);
            setSavedArgs(b);
            if (!AppUtils2.isFragmentShowing(this, ChatFragment.class.getName(), hostActivity)) {
                WYResearchActivity.instance.replaceFragment(new ChatFragment());
                AppUtils2.recordPageVisit(hostActivity, "H21Z9");
            }
        }
    }

    /**
     * Sends the click log 300 ms later while the image viewer starts. The card URL has any
     * "@!small" suffix removed, so "a.jpg@!small" becomes "a.jpg". With no URL, a default drawable
     * id is passed alongside a single null path.
     */
    private void onAuthorCardClick(View view) {
        final PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H22";
        logInfo.curPageNo = "H22";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = "positionBtn";
        logInfo.clickElementStr = "user";
        logInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        logInfo.parentId = authorId;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils2.uploadActionLog(hostActivity, logInfo);
            }
        }, 300);
        Intent intent = new Intent(hostActivity, MultiImagePreviewActivity.class);
        ArrayList<String> imagePaths = new ArrayList<>();
        String url = null;
        if (userInfo != null && userInfo.getAuthorCardUrl() != null && userInfo.getAuthorCardUrl().length() > 0) {
            url = userInfo.getAuthorCardUrl();
            if (url.endsWith("@!small")) {
                url = url.replace("@!small", "");
            }
        }
        imagePaths.add(url);
        if (url == null) {
            intent.putExtra("resId", R.drawable.icon_card_default_img);
        }
        intent.putStringArrayListExtra("imagePaths", imagePaths);
        intent.putExtra("curIdx", 0);
        hostActivity.startActivity(intent);
    }

    /**
     * Opens the influence list for authorId, passing the click log through saved arguments.
     */
    private void onInfluenceClick(View view) {
        Bundle b = new Bundle();
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H22";
        logInfo.curPageNo = "H293";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = "infPersonalList";
        logInfo.clickElementStr = "user";
        logInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        logInfo.parentId = authorId;
        b.putLong("user_id_key", authorId);
        b.putSerializable("key_have_action_log_info", logInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AllInfluenceFrag(), AppUtils2.defaultAnim);
    }

    /**
     * Fades the toolbar in as the app bar collapses: alpha is the offset divided by
     * toolbarFadeDistance. An offset of -100 gives 0.4, which hides the top follow button. An
     * offset of -300 gives 1.2, which shows it on another user's page. An offset of 0 restores an
     * opaque white toolbar.
     */
    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        final float alpha = Math.abs(((float) verticalOffset) / toolbarFadeDistance);
        if (alpha > 0.0f) {
            if (alpha >= 1.0f) {
                if (userInfo != null && AppUtils2.userInfo.getUserID() != userInfo.getUserID()) {
                    tv_attend_top.setVisibility(View.VISIBLE);
                    tv_change_new.setVisibility(View.GONE);
                }
            } else {
                tv_attend_top.setVisibility(View.GONE);
                if (isSelf) {
                    tv_change_new.setVisibility(View.VISIBLE);
                } else {
                    tv_change_new.setVisibility(View.GONE);
                }

            }
            toolbar.setBackgroundResource(R.drawable.shape_white_solid_bottom_corner);
            toolbar.setAlpha(alpha);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setAlpha(1.0f);
        }
    }

    public final void setupAppBarListener() {
        appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffset(appBarLayout, verticalOffset));
    }

    /**
     * The list order here fixes the tab indices used everywhere else. reportFrag gets no author id
     * here; it receives the whole userInfo later in bindUserInfo.
     */
    public final void initFragments() {
        viewPointFrag = new ViewPointTabFrag();
        portfolioFrag = new SimulationCombFrag();
        meetingFrag = new ActivityListFrag();
        reportFrag = new ReportListFrag();
        viewPointFrag.setCompanyId(authorId);
        portfolioFrag.setAuthorId(authorId);
        meetingFrag.setAuthorId(authorId);
        fragments.add(viewPointFrag);
        fragments.add(portfolioFrag);
        fragments.add(meetingFrag);
        fragments.add(reportFrag);
    }

    /**
     * Binds views and registers for EventBus events once only. It then builds the navigator from
     * the viewer's account type, with only the viewpoint title for type 1 and only the portfolio
     * title otherwise, before any tab fragment exists. The fragments are created afterwards, and
     * finally pull-to-refresh and the retry action are wired.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        ButterKnife.bind(this, contentView);
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        attendLayout = (LinearLayout) findViewInContent(R.id.ll_attend_layout);
        fansLayout = (LinearLayout) findViewInContent(R.id.ll_fans_layout);
        magic_indicator = (MagicIndicator) findViewInContent(R.id.magic_indicator);
        appbar_layout = (AppBarLayout) findViewInContent(R.id.appbar_layout);
        iv_back = (ImageView) findViewInContent(R.id.iv_back);
        toolbar = (Toolbar) findViewInContent(R.id.toolbar);
        nested_scroll_view = (NestedScrollView) findViewInContent(R.id.nested_scroll_view);
        iv_back.setOnClickListener(this);
        iv_back_default.setOnClickListener(this);
        if (AppUtils2.userInfo.accountType == 1) {
            currentTabTitles = pointOnlyTitles;
        } else {
            currentTabTitles = combOnlyTitles;
        }
        setupAppBarListener();
        setupTabNavigator();
        initFragments();
        setupRefresh();
        loading_layout.setLoadingLayout(R.layout.mine_main_loading);
        loading_layout.setOnRetryClickListener(() -> {
            retryLoad();
        });
    }

    /**
     * The back key leaves through resetMainTab and is consumed; every other key is left unhandled.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Creates a CommonNavigator whose adapter reads currentTabTitles lazily, then attaches it to
     * navigatorHelper. Each title click moves the indicator, switches the tab fragment and posts a
     * log whose compCode depends on the index. Clicks are dropped while a personal-info load is in
     * flight.
     */
    public final void setupTabNavigator() {
        if (currentTabIndex == 0 || !tabsInitialized) {
            CommonNavigator navigator = new CommonNavigator(hostActivity);
            navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return currentTabTitles == null ? 0 : currentTabTitles.length;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setRoundRadius(8.0f);
                    indicator.setColors(getResources().getColor(R.color.blue));
                    return indicator;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                    simplePagerTitleView.setText(currentTabTitles[index]);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!loadEnabled) {
                                return;
                            }
                            navigatorHelper.handlePageSelected(index);
                            selectTabFragment(index);
                            PageActionLogInfo log = new PageActionLogInfo();
                            log.prevPageNo = "H22";
                            log.curPageNo = "H22";
                            log.actionCode = 1;
                            log.cellType = 3;
                            if (index == 0) {
                                log.compCode = "userPointBtn";
                            } else if (index == 1) {
                                log.compCode = "meetingTab";
                            } else if (index == 2) {
                                log.compCode = "meetingTab";
                            } else if (index == 3) {
                                log.compCode = "reportTab";
                            }
                            if (AppUtils2.userInfo != null) {
                                log.resourceId = AppUtils2.userInfo.getUserID() + "";
                            }
                            log.parentId = authorId;
                            log.timestamp = System.currentTimeMillis();
                            AppUtils2.postActionLog(hostActivity, log);
                        }
                    });
                    return simplePagerTitleView;
                }
            });
            magic_indicator.setNavigator(navigator);
            navigatorHelper.attachMagicIndicator(magic_indicator);
        }
    }

    /**
     * Pairs with the registration in initAfterCreate.
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh reloads the page, while built-in load-more and bounce are off. Paging is
     * driven instead by the scroll listener, which calls loadMoreOnBottom.
     */
    public final void setupRefresh() {
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setNestedScrollingEnabled(false);
        refresh_layout.setEnableOverScrollBounce(false);
        refresh_layout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> loadMoreOnBottom(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * Refetches both the profile and the counts. When the viewpoint tab is current it also reloads
     * that tab's content. The bounds check guards against a list shortened by showPersonInfo.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        requestPersonInfo(authorId, false);
        requestRelationInfo(authorId);
        if (fragments.size() > 0 && currentTabIndex < fragments.size()) {
            Fragment frag = fragments.get(currentTabIndex);
            if (frag instanceof ViewPointTabFrag) {
                viewPointFrag.reloadCurrentTab();
            }
        }
    }

    @OnClick(R.id.rl_achievement)
    public void clickAchievement() {
        openAchievement();
    }

    /**
     * Opens the achievements page for userInfo's user, passing the click log and author id through
     * saved arguments.
     */
    public final void openAchievement() {
        Bundle b = new Bundle();
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H22";
        logInfo.curPageNo = "H209";
        logInfo.cellType = 2;
        logInfo.actionCode = 1;
        logInfo.compCode = "userAchieveBtn";
        logInfo.clickElementStr = "user";
        logInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        logInfo.parentId = authorId;
        b.putSerializable("key_have_action_log_info", logInfo);
        b.putLong("key_author_id", userInfo.getUserID());
        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementFrag(), AppUtils2.defaultAnim);
    }

    @OnClick(R.id.tv_edit_user_info)
    public void clickEditUserInfo(View view) {
    }

    @OnClick(R.id.ll_new)
    public void clickNewTab() {
        switchPageTab(0);
    }

    @OnClick(R.id.ll_deep)
    public void clickDeepTab() {
        switchPageTab(1);
    }

    @OnClick(R.id.tv_attend_top)
    public void clickAttendTop() {
        saveUserRecordState(authorId, 4, 3);
    }

    @OnClick(R.id.tv_attend_center)
    public void clickAttendCenter() {
        saveUserRecordState(authorId, 4, 3);
    }

    /**
     * Same decision as the new layout's change listener, in the other direction. If the new layout
     * was loaded before, the style is saved and the layout animates in at once; otherwise a
     * refetch with tip builds and animates it.
     */
    @OnClick(R.id.tv_change_new)
    public void clickChangeNew() {
        if (newStyleLoaded) {
            requestStyleChange(1, false);
            animateCenterLayout(true);
        } else {
            requestStyleChange(1, true);
        }
    }

    /**
     * Opens the organisation homepage only when its enable flag is 1; any other value shows a
     * notice instead.
     */
    @OnClick(R.id.mine_main_info_org)
    public void clickOrg() {
        if (userInfo.getEnableCompanyHomePage() == 1) {
            Bundle b = new Bundle();
            b.putInt("key_company_code", userInfo.getCompanyCode());
            WYResearchActivity.instance.currentFragment.setSavedArgs(b);
            WYResearchActivity.instance.replaceFragmentWithAnim(new NewOrgHomePage(), AppUtils2.defaultAnim);
        } else {
            ToastHelper.showShortToast(hostActivity, "暂未开启机构主页");
        }

    }

    /**
     * Opens the team homepage for userInfo's team id, which is also logged as the parent id.
     */
    @OnClick(R.id.tv_user_team_name)
    public void clickTeamName() {
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H22";
        logInfo.curPageNo = "H200";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = "teamBtn";
        logInfo.clickElementStr = "team";
        logInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        logInfo.parentId = userInfo.getTeamId();
        Bundle b = new Bundle();
        b.putSerializable("key_have_action_log_info", logInfo);
        b.putLong("key_team_id", userInfo.getTeamId());
        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
        WYResearchActivity.instance.replaceFragment(new TeamHomeFragment());
    }

    /**
     * Hands the whole userInfo to HonorListFragment through saved arguments.
     */
    @OnClick(R.id.tv_user_honor)
    public void clickUserHonor(View view) {

        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H22";
        logInfo.curPageNo = "H49";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = "userHonorBtn";
        logInfo.clickElementStr = "user";
        logInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        logInfo.parentId = userInfo.getTeamId();
        Bundle b = new Bundle();
        b.putSerializable("key_have_action_log_info", logInfo);
        b.putSerializable(HonorListFragment.KEY_USER_INFO, userInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(b);
        WYResearchActivity.instance.replaceFragment(new HonorListFragment());
    }

    /**
     * Ends page timing under the code that applyPersonInfo started. The new-layout log carries the
     * stay time from enterTime to leaveTime; entering at 10,000 ms and leaving at 25,000 ms gives
     * 15,000 ms to format. The floating button is always hidden on leave.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        if (!isNewStyle) {
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.curPageNo = "H22";
            logInfo.prevPageNo = "H22";
            logInfo.parentId = authorId;
            if (AppUtils2.userInfo != null) {
                logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            logInfo.compCode = "userCenter";
            sendActionLog(logInfo);
            AppUtils2.onPageEnd("H22");
        } else {
            PageActionLogInfo log = new PageActionLogInfo();
            log.prevPageNo = "H305";
            log.curPageNo = "H305";
            log.compCode = "NewUserPage";
            log.clickElementStr = "user";
            long leaveTime = this.leaveTime;
            long inTime = this.enterTime;
            log.cellDisplayStartFm = inTime;
            log.cellDisplayEndFm = leaveTime;
            log.actionCode = 12;
            log.readTime = DateUtils.formatReadTime(new Date(leaveTime - inTime));
            log.timestamp = System.currentTimeMillis();
            log.parentId = authorId;
            log.resourceId = "0";
            if (AppUtils2.userInfo != null) {
                log.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            AppUtils2.postActionLog(hostActivity, log);
            AppUtils2.onPageEnd("H305");
        }
        WYResearchActivity.instance.hideFloatButton();
    }

    /**
     * On return, personal info is refetched only if userInfo was already set. Without permission
     * data, it asks the activity to load it and returns, and onEvent finishes the check when the
     * data arrives. A permission flag of 0 shows an audit or deal dialog, whose button leaves the
     * page.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
        if (this.userInfo != null) {
            requestPersonInfo(authorId, false);
        }
        AppUtils2.onPageStart("H22");
        this.setStatusBarWhite();
        if (AppUtils2.pagePermissionPFourteen != null) {
            if (AppUtils2.pagePermissionPFourteen.getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()
                        && WYResearchActivity.instance.currentFragment != null) {
                    WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resetMainTab();
                        }
                    });
                    return;
                }
                WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetMainTab();
                    }
                });
            }
        } else if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.loadPermissionP14(true);
            return;
        }

        // This log is queued with the floating button rather than sent, so it goes out only if the
        // button is used.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H22";
        logInfo.curPageNo = "H290";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = "pubPointBtn";
        logInfo.clickElementStr = "point";
        logInfo.timestamp = System.currentTimeMillis();
        logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        if (AppUtils2.pagePermissionPFourteen != null) {
            if (AppUtils2.pagePermissionPFourteen.getmThree() != null && AppUtils2.pagePermissionPFourteen.getmThree().getAuthFlag() == 1) {
                WYResearchActivity.instance.showFloatButton();
                WYResearchActivity.instance.setPendingActionLog(logInfo);
            }
        } else {
            WYResearchActivity.instance.showFloatButton();
            WYResearchActivity.instance.setPendingActionLog(logInfo);
        }
    }


    /**
     * Both back arrows, the toolbar one and the default one, leave through resetMainTab.
     */
    @Override
    public void onClick(View v) {
        if (v == iv_back || v == iv_back_default) {
            resetMainTab();
        }
    }

    /**
     * Sticky and on the main thread, so a permission event posted before registration is still
     * delivered. It acts only on the permission-loaded event while this page is current, repeating
     * onEnterPage's dialog check and floating-button rule.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder holder) {
        if (!EventKeys.peopleAttendSuccessEvent.equals(holder.getCode())
                && EventKeys.onSuccessGetPermissionPfourteenEvent.equals(holder.getCode())
                && WYResearchActivity.instance.currentFragment instanceof PersonCenterFrag) {
            if (AppUtils2.pagePermissionPFourteen != null) {
                if (AppUtils2.pagePermissionPFourteen.getAuthFlag() == 0) {
                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount()
                            && WYResearchActivity.instance.currentFragment != null) {
                        WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resetMainTab();
                            }
                        });
                        return;
                    }
                    WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resetMainTab();
                        }
                    });
                }
                if (AppUtils2.pagePermissionPFourteen.getmThree() != null && AppUtils2.pagePermissionPFourteen.getmThree().getAuthFlag() == 1) {
                    WYResearchActivity.instance.showFloatButton();
                }
            }
        }
    }

    /**
     * Compares the viewed user's account type with the viewer's and shows a notice for some pairs.
     * Viewed type 1 with viewer 2, 3 or 4 gives account_enter_one. Viewed type 2 or 4 with viewer
     * 1 gives account_enter_two. Viewed type 3 gives account_enter_two for viewer 1 and
     * account_enter_one for viewer 2 or 4. Any other pair, such as 3 viewing 3, shows nothing.
     */
    public final void showAccountTip() {
        int myType = AppUtils2.userInfo.accountType;
        switch (userInfo.accountType) {
            case 1:
                if (myType == 2 || myType == 3 || myType == 4) {
                    showAccountDialog(R.string.account_enter_one);
                }
                break;
            case 2:
                if (myType == 1) {
                    showAccountDialog(R.string.account_enter_two);
                }
                break;
            case 3:
                if (myType == 1) {
                    showAccountDialog(R.string.account_enter_two);
                } else if (myType == 2) {
                    showAccountDialog(R.string.account_enter_one);
                } else if (myType == 4) {
                    showAccountDialog(R.string.account_enter_one);
                }
                break;
            case 4:
                if (myType == 1) {
                    showAccountDialog(R.string.account_enter_two);
                }
                break;
            default:
                break;
        }
    }

}
