/*
 * Shows one group's name and strategy, loads its score-unlock settings and its list of specified
 * users from the server, lets the user change the switch, score, duration and range, and saves
 * them when the title-bar button is tapped. groupInfo must be restored from the saved bundle
 * before loadLocalData and the three requests run, because they read it without a null check.
 * scoreFlag and originalScoreFlag together pick the confirm or notice dialog around the save.
 * firstLoad keeps the toggle listener from animating while loaded config is applied, and
 * selectingUsers makes re-entry after the user picker redraw the user line.
 */
package com.fenveto.module.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.ScoreGroupSetInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.view.LockNeedScoreView;
import com.fenveto.module.group.view.OpenRangeView;
import com.fenveto.module.group.view.ValidTimeView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.AuthorizeToResearcherFrag;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.research.fragment.GroupSettingFrag;
import app.research.fragment.ModifyGroupInfoFrag;
import com.android.volley.VolleyError;

/**
 * 功能：积分看组合设置（开关、所需积分、有效时长、开通范围、指定用户）
 */
public class ScoreSeeGroupSetFrag extends ResearchBaseFragment {
    /**
     * Every bound view below is null until ButterKnife.bind runs in initViews, so they may be
     * touched only after that call.
     */
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;                 //组合名称
    @BindView(R.id.tv_group_strategy)
    public TextView tv_group_strategy;             //组合简介
    @BindView(R.id.rl_expand)
    public RelativeLayout rl_expand;               //展开收起布局
    @BindView(R.id.iv_expand_arrow)
    public ImageView iv_expand_arrow;              //展开收起图标
    @BindView(R.id.tv_unfold)
    public TextView mUnfold;                       //展开/收起
    @BindView(R.id.tv_valid_people_num)
    public TextView tv_valid_people_num;           //有效人数
    @BindView(R.id.iv_valid)
    public ImageView iv_valid;
    @BindView(R.id.tb_score_set)
    public ToggleButton tb_score_set;              //积分看组合
    @BindView(R.id.tv_toggle_txt)
    public TextView tv_toggle_txt;                 //开启或关闭
    @BindView(R.id.ll_score_set_content)
    public LinearLayout ll_score_set_content;      //积分看组合内容
    @BindView(R.id.view_need_score)
    public LockNeedScoreView view_need_score;      //需要积分
    @BindView(R.id.view_valid_time)
    public ValidTimeView view_valid_time;          //有效时长
    @BindView(R.id.view_open_range)
    public OpenRangeView view_open_range;          //开通范围
    @BindView(R.id.ll_select_user)
    public LinearLayout ll_select_user;            //指定用户
    @BindView(R.id.tv_select_users)
    public TextView tv_select_users;               //指定的用户分别是xx、xx
    @BindView(R.id.tv_total_num)
    public TextView tv_total_num;                  //总共的用户数量
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;     //加载view

    /**
     * Set by the one-shot layout listener in loadLocalData when the strategy needs more than three
     * lines; while false, taps on the expand row do nothing.
     */
    public boolean canUnfold = false;          //是否需要展开
    /**
     * True while the strategy is clamped to three lines; clickUnfold flips it after each switch.
     */
    public boolean collapsed = true;           //是否收起
    /**
     * Holds the switch state the server returned; on save it is compared with scoreFlag, so 1 then
     * 0 asks for confirmation first and 0 then 1 shows a notice after success.
     */
    public int originalScoreFlag = 0;          //原始的组合是否开启积分看组合
    /**
     * 1 for on, 0 for off; written by the toggle listener and by applyScoreSetInfo, and sent
     * unchanged in the save request.
     */
    public int scoreFlag;//是否开启
    /**
     * Read from the saved bundle in restorePendingLogs; loadLocalData, clickSelectUser and the
     * request methods dereference it directly.
     */
    public GroupDetailNewInfo groupInfo;
    /**
     * Used until the loaded config or the score view replaces it; a value of 0 blocks the save
     * unless the switch is being turned off.
     */
    public int score = 20;//默认积分
    public int timeDur = 1;//默认有效时长
    /**
     * Stays null until the config or the range view supplies a list, and goes into the save
     * request as it is.
     */
    public List<Integer> companyTypeList;//公司类型
    /**
     * The same list object is handed to the user-picking fragment and later cleared and refilled
     * in place, so the picker and this page share its contents.
     */
    public List<AuthorizeInfo> authorizedUsers = new ArrayList<>();
    /**
     * Set only when the restored bundle carries the refresh flag together with group data;
     * finishWithResult then hands the group back to the previous page.
     */
    public boolean openedFromEdit = false;                                    //标识是从编辑页面打开
    /**
     * Still true while applyScoreSetInfo sets the toggle, so that programmatic change skips the
     * slide-in; the panel is shown directly instead and the flag is cleared afterwards.
     */
    public boolean firstLoad = true;           //配置尚未加载完成

