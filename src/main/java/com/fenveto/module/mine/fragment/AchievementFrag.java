/*
 * Shows a user's achievement center: a header with avatar, name, organisation and unlocked count,
 * above a three-column grid of achievements fetched from the server for authorId. The first load
 * starts in onInitLoaded. Later loads come from page re-entry, retry and a claimed reward. Each
 * success replaces homeEntity and achievementList and rebinds the header and grid through
 * bindHomeData. isSelf, set when the viewer owns the page, decides what a grid tap does and, on
 * the first bind only, whether a dialog lists items with status 2. Any transport or parse failure
 * leaves loadingLayout in its error state.
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AchievementHomeEntity;
import com.fenveto.common.entity.AchievementListInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.GetAchievementGiftDialog;
import com.fenveto.module.mine.dialog.ShowAchievementGiftDialog;
import com.fenveto.widget.MeixUserHeadView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.login.ShareBaseActivity;
import app.adapter2.AchievementAdapter2;
import app.ui.DensityUtils;
import app.ui.GridSpacingDecoration;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

public class AchievementFrag extends ShareBaseActivity {
    @BindView(R.id.loadingLayout)
    public LoadingLayout loadingLayout;
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.tv_username)
    public TextView tv_username;
    @BindView(R.id.tv_org_name)
    public TextView tv_org_name;
    @BindView(R.id.tv_current_achievement_count)
    public TextView tv_current_achievement_count;
    @BindView(R.id.tv_achievement_total)
    public TextView tv_achievement_total;
    @BindView(R.id.recycler_view_achievement)
    public RecyclerView recycler_view_achievement;

    /**
     * Replaced on every successful response; it is null until the first one, which bindHomeData
     * checks for.
     */
    public AchievementHomeEntity homeEntity;
    /**
     * This is the same list object handed to the adapter, so grid positions index it directly in
     * the item click handler.
     */
    public List<AchievementListInfo> achievementList = new ArrayList<>();
    /**
     * Read from the "key_author_id" argument; it stays 0 when the argument is absent, and sharing
     * is then skipped.
     */
    public long authorId;
    public AchievementAdapter2 adapter;
    /**
     * Set true when the loaded uid equals the signed-in user's id. It drives the flag passed to
     * the adapter, the tap behaviour and the reward dialog.
     */
    public boolean isSelf = false;

    /**
     * Cleared after the first bind with data, so the reward dialog is offered at most once per
     * instance, even on the reload after a claim.
     */
    public boolean firstLoad = true;
    public ShowAchievementGiftDialog giftDialog;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, so that contentView holds the views
        // ButterKnife looks up by id.
        inflateContent(R.layout.frag_achievement);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // With no key present, authorId keeps whatever value it already had rather than being
        // overwritten.
        if (bundle != null && bundle.containsKey("key_author_id")) {
            authorId = bundle.getLong("key_author_id");
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and the page goes back to the main tab; other keys are
        // left to the host.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public String getEntryClassName() {
        return AchievementFrag.class.getSimpleName();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.recordPageEnter("H209");
        setupTitleBar();
        // The first entry leaves its request to onInitLoaded. Once isVisibleFlag is set, as it is
        // after any earlier entry, re-entering refetches the list so the counts stay current.
        if (isVisibleFlag) {
            requestAchievementList();
        }
        isVisibleFlag = true;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Logs a "view" action on the userAchieve component for page H209, then records the leave.
        sendActionLog(AppUtils2.createActionLog("H209", "view", "userAchieve"));
        AppUtils2.recordPageLeave("H209");
    }

    public final void setupTitleBar() {
        // The title bar belongs to the host activity singleton, so nothing is set when that
        // activity or its title bar is absent.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                titleBar.clearBottomViews();
                // Compares the requested author, not the loaded uid, so the title is correct
                // before any data arrives. For example, authorId 1024 with signed-in id 1024 gives
                // "我的成就".
                if (authorId == AppUtils2.userInfo.getUserID()) {
                    titleBar.setTitle("我的成就");
                } else {
                    titleBar.setTitle("他的成就");
                }
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                int leftWhiteIcon = R.mipmap.ic_left_icon;
                // The left top icon acts as back, and the bottom icon opens sharing.
                titleBar.addTopTextView(null, leftWhiteIcon, view -> onBackClick(view));
                int rightWhiteIcon = R.mipmap.ic_right_white_icon;
                titleBar.addBottomTextView(null, rightWhiteIcon, view -> onShareClick(view));
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initRecyclerView();
        // Retry shows the loading state and re-requests; see onRetryClick.
        loadingLayout.setRetryListener(view -> onRetryClick(view));
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // This is the initial load. Later loads come from onEnterPage, retry and claimed rewards.
        requestAchievementList();
    }

    /**
     * The request sends a single parameter, named by AppUtils2.paramsKey. Its value is the JSON of
     * the token and authorId, e.g. {"token":"…","authorId":1024}.
     */
    public final void requestAchievementList() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("token", AppUtils2.token);
        objectMap.put("authorId", authorId);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(objectMap));

        String url = "/score/getAchievementCenter.do";
        // Results arrive through onResponse and onRequestError, which forward to handleResponse
        // and handleRequestError.
        requestData(url, params, null
                , response -> onResponse(response)
                , error -> onRequestError(error));
    }

    public void handleResponse(ConfirmRequest response) {
        // The whole parse and bind sits in one try. A missing data key, a non-object data value or
        // an exception thrown while binding views all end the same way: a toast, an error log with
        // the URL and raw body, and the error layout.
        try {
            String result = response.getResponseBody();
            JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                // The data object is serialised back to text and parsed by JsonUtils into
                // AchievementHomeEntity.
                JsonObject dataObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                String json = JsonUtils.toJson(dataObject);
                homeEntity = JsonUtils.fromJson(json, AchievementHomeEntity.class);
                // The adapter and the click handler both read this new list once bindHomeData has
                // run.
                achievementList = homeEntity.getAchievementList();
                bindHomeData();
                loadingLayout.showContent();
            } else {
                // A server-reported failure shows the response's error with a fallback text, and
                // the error view replaces the content.
                AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", "", 1);
                loadingLayout.showError();
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_6)
                    + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseBody(), e, true);
            loadingLayout.showError();
        }
    }

    private void onResponse(ConfirmRequest response) {
        handleResponse(response);
    }

    public void handleRequestError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_error_6), true);
        // Also dismisses any progress indicator on the host activity before switching to the error
        // view.
        AppUtils2.dismissProgress(hostActivity);
        loadingLayout.showError();
    }

    private void onRequestError(VolleyError error) {
        handleRequestError(error);
    }

    public final void bindHomeData() {
        if (homeEntity != null) {
            // Ownership is decided by the uid in the response, unlike the title, which compares
            // authorId.
            if (homeEntity.getUid() == AppUtils2.userInfo.getUserID()) {
                isSelf = true;
            }
            iv_user_head.setHeadPendantDelayed(
                    homeEntity.getHeadUrl(), homeEntity.getVuserFlag(), homeEntity.getPendantUrl());
            tv_username.setText(homeEntity.getUserName());
            // The organisation line is hidden only when both company abbreviation and position are
            // empty. Otherwise the two are joined with no separator, e.g. "Acme" and "Analyst"
            // give "AcmeAnalyst".
            if (TextUtils.isEmpty(homeEntity.getCompanyAbbr()) && TextUtils.isEmpty(homeEntity.getPosition())) {
                tv_org_name.setVisibility(View.GONE);
            } else {
                tv_org_name.setVisibility(View.VISIBLE);
            }
            tv_org_name.setText(homeEntity.getCompanyAbbr() + homeEntity.getPosition());
            // The header reads as unlocked over total: num 5 with 12 listed items shows "5" and
            // "/12". The total is the list size, not a server count.
            tv_current_achievement_count.setText(String.valueOf(homeEntity.getNum()));
            tv_achievement_total.setText("/" + achievementList.size());
            // The flag is set before setNewData, so the new rows are bound after it has changed.
            adapter.setLocked(isSelf);
            adapter.setNewData(achievementList);
            // Only the owner, and only on the first bind, gets the dialog. Statuses [1, 2, 2, 4]
            // yield a waitList of two and open it; a list with no status 2 opens nothing.
            if (isSelf && firstLoad) {
                List<AchievementListInfo> waitList = new ArrayList<>();
                for (AchievementListInfo info : achievementList) {
                    if (info.getStatus() == 2) {
                        waitList.add(info);
                    }
                }
                if (waitList.size() > 0) {
                    showGiftDialog(waitList);
                }
            }
            // Cleared even when no dialog was shown or the viewer is not the owner.
            firstLoad = false;
        }
    }

    private void onShareClick(View view) {
        // With authorId 0 (no argument given), the share icon does nothing.
        if (authorId > 0) {
            // Passes share type 66, the current time and the author JSON from buildAuthorJson.
            showShareWithSuffix(view, 66, System.currentTimeMillis(), buildAuthorJson());
        }
    }

    /**
     * Builds the share payload; for example, authorId 1024 gives {"authorId":1024}.
     */
    public final String buildAuthorJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("authorId", authorId);
        return gson.toJson(map);
    }

    private void onBackClick(View view) {
        resetMainTab();
    }

    public final void initRecyclerView() {
        adapter = new AchievementAdapter2(R.layout.item_achievement_page, new ArrayList<>());
        // Three columns with 16dp, converted to pixels, between cells. includeEdge false leaves
        // the outer edges without that spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 3);
        recycler_view_achievement.setHasFixedSize(true);
        recycler_view_achievement.setNestedScrollingEnabled(false);
        int spanCount = 3;
        int horizontalSpacing = DensityUtils.dpToPx(hostActivity, 16.0F);
        boolean includeEdge = false;
        recycler_view_achievement.addItemDecoration(new GridSpacingDecoration(spanCount, horizontalSpacing, includeEdge));
        recycler_view_achievement.setLayoutManager(layoutManager);
        recycler_view_achievement.setAdapter(adapter);
        recycler_view_achievement.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the field list, which is the list given to the adapter in
                // bindHomeData, so taps line up with the rows shown.
                AchievementListInfo info = achievementList.get(position);
                // Status 4 shows only a toast and opens nothing, for owners and other viewers
                // alike.
                if (info.getStatus() == 4) {
                    ToastHelper.showShortToast(hostActivity, "即将上线");
                    return;
                }
                // Another user's achievements only show their description
                if (!isSelf) {
                    showCustomDialog(info.getName(), info.getDesc());
                    return;
                }
                // An owner's tap opens AchievementDetailFrag. The achievement code and a
                // page-action log from H209 to H212 go into a bundle, which is stored on the
                // current fragment before the replacement starts.
                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H209";
                pageActionLogInfo.curPageNo = "H212";
                pageActionLogInfo.cellType = 2;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = info.getCode() + "";
                pageActionLogInfo.clickElementStr = "user";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                pageActionLogInfo.compCode = "achieveView";
                pageActionLogInfo.content = info.getName();
                bundle.putInt("key_code", info.getCode());
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementDetailFrag(), AppUtils2.enterAnimation);
            }
        });
    }

    public final void showCustomDialog(String title, String desc) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(title);
        builder.setMessage(desc);
        // The message is left-aligned, and the single button only dismisses the dialog.
        builder.setGravity(Gravity.LEFT);
        builder.setNegativeButton("知道了", (dialog, which) ->
                dialog.dismiss());
        builder.createDialog();
        builder.showDialog();
    }

    /**
     * Replaces any earlier reference in giftDialog. The dialog reports the points gained through
     * its result listener.
     */
    public final void showGiftDialog(List<AchievementListInfo> waitList) {
        giftDialog = new ShowAchievementGiftDialog(hostActivity);
        giftDialog.setAchievements(waitList);
        giftDialog.setResultListener(result -> onPointsGained(result));
        giftDialog.show();
    }

    /**
     * A result of 20 shows "积分+20", then the page reloads so claimed items show their new status.
     * firstLoad is already false, so the reload does not reopen the gift dialog.
     */
    private void onPointsGained(int result) {
        showPointsDialog("积分+" + result);
        requestAchievementList();
    }

    public final void showPointsDialog(String result) {
        GetAchievementGiftDialog dialog = new GetAchievementGiftDialog(hostActivity);
        dialog.setMessage(result);
        dialog.show();
    }

    private void onRetryClick(View view) {
        // The loading state goes up first, so the error view is replaced while the new request
        // runs.
        loadingLayout.showLoading();
        requestAchievementList();
    }
}
