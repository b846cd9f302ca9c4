/*
 * Drives a team competition ranking page. On each page entry it requests the team's competition
 * info, fills the header and adds a transparent click layer over the header image; a separate
 * request made once fills a flipping notice bar. Three child ranking fragments (total, sell, buy,
 * at indexes 0 to 2) are shown one at a time by hiding the others in a child fragment transaction.
 * EventBus events carry the user's rank, scroll offset and status, which drive the floating rank
 * card. Tapping that card collapses the app bar first and scrolls the nested view for the rest.
 * teamGameInfo, currentTab and the scroll offsets are the state these steps share.
 */
package com.fenveto.module.orghomepage;

import android.graphics.Typeface;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TeamGameBaseInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.components.BuyIncomeRankFrag;
import com.fenveto.module.orghomepage.components.SellIncomeRankFrag;
import com.fenveto.module.orghomepage.components.TotalRankFrag;
import com.fenveto.module.selfstock.view.IrregularShapeIndicator;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.ui.AnimUtil;
import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives tab selections from an IrregularShapeIndicator through onItemSelected, alongside the
 * clickable tab TextViews handled by clickTab.
 */
public class ChildIncomeRankFrag extends ResearchBaseFragment implements IrregularShapeIndicator.OnSelectListener {

    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.flipper_notice)
    public ViewFlipper flipper_notice;
    /**
     * Only handlePageSelected is called on it, once in initFragments, with the starting tab.
     */
    public FragmentContainerHelper pagerAdapter = new FragmentContainerHelper();

    /**
     * Index into fragments: 0 total, 1 sell, 2 buy, matching the order initFragments adds them. It
     * is set by switchFragment and clickTab and read by scrollToLocation and the share getters.
     */
    public int currentTab = 0;
    @BindView(R.id.iv_team_bg)
    public ImageView iv_team_bg;
    @BindView(R.id.rl_top_container)
    public RelativeLayout rl_top_container;           //顶部容器
    @BindView(R.id.ll_my_game)
    public LinearLayout ll_my_game;               //我的游戏
    @BindView(R.id.iv_large_team_img)
    public CircleImageView iv_large_team_img;
    @BindView(R.id.tv_rule)
    public TextView tv_rule;             //规则
    @BindView(R.id.ll_location_position)
    public CardView ll_location_position;   //我的定位
    @BindView(R.id.iv_location)
    public ImageView iv_location;             //icon 定位
    @BindView(R.id.tv_my_rank)
    public TextView tv_my_rank;               //我的排名
    @BindView(R.id.ll_un_finish)
    public LinearLayout ll_un_finish;   //未完成
    @BindView(R.id.loading)
    public LoadingLayout loading;
    @BindView(R.id.ll_apply_float)
    public CardView ll_apply_float;        //参赛的浮层

    @BindView(R.id.ll_notice_container)
    public LinearLayout ll_notice_container;         //通知的容器
    @BindView(R.id.tv_total_tab)
    public TextView tv_total_tab;          //总榜
    @BindView(R.id.tv_sell_tab)
    public TextView tv_sell_tab;        //卖出
    @BindView(R.id.tv_buy_tab)
    public TextView tv_buy_tab;     //买入

    /**
     * Created once in initFragments; the share and sub-value getters null-check them before use.
     */
    public TotalRankFrag totalRankFrag;
    public BuyIncomeRankFrag buyRankFrag;
    public SellIncomeRankFrag sellRankFrag;
    /**
     * Adding in the order total, sell, buy makes each list index equal its tab index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.iv_divide_rewards)
    public ImageView iv_divide_rewards;
    /*数据*/
    public TeamGameBaseInfo teamGameInfo;
    /**
     * Set only by updateAppbarScrollRange after a posted layout, so it stays 0 until team info has
     * been bound once.
     */
    public int appbarScrollRange = 0;             //AppBarLayout 可滚动的总距离
    /**
     * The current transparent click layer, kept so the next bind can remove it before adding a new
     * one.
     */
    private View topClickLayer;
    /**
     * Read by scrollToLocation when currentTab is not 0.
     */
    public int buyScrollOffset = 0;
    /**
     * Taken from the sell scroll event's count; scrollToLocation uses it when currentTab is 0.
     */
    public int sellScrollOffset = 0;
    public int targetScrollOffset = 0;
    /**
     * Set by updateLocationView, true only while a highlighted rank is shown; it gates
     * scrollToLocation.
     */
    public boolean isLocatable = false;
    /**
     * Title from the last scroll event, shown by showUnfinishDialog.
     */
    public String dialogMessage;
    /**
     * A value of 0 hides the rank card in updateLocationView.
     */
    public int myRank = 0;
    public int unfinishFlag;          //0 表示未完成
    /**
     * When true, the card shows the location icon and the tappable label.
     */
    public boolean isRankHighlighted = false;


    /**
     * Click target of the layer created in addTopClickLayer.
     */
    private void onTopContainerClicked(View view) {
        openTeamApplyPage();
    }


    /**
     * Builds a dialog with one button, showing the message from the last rank event; the button
     * only dismisses.
     */
    private void showUnfinishDialog(View view) {
        CustomDialog.Builder myDialog = new CustomDialog.Builder(hostActivity);
        myDialog.setTitle("提示");
        myDialog.setMessage(dialogMessage);
        myDialog.setNegativeButton("知道了", (dialog1, which) -> dialog1.dismiss());
        myDialog.showDialog();
    }

    @Override
    public boolean isLogPageEnabled() {
        return false;
    }

    /**
     * Sends the display log and the leave log, both under the same page number that onEnterPage
     * logs.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H204");
        AppUtils2.logLeavePage("H204");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        AppUtils2.logEnterPage("H204");
        requestTeamCompetitionInfo();
    }

    /**
     * Retry listener of the LoadingLayout error view; it issues the same request as page entry.
     */
    private void onRetryClicked(View view) {
        requestTeamCompetitionInfo();
    }


    private void onTeamCompetitionResponse(ConfirmRequest confirmRequest) {
        handleTeamInfo(confirmRequest);
    }

    /**
     * Any network failure switches the loading layout to its error view, from which onRetryClicked
     * can request again.
     */
    private void onTeamCompetitionError(VolleyError error) {
        loading.showError();
    }


    /**
     * Parses the body and maps the object under AppUtils2.teamInfoKey into teamGameInfo, then
     * shows content before bindTeamInfo. A non-ok response, a missing key or any exception,
     * including one thrown inside bindTeamInfo, ends in the error view.
     */
    public final void handleTeamInfo(ConfirmRequest confirmRequest) {
        try {
            JsonObject responseJson = JsonUtils.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(responseJson)) {
                teamGameInfo = JsonUtils.toObject(JsonUtils.parseArray(responseJson.get(AppUtils2.teamInfoKey).getAsJsonObject()), TeamGameBaseInfo.class);
                loading.showContent();
                bindTeamInfo();
            } else {
                loading.showError();
            }
        } catch (Exception e) {
            loading.showError();
        }
    }

    /**
     * Public entry for re-fetching; it makes the same request as page entry.
     */
    public void refreshTeamInfo() {
        requestTeamCompetitionInfo();
    }


    /**
     * The token map is serialized to JSON and sent as the single value under AppUtils2.paramsKey.
     * It is called on enter, retry, refresh and apply success.
     */
    public final void requestTeamCompetitionInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        Map<String, String> realParamsMap = new HashMap<>();
        realParamsMap.put(AppUtils2.paramsKey, JsonUtils.toJson(paramsMap));
        requestData("/team/getTeamCompetitionInfo.do", realParamsMap, null, this::onTeamCompetitionResponse, this::onTeamCompetitionError);
    }

    private void onBroadcastRemindResponse(ConfirmRequest confirmRequest) {
        handleBroadcastRemind(confirmRequest);
    }

    private void onBroadcastRemindError(VolleyError error) {
        // Notice failures are ignored, so the page keeps its current state.
    }

    public final void handleBroadcastRemind(ConfirmRequest confirmRequest) {
        try {
            JsonObject responseJson = JsonUtils.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(responseJson)) {
                JsonArray noticeContentListJson = responseJson.get(AppUtils2.noticeListKey).getAsJsonArray();
                List<String> noticeList = JsonUtils.toList(JsonUtils.parseArray(noticeContentListJson), String.class);
                if (noticeList.size() > 0) {
                    ll_notice_container.setVisibility(View.VISIBLE);
                    for (int i = 0; i < noticeList.size(); i++) {
                        TextView textView = new TextView(hostActivity);
                        textView.setMaxLines(1);
                        textView.setTextColor(hostResources.getColor(R.color.color_yzTextDark));
                        textView.setTextSize(12);
                        textView.setText(noticeList.get(i));
                        flipper_notice.addView(textView);
                    }
                    if (noticeList.size() > 1) {
                        flipper_notice.startFlipping();
                    }
                } else {
                    ll_notice_container.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Wraps the token the same way as requestTeamCompetitionInfo; called once from
     * initAfterCreate.
     */
    public final void requestBroadcastRemind() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        Map<String, String> realParamsMap = new HashMap<>();
        realParamsMap.put(AppUtils2.paramsKey, JsonUtils.toJson(paramsMap));
        requestData("/team/getTeamCompetitionBroadcastRemind.do", realParamsMap, null, this::onBroadcastRemindResponse, this::onBroadcastRemindError);
    }

    /**
     * 添加一个透明的点击布局
     */
    public final void addTopClickLayer(int photoWidth, int topMargin) {
        // The layer starts at topMargin and is photoWidth - topMargin tall, so it covers the band
        // from topMargin to the bottom of the background image. On a 1080 px screen bindTeamInfo
        // passes 870 and 644, giving a 226 px layer that starts at 644.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, photoWidth - topMargin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = topMargin;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LinearLayout clickLinearLayout = new LinearLayout(hostActivity);
        clickLinearLayout.setLayoutParams(layoutParams);
        // Removing the previous layer stops repeated binds, one per team info response, from
        // stacking layers in rl_top_container.
        if (topClickLayer != null) {
            rl_top_container.removeView(topClickLayer);
        }
        topClickLayer = clickLinearLayout;
        rl_top_container.addView(clickLinearLayout);
        clickLinearLayout.setOnClickListener(this::onTopContainerClicked);
    }


    /**
     * 绑定外面的头部信息等
     */
    public final void bindTeamInfo() {
        int teamBGImgHeight;
        int teamBGImgWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_team_bg.getLayoutParams();
        // The background height is width / 1.241, truncated; a 1080 px screen gives (int) 870.27 =
        // 870.
        teamBGImgWidth = DensityUtils.getScreenWidth(hostActivity);
        teamBGImgHeight = (int) ((double) teamBGImgWidth / 1.241);
        layoutParams.height = teamBGImgHeight;
        iv_team_bg.setLayoutParams(layoutParams);
        ImageLoader.loadWithoutPlaceholder(hostActivity, teamGameInfo.getYieldResourceUrl(), iv_team_bg);
        ImageLoader.loadNoCache(hostActivity, teamGameInfo.getHeadUrl(), iv_large_team_img);
        // The click layer's top margin: 870 / 1.35 = 644.44, truncated to 644 in the example
        // above.
        int transparentLayoutHeight = (int) ((double) teamBGImgHeight / 1.35);

        // With applyFlag 0 the apply float is shown and the rank card hidden; otherwise only the
        // float is hidden, and the card keeps whatever updateLocationView last set.
        if (teamGameInfo.getApplyFlag() == 0) {
            ll_apply_float.setVisibility(View.VISIBLE);
            ll_location_position.setVisibility(View.GONE);
        } else {
            ll_apply_float.setVisibility(View.GONE);
        }

        // The background height set above changes the app bar's layout, so its scroll range is
        // read again once posted.
        postAppbarScrollUpdate();
        addTopClickLayer(teamBGImgHeight, transparentLayoutHeight);
    }

    /**
     * Posting defers the read to the view's message queue, after the pending layout, so
     * getTotalScrollRange reflects the new header. Does nothing if appbar_layout is null.
     */
    public final void postAppbarScrollUpdate() {
        if (null != appbar_layout) {
            appbar_layout.post(this::updateAppbarScrollRange);
        }
    }

    private void updateAppbarScrollRange() {
        appbarScrollRange = appbar_layout.getTotalScrollRange();
    }

    @OnClick(R.id.tv_rule)
    public void onTvRuleClicked() {
        // Ignored until team info has loaded. An empty bundle is handed to the host's current
        // fragment through setSavedArgs before the rule page replaces it.
        if (null != teamGameInfo) {
            Bundle bundle = new Bundle();
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new ScoreGameRuleFrag(), AppUtils2.scoreGameRuleTag);
        }
    }

    @Override
    public void initViews() {
        // inflateContent must come before ButterKnife.bind, because the binding looks up every
        // view inside contentView and fails on any missing one.
        super.initViews();
        inflateContent(R.layout.frag_score_game_sub);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        // The registration here is undone in releaseOnDestroy. initFragments runs after binding
        // because switchFragment and updateTabStyles touch bound views; the notice request is made
        // only this once.
        super.initAfterCreate();
        EventBus.getDefault().register(this);
        initFragments();
        requestBroadcastRemind();
        loading.setRetryListener(this::onRetryClicked);
        adjustDivideRewardsMargin();
    }

    /**
     * The left margin is 0.84 of a third of the screen width, truncated: 1080 px gives 360 * 0.84
     * = 302.4, so 302.
     */
    public final void adjustDivideRewardsMargin() {
        int screenWidth = DensityUtils.getScreenWidth(hostActivity);
        int rightWidth = screenWidth / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_divide_rewards.getLayoutParams();
        layoutParams.leftMargin = (int) (rightWidth * 0.84);
        iv_divide_rewards.setLayoutParams(layoutParams);
    }

    /**
     * Adds the three fragments in tab order, then shows the starting tab (currentTab, 0 by
     * default) and styles its tab.
     */
    public final void initFragments() {
        totalRankFrag = new TotalRankFrag();
        sellRankFrag = new SellIncomeRankFrag();
        buyRankFrag = new BuyIncomeRankFrag();
        fragments.add(totalRankFrag);
        fragments.add(sellRankFrag);
        fragments.add(buyRankFrag);
        pagerAdapter.handlePageSelected(currentTab, false);
        switchFragment(currentTab);
        updateTabStyles(currentTab);
    }


    /**
     * The index must be 0 to 2, or fragments.get throws. Every other added fragment is hidden; the
     * chosen one is shown if already added, or else added to fragment_container, so each fragment
     * instance is created once and reused across tab switches. After the commit, an action log
     * with fixed codes is sent.
     */
    public final void switchFragment(int index) {
        currentTab = index;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0, size = fragments.size(); i < size; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fragment_container, fragment);
        }

        ft.commit();
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H204";
        actionLogInfo.curPageNo = "H204";
        actionLogInfo.actionCode = 2;
        actionLogInfo.cellType = 2;
        actionLogInfo.resourceId = "4009";
        actionLogInfo.clickElementStr = "self";
        AppUtils2.sendPageActionLog(hostActivity, actionLogInfo);
    }


    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * The sell scroll event maps count to sellScrollOffset, type to myRank, selected to
     * isRankHighlighted, index to unfinishFlag and title to dialogMessage, then redraws the card.
     * The apply success event re-requests team info, so applyFlag and the header refresh.
     */
    @Subscribe
    public void onEvent(StockHolder stockHolder) {
        if (EventKeys.incomeScrollPositionSellEvent.equals(stockHolder.getCode())) {
            sellScrollOffset = stockHolder.getCount();
            myRank = stockHolder.getType();
            isRankHighlighted = stockHolder.isSelected();
            unfinishFlag = stockHolder.getIndex();
            dialogMessage = stockHolder.getTitle();
            updateLocationView();
        }
        if (EventKeys.teamGameApplySuccessEvent.equals(stockHolder.getCode())) {
            //参赛成功
            requestTeamCompetitionInfo();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_total_tab, R.id.tv_sell_tab, R.id.tv_buy_tab})
    public void clickTab(View view) {
        if (view.getId() == R.id.tv_total_tab) {
            updateTabStyles(0);
            currentTab = 0;
            updateLocationView();
        }
        if (view.getId() == R.id.tv_sell_tab) {
            updateTabStyles(1);
            currentTab = 1;
            ll_location_position.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.tv_buy_tab) {
            updateTabStyles(2);
            currentTab = 2;
            ll_location_position.setVisibility(View.GONE);
        }
        switchFragment(currentTab);
    }

    /**
     * The total tab's label is set first and blanked only when tab 0 is selected. Each branch
     * resets the backgrounds, colors and sizes of the unselected tabs, and iv_divide_rewards shows
     * only with tab 0. A value outside 0 to 2 only sets the label.
     */
    public final void updateTabStyles(int selectNumber) {
        tv_total_tab.setText("新赛季总榜");
        if (selectNumber == 0) {
            tv_total_tab.setText("");
            tv_total_tab.setBackgroundResource(R.drawable.shape_comm_corners_point_two_white);
            tv_sell_tab.setBackgroundColor(hostResources.getColor(R.color.color_actual_white));
            tv_buy_tab.setBackgroundColor(hostResources.getColor(R.color.color_actual_white));
            tv_sell_tab.setTextColor(hostResources.getColor(R.color.color_yzTextGray));
            tv_buy_tab.setTextColor(hostResources.getColor(R.color.color_yzTextGray));
            tv_sell_tab.setTextSize(16);
            tv_sell_tab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_buy_tab.setTextSize(16);
            tv_buy_tab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            iv_divide_rewards.setVisibility(View.VISIBLE);
        }
        if (selectNumber == 1) {
            tv_total_tab.setBackgroundColor(hostResources.getColor(R.color.color_actual_white));
            tv_sell_tab.setBackgroundResource(R.drawable.shape_comm_corners_center_red);
            tv_buy_tab.setBackgroundColor(hostResources.getColor(R.color.color_actual_white));
            tv_total_tab.setTextColor(hostResources.getColor(R.color.color_yzTextGray));
            tv_sell_tab.setTextColor(hostResources.getColor(R.color.color_yzTextDark));
            tv_buy_tab.setTextColor(hostResources.getColor(R.color.color_yzTextGray));
            tv_sell_tab.setTextSize(18);
            tv_buy_tab.setTextSize(16);
            tv_buy_tab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_sell_tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            iv_divide_rewards.setVisibility(View.GONE);
        }

        if (selectNumber == 2) {
            tv_total_tab.setBackgroundColor(hostResources.getColor(R.color.color_actual_white));
            tv_sell_tab.setBackgroundColor(hostResources.getColor(R.color.color_actual_white));
            tv_buy_tab.setBackgroundResource(R.drawable.shape_comm_corners_center_red);
            tv_total_tab.setTextColor(hostResources.getColor(R.color.color_yzTextGray));
            tv_sell_tab.setTextColor(hostResources.getColor(R.color.color_yzTextGray));
            tv_buy_tab.setTextColor(hostResources.getColor(R.color.color_yzTextDark));
            tv_total_tab.setTextSize(16);
            tv_total_tab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_sell_tab.setTextSize(16);
            tv_sell_tab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv_buy_tab.setTextSize(18);
            tv_buy_tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            iv_divide_rewards.setVisibility(View.GONE);
        }

    }


    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The offset is negated, so a positive value moves the app bar up by that many pixels: 300
     * sets -300. A behavior that is not an AppBarLayout.Behavior leaves the app bar untouched.
     */
    public void setAppbarOffset(int offset) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar_layout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior topBehavior = (AppBarLayout.Behavior) behavior;
            topBehavior.setTopAndBottomOffset(-offset);
        }
    }


    /**
     * Delegates to the sell or buy fragment for tabs 1 and 2.
     */
    public String getCurrentShareText() {
        // Tab 0 or a missing fragment yields the empty string.
        String shareStr = "";
        if (currentTab == 1) {
            if (sellRankFrag != null) {
                shareStr = sellRankFrag.getShareText();
            }
        }
        if (currentTab == 2) {
            if (buyRankFrag != null) {
                shareStr = buyRankFrag.getShareText();
            }
        }

        return shareStr;
    }

    public int getCurrentSubValue() {
        // Tab 0 or a missing fragment yields 0.
        int subValue = 0;
        if (currentTab == 1) {
            if (sellRankFrag != null) {
                subValue = sellRankFrag.getSubValue();
            }
        }
        if (currentTab == 2) {
            if (buyRankFrag != null) {
                subValue = buyRankFrag.getSubValue();
            }
        }
        return subValue;
    }

    /**
     * Expects teamGameInfo to be set. With applyFlag 0 the apply float replaces the card.
     * Otherwise myRank 0 hides the card, and a nonzero rank shows it, with ll_un_finish visible
     * when unfinishFlag is 0. isRankHighlighted picks the highlighted label with icon and sets
     * isLocatable, or the gray label and clears it; rank 12 gives a label ending in NO.12.
     */
    public final void updateLocationView() {
        if (teamGameInfo.getApplyFlag() == 0) {
            ll_apply_float.setVisibility(View.VISIBLE);
            ll_location_position.setVisibility(View.GONE);
        } else {
            ll_apply_float.setVisibility(View.GONE);
            if (myRank != 0) {
                ll_location_position.setVisibility(View.VISIBLE);
                ll_un_finish.setVisibility(unfinishFlag == 0 ? View.VISIBLE : View.GONE);
                ll_un_finish.setOnClickListener(this::showUnfinishDialog);
                if (isRankHighlighted) {
                    iv_location.setVisibility(View.VISIBLE);
                    tv_my_rank.setText("定位到我的排名：NO." + myRank);
                    tv_my_rank.setTextColor(hostResources.getColor(R.color.color_BEEF81));
                    isLocatable = true;
                } else {
                    iv_location.setVisibility(View.GONE);
                    tv_my_rank.setText("我的排名：NO." + myRank);
                    tv_my_rank.setTextColor(hostResources.getColor(R.color.color_yzTextGray));
                    isLocatable = false;
                }
            } else {
                ll_location_position.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.ll_my_game)
    public void myGameClicked() {
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H204";
        actionLogInfo.curPageNo = "H206";
        actionLogInfo.cellType = 2;
        actionLogInfo.actionCode = 1;
        actionLogInfo.resourceId = "4015";
        actionLogInfo.compCode = "myCombCompetitionBtn";
        actionLogInfo.timestamp = System.currentTimeMillis();
        actionLogInfo.clickElementStr = "combCompetition";
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
        AppRouter.open(hostActivity, "app://1312:{}", "", bundle);
    }

    @Override
    public void onItemSelected(int index) {
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H204";
        actionLogInfo.curPageNo = "H204";
        actionLogInfo.actionCode = 2;
        actionLogInfo.cellType = 3;
        if (null == AppUtils2.userInfo) {
            actionLogInfo.resourceId = "0";
        } else {
            actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        actionLogInfo.compCode = "combCompetitionYield";
        actionLogInfo.clickElementStr = "combCompetition";
        actionLogInfo.timestamp = System.currentTimeMillis();
        AppUtils2.sendPageActionLog(hostActivity, actionLogInfo);
        switchFragment(index);
        updateLocationView();
    }

    @OnClick(R.id.ll_apply_float)
    public void onApplyClicked() {
        openTeamApplyPage();
    }

    @OnClick(R.id.iv_close_location)
    public void onIVCloseLocationClicked() {
        // -(width + left) is the shift that would put the card's right edge at the parent's left
        // edge; width 600 and left 40 give -640. It is passed with 800 to AnimUtil.translate.
        AnimUtil.translate(ll_location_position, 0, -(ll_location_position.getWidth() + ll_location_position.getLeft()), 800);
    }

    @OnClick(R.id.iv_close_apply_float)
    public void onIVCloseApplyFloatClicked() {
        // The same off-left shift, applied to the apply float.
        AnimUtil.translate(ll_apply_float, 0, -(ll_apply_float.getWidth() + ll_apply_float.getLeft()), 800);
    }

    @OnClick(R.id.ll_location_position)
    public void onLocationPositionCLicked() {
        // Does nothing unless updateLocationView last showed a highlighted rank.
        if (isLocatable) {
            scrollToLocation();
        }
    }

    /**
     * 先展开/收起 AppBarLayout，超出部分再由 NestedScrollView 滚动
     */
    public final void scrollToLocation() {
        // Tab 0 uses sellScrollOffset, and every other tab uses buyScrollOffset.
        if (currentTab == 0) {
            targetScrollOffset = sellScrollOffset;
        } else {
            targetScrollOffset = buyScrollOffset;
        }
        // A target beyond the app bar range collapses it fully and scrolls the rest in the nested
        // view, less 98 dp and the status bar height. With range 500 and target 1200 the rest is
        // 700; if 98 dp is 294 px and the status bar 72 px, it scrolls to 334 over 1500 ms. A
        // smaller target only moves the app bar.
        if (targetScrollOffset > appbarScrollRange) {
            setAppbarOffset(appbarScrollRange);
            int yDelta = targetScrollOffset - appbarScrollRange;
            int actualYDelta = yDelta - DensityUtils.dp2px(hostActivity, 98) - DensityUtils.getStatusBarHeight(hostActivity);
            nested_scroll_view.smoothScrollTo(0, actualYDelta, 1500);
        } else {
            setAppbarOffset(targetScrollOffset);
        }

    }

    /** Opens the competition application page. */
    public void openTeamApplyPage() {
        WYResearchActivity.instance.replaceFragmentWithAnim(new ApplyGameFrag(), AppUtils2.fragmentAnim);
    }
}