    @Override
    public void initViews() {
        super.initViews();
        // Inflation must come before binding, because ButterKnife looks up the views inside
        // contentView.
        inflateContent(R.layout.fragment_score_see_group_set);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        iv_valid.setColorFilter(hostResources.getColor(R.color.iv_valid_set_color_filter));

        //网络请求失败点击重新加载
        loading_view.setOnRetryClickListener(this::retryLoad);
        //是否开启积分看组合
        tb_score_set.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the flag and label change here; score, time and range stay, so turning the
            // switch off and on again keeps the earlier picks.
            scoreFlag = isChecked ? 1 : 0;
            tv_toggle_txt.setText(isChecked ? "开启" : "关闭");
            if (scoreFlag == 1) {//开启
                // Skipped during the initial apply of loaded config so the panel appears without
                // animation; later user changes from off to on make it visible and slide it in.
                if (!firstLoad) { //不是第一次加载,由关到开
                    ll_score_set_content.setVisibility(View.VISIBLE);
                    // Starts one measured width to the left and moves to 0 over 300 ms.
                    AnimUtil.slideIn(ll_score_set_content, -ll_score_set_content.getMeasuredWidth(), 0, 300);
                }
            } else {
                // Slides the panel out to the left by its measured width over 300 ms on every
                // change to off.
                AnimUtil.slideOut(ll_score_set_content, 0, -ll_score_set_content.getMeasuredWidth(), 300);
            }
        });
        //查看组合需要积分
        view_need_score.setOnSelectScoreListener(this::setScore);
        //有效时长
        view_valid_time.setOnSelectValidTimeListener(this::setTimeDur);
        //开通范围
        view_open_range.setOnSelectCompanyTypeListener(this::setCompanyTypes);
    }

    /**
     * Shows the loading state again and repeats both loads; only the config response or its error
     * ends that state.
     */
    private void retryLoad() {
        loading_view.showLoading();
        requestScoreFlagConfig();
        requestBlackUidList();
    }

    private void setScore(int score) {
        this.score = score;
    }

    private void setTimeDur(int timeDur) {
        this.timeDur = timeDur;
    }

    private void setCompanyTypes(List<Integer> companyTypeList) {
        this.companyTypeList = companyTypeList;
    }

    @Override
    public void loadLocalData() {
        super.loadLocalData();
        tv_group_name.setText(groupInfo.getCombName());
        // An empty or null strategy shows a prompt text instead, and the expand row is left as it
        // is.
        if (TextUtils.isEmpty(groupInfo.getStrategy())) {
            tv_group_strategy.setText("填写您的组合策略，让别人更加了解您的组合。");
        } else {
            Spannable sp = new SpannableString(groupInfo.getStrategy());
            tv_group_strategy.setText(sp);
            // Line count is only known after layout, so the check waits for the first global
            // layout. Example: a strategy that wraps to 5 lines makes canUnfold true, shows the
            // expand row and clamps it to 3 lines; one that fits in 2 lines hides the row.
            tv_group_strategy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (tv_group_strategy.getLineCount() > 3) {//展开收起
                        canUnfold = true;
                        rl_expand.setVisibility(View.VISIBLE);
                        tv_group_strategy.setMaxLines(3);
                    } else {
                        canUnfold = false;
                        rl_expand.setVisibility(View.GONE);
                    }
                    // Removing the listener makes the check run once, so later clamping by
                    // clickUnfold does not trigger it again.
                    tv_group_strategy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);

        // A null bundle leaves groupInfo as it was.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_group_info")) {
                groupInfo = (GroupDetailNewInfo) savedInstanceState.getSerializable("key_group_info");
            }

            // All three must hold: the refresh key present, its value true, and group data
            // present; then that group replaces the one read above, the page is marked as opened
            // from edit, and the header is refilled at once.
            if (savedInstanceState.containsKey(GroupDetailNewFrag.KEY_REFRESH_GROUP) && savedInstanceState.getBoolean(GroupDetailNewFrag.KEY_REFRESH_GROUP) && savedInstanceState.containsKey(GroupSettingFrag.groupDataKey)) {
                groupInfo = (GroupDetailNewInfo) savedInstanceState.getSerializable(GroupSettingFrag.groupDataKey);
                openedFromEdit = true;
                loadLocalData();//往页面填充数据
            }
        }
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // Both loads start together; the loading view waits only on the config load, while the
        // user line fills in whenever its reply arrives.
        requestScoreFlagConfig();
        requestBlackUidList();
    }

    @OnClick({R.id.ll_edit_group})
    public void clickEditGroup() {
        // The group reaches the edit page through the current fragment's saved args, which must be
        // set before the fragment is replaced.
        if (groupInfo == null) return;

        Bundle args = new Bundle();
        args.putSerializable(GroupSettingFrag.groupDataKey, groupInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);

        ResearchBaseFragment frag = new ModifyGroupInfoFrag();
        WYResearchActivity.instance.replaceFragment(frag);
    }

    public boolean selectingUsers = false;

    @OnClick({R.id.ll_select_user})
    public void clickSelectUser() {
        // Set before leaving so onEnterPage, on the way back, redraws the user line from the list
        // the picker edited.
        selectingUsers = true;

        AuthorizeToResearcherFrag authorizeToResearcherFrag = new AuthorizeToResearcherFrag();
        authorizeToResearcherFrag.setSelectedList(authorizedUsers);
        Bundle args = new Bundle();
        args.putLong(GroupDetailNewFrag.KEY_COMB_ID, groupInfo.getCombId());
        args.putInt("key_page_from_type", 2);
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(authorizeToResearcherFrag, AppUtils2.PAGE_ANIM);
    }

    @OnClick({R.id.rl_expand})
    public void clickUnfold() {
        if (!canUnfold) return;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_expand_arrow.getLayoutParams();
        if (collapsed) {
            // Integer.MAX_VALUE lifts the line limit; collapsing puts back the same 3-line limit
            // that loadLocalData applied.
            tv_group_strategy.setMaxLines(Integer.MAX_VALUE);
            mUnfold.setText("收起");
            AnimUtil.rotate(iv_expand_arrow, 0, 180, 300, 0);
        } else {
            tv_group_strategy.setMaxLines(3);
            mUnfold.setText("展开");
            AnimUtil.rotate(iv_expand_arrow, 180, 0, 300, 0);
        }
        iv_expand_arrow.setLayoutParams(params);
        collapsed = !collapsed;
    }

    @OnClick({R.id.ll_valid_num})
    public void clickValidNum() {
        // Without group data the tap is ignored.
        if (groupInfo != null) AppUtils2.showValidUsers(groupInfo.getCombId(), groupInfo.getCombName(), null);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        /**处理back*/
        if (keyCode == KeyEvent.KEYCODE_BACK) {//重写返回键
            // The back key leaves through the same path as the title-bar back icon and consumes
            // the event; other keys return false and pass on.
            finishWithResult();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H341");
        sendActionLog(AppUtils2.buildActionLog("H341", "view", "combScore"));
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H341");
        setStatusBarDefault();
        setupTitleBar();
        // Only a return from the user picker triggers the refresh, and the flag is cleared so
        // later entries do not redraw.
        if (selectingUsers) {
            refreshSelectedUsers();
            selectingUsers = false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * 获取指定用户
     */
    public final void requestBlackUidList() {
        // Asks for the first page (0) of at most 20 users with selected set to 1; errors are
        // ignored, so the current list and user line stay as they are.
        Map<String, Object> params = new HashMap<>();
        params.put("combId", groupInfo.getCombId());//组合id
        params.put("selected", 1);
        params.put("currentPage", 0);
        params.put("showNum", 20);//每页显示数量
        params.put("token", AppUtils2.token);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        paramsMap.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode);
        requestData("/app/comb/getBlackUidList.do", paramsMap, null, this::onBlackUidListResponse, error -> {
        });
    }

    private void onBlackUidListResponse(ConfirmRequest response) {
        handleBlackUidList(response);
    }

    /**
     * 请求积分看组合配置
     */
    public final void requestScoreFlagConfig() {
        // Config load; its error callback switches the loading view to the retry state.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("combId", groupInfo.getCombId());
        paramsMap.put("token", AppUtils2.token);

        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));
        urlMap.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode);
        requestData("/app/comb/getScoreFlagConfig.do", urlMap, null, this::onScoreFlagConfigResponse, this::onScoreFlagConfigError);
    }

    private void onScoreFlagConfigResponse(ConfirmRequest response) {
        handleScoreFlagConfig(response);
    }

    private void onScoreFlagConfigError(VolleyError error) {
        loading_view.showError();
    }

    private void onBackClicked(View view) {
        finishWithResult();
    }

    private void onSaveScoreResponse(ConfirmRequest response) {
        handleSaveScoreResult(response);
    }

    private void onSaveScoreError(VolleyError error) {
        dismissLoadingDialog();
    }

    /**
     * Success replaces the whole list and redraws the line; a reply without success leaves both
     * untouched. A missing data list makes Gson's get return null and the call on it throw, which
     * is caught and printed.
     */
    public final void handleBlackUidList(ConfirmRequest response) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray bodyArr = object.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                if (bodyArr == null) return;
                // Clearing and refilling in place keeps the list object shared with the picker.
                authorizedUsers.clear();
                List<AuthorizeInfo> mUserList = JsonUtils.parseList(bodyArr, AuthorizeInfo.class);
                authorizedUsers.addAll(mUserList);
                refreshSelectedUsers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading view hides after any parsed reply, success or not; only an exception while
     * parsing or applying shows the error state with retry.
     */
    public final void handleScoreFlagConfig(ConfirmRequest response) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonObject body = object.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (body == null) return;
                ScoreGroupSetInfo scoreSetInfo = JsonUtils.parseObject(JsonUtils.toJsonString(body), ScoreGroupSetInfo.class);
                applyScoreSetInfo(scoreSetInfo);
            }
            loading_view.hideLoadingWithAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            loading_view.showError();
        }
    }

    /**
     * On success the page leaves: after the notice dialog when the switch went from off to on,
     * otherwise after a toast. On failure it stays. The loading dialog is dismissed at the end in
     * every case, also after an exception.
     */
    public final void handleSaveScoreResult(ConfirmRequest response) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                if (originalScoreFlag == 0 && scoreFlag == 1) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage("已开启积分看组合功能，他人可以使用积分兑换您的组合权限。");
                    builder.setNegativeButton("知道了", (dialog, witch) -> {
                        dialog.dismiss();
                        // Leaving waits for the dialog button, so the notice is seen before the
                        // page closes.
                        resetMainTab();
                    });
                    builder.showDialog();
                } else {
                    ToastHelper.showShortToast(hostActivity, "保存成功");
                    resetMainTab();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissLoadingDialog();
    }

    /**
     * The result is null unless opened from edit; then it carries the refresh flag and the
     * possibly edited group back to the previous page before returning to the main tab.
     */
    public void finishWithResult() {
        Bundle result = null;
        if (openedFromEdit) {
            result = new Bundle();
            result.putBoolean(GroupDetailNewFrag.KEY_REFRESH_GROUP, true);
            result.putSerializable(ModifyGroupInfoFrag.groupDataKey, groupInfo);
        }
        super.setSavedArgs(result);
        super.resetMainTab();
    }

    public final void setupTitleBar() {
        // Returns without changes if the activity or its title bar is absent.
        if (WYResearchActivity.instance == null) return;
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) return;
        // Cleared first because this runs on every entry, and old views would otherwise stack up.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setVTitleBarBackground(getResources().getColor(R.color.common_bg_color));
        titleBar.setTitle("积分看组合设置");
        titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
        //back
        titleBar.addTopTextView(null, R.mipmap.ic_left_icon, this::onBackClicked);
        //完成
        TextView rTextView = new TextView(hostActivity);
        rTextView.setText("完成");
        rTextView.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
        rTextView.setTextSize(12);
        rTextView.setGravity(Gravity.CENTER);
        rTextView.setWidth(DensityUtils.dp2px(hostActivity, 48));
        rTextView.setHeight(DensityUtils.dp2px(hostActivity, 24));
        rTextView.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
        rTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only going from on to off asks for confirmation; this branch skips the
                // zero-score check below.
                if (originalScoreFlag == 1 && scoreFlag == 0) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage("确认关闭积分看组合功能吗？\n已兑换未到期的用户仍可查看您的组合");
                    builder.setNegativeButton("确定", this::onConfirmClose);
                    builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.showDialog();
                } else {
                    // Rejects 0 before showing progress, so no request is sent.
                    if (score == 0) {
                        ToastHelper.showShortToast(hostActivity, "积分不能为0，请重新输入积分");
                        return;
                    }
                    showLoadingMessage(hostActivity, "正在设置...");
                    requestSaveScoreConfig();
                }
            }

            // Confirming the close dismisses the dialog and then runs the same save as the direct
            // path.
            private void onConfirmClose(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoadingMessage(hostActivity, "正在设置...");
                requestSaveScoreConfig();
            }
        });
        titleBar.addBottomWrappedView(rTextView);
    }

    /**
     * Sends the current field values, including companyTypeList as it stands, which may still be
     * null if the config has not loaded.
     */
    public final void requestSaveScoreConfig() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("combId", groupInfo.getCombId());
        paramsMap.put("scoreFlag", scoreFlag);
        paramsMap.put("score", score);
        paramsMap.put("timeDur", timeDur);
        paramsMap.put("companyTypeList", companyTypeList);
        paramsMap.put("token", AppUtils2.token);

        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));
        urlMap.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG.requestActionCode);
        requestData("/app/comb/saveScoreFlagConfig.do", urlMap, null, this::onSaveScoreResponse, this::onSaveScoreError);
    }

    /**
     * A null info leaves fields and views unchanged but still ends firstLoad.
     */
    public final void applyScoreSetInfo(ScoreGroupSetInfo scoreSetInfo) {
        if (scoreSetInfo != null) {
            scoreFlag = scoreSetInfo.getScoreFlag();
            // Both flags start equal, so saving without touching the switch takes the toast path.
            originalScoreFlag = scoreSetInfo.getScoreFlag();
            score = scoreSetInfo.getScore();
            timeDur = scoreSetInfo.getTimeDur();
            companyTypeList = scoreSetInfo.getCompanyTypeList();
            //是否开启积分看组合
            tb_score_set.setChecked(scoreFlag == 1);
            // Set here too, because setChecked calls the listener only when the state actually
            // changes.
            tv_toggle_txt.setText(scoreFlag == 1 ? "开启" : "关闭");
            // This direct visibility change is what shows the panel on first load, since the
            // listener skips it while firstLoad is true.
            ll_score_set_content.setVisibility(scoreFlag == 1 ? View.VISIBLE : View.GONE);
            //查看组合需要的积分
            view_need_score.setSelectScore(score);
            //有效时长
            view_valid_time.setTimeDur(timeDur);
            //开通范围
            view_open_range.setSelectIds(companyTypeList);
            tv_valid_people_num.setText("权限生效中 " + scoreSetInfo.getValidNum() + "人");
        }
        firstLoad = false;
    }

    public final void refreshSelectedUsers() {
        // An empty or null list shows the fallback text and hides the count.
        if (authorizedUsers == null || authorizedUsers.size() == 0) {
            tv_select_users.setText("指定用户不允许使用积分查看我的组合");
            tv_total_num.setVisibility(View.GONE);
        } else {
            boolean showSuffix;
            int count = authorizedUsers.size();
            String mStrUser = "";
            for (AuthorizeInfo info : authorizedUsers) {
                // Each entry adds its getMs() value and a 、; example: three entries give "A、B、C、",
                // which the step below trims to "A、B、C".
                mStrUser += info.getMs() + "、";
            }
            // For any non-empty list the string ends with 、, so this check holds and the trailing
            // separator is removed.
            showSuffix = mStrUser.contains("、");
            if (showSuffix) {
                mStrUser = mStrUser.substring(0, mStrUser.length() - 1);
            }
            Spannable spannable = new SpannableString(mStrUser);
            tv_select_users.setText(spannable);
            tv_select_users.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // lineNum 1 makes maxWidth the room for one line. Example: width 300 px with
                    // 10 px padding on each side gives 280 px; if the names need more, ellipsize
                    // returns a shorter string and "等3人" appears for three users, otherwise the
                    // count is hidden.
                    int lineNum = 1;
                    int viewWidth = tv_select_users.getWidth();
                    int paddingLeft = tv_select_users.getPaddingLeft();
                    int paddingRight = tv_select_users.getPaddingRight();
                    TextPaint paint = tv_select_users.getPaint();
                    float maxWidth = (viewWidth - paddingLeft - paddingRight) * lineNum;//getMaxWidth
                    // Comparing lengths tells whether ellipsize cut the text; the listener is then
                    // removed so the measurement runs once per refresh.
                    if (TextUtils.ellipsize(spannable, paint, maxWidth, TextUtils.TruncateAt.END).length() < spannable.toString().length()) {
                        tv_total_num.setVisibility(View.VISIBLE);
                        tv_total_num.setText("等" + count + "人");
                    } else {
                        tv_total_num.setVisibility(View.GONE);
                    }
                    tv_select_users.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
}
