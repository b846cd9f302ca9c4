/*
 * Shows a team competition score screen: the user's team background and avatar, an optional apply
 * card, a rotating notice strip, and two tabs that switch between a personal and a team ranking
 * child fragment. initAfterCreate registers for EventBus events, builds both children and shows
 * the selected one, wires the tab indicator and requests the notices once. onEnterPage requests
 * team info on every entry, as do reload, the retry button and an apply-success event. A
 * successful team-info response fills teamInfo, and bindTeamInfo then sizes the background and
 * places a clickable spacer. A failure of either request switches the shared LoadingLayout to its
 * error state.
 */
package com.fenveto.module.orghomepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TeamGameBaseInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.components.PersonScoreRankFrag;
import com.fenveto.module.orghomepage.components.TeamScoreRankFrag;
import com.fenveto.module.selfstock.view.IrregularShapeIndicator;

import ezy.ui.layout.LoadingLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.ui.AnimUtil;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChildScoreRankFrag extends ResearchBaseFragment implements IrregularShapeIndicator.OnSelectListener {

    @BindView(R.id.nested_scroll_view_3)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.indicator_2)
    public IrregularShapeIndicator indicator;
    @BindView(R.id.flipper_notice)
    public ViewFlipper flipper_notice;
    @BindView(R.id.iv_team_bg_2)
    public ImageView iv_team_bg;
    @BindView(R.id.rl_top_container_2)
    public RelativeLayout rl_top_container;
    @BindView(R.id.ll_my_game)
    public LinearLayout ll_my_game;
    @BindView(R.id.iv_large_team_img_2)
    public CircleImageView iv_large_team_img;
    @BindView(R.id.tv_rule)
    public TextView tv_rule;
    @BindView(R.id.loading)
    public LoadingLayout loading;
    @BindView(R.id.ll_apply_float_2)
    public CardView ll_apply_float;
    @BindView(R.id.ll_notice_container)
    public LinearLayout ll_notice_container;

    /**
     * Holds the last successfully parsed team info. It is null until the first success, and
     * onTvRuleClicked does nothing while it is null.
     */
    public TeamGameBaseInfo teamInfo;
    public PersonScoreRankFrag personRankFrag;
    public FragmentContainerHelper pagerHelper = new FragmentContainerHelper();
    public TeamScoreRankFrag teamRankFrag;
    /**
     * 0 selects the personal ranking and 1 the team ranking, matching both the order of fragments
     * and the order of the indicator titles.
     */
    public int selectedIndex = 0;
    /**
     * Filled once by initFragments. switchTab indexes into it, so an index outside 0..1 throws.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Set to true only at the end of initAfterCreate, after the children, the indicator and the
     * notice request are set up.
     */
    public boolean initialized = false;
    /**
     * Holds the spacer last added by addTopSpacer, so the next call can remove it before adding a
     * new one.
     */
    private View topSpacer;


    @Override
    public void initViews() {
        super.initViews();
        // The layout is inflated into contentView first because ButterKnife.bind looks up the
        // annotated views inside it.
        inflateContent(R.layout.fragment_child_score_rank);
        ButterKnife.bind(this, contentView);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the industry code of the child that matches selectedIndex. It returns 0 if that
     * child has not been created yet or if the index is neither 0 nor 1.
     */
    public int getCurrentScore() {
        if (selectedIndex == 0 && personRankFrag != null) {
            return personRankFrag.getIndustryCode3();
        }
        if (selectedIndex == 1 && teamRankFrag != null) {
            return teamRankFrag.industryCode;
        }
        return 0;
    }

    public final void initFragments() {
        personRankFrag = new PersonScoreRankFrag();
        teamRankFrag = new TeamScoreRankFrag();
        fragments.add(personRankFrag);
        fragments.add(teamRankFrag);
        // switchTab runs only after both children are in the list, because it reads fragments by
        // index. With selectedIndex 0, the personal fragment is added to the container and a tab
        // log is sent.
        pagerHelper.handlePageSelected(selectedIndex, false);
        switchTab(selectedIndex);
    }

    public final void initIndicator() {
        // The titles are in the same order as fragments, so the position reported to
        // onItemSelected can be passed straight to switchTab.
        indicator.setTitle(Arrays.asList("个人", "团队"));
        indicator.setOnSelectListener(this);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void reload() {
        loadCompetitionInfo();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // This registration pairs with the unregister in releaseOnDestroy; onEvent receives
        // StockHolder events only between the two.
        EventBus.getDefault().register(this);
        initFragments();
        initIndicator();
        // Notices are requested once per creation, whereas team info is requested from
        // onEnterPage.
        loadBroadcastNotice();
        loading.setRetryListener(this::onRetryClicked);
        initialized = true;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and returns to the main tab; other keys are left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 判断当前人有没有加入组合比赛
     */
    public final void loadCompetitionInfo() {
        // The token is serialized to JSON and sent as the single value under AppUtils2.paramsKey.
        // Success goes to parseTeamInfo, and a network error shows the error state.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        Map<String, Object> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, gson.toJson(param));
        requestData("/team/getTeamCompetitionInfo.do", map, null,
                this::onTeamInfoLoaded, this::onTeamInfoFailed);
    }

    private void onTeamInfoLoaded(ConfirmRequest request) {
        parseTeamInfo(request);
    }

    private void onTeamInfoFailed(VolleyError error) {
        loading.showError();
    }

    public final void loadBroadcastNotice() {
        // Uses the same request shape as loadCompetitionInfo. A network error here also puts the
        // shared loading layout into its error state, even if team info has already loaded.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        Map<String, Object> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, gson.toJson(param));
        requestData("/team/getTeamCompetitionBroadcastRemind.do", map, null,
                this::onNoticeLoaded, this::onNoticeFailed);
    }

    private void onNoticeLoaded(ConfirmRequest request) {
        parseNotices(request);
    }

    private void onNoticeFailed(VolleyError error) {
        loading.showError();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void parseTeamInfo(ConfirmRequest request) {
        try {
            JsonObject result = gson.fromJson(request.getResponseText(), JsonObject.class);
            // A non-success result or a parse failure leaves teamInfo unchanged and calls
            // loading.showError(), the same as a request failure.
            if (AppUtils2.isSuccess(result)) {
                // The data object is written back to a JSON string and parsed again, which turns
                // the Gson tree into a TeamGameBaseInfo.
                JsonObject obj = result.get(AppUtils2.dataObjectKey).getAsJsonObject();
                String json = JsonUtils.toJson(obj);
                teamInfo = JsonUtils.fromJson(json, TeamGameBaseInfo.class);
                // Content is shown before binding. An exception thrown inside bindTeamInfo is
                // caught below and turns the screen to error.
                loading.showContent();
                bindTeamInfo();
            } else {
                loading.showError();
            }
        } catch (Exception e) {
            loading.showError();
        }
    }

    public final void parseNotices(ConfirmRequest request) {
        try {
            JsonObject result = gson.fromJson(request.getResponseText(), JsonObject.class);
            // A non-success result leaves the notice container and the loading state as they are,
            // unlike parseTeamInfo, which shows an error.
            if (AppUtils2.isSuccess(result)) {
                // Expects a JSON array of plain strings under AppUtils2.dataListKey. A missing key
                // or any other shape throws, and the exception is swallowed below.
                JsonArray array = result.get(AppUtils2.dataListKey).getAsJsonArray();
                String json = JsonUtils.toJson(array);
                List<String> noticeList = JsonUtils.toList(json, String.class);
                // Each notice becomes a one-line, 12sp text view appended to the flipper. An empty
                // list hides the whole notice container.
                if (noticeList.size() > 0) {
                    ll_notice_container.setVisibility(View.VISIBLE);
                    for (int i = 0; i < noticeList.size(); i++) {
                        TextView textView = new TextView(hostActivity);
                        textView.setMaxLines(1);
                        textView.setTextColor(hostResources.getColor(R.color.common_text_color_13));
                        textView.setTextSize(12);
                        textView.setText(noticeList.get(i));
                        flipper_notice.addView(textView);
                    }
                    // Flipping starts only with two or more notices, so a single notice stays
                    // still.
                    if (noticeList.size() > 1) {
                        flipper_notice.startFlipping();
                    }
                } else {
                    ll_notice_container.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    public final void bindTeamInfo() {
        // The background height follows the screen width at a fixed ratio: on a 1080 px wide
        // screen, 1080 / 1.241 truncates to 870.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_team_bg.getLayoutParams();
        double width = (double) DensityUtils.getScreenWidth(hostActivity);
        int height = (int) (width / 1.241);
        lp.height = height;
        iv_team_bg.setLayoutParams(lp);
        ImageLoader.loadImage(hostActivity, teamInfo.getScoreResourceUrl(), iv_team_bg);
        ImageLoader.loadHeadImage(hostActivity, teamInfo.getHeadUrl(), iv_large_team_img);

        // The spacer starts at height / 1.35. With a height of 870 that gives 644, which leaves a
        // 226 px strip.
        int spaceHeight = (int) (height / 1.35);
        // The apply card is shown only when applyFlag is 0; any other value hides it.
        if (teamInfo.getApplyFlag() == 0) {
            ll_apply_float.setVisibility(View.VISIBLE);
        } else {
            ll_apply_float.setVisibility(View.GONE);
        }
        // Every call replaces the spacer view in rl_top_container, including each reload of team
        // info.
        addTopSpacer(lp.height, spaceHeight);
    }

    @OnClick
    public void myGameClicked() {
        // Builds a page action log describing this click and passes it to the routed page in the
        // bundle under "key_have_action_log_info", instead of sending it here.
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H204";
        info.curPageNo = "H206";
        info.cellType = 2;
        info.actionCode = 1;
        info.resourceId = "4015";
        info.compCode = "myCombCompetitionBtn";
        info.timestamp = System.currentTimeMillis();
        info.clickElementStr = "combCompetition";
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", info);
        AppRouter.route(hostActivity, "app://1312:{}", "", bundle);
    }

    @Override
    public void onItemSelected(int position) {
        switchTab(position);
    }

    public final void switchTab(int index) {
        // selectedIndex is updated before the transaction, so getSelectedIndex and getCurrentScore
        // reflect the new tab.
        selectedIndex = index;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        final int count = fragments.size();
        // Hides every other child that has already been added. Children never added are skipped,
        // so each child is added only on its first selection.
        for (int i = 0; i < count; i++) {
            if (i != index) {
                final Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
        }
        // The chosen child is added to fragment_score_container on first use and only shown after
        // that, so its state survives tab switches.
        final Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fragment_score_container, fragment);
        }
        ft.commit();

        // A tab-switch action log is sent on every call, including the first call from
        // initFragments. Any index other than 0 is labelled as the team tab.
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H204";
        info.curPageNo = "H204";
        info.actionCode = 2;
        info.cellType = 2;
        info.resourceId = "4009";
        info.clickElementStr = "self";
        info.content = index == 0 ? "个人" : "团队";
        AppUtils2.sendActionLog(hostActivity, info);
    }


    @OnClick
    public void onApplyClicked() {
        startApply();
    }

    @Subscribe
    public void onEvent(StockHolder event) {
        // Only the apply-success code triggers a reload, which refreshes applyFlag and therefore
        // the apply card's visibility.
        if (EventKeys.teamGameApplySuccessEvent.equals(event.getCode())) {
            loadCompetitionInfo();
        }
    }

    /**
     * 添加顶部空的布局
     */
    public final void addTopSpacer(int groundHeight, int cardHeight) {
        // The spacer's height is groundHeight minus cardHeight and its top margin is cardHeight.
        // With 870 and 644, it covers the container from 644 to 870 px below the top, and a click
        // on it starts the application just like the apply card.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, groundHeight - cardHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = cardHeight;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LinearLayout layout = new LinearLayout(hostActivity);
        layout.setLayoutParams(lp);
        if (topSpacer != null) {
            rl_top_container.removeView(topSpacer);
        }
        topSpacer = layout;
        rl_top_container.addView(layout);
        layout.setOnClickListener(this::onApplyButtonClicked);
    }

    @OnClick
    public void onTvRuleClicked() {
        // Does nothing until team info has loaded. An empty bundle is stored as saved arguments on
        // the activity's current fragment before that fragment is replaced by the rule page.
        if (teamInfo != null) {
            Bundle bundle = new Bundle();
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new ScoreGameRuleFrag(), AppUtils2.transitionType);
        }
    }

    @Override
    public boolean isLogPageEnabled() {
        // Automatic page logging is off; onEnterPage and onLeavePage report page "H204"
        // themselves.
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H204");
        AppUtils2.onPageEnd("H204");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        AppUtils2.onPageStart("H204");
        // Team info is fetched on every entry, so the apply card and the background reflect the
        // latest server state.
        loadCompetitionInfo();
    }

    private void onRetryClicked(View v) {
        loadCompetitionInfo();
    }

    private void onApplyButtonClicked(View v) {
        startApply();
    }

    @OnClick
    public void onIVCloseLocationClicked() {
        // Slides the apply card left by its width plus its left offset, so its right edge ends at
        // the parent's left edge. For example, left 30 and width 200 give a shift of -230. 800 is
        // the duration argument.
        AnimUtil.translateX(ll_apply_float, 0, -(ll_apply_float.getWidth() + ll_apply_float.getLeft()), 800);
    }

    /** Opens the competition application page. */
    public void startApply() {
        WYResearchActivity.instance.replaceFragmentWithAnim(new ApplyGameFrag(), AppUtils2.fragmentAnim);
    }
}
