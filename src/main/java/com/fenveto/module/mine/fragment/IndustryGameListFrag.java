/*
 * Shows one user's competition awards in a three-column grid, with medal counts in a header
 * component and an empty state that can offer a button. initAfterCreate sets up the grid and calls
 * loadAwards, which sends the user ID, when setUserInfo was called, and the token. The response
 * fills awardList and the adapter, and the honor counts go to game_honor_component. Tapping a card
 * opens a preview of every award image starting at that card, and the empty-state button opens
 * ApplyGameFrag or TeamScoreGameMainFrag depending on its flag.
 */
package com.fenveto.module.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.entity.CompetitionAwardEntity;
import com.fenveto.common.entity.GameHonorNumEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;
import com.fenveto.module.orghomepage.ApplyGameFrag;
import com.fenveto.module.orghomepage.TeamScoreGameMainFrag;
import com.fenveto.widget.GameHonorComponent;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.CompetitionAwardAdapter;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.GridSpacingDecoration;
import app.http.ConfirmRequest;
import com.android.volley.VolleyError;

public class IndustryGameListFrag extends ResearchBaseFragment {
    public CompetitionAwardAdapter adapter;
    /**
     * Replaced as a whole by each successful response; openAwardPreview reads it, so it matches
     * the adapter's data.
     */
    public List<CompetitionAwardEntity> awardList = new ArrayList<>();
    /**
     * Owner of the awards shown; when null the request carries no authorId.
     */
    public UserInfo userInfo;
    @BindView(R.id.recycler_view_game_list)
    public RecyclerView recycler_view_game_list;
    @BindView(R.id.game_honor_component)
    public GameHonorComponent game_honor_component;
    @BindView(R.id.loadingLayout)
    public LoadingLayout loadingLayout;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_industry_game_list);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        game_honor_component.setHasShowMore(false);
        // The retry action in the error view shows loading and sends the request again.
        loadingLayout.setRetryListener(view -> onRetryClick(view));
        initRecycler();
        loadAwards();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    private void onRetryClick(View view) {
        loadingLayout.showLoading();
        loadAwards();
    }

    public void loadAwards() {
        showProgress(this, hostResources.getString(R.string.loading_data), true);
        // The parameters are serialized into one JSON string sent under the paramsKey entry.
        Map<String, Object> params = new HashMap<String, Object>();
        if (userInfo != null) {
            params.put("authorId", userInfo.getUserID());
        }
        params.put("token", AppUtils2.token);
        Map requestMap = new HashMap<>();
        requestMap.put(AppUtils2.paramsKey, gson.toJson(params));
        String url = "/team/getMyCombCompetitionAward.do";
        // Success goes to parseAwardsResponse, and failure shows the error view and then calls
        // showError.
        request(url, requestMap, null, response -> onAwardsResponse(response), error -> onAwardsError(error));
    }

    private void onAwardsResponse(ConfirmRequest response) {
        parseAwardsResponse(response);
    }

    private void onAwardsError(VolleyError error) {
        loadingLayout.showError();
        showError(error);
    }

    public final void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 3);
        recycler_view_game_list.setLayoutManager(layoutManager);
        recycler_view_game_list.setHasFixedSize(true);
        // Nested scrolling is off, so the grid moves with its scrolling parent rather than on its
        // own.
        recycler_view_game_list.setNestedScrollingEnabled(false);
        recycler_view_game_list.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(hostActivity, 16), false));
        adapter = new CompetitionAwardAdapter(R.layout.item_competition_award, new ArrayList<>());
        recycler_view_game_list.setAdapter(adapter);
        recycler_view_game_list.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only taps on ivHonorCard open the preview; taps on any other child view are
                // ignored.
                if (view.getId() == R.id.ivHonorCard) {
                    openAwardPreview(position);
                }
            }

        });
    }

    public final void openAwardPreview(int curPosition) {
        // A null or empty list does nothing. Every award's original URL is passed in list order
        // with curIdx as the start, so position 2 opens on the third image.
        if (awardList != null && awardList.size() > 0) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            for (int i = 0; i < awardList.size(); i++) {
                imageUrls.add(awardList.get(i).getOriginalAwardUrl());
            }
            Intent intent = new Intent(hostActivity, MultiImagePreviewActivity.class);
            intent.putStringArrayListExtra("imagePaths", imageUrls);
            intent.putExtra("curIdx", curPosition);
            hostActivity.startActivity(intent);
            hostActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Flags 1 and 2 set the button text; any other value hides the button, although the click
     * listener is still attached.
     */
    private void bindStateButton(int applyFlag, View view) {
        ShapeButton btn_state = view.findViewById(R.id.btn_state);
        if (applyFlag == 1) {
            btn_state.setContent("立即报名");
        } else if (applyFlag == 2) {
            btn_state.setContent("查看榜单");
        } else {
            btn_state.setVisibility(View.GONE);
        }
        btn_state.setOnClickListener(view1 -> onApplyClick(applyFlag, view1));
    }

    private void onApplyClick(int applyFlag, View view) {
        // Nothing happens unless checkContestEligibility returns true.
        if (checkContestEligibility()) {
            Bundle args = new Bundle();
            PageActionLogInfo joinLogInfo = new PageActionLogInfo();
            // The args are stored on the activity's current fragment before it is replaced; only
            // flag 1 adds the action log info to them.
            if (applyFlag == 1) {
                joinLogInfo.prevPageNo = "H206";
                joinLogInfo.curPageNo = "H205";
                joinLogInfo.cellType = 2;
                joinLogInfo.actionCode = 1;
                joinLogInfo.resourceId = "4009";
                joinLogInfo.clickElementStr = "self";
                joinLogInfo.content = "立即报名";
                args.putSerializable("key_have_action_log_info", joinLogInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ApplyGameFrag(), AppUtils2.fragmentAnim);
            } else {
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new TeamScoreGameMainFrag(), AppUtils2.fragmentAnim);
            }
        }
    }

    public void showError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.request_failed), true);
        AppUtils2.onRequestError(hostActivity);
    }

    public void parseAwardsResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                // Both the list and data entries are needed; a missing one throws and ends in the
                // catch below, which shows the error view.
                JsonArray records = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                JsonObject honorObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                // The data object is turned back into JSON and parsed into GameHonorNumEntity.
                GameHonorNumEntity honorNumEntity = JsonUtils.fromJson(JsonUtils.toJson(honorObject), GameHonorNumEntity.class);
                if (honorObject != null) {
                    showHonorNum(honorNumEntity);
                }
                if (records != null) {
                    awardList = JsonUtils.fromJsonList(JsonUtils.toJson(records), CompetitionAwardEntity.class);
                    adapter.setNewData(awardList);
                    // An empty list selects the empty state: another user's page gets flag 0, so
                    // no button. The user's own page gets 2 when the entity's applyFlag is 1 and 1
                    // otherwise. A null userInfo throws here and is handled by the catch.
                    if (awardList.size() == 0) {
                        if (AppUtils2.userInfo.getUserID() == userInfo.getUserID()) {
                            if (honorNumEntity.getApplyFlag() == 1) {
                                showEmptyState(2);
                            } else {
                                showEmptyState(1);
                            }
                        } else {
                            showEmptyState(0);
                        }
                    } else {
                        loadingLayout.showContent();
                    }
                }
            } else {
                // A response that is not ok shows the error view and the server's error message.
                loadingLayout.showError();
                AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！",
                        hostResources.getString(R.string.request_failed), 0);
            }
        } catch (Exception e) {
            loadingLayout.showError();
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT)
                    .show();
            AppLog.logError(hostResources.getString(R.string.request_failed) + e.getMessage(), e,
                    true);
        }
    }

    public final void showHonorNum(GameHonorNumEntity honorNumEntity) {
        game_honor_component.setHasShowMore(false);
        game_honor_component.setHonorCounts(honorNumEntity.getFirstNum(), honorNumEntity.getSecondNum(), honorNumEntity.getThirdNum());
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final void showEmptyState(int applyFlag) {
        // The empty layout is inflated later; the listener binds the button once the view exists,
        // using the captured flag.
        loadingLayout.setEmpty(R.layout.empty_game_list);
        loadingLayout.setOnEmptyInflateListener(view -> bindStateButton(applyFlag, view));
        loadingLayout.showEmpty();
    }
}
